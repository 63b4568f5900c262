/*
 * A screen with two buttons that share one click handler. One asks the server to text an OTP to
 * the session's mobile number. The other checks the OTP and new PIN fields and then sends the
 * reset. Both requests include this activity, and replies arrive in onResult through the
 * ResponseListener interface. The reset panel appears after a "PIN" reply. A "PINV" reply clears
 * the create-PIN flag and closes the screen after a success dialog.
 */
package com.valvolor.secure;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.valvolor.R;

import java.util.HashMap;
import java.util.Map;

import api.PinApi;
import api.PinStatusApi;
import base.BaseActivity;
import callback.DialogCallback;
import config.AppConstants;
import dialog.DialogBuilder;
import dialog.DialogType;
import listener.ResponseListener;
import session.SessionManager;

/**
 * Resets the MPIN: an OTP is texted to the registered mobile, then the new PIN goes to the server
 * with it. Opened from the drawer, from the PIN lock, and by the main screen when the login reply
 * asks for a new PIN.
 */
public class ForgotMpinActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public SessionManager session;
    public DialogBuilder progressDialog;
    public EditText otpInput, pinInput, confirmPinInput;
    /**
     * Shows the first validation failure of the reset form; hidden when the form is valid.
     */
    public TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_mpin);
        session = new SessionManager(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.forgot_mpin_title));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.mpinMobileText)).setText(getString(R.string.mpin_otp_to, session.getMobile()));
        otpInput = findViewById(R.id.mpinOtpInput);
        pinInput = findViewById(R.id.mpinNewInput);
        confirmPinInput = findViewById(R.id.mpinConfirmInput);
        errorText = findViewById(R.id.mpinError);
        findViewById(R.id.mpinSendOtp).setOnClickListener(this);
        findViewById(R.id.mpinReset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both requests carry the phone and channel. Only the reset adds the OTP and the PIN
        // below.
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_PHONE, session.getMobile());
        params.put(AppConstants.KEY_CHANNEL, AppConstants.CHANNEL_APP);
        // Any click other than the reset button is treated as a request to send the OTP.
        boolean reset = v.getId() == R.id.mpinReset;
        if (reset) {
            String pin = pinInput.getText().toString().trim();
            // The checks run in order and the first failure wins. An empty OTP gives E029. A PIN
            // that is not exactly four digits, such as "12a4" or "12345", gives err_pin_digits. A
            // confirmation that differs gives err_pin_mismatch. 0 means valid.
            int error = otpInput.getText().toString().trim().isEmpty() ? R.string.E029
                    : !pin.matches("\\d{4}") ? R.string.err_pin_digits
                    : !pin.equals(confirmPinInput.getText().toString().trim()) ? R.string.err_pin_mismatch : 0;
            // Hiding the error on success clears any message left from an earlier attempt.
            errorText.setVisibility(error == 0 ? View.GONE : View.VISIBLE);
            if (error != 0) {
                errorText.setText(error);
                return;
            }
            params.put("otp", otpInput.getText().toString().trim());
            params.put(AppConstants.KEY_PIN, pin);
        }
        // Connectivity is checked only after validation, so form errors still show while offline.
        if (!SessionManager.network.isConnected(this)) {
            session.showDialog(this, DialogType.ALERT, getString(R.string.T003), getString(R.string.error_connect));
            return;
        }
        // Stored so onResult can dismiss it when the reply arrives.
        progressDialog = session.showDialog(this, DialogType.PROGRESS, 0, false);
        if (reset) {
            // Reset and OTP requests go through different API helpers with different actions; both
            // report back to onResult.
            PinStatusApi.getInstance(this).send(this, AppConstants.ACTION_MPIN_RESET, params);
        } else {
            PinApi.getInstance(this).send(this, AppConstants.ACTION_MPIN_OTP, params);
        }
    }

    /** "PIN": the OTP was texted; "PINV": the new PIN is set; anything else is shown as an error. */
    @Override
    public void onResult(String code, String message) {
        // Guarded because progressDialog is only set once a request has been sent.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // code is the receiver of equals, so a null code would throw here.
        if (code.equals("PIN")) {
            // Reveals the OTP and new-PIN fields once the OTP has been sent.
            findViewById(R.id.mpinResetPanel).setVisibility(View.VISIBLE);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else if (code.equals("PINV")) {
            // The login reply's request for a new PIN is met.
            session.setCreatePin(false);
            // Not cancellable, so the only way out is OK, which finishes the activity.
            DialogBuilder.create(this)
                    .setType(DialogType.SUCCESS)
                    .setTitle(getString(R.string.T200))
                    .setMessage(message)
                    .setCancelable(false)
                    .show(new DialogCallback() {
                        @Override
                        public void onOk(Dialog dialog) {
                            finish();
                        }
                    });
        } else {
            // Any other code, including server-side validation failures, shows the server's
            // message in an alert and leaves the form as it was for another try.
            session.showDialog(this, DialogType.ALERT, getString(R.string.T003), message);
        }
    }
}
