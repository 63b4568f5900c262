/*
 * Lets the merchant enter an amount, pick a wallet mode and generate a payment QR for that amount,
 * then share it. onCreate marks the window secure, fills the merchant details and picks the logo
 * from the allowed QR providers. It then shows the amount entry with the result block hidden.
 * Generate checks the amount against the session bounds in validateAmount, and requestQrCode sends
 * it to the action of the first allowed provider. onResult parses the "ORDERID" response, loads
 * the image from its "qrcodelink" and switches the screen from entry to result. The wallet buttons
 * only change mode, and the next generate uses it.
 */
package com.valvolor.codeupi;

import crash.CrashReporter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import image.ImageLoader;

import listener.ResponseListener;

import base.BaseActivity;
import base.ActivityConfig;

import java.util.HashMap;
import java.util.Map;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import session.SessionManager;
import dialog.DialogBuilder;
import dialog.DialogType;

import androidx.core.content.ContextCompat;
import share.ImageSaver;
import config.AppConstants;
import request.RequestManager;

import org.json.JSONObject;

/**
 * Serves as the click listener for the wallet, generate and share buttons and as the
 * ResponseListener for the QR request.
 */
public class AcceptPaymentsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Initializing data
     */
    public final static String TAG = AcceptPaymentsActivity.class.getSimpleName();
    public Context context;
    /**
     * Initializing Views
     */
    public String mode = "main", upiId = "";
    /**
     * These fields are bound in onCreate to ids that do not match their names: containerLayout to
     * the qrLayout id, optionsLayout to the contentLayout id and minAmountLayout to the
     * optionsLayout id. So where onResult hides ResourceIds.optionsLayout, it hides the same view
     * as minAmountLayout.
     */
    public LinearLayout  optionsLayout;
    public RelativeLayout containerLayout;
    public Button mainButton, dmrButton;
    public ImageView qrImageView;
    public TextView merchantNameView, infoView, merchantAddressView, amountErrorView;
    public LinearLayout minAmountLayout;
    /**
     * Its text is trimmed and parsed as a double in validateAmount, and requestQrCode sends it
     * trimmed but not parsed.
     */
    public EditText amountInput;
    /**
     * Initializing  Objects
     */
    public SessionManager appHelper;
    /**
     * Holds the progress dialog opened by the latest requestQrCode call; onResult dismisses it.
     */
    public DialogBuilder progressDialog;
    public ResponseListener listener;
    public ImageView logoView;

    static {
        ActivityConfig.setVectorsFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // FLAG_SECURE blocks screenshots and screen recording of this window and hides its content
        // in the recent apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(LayoutIds.activityAcceptPayments);
        context = AcceptPaymentsActivity.this;
        listener = this;
        appHelper = new SessionManager(getApplicationContext());
        Toolbar myToolbar = findViewById(ResourceIds.toolbar);
        myToolbar.setTitle(getString(StringIds.acceptPaymentTitle));
        myToolbar.setNavigationIcon(DrawableIds.backArrow);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        amountInput = findViewById(ResourceIds.amountInput);
        amountErrorView = findViewById(ResourceIds.amountError);
        containerLayout = findViewById(ResourceIds.qrLayout);
        // The drawing cache enabled here is built again in shareQrLayout before the capture.
        containerLayout.setDrawingCacheEnabled(true);
        optionsLayout = findViewById(ResourceIds.contentLayout);
        qrImageView = findViewById(ResourceIds.qrImage);
        logoView = findViewById(ResourceIds.logo);
        merchantNameView = findViewById(ResourceIds.merchantName);
        merchantNameView.setText(appHelper.getMerchantName());
        infoView = findViewById(ResourceIds.customerCare);
        infoView.setText("Customer Care Number " + appHelper.getCustomerCareNumber());
        merchantAddressView = findViewById(ResourceIds.merchantAddress);
        merchantAddressView.setText(appHelper.getAddress());
        minAmountLayout = findViewById(ResourceIds.optionsLayout);
        mainButton = findViewById(ResourceIds.mainButton);
        mainButton.setText(appHelper.getMainWalletName());
        dmrButton = findViewById(ResourceIds.dmrButton);
        dmrButton.setText(appHelper.getDmrWalletName());
        mainButton.setTextColor(Color.WHITE);
        mainButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonSelected));
        dmrButton.setTextColor(Color.BLACK);
        dmrButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonUnselected));
        // The view with the optionsLayout id is shown only when the session enables options.
        if (appHelper.isOptionsEnabled()) {
            minAmountLayout.setVisibility(View.VISIBLE);
        } else {
            minAmountLayout.setVisibility(View.GONE);
        }
        findViewById(ResourceIds.mainButton).setOnClickListener(this);
        findViewById(ResourceIds.dmrButton).setOnClickListener(this);
        // The UPI logo is shown when QR payments are enabled and any of the five provider keys is
        // allowed. Otherwise the default logo is set as the view's background, not as its image.
        if ((appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("iciciqr"))
                || (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("razorpayqr"))
                || (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("clareinfotechqr"))
                || (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("hdfcqr"))
                || (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("phonepeqr"))) {
            logoView.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.upiLogo));
        } else {
            logoView.setBackgroundResource(DrawableIds.defaultLogo);
        }
        // Generate starts validation and the request; share is wired here but stays hidden until a
        // QR loads.
        findViewById(ResourceIds.generateButton).setOnClickListener(this);
        findViewById(ResourceIds.shareButton).setOnClickListener(this);
        // Starting state: amount entry is shown, and the options as the session allows; the share
        // button and the result block are hidden.
        findViewById(ResourceIds.shareButton).setVisibility(View.GONE);
        findViewById(ResourceIds.amountLayout).setVisibility(View.VISIBLE);
        findViewById(ResourceIds.qrResultLayout).setVisibility(View.GONE);

    }

    /**
     * Builds the request from the merchant id, mode, the trimmed amount text, payment type "qr"
     * and the source tag. It sends it to a single action, chosen by the first allowed provider key
     * in a fixed order of five. When QR payments are off or no key is allowed, the final else uses
     * the same action as the first key. Without a connection only a network alert is shown.
     */
    public final void requestQrCode(String mode, String amount) {
        try {
            if (SessionManager.network.isConnected(getApplicationContext())) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_MERCHANT_ID, appHelper.getUserId());
                params.put(AppConstants.KEY_MODE, mode);
                params.put(AppConstants.KEY_AMOUNT, amount);
                params.put(AppConstants.KEY_PAYMENT_TYPE, "qr");
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);
                if (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("iciciqr")) {
                    RequestManager.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.ACTION_ICICI_QR, params);
                } else if (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("razorpayqr")) {
                    RequestManager.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.ACTION_RAZORPAY_QR, params);
                } else if (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("clareinfotechqr")) {
                    RequestManager.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.ACTION_CLAREINFOTECH_QR, params);
                } else if (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("hdfcqr")) {
                    RequestManager.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.ACTION_HDFC_QR, params);
                } else if (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("phonepeqr")) {
                    RequestManager.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.ACTION_PHONEPE_QR, params);
                } else {
                    RequestManager.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.ACTION_ICICI_QR, params);
                }
            } else {
                appHelper.showDialog(context, DialogType.ALERT, getString(StringIds.networkErrorTitle), getString(StringIds.networkErrorMessage));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shares only the QR image as a picture named from the current millis, an underscore and the
     * suffix string; the share text ends with upiId.
     */
    private void shareQrImage() {
        try {
            qrImageView.buildDrawingCache();
            ImageSaver.shareImage(AcceptPaymentsActivity.this, captureView(qrImageView), System.currentTimeMillis() + "_" + (context.getResources().getString(StringIds.fileNameSuffix)), "QR Code", "Scan this QR Code Any UPI ID : " + upiId, false);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Captures containerLayout, the view with the qrLayout id, so everything drawn inside that
     * view is shared with the code.
     */
    private void shareQrLayout() {
        try {
            containerLayout.buildDrawingCache();
            ImageSaver.shareImage(AcceptPaymentsActivity.this, captureView(containerLayout), System.currentTimeMillis() + "_" + (context.getResources().getString(StringIds.fileNameSuffix)), "QR Code", "Scan this QR Code Any UPI ID ", false);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Draws the view's background, or plain white when it has none, then the view, into a new
     * ARGB_8888 bitmap at the view's current size. A view that has not been laid out has zero
     * width or height, which makes createBitmap throw; the catch logs it and null is returned.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onResult(String operation, String response) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Only "ORDERID" counts as success. The response must not be the text "null", empty or
            // "[]" before it is parsed as a JSON object. Text that is not an object, such as a
            // bare word, makes the JSONObject constructor throw; the catch logs it and no toast
            // appears.
            if (operation.equals("ORDERID")) {
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    JSONObject jsonObject = new JSONObject(response);

                    // A missing "qrcodelink" key leaves upiId empty, which leads to the toast
                    // below.
                    if (jsonObject.has("qrcodelink")) {
                        upiId = jsonObject.getString("qrcodelink");
                    } else {
                        upiId = "";
                    }

                    if (upiId.length() > 0) {
                        // On success the screen switches from entry to result. The image loads
                        // from the link, the result block and share button appear, and the amount
                        // entry and minAmountLayout are hidden. No path in this class shows them
                        // again after this.
                        ImageLoader.get().load(upiId).into(qrImageView);
                        findViewById(ResourceIds.qrResultLayout).setVisibility(View.VISIBLE);
                        findViewById(ResourceIds.shareButton).setVisibility(View.VISIBLE);
                        findViewById(ResourceIds.amountLayout).setVisibility(View.GONE);
                        findViewById(ResourceIds.optionsLayout).setVisibility(View.GONE);
                    } else {
                        // The toast is built straight from the string resource id.
                        Toast.makeText(context, StringIds.qrNotGenerated, Toast.LENGTH_LONG).show();
                    }


                } else {
                    Toast.makeText(context, StringIds.qrNotGenerated, Toast.LENGTH_LONG).show();
                }

            } else {


                // Any other operation is an error, shown with the operation as the dialog title
                // and the response as its message; the entry screen stays as it was.
                appHelper.showDialog(context, DialogType.ALERT, operation, response);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.mainButton) {
                try {
                    mode = "main";
                    mainButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.mainButton).setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonSelected));
                    dmrButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.dmrButton).setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonUnselected));
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().recordException(e);
                }
            } else if (view.getId() == ResourceIds.dmrButton) {
                try {
                    mode = "dmr";
                    mainButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.mainButton).setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonUnselected));
                    dmrButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.dmrButton).setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonSelected));
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().recordException(e);
                }

            } else if (view.getId() == ResourceIds.shareButton) {

                // Same order as the other screen: with QR payments enabled, the first provider key
                // shares the whole layout and the second shares the image alone; every other case
                // shares the layout.
                if (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("iciciqr")) {
                    shareQrLayout();
                } else if (appHelper.isQrPaymentEnabled() && appHelper.isQrProviderAllowed("razorpayqr")) {
                    shareQrImage();
                } else {
                    shareQrLayout();
                }

            } else if (view.getId() == ResourceIds.generateButton) {

                // Only a valid amount is sent. After sending, the keyboard is closed through the
                // amount field's window token and the soft input mode returns to always hidden.
                // This undoes the always-visible mode that focusField may have set after an
                // earlier failed attempt.
                if (validateAmount()) {

                    requestQrCode(mode, amountInput.getText().toString().trim());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks the trimmed amount against the session minimum and maximum; both bounds are
     * inclusive. With min "100" and max "5000": "99.5" fails the minimum, "5000" passes, and
     * "5000.01" fails the maximum. Empty input shows the minimum. Non-numeric text, or a
     * getter that throws, lands in the catch: it returns false and leaves the error view as it
     * was.
     */
    private boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() > 0) {

                // The minimum is checked before the maximum, so if the session minimum is above
                // the maximum, an amount failing both gets the minimum message. Each comparison
                // parses the same trimmed text again.
                if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(appHelper.getMinAmount().toString())) {
                    amountErrorView.setText("Min Amount ₹" + appHelper.getMinAmount().toString());
                    amountErrorView.setVisibility(View.VISIBLE);
                    focusField(amountInput);
                    return false;
                } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(appHelper.getMaxAmount().toString())) {
                    amountErrorView.setText("Max Amount ₹ " + appHelper.getMaxAmount().toString());
                    amountErrorView.setVisibility(View.VISIBLE);
                    focusField(amountInput);
                    return false;
                } else {
                    // A valid amount clears any error left from an earlier attempt.
                    amountErrorView.setVisibility(View.GONE);
                    return true;
                }
            } else {
                // Empty text is treated as below the minimum, and the error shows the session
                // minimum.
                amountErrorView.setText("Min Amount ₹ " + appHelper.getMinAmount());
                amountErrorView.setVisibility(View.VISIBLE);
                focusField(amountInput);
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Moves focus to the view and, only when focus is granted, sets the soft input mode to always
     * visible so the keyboard comes up for a correction. The generate path sets it back to hidden
     * after a successful send.
     */
    private void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
