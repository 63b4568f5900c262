/*
 * Registration screen. If a user id is already stored, it starts MainGateActivity and finishes,
 * though onCreate still goes on to build the form. Six fields have validators that show or hide
 * their error TextView and return a boolean. FieldWatcher re-runs a field's validator as the user
 * types, and the register button runs all six before submitRegistration posts the form through
 * ApiClient. The outcome comes back to onResult, which dismisses the progress dialog and shows a
 * dialog; on success its OK button opens LoginPageActivity. The referral field may be prefilled
 * from a VIEW intent's URI.
 */
package com.valvolor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import callback.DialogCallback;

import com.valvolor.R;

import config.AppConstants;

import dialog.DialogBuilder;
import dialog.DialogType;

import java.util.HashMap;
import java.util.Map;

import listener.ResponseListener;

import crash.CrashReporter;

import requests.ApiClient;

import session.SessionManager;

public class RegisterPageActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public EditText emailEdit, phoneEdit, passwordEdit, pinEdit, nameEdit, lastNameEdit, referralEdit;
    public TextView phoneError, emailError, passwordError, pinError, nameError, lastNameError, referralError;
    public Context mContext;
    /**
     * Set to this activity in onCreate and handed to ApiClient, so the server response arrives in
     * onResult.
     */
    public ResponseListener callback;
    /**
     * Kept so onResult can dismiss the progress dialog that submitRegistration opened.
     */
    public DialogBuilder progressDialog;
    public SessionManager prefs;
    public static final String TAG = RegisterPageActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mContext = this;
        callback = this;


        prefs = new SessionManager(getApplicationContext());
        // Already signed in: go on to the main screen
        if (!(prefs.getUserId().isEmpty())) {
            startActivity(new Intent(RegisterPageActivity.this, MainGateActivity.class));
            ((Activity) mContext).finish();
            ((Activity) mContext).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }

        // finish() does not stop onCreate, so the layout and listeners are still set up after the
        // redirect above.
        setContentView(R.layout.activity_register);

        nameEdit = (EditText) findViewById(R.id.first_name_input);
        lastNameEdit = (EditText) findViewById(R.id.last_name_input);
        emailEdit = (EditText) findViewById(R.id.email_input);
        phoneEdit = (EditText) findViewById(R.id.phone_input);
        passwordEdit = (EditText) findViewById(R.id.password_input);
        pinEdit = (EditText) findViewById(R.id.pin_input);
        referralEdit = (EditText) findViewById(R.id.referral_input);


        nameError = (TextView) findViewById(R.id.first_name_error);
        lastNameError = (TextView) findViewById(R.id.last_name_error);
        emailError = (TextView) findViewById(R.id.email_error);
        phoneError = (TextView) findViewById(R.id.phone_error);
        passwordError = (TextView) findViewById(R.id.password_error);
        pinError = (TextView) findViewById(R.id.pin_error);
        referralError = (TextView) findViewById(R.id.referral_error);

        // The referral field gets no watcher and no validator; it is optional and sent as typed,
        // trimmed.
        nameEdit.addTextChangedListener(new FieldWatcher(nameEdit));
        phoneEdit.addTextChangedListener(new FieldWatcher(phoneEdit));
        emailEdit.addTextChangedListener(new FieldWatcher(emailEdit));
        lastNameEdit.addTextChangedListener(new FieldWatcher(lastNameEdit));
        passwordEdit.addTextChangedListener(new FieldWatcher(passwordEdit));
        pinEdit.addTextChangedListener(new FieldWatcher(pinEdit));

        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.register_button).setOnClickListener(this);
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            Uri data = intent.getData();
            // Only a VIEW intent that carries a URI is used; its last path segment fills the
            // referral field. For example, a path ending /r/ABC123 gives ABC123.
            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                String recipeId = data.getLastPathSegment();
                referralEdit.setText(recipeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", and the address pattern must match the whole
     * string.
     */
    private static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private boolean validatePhone() {
        try {

            // Checks the trimmed length: 0 shows the empty message, 1 to 9 shows the invalid
            // message, and 10 or more passes. Inner characters are not checked, so "98765 4321"
            // (length 10) passes.
            if (phoneEdit.getText().toString().trim().length() < 1) {
                phoneError.setText(getString(R.string.err_phone_empty));
                phoneError.setVisibility(View.VISIBLE);
                return false;
            } else if (phoneEdit.getText().toString().trim().length() <= 9) {
                phoneError.setText(getString(R.string.err_phone_invalid));
                phoneError.setVisibility(View.VISIBLE);
                return false;
            } else {
                phoneError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private boolean validateEmail() {
        try {
            String email = emailEdit.getText().toString().trim();
            // Both an empty value and one failing the address pattern show the same err_email
            // message.
            if (email.isEmpty() || !isValidEmail(email)) {
                emailError.setText(getString(R.string.err_email));
                emailError.setVisibility(View.VISIBLE);
                return false;
            } else {
                emailError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private boolean validatePassword() {
        try {
            // Only a non-blank value is required. The trimmed value is also what
            // submitRegistration sends.
            if (passwordEdit.getText().toString().trim().length() < 1) {
                passwordError.setText(getString(R.string.err_password));
                passwordError.setVisibility(View.VISIBLE);
                return false;
            } else {
                passwordError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VA");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private boolean validateLastName() {
        try {
            if (lastNameEdit.getText().toString().trim().length() < 1) {
                lastNameError.setText(getString(R.string.err_last_name));
                lastNameError.setVisibility(View.VISIBLE);
                return false;
            } else {
                lastNameError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateName() {
        try {
            if (nameEdit.getText().toString().trim().length() < 1) {
                nameError.setText(getString(R.string.err_first_name));
                nameError.setVisibility(View.VISIBLE);
                return false;
            } else {
                nameError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    private boolean validatePin() {
        try {
            // Only a non-blank value is required; there is no length or digit check.
            if (pinEdit.getText().toString().trim().length() < 1) {
                pinError.setText(getString(R.string.err_pin));
                pinError.setVisibility(View.VISIBLE);
                return false;
            } else {
                pinError.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VPIN");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final void submitRegistration() {

        try {
            // Without a connection, only an alert is shown and nothing is posted or stored.
            if (SessionManager.network.isConnected(mContext)) {
                // Stored in progressDialog so onResult can close it whatever the outcome.
                progressDialog = prefs.showDialog(mContext, DialogType.PROGRESS, 0, false);

                // Every field value is trimmed, matching what the validators checked. The extra
                // field and extra info keys are always sent as empty strings, and the source key
                // carries APP_SOURCE.
                Map<String, String> param = new HashMap();
                param.put(AppConstants.KEY_FIRST_NAME, nameEdit.getText().toString().trim());
                param.put(AppConstants.KEY_PASSWORD, passwordEdit.getText().toString().trim());
                param.put(AppConstants.KEY_EXTRA_FIELD, "");
                param.put(AppConstants.KEY_EXTRA_INFO, "");
                param.put(AppConstants.KEY_PIN, pinEdit.getText().toString().trim());

                param.put(AppConstants.KEY_MOBILE, phoneEdit.getText().toString().trim());
                param.put(AppConstants.KEY_EMAIL, emailEdit.getText().toString().trim());
                param.put(AppConstants.KEY_LAST_NAME, lastNameEdit.getText().toString().trim());
                param.put(AppConstants.KEY_REFERRAL_CODE, referralEdit.getText().toString().trim());
                param.put(AppConstants.KEY_SOURCE, AppConstants.APP_SOURCE);


                // This activity is passed as the ResponseListener, so the result is handled by
                // onResult.
                ApiClient.getInstance(getApplicationContext()).post(callback, AppConstants.REGISTER_URL, param);
            } else {
                prefs.showDialog(mContext, DialogType.ALERT, getString(R.string.alert_title),
                        getString(R.string.network_error));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(final String resultCode, String resultDesc) {
        try {
            // The null check covers a result arriving when no progress dialog was created.
            if (progressDialog != null) progressDialog.dismiss();
            if (resultCode.equals("SUCCESS")) {
                // The success dialog cannot be cancelled, so the user leaves only through OK,
                // which moves on to the login screen.
                DialogBuilder.create(RegisterPageActivity.this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(resultCode)
                        .setMessage(resultDesc)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);
                                Intent intent = new Intent(mContext, LoginPageActivity.class);
                                // With CLEAR_TOP, if LoginPageActivity is already in the task, the
                                // activities above it are removed instead of stacking another
                                // login screen. This activity also finishes itself.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ((Activity) mContext).startActivity(intent);
                                ((Activity) mContext).finish();
                            }
                        });

            } else if (resultCode.equals("FAILED")) {
                prefs.showDialog(mContext, DialogType.FAILED, getString(R.string.alert_title), resultDesc);
            } else if (resultCode.equals("ERROR")) {
                prefs.showDialog(mContext, DialogType.ALERT, getString(R.string.alert_title), resultDesc);
            } else {
                prefs.showDialog(mContext, DialogType.ALERT, getString(R.string.alert_title), resultDesc);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.register_button)
            {
                // The && chain stops at the first failing field, so only that field's error is
                // shown. With an empty first name and a bad email, only the first-name error
                // appears until the name is filled in.
                if (validateName() && validateLastName() && validateEmail() && validatePhone() && validatePassword() && validatePin()) {

                    submitRegistration();
                }
            } else if (v.getId() == R.id.back_button) {
                finish();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * One watcher per EditText. It remembers its view so afterTextChanged can pick the matching
     * validator by id.
     */
    public class FieldWatcher implements TextWatcher {
        public View view;

        public FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1,
                                  int i2) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i,
                                      int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {

                if (view.getId() == R.id.first_name_input) {
                    if (!(nameEdit.getText().toString().trim().isEmpty())) {
                        validateName();
                    } else {
                        nameError.setVisibility(View.GONE);
                    }
                }

                if (view.getId() == R.id.last_name_input) {
                    if (!(lastNameEdit.getText().toString().trim().isEmpty())) {
                        validateLastName();
                    } else {
                        lastNameError.setVisibility(View.GONE);
                    }
                }
                if (view.getId() == R.id.email_input) {
                    if (!(emailEdit.getText().toString().trim().isEmpty())) {
                        validateEmail();
                    } else {
                        emailError.setVisibility(View.GONE);
                    }
                }

                if (view.getId() == R.id.phone_input) {
                    if (!(phoneEdit.getText().toString().trim().isEmpty())) {
                        validatePhone();
                    } else {
                        phoneError.setVisibility(View.GONE);
                    }
                }

                if (view.getId() == R.id.password_input) {
                    if (!(passwordEdit.getText().toString().trim().isEmpty())) {
                        validatePassword();
                    } else {
                        passwordError.setVisibility(View.GONE);
                    }
                }

                if (view.getId() == R.id.pin_input) {
                    if (!(pinEdit.getText().toString().trim().isEmpty())) {
                        validatePin();
                    } else {
                        pinError.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The exception is reported without a TAG log line, unlike the other handlers.
                CrashReporter.getInstance().recordException(e);
            }
        }
    }
}
