/*
 * Sends a payment lookup for a mobile number that comes either from typing or from a scanned QR
 * code. Typing goes through InputTextWatcher, which validates on each change and submits once the
 * trimmed text reaches ten characters and differs from the session's last number. Scanning checks
 * camera permission, starts BarcodeScanningActivity with request code 101, and onActivityResult
 * takes the "username" from the returned JSON and submits it if it has ten characters.
 * submitQrPayment sends the request, and onResult opens QRScannerNormalActivity on a "200" reply
 * or shows an alert otherwise.
 */
package com.valvolor.activity;

import crash.CrashReporter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import request.QrPayRequest;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import listener.ResponseListener;

import com.valvolor.qrcodescanner.BarcodeScanningActivity;

import java.util.HashMap;
import java.util.Map;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import callback.DialogCallback;

import org.json.JSONObject;

import config.AppConstants;

public class ScanPayNormalActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public final String TAG = ScanPayNormalActivity.class.getSimpleName();
    public TextView errorText;
    public EditText numberInput;
    public Context context;
    public SessionManager apiClient;
    public DialogBuilder progressDialog;
    public ResponseListener responseListener;
    /**
     * Intent extra read from the scanner's result; the key string must match what the scanner puts
     * in, exactly as written.
     */
    public final String QR_RESULT_KEY = "GOT_QR_SCAN_RELULT";
    /**
     * If this extra is present on a result that is not OK, a decode-failure dialog is shown.
     */
    public final String ERROR_DECODING_KEY = "error_decoding_image";

    /**
     * Asks for the keyboard only when the view actually takes focus.
     */
    private void focusInput(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks the trimmed length: empty shows the empty error, one to nine characters show the
     * invalid error (for example "12345", five characters), and ten or more hide the error and
     * return true. If anything throws, it is logged and the method still returns true.
     */
    private boolean validateInput() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                errorText.setText(getString(StringIds.mobileEmptyError));
                errorText.setVisibility(View.VISIBLE);
                focusInput(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() <= 9) {
                errorText.setText(getString(StringIds.mobileInvalidError));
                errorText.setVisibility(View.VISIBLE);
                focusInput(numberInput);
                return false;
            } else {
                errorText.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return true;
    }

    public final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When offline, only an alert is shown and nothing is sent. The answer arrives in onResult.
     */
    public final void submitQrPayment( String mobileNumber) {
        try {
            // The connection check uses the static network member on SessionManager, not the
            // apiClient instance.
            if (SessionManager.network.isConnected(this.context)) {
                progressDialog = apiClient.showDialog(this.context, DialogType.PROGRESS, 0, false);
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put(AppConstants.KEY_USER_ID, apiClient.getUserId());
                requestParams.put(AppConstants.KEY_MOBILE_NUMBER, mobileNumber);
                requestParams.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);
                // Sends the user id, the mobile number and the Android source tag; the reply is
                // delivered through responseListener, which onCreate sets to this activity.
                QrPayRequest.getInstance(this.context).request(responseListener, AppConstants.REQUEST_SCAN_PAY, requestParams);
            } else {
                apiClient.showDialog(this.context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkUnavailable));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Both branches make the same request with code 1, so the rationale flag does not change what
     * happens.
     */
    public final void requestCameraPermission() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (shouldProvideRationale) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * Dismisses the progress dialog first. Status "200" opens QRScannerNormalActivity with the
     * response message as QR data and the from-gallery flag as the string "false"; "201" and every
     * other status show the message in an alert.
     */
    @Override
    public void onResult(String responseType, String responseMessage) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
            if (responseType.equals("200")) {
                Intent resultIntent = new Intent(this.context, QRScannerNormalActivity.class);
                resultIntent.putExtra(AppConstants.EXTRA_QR_DATA, responseMessage);
                resultIntent.putExtra(AppConstants.EXTRA_IS_FROM_GALLERY, "false");
                ((Activity) this.context).startActivity(resultIntent);
            } else if (responseType.equals("201")) {
                apiClient.showDialog(this.context, DialogType.ALERT, getString(StringIds.alertTitle), responseMessage);
            } else {
                apiClient.showDialog(this.context, DialogType.ALERT, getString(StringIds.alertTitle), responseMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result that is not OK returns here; it shows the decode-failure dialog only when
        // data carries ERROR_DECODING_KEY.
        if (resultCode != Activity.RESULT_OK) {
            if (data == null)
                return;
            if (data.getStringExtra(ERROR_DECODING_KEY) != null) {
                apiClient.showDialog(this.context, DialogType.FAILED, getString(StringIds.alertTitle), getString(StringIds.imageDecodeError));
            }
            return;
        }
        // 101 is the code used when the scanner is launched from onClick.
        if (requestCode == 101) {
            if (data == null)
                return;
            String message = data.getStringExtra(QR_RESULT_KEY);
            try {
                if (message != null) {
                    JSONObject resultJson = new JSONObject(message);
                    // Defaults to "0", so JSON without "username" has length 1 and ends in a toast
                    // of the raw scanned text.
                    String number = "0";
                    if (resultJson.has("username"))
                        number = resultJson.getString("username");
                    // Exactly ten characters are needed: a ten-character username is submitted,
                    // while a nine-character one shows the raw message instead.
                    if (number.length() == 10) {
                        submitQrPayment( number);
                    } else {
                        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this.context, this.context.getResources().getString(StringIds.invalidQrCode), Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                // Text that is not valid JSON lands here and shows the invalid-QR toast.
                Toast.makeText(this.context, this.context.getResources().getString(StringIds.invalidQrCode), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        try {
            if (v.getId() == ResourceIds.scanQrButton) {
                try {
                    // The permission dialog doesn't block, so the check below runs at once; on a
                    // click without permission the scanner is not started, and the user taps again
                    // after granting.
                    if (!hasCameraPermission()) {
                        DialogBuilder.create(this)
                                .setType(DialogType.STANDARD)
                                .setTitle(getString(StringIds.cameraPermissionTitle))
                                .setMessage(getString(StringIds.cameraPermissionMessage))
                                .setIcon(DrawableIds.permissionIcon)
                                .setPositiveText(getResources().getString(StringIds.positiveButtonText))
                                .setNegativeText(getResources().getString(StringIds.negativeButtonText))
                                .setCancelable(false)
                                .show(new DialogCallback() {
                                    @Override
                                    public void onShow(Dialog dialog) {
                                        super.onShow(dialog);
                                    }

                                    @Override
                                    public void onOk(Dialog dialog) {
                                        super.onOk(dialog);
                                        // Checks again, since permission may have been granted
                                        // while the dialog was open.
                                        if (!hasCameraPermission()) {
                                            requestCameraPermission();
                                        }
                                    }
                                });
                    }
                    if (hasCameraPermission()) {
                        // Starts the scanner only when permission is already granted at this
                        // point.
                        startActivityForResult(new Intent(this.context, BarcodeScanningActivity.class), 101);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                }
            } else if (v.getId() == ResourceIds.myQrCodeButton) {
                try {
                    // Opens the user's own QR code screen; nothing comes back from it.
                    startActivity(new Intent(this.context, QRCodeNormalActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Watches the number field and submits automatically, so typing alone can send a request with
     * no button press.
     */
    public class InputTextWatcher implements TextWatcher {
        public View inputView;

        public InputTextWatcher(View view) {
            this.inputView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Does nothing for any view other than the mobile number input.
            if (inputView.getId() == ResourceIds.mobileNumberInput) {
                try {
                    if (!numberInput.getText().toString().trim().isEmpty()) {
                        validateInput();
                        // Each time the text reaches ten characters a request goes out; deleting a
                        // digit and retyping one sends again.
                        if (numberInput.getText().toString().trim().length() == 10) {
                            // A number equal to the session's last number gets the invalid-QR
                            // toast and no request.
                            if (!numberInput.getText().toString().trim().equals(apiClient.getLastNumber())) {
                                submitQrPayment( numberInput.getText().toString().trim());
                            } else {
                                Toast.makeText(context, context.getResources().getString(StringIds.invalidQrCode), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            focusInput(numberInput);
                        }
                    } else {
                        // Clearing the field hides any earlier error instead of showing the empty
                        // error.
                        errorText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityScanPayNormal);
        context = this;
        responseListener = this;
        // Unlike the report screen, SessionManager is built here with the activity as its context.
        apiClient = new SessionManager(context);

        // Toolbar
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(StringIds.scanPayTitle));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        numberInput = findViewById(ResourceIds.mobileNumberInput);
        // focusInput may set the keyboard to always visible, but the call at the end of onCreate
        // replaces that mode with always hidden.
        focusInput(numberInput);
        errorText = findViewById(ResourceIds.mobileNumberError);
        findViewById(ResourceIds.scanQrButton).setOnClickListener(this);
        findViewById(ResourceIds.myQrCodeButton).setOnClickListener(this);

        // Attached after errorText is assigned, because the watcher writes to it on the first
        // change.
        numberInput.addTextChangedListener(new InputTextWatcher(numberInput));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
