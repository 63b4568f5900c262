/*
 * Runs the one-time-password step of a KYC flow: the screen opens with KYC details plus an OTP
 * reference and hash in its extras, and lets the user resend the KYC request or submit a typed OTP
 * for verification. Both requests go out through network clients with this activity as the
 * ResponseListener, so every reply lands in onResult, which branches on the reply's tag.
 * otpReferenceId and requestHash are shared state: they are seeded from the extras, replaced when
 * an UPDATE reply carries new data, and read by each verify request. A KYC_VALID reply closes the
 * screen once its dialog is acknowledged, and a FAILED login reply logs the user out and opens the
 * login page.
 */
package com.valvolor.ipaykyc;

import crash.CrashReporter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import b5.ApiClient;
import b5.OtpVerifyClient;

import listener.ActionListener2;
import listener.ResponseListener;

import com.valvolor.activity.LoginPageActivity;

import java.util.HashMap;
import java.util.Map;

import app.res.AnimIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import callback.DialogCallback;

import org.json.JSONObject;

import app.login.LoginResponseHandler;

import config.AppConstants;

public class KycOtpIPayActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Despite its name this is the SessionManager; it shows dialogs and supplies the user id,
     * session id and logged-in flag. It is created in onCreate, so nothing may use it before then.
     */
    public SessionManager dialogHelper;
    public EditText otpInput;
    public TextView errorView;
    public Context context;
    /**
     * Holds the most recent progress dialog. It is set only when a request actually starts while
     * online, and dismissed at the top of onResult.
     */
    public DialogBuilder progressDialog;
    /**
     * Points at this activity, so every network client reports back through onResult.
     */
    public ResponseListener callback;
    public ActionListener2 defaultListener;
    public static final String TAG = KycOtpIPayActivity.class.getSimpleName();

    /**
     * The empty defaults make the resend check fail until the extras fill these fields; an absent
     * extra overwrites a field with null.
     */
    public String aadhaarNumber = "", panNumber = "", emailId = "", accountNumber = "", ifscCode = "", otpReferenceId="", requestHash="";

    static{
        // Runs once when the class loads, before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Only if the view takes focus does this switch the soft input mode to always visible,
     * overriding the hidden mode set in onCreate.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Sends the typed OTP to the verify endpoint together with otpReferenceId and requestHash, from
     * the launching extras or from the last resend. Offline, only an alert is shown and no progress
     * dialog appears.
     */
    private void requestOtp() {
        try {
            // Connectivity is checked before the progress dialog is created, so the offline path
            // leaves progressDialog as it was.
            if (SessionManager.network.isConnected(getApplicationContext())) {
                progressDialog = dialogHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put(AppConstants.PARAM_USER_ID, dialogHelper.getUserId());
                requestParams.put(AppConstants.PARAM_OTP_REFERENCE_ID, otpReferenceId);
                requestParams.put(AppConstants.PARAM_HASH, requestHash);
                // The OTP is trimmed, matching validateOtpInput's trimmed check; for example "
                // 1234 " is sent as "1234".
                requestParams.put(AppConstants.PARAM_OTP, otpInput.getText().toString().trim());
                requestParams.put(AppConstants.PARAM_SOURCE, AppConstants.SOURCE);
                // The reply arrives later through callback in onResult, and the progress dialog
                // stays up until then.
                OtpVerifyClient.getInstance(getApplicationContext()).request(callback, AppConstants.URL_KYC_OTP_VERIFY, requestParams);
            } else {
                dialogHelper.showDialog(context, DialogType.ALERT, getString(StringIds.alert_title), getString(StringIds.network_error));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            if (AppConstants.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Posts an empty parameter map to the login URL, passing "1" as the second argument, with no
     * progress dialog. It is called from the UPDATE and KYC_VALID branches of onResult, and
     * offline it shows the network alert instead.
     */
    private void requestStatusUpdate() {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> requestParams = new HashMap<>();
                LoginResponseHandler.getInstance(getApplicationContext()).sendRequest(callback, "1", AppConstants.URL_LOGIN, requestParams);
            } else {
                dialogHelper.showDialog(context, DialogType.ALERT, getString(StringIds.alert_title), getString(StringIds.network_error));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the five KYC values plus the user id and session id to the KYC request endpoint; this
     * is the resend button's path. The tag the reply arrives with decides how onResult handles it.
     */
    public final void submitOtp(String aadhaarNumber, String panCard, String emailId, String accountNumber, String ifscCode) {
        try {
            if (SessionManager.network.isConnected(getApplicationContext())) {
                progressDialog = dialogHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put(AppConstants.PARAM_USER_ID, dialogHelper.getUserId());
                requestParams.put(AppConstants.PARAM_EMAIL, emailId);
                requestParams.put(AppConstants.PARAM_AADHAAR, aadhaarNumber);
                requestParams.put(AppConstants.PARAM_PAN, panCard);
                requestParams.put(AppConstants.PARAM_ACCOUNT_NUMBER, accountNumber);
                requestParams.put(AppConstants.PARAM_IFSC, ifscCode);
                requestParams.put(AppConstants.PARAM_SESSION_TOKEN, dialogHelper.getSessionId());
                requestParams.put(AppConstants.PARAM_SOURCE, AppConstants.SOURCE);
                ApiClient.getInstance(getApplicationContext()).request(callback, AppConstants.URL_KYC_REQUEST, requestParams);
            } else {
                dialogHelper.showDialog(context, DialogType.ALERT, getString(StringIds.alert_title), getString(StringIds.network_error));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            if (AppConstants.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Any non-blank text passes, with no length or digit check. For example "   " trims to length
     * 0 and fails: the error is shown and the field is focused. A pass hides any earlier error.
     */
    public final boolean validateOtpInput() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                errorView.setText(getString(StringIds.otp_required));
                errorView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(otpInput);
                return false;
            } else {
                errorView.setVisibility(View.GONE);

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);

            // A failure counts as invalid input, so no verify request goes out.
            return false;
        }
    }

    @Override
    public void onResult(String tag, String responseParams) {
        try {
            // Dismissing before the branch clears the spinner for every tag, errors included;
            // progressDialog is null if no online request was ever started.
            if (progressDialog != null) progressDialog.dismiss();

            if (tag.equals("UPDATE")) {
                // The login refresh is sent before the body is parsed, so it goes out even if
                // parsing throws.
                requestStatusUpdate();

                JSONObject response = new JSONObject(responseParams);
                // Missing keys become empty strings; with no statuscode the value is "", which is
                // not "TXN", so an alert is shown.
                String message = response.has("status") ? response.getString("status") : "";
                String statusCode = response.has("statuscode") ? response.getString("statuscode") : "";
                // A new OTP comes with a new reference and hash, which the next verify sends.
                if (response.has("data")) {
                    JSONObject data = response.getJSONObject("data");
                    otpReferenceId = data.optString("otpReferenceID", otpReferenceId);
                    requestHash = data.optString("hash", requestHash);
                }

                // "TXN" selects the success style and any other code, including "", selects an
                // alert; the code itself serves as the dialog title.
                dialogHelper.showDialog(context, statusCode.equals("TXN") ? DialogType.SUCCESS : DialogType.ALERT, statusCode, message);
                otpInput.setText("");
            }  else if (tag.equals("KYC_VALID")) {
                requestStatusUpdate();

                JSONObject response = new JSONObject(responseParams);
                String message = response.has("status") ? response.getString("status") : "";
                String statusCode = response.has("statuscode") ? response.getString("statuscode") : "";

                // Both dialogs are non-cancelable, so only OK closes them, and OK finishes the
                // activity whatever the outcome.
                if(statusCode.equals("TXN")) {
                    DialogBuilder.create(this)
                            .setType(DialogType.SUCCESS)
                            .setTitle(statusCode)
                            .setMessage(message)
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onOk(Dialog sDialog) {
                                    // context was set to this activity in onCreate, so the cast
                                    // holds.
                                    super.onOk(sDialog);
                                    ((Activity) context).finish();
                                }
                            });
                } else {
                    DialogBuilder.create(this)
                            .setType(DialogType.ALERT)
                            .setTitle(statusCode)
                            .setMessage(message)
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onOk(Dialog sDialog) {
                                    super.onOk(sDialog);
                                    ((Activity) context).finish();
                                }
                            });
                }
                otpInput.setText("");
            } else if (tag.equals("SUCCESS")) {
                // nothing to show for a plain success
            } else if (tag.equalsIgnoreCase("FAILED") && responseParams.equalsIgnoreCase("LOGIN FAILED")) {
                // This branch needs both the tag FAILED and a body of exactly "LOGIN FAILED",
                // ignoring case; any other FAILED reply falls to the final else and shows a
                // generic alert.
                dialogHelper.setLoggedIn(AppConstants.LOGGED_OUT);
                Intent i = new Intent(context, LoginPageActivity.class);
                startActivity(i);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                // The toast repeats the response text after the screen has been handed off to the
                // login page.
                Toast.makeText(context, "" + responseParams, Toast.LENGTH_LONG).show();
            } else if (tag.equals("ERROR")) {
                // ERROR and any unrecognized tag are handled the same way, with the raw response
                // text as the alert message.
                dialogHelper.showDialog(context, DialogType.ALERT, getString(StringIds.alert_title), responseParams);
            } else {
                dialogHelper.showDialog(context, DialogType.ALERT, getString(StringIds.alert_title), responseParams);
            }
            // Runs after every branch, SUCCESS included, so each reply clears the OTP field.
            otpInput.setText("");
        } catch (Exception e) {
            // A parse failure skips the remaining steps, including clearing the field, but the
            // progress dialog has already been dismissed.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ViewIds.btn_resend_otp) {
                // Resend happens only when all five KYC fields are non-empty; otherwise the click
                // does nothing. A null field throws here, and the catch reports it.
                if (aadhaarNumber.length() > 0 && panNumber.length() > 0 && emailId.length() > 0 && accountNumber.length() > 0 && ifscCode.length() > 0)
                    submitOtp(aadhaarNumber, panNumber, emailId, accountNumber, ifscCode);
            } else if (v.getId() == ViewIds.btn_submit_otp) {
                // Verification is sent only after the input check passes.
                if (validateOtpInput()) {
                    requestOtp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; focusAndShowKeyboard switches the mode once validation
        // fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_kyc_otp_ipay);

        // context and callback are set before the listeners are attached, so no click can see them
        // unset.
        context = KycOtpIPayActivity.this;
        callback = this;
        defaultListener = AppConstants.actionListener;

        // Created before the buttons get listeners, so every click finds it ready.
        dialogHelper = new SessionManager(getApplicationContext());

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setTitle(getString(StringIds.kyc_otp_title));
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        try {
            // The extras are read once; the otpReferenceID and hash seed the first verify until an
            // UPDATE reply replaces them.
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                // Each cast throws if an extra is not a String. The catch then leaves the later
                // fields at their earlier values, empty strings on a first launch.
                aadhaarNumber = (String) bundle.get("aadhaar");
                panNumber = (String) bundle.get("pancard");
                emailId = (String) bundle.get("email");
                accountNumber = (String) bundle.get("acno");
                ifscCode = (String) bundle.get("ifsc");
                otpReferenceId = (String) bundle.get("otpReferenceID");
                requestHash = (String) bundle.get("hash");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }

        otpInput = findViewById(ViewIds.otp_input);
        errorView = findViewById(ViewIds.otp_error);
        View resendOtpButton = findViewById(ViewIds.btn_resend_otp);
        View submitOtpButton = findViewById(ViewIds.btn_submit_otp);

        // Both buttons route to onClick, which branches on the view id.
        resendOtpButton.setOnClickListener(this);
        submitOtpButton.setOnClickListener(this);
    }
}
