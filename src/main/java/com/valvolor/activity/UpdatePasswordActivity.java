/*
 * Lets the user change their password through three fields, each with an error label and a
 * show/hide toggle. A tap on the update button runs validateCurrentPassword and then
 * validateConfirmPassword. Only when both pass does it call submitPasswordChange, which opens a
 * progress dialog and sends the request with this activity as listener. onResult closes that
 * dialog; on "SUCCESS" it shows a non-cancelable dialog whose OK clears the login status and opens
 * the login screen. Three boolean fields remember each toggle's state between taps, and
 * progressDialog links a submit to its result.
 */
package com.valvolor.activity;

import base.BaseActivity;
import callback.DialogCallback;
import config.AppConstants;
import crash.CrashReporter;
import dialog.DialogBuilder;
import dialog.DialogType;
import listener.ResponseListener;
import request.AccountRequester;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import session.SessionManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = UpdatePasswordActivity.class.getSimpleName();
    public EditText currentPasswordInput, newPasswordInput, confirmPasswordInput;
    public Context context;
    public ResponseListener resultListener;
    public TextView currentPasswordError, newPasswordError, confirmPasswordError, currentPasswordToggle, newPasswordToggle, confirmPasswordToggle;
    /**
     * Despite the names, true means the field is currently masked, so the next tap on its toggle
     * reveals it; all three start true.
     */
    public boolean isCurrentPasswordVisible = true, isNewPasswordVisible = true, isConfirmPasswordVisible = true;
    public SessionManager session;
    public DialogBuilder progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden and is raised only later, when a failed check focuses a
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.updatePassword);
        context = this;
        resultListener = this;
        session = new SessionManager(context);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(StringIds.updatePasswordTitle));
        toolbar.setNavigationIcon(DrawableIds.navigationBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        currentPasswordInput = findViewById(ResourceIds.currentPasswordInput);
        currentPasswordError = findViewById(ResourceIds.currentPasswordError);
        currentPasswordToggle = findViewById(ResourceIds.currentPasswordToggle);
        newPasswordInput = findViewById(ResourceIds.newPasswordInput);
        newPasswordError = findViewById(ResourceIds.newPasswordError);
        newPasswordToggle = findViewById(ResourceIds.newPasswordToggle);
        confirmPasswordInput = findViewById(ResourceIds.confirmPasswordInput);
        confirmPasswordError = findViewById(ResourceIds.confirmPasswordError);
        confirmPasswordToggle = findViewById(ResourceIds.confirmPasswordToggle);
        findViewById(ResourceIds.showCurrentPassword).setOnClickListener(this);
        findViewById(ResourceIds.showNewPassword).setOnClickListener(this);
        findViewById(ResourceIds.showConfirmPassword).setOnClickListener(this);
        findViewById(ResourceIds.updateButton).setOnClickListener(this);
    }

    /**
     * Only switches the window's soft input mode, and only when the field takes focus. The checks
     * use it to point the user at the field that failed.
     */
    private void requestFocusAndShowKeyboard(View inputField) {
        if (inputField.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final boolean validateCurrentPassword() {
        try {
            // The value is trimmed first, so a whitespace-only password counts as empty and shows
            // the required-message label; a non-empty one hides any label left from an earlier
            // tap.
            if (currentPasswordInput.getText().toString().trim().isEmpty()) {
                String errorMessage = getString(StringIds.currentPasswordRequired);
                currentPasswordError.setText(errorMessage);
                currentPasswordError.setVisibility(View.VISIBLE);
                requestFocusAndShowKeyboard(currentPasswordInput);
                return false;
            } else {
                currentPasswordError.setVisibility(View.GONE);
                return true;
            }
        }
        catch (Exception exception) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exception);
            Log.e("Exception", " == " + exception);
            // Any exception is treated as a failed check, which stops the update.
            return false;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.updateButton) {
                try {
                    // The checks are nested, so the new and confirm fields are checked only after
                    // the current field passes, and each tap shows at most one check's errors.
                    if (validateCurrentPassword()) {
                        if (validateConfirmPassword()) {
                            String currentPassword = currentPasswordInput.getText().toString().trim();
                            // The new password is taken from the confirm field.
                            // validateConfirmPassword has just required it to equal the new field
                            // after trimming, so either field would give the same value.
                            String newPassword = confirmPasswordInput.getText().toString().trim();
                            submitPasswordChange(currentPassword, newPassword);
                        }
                    }
                }
                catch (Exception exception) {
                    // This inner catch only logs, so a failure here does not reach the crash
                    // reporter.
                    Log.e("Exception", " == " + exception);
                }
            } else if (view.getId() == ResourceIds.showCurrentPassword) {
                // Each toggle flips its field between visible text and a masked password and
                // updates its flag. After the input type changes, bold is set again and the cursor
                // is moved to the end of the text.
                if (isCurrentPasswordVisible) {
                    // To make it visible
                    currentPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    currentPasswordInput.setTypeface(null, Typeface.BOLD);
                    currentPasswordInput.setSelection(currentPasswordInput.getText().length());
                    isCurrentPasswordVisible = false;
                    // The toggle label turns black while the password is shown and returns to the
                    // dimmer color while it is masked.
                    currentPasswordToggle.setTextColor(Color.BLACK);
                } else {
                    // To make it invisible
                    currentPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    currentPasswordInput.setTypeface(null, Typeface.BOLD);
                    currentPasswordInput.setSelection(currentPasswordInput.getText().length());
                    isCurrentPasswordVisible = true;
                    currentPasswordToggle.setTextColor(Color.parseColor("#40000000"));
                }
            } else if (view.getId() == ResourceIds.showNewPassword) {
                if (isNewPasswordVisible) {
                    // To make it visible
                    newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    newPasswordInput.setTypeface(null, Typeface.BOLD);
                    newPasswordInput.setSelection(newPasswordInput.getText().length());
                    isNewPasswordVisible = false;
                    newPasswordToggle.setTextColor(Color.BLACK);
                } else {
                    // To make it invisible
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPasswordInput.setTypeface(null, Typeface.BOLD);
                    newPasswordInput.setSelection(newPasswordInput.getText().length());
                    isNewPasswordVisible = true;
                    newPasswordToggle.setTextColor(Color.parseColor("#40000000"));
                }
            } else if (view.getId() == ResourceIds.showConfirmPassword) {
                if (isConfirmPasswordVisible) {
                    // To make it visible
                    confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    confirmPasswordInput.setTypeface(null, Typeface.BOLD);
                    confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
                    isConfirmPasswordVisible = false;
                    confirmPasswordToggle.setTextColor(Color.BLACK);
                } else {
                    // To make it invisible
                    confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPasswordInput.setTypeface(null, Typeface.BOLD);
                    confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
                    isConfirmPasswordVisible = true;
                    confirmPasswordToggle.setTextColor(Color.parseColor("#40000000"));
                }
            }
        }
        catch (Exception exception) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exception);
            Log.e("Exception", " == " + exception);
        }
    }

    /**
     * Checks the new and confirm fields together. An empty new field gets the required message and
     * focus. Otherwise the trimmed values must match: "abc" and "abc " pass, while "abc" and
     * "abd", or "abc" and an empty confirm field, show both error labels with whatever text they
     * already hold and return false.
     */
    public final boolean validateConfirmPassword() {
        try {
            if (newPasswordInput.getText().toString().trim().isEmpty()) {
                String errorMessage = getString(StringIds.newPasswordRequired);
                newPasswordError.setText(errorMessage);
                newPasswordError.setVisibility(View.VISIBLE);
                requestFocusAndShowKeyboard(newPasswordInput);
                return false;
            } else if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
                newPasswordError.setVisibility(View.VISIBLE);
                confirmPasswordError.setVisibility(View.VISIBLE);
                return false;
            } else {
                // Both labels are hidden on success, so errors from an earlier mismatch disappear.
                newPasswordError.setVisibility(View.GONE);
                confirmPasswordError.setVisibility(View.GONE);
                return true;
            }
        }
        catch (Exception exception) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exception);
            Log.e("Exception", " == " + exception);
            return false;
        }
    }

    public final void submitPasswordChange(String currentPassword, String newPassword) {
        try {
            // When offline, only the network alert appears; no progress dialog is made and no
            // request is sent.
            if (SessionManager.network.isConnected(context)) {
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                // Four parameters are sent: the session's user id, the trimmed current password,
                // the new password read from the confirm field, and the platform key with the
                // Android value.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.USER_ID_KEY, session.getUserId());
                params.put(AppConstants.KEY_CURRENT_PASSWORD, currentPassword);
                params.put(AppConstants.KEY_NEW_PASSWORD, newPassword);
                params.put(AppConstants.KEY_PLATFORM, AppConstants.PLATFORM_ANDROID);
                // The reply is delivered to onResult through resultListener, which is this
                // activity.
                AccountRequester.getInstance(context).sendRequest(resultListener, AppConstants.PASSWORD_CHANGE_ACTION, params);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkError));
            }
        }
        catch (Exception exception) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exception);
            Log.e("Exception", " == " + exception);
        }
    }

    /**
     * Handles the reply key: "SUCCESS" gets a success dialog, "FAILED" a failure dialog and any
     * other key an alert, each titled with the key and carrying value as its message.
     */
    @Override
    public void onResult(String key, String value) {
        try {
            // Closing the progress dialog comes first, so it ends on every outcome.
            dismissProgress();
            if (key.equals("SUCCESS")) {
                DialogBuilder.create(this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(key)
                        .setMessage(value)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);
                                // The session's logged-in flag is cleared before login is started.
                                session.clearSessionValue(AppConstants.KEY_LOGIN_STATUS);
                                Intent intent = new Intent(context, LoginPageActivity.class);
                                // CLEAR_TOP removes activities above an existing login screen in
                                // the task, and finish removes this one, so back does not return
                                // to this form.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                            }
                        });
                // The fields are cleared as soon as the dialog is shown, before the user presses
                // OK.
                currentPasswordInput.setText("");
                newPasswordInput.setText("");
                confirmPasswordInput.setText("");
            } else if (key.equals("FAILED")) {
                // On "FAILED" the entered passwords are left in place, so the user can correct
                // them and submit again.
                session.showDialog(context, DialogType.FAILED, key, value);
            } else {
                session.showDialog(context, DialogType.ALERT, key, value);
            }
        }
        catch (Exception exception) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(exception);
            Log.e("Exception", " == " + exception);
        }
    }

    private void dismissProgress() {
        // progressDialog is null until an online submit creates one, hence the check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
