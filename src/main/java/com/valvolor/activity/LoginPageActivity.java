/*
 * Runs the login screen: it checks a phone number and password as they are typed, posts them
 * through LoginResponseHandler, and routes each status that comes back through onResult to the
 * next screen or a dialog. Every request passes this activity as its ResponseListener, so replies
 * to the login, the OTP request and the app-info call made in onCreate all land in the same
 * onResult switch. onCreate also binds LocationUpdatesService and walks the location permission
 * and location-settings flow. Those answers arrive in onRequestPermissionsResult (request code 34)
 * and onActivityResult (request code 100). Most methods catch every exception and report it to
 * Crashlytics rather than letting it reach the framework.
 */
package com.valvolor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valvolor.R;
import com.valvolor.service.LocationUpdatesService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import callback.DialogCallback;

import config.AppConstants;

import dialog.DialogBuilder;
import dialog.DialogType;

import listener.ResponseListener;

import session.SessionManager;

import app.login.ContactApi;
import app.login.LoginResponseHandler;
import requests.OtpRequestHandler;

/**
 * Acts as its own click listener for every button wired in onCreate, and as the ResponseListener
 * that the request helpers call back.
 */
public class LoginPageActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = LoginPageActivity.class.getSimpleName();

    /**
     * Each error label is given a message and shown by the validators, and hidden again when its
     * field passes or is emptied.
     */
    public TextView phoneError, passwordError, passwordToggle;
    public EditText phoneInput, passwordInput;
    public Context context;
    /**
     * Built in onCreate; every method that reads it assumes onCreate has already run.
     */
    public SessionManager session;
    /**
     * Set to this in onCreate and passed to every request helper, so each reply comes back into
     * onResult.
     */
    public ResponseListener callback;
    /**
     * Holds the progress dialog from the latest submitLogin or requestPhoneOtp; onResult dismisses
     * it when any reply arrives.
     */
    public DialogBuilder progressDialog;
    /**
     * Decides which way the eye toggle flips next: true means the next tap reveals the password.
     */
    public boolean passwordHidden = true;

    public TextView versionText;
    // Bound location service
    public LocationUpdatesService locationService = null;
    /**
     * Set true by onServiceConnected and cleared by onServiceDisconnected or onStop; onStop only
     * unbinds while it is true.
     */
    public boolean serviceBound = false;
    // Used for bringing Location Settings dialog
    public SettingsClient locationClient;
    /**
     * Rebuilt on each checkLocationSettings call, together with locationClient.
     */
    public LocationSettingsRequest locationSettingsRequest;

    /**
     * One instance is attached to each input field, and the view it holds selects the branch of
     * afterTextChanged, so one class serves both fields.
     */
    public class FieldTextWatcher implements TextWatcher {
        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            /*
            Triggers when the input field is modified which
            makes it suitable for validating the user input
             */
            try {
                switch (view.getId()) {
                    case R.id.input_phone:
                        // Emptying the field hides the error instead of showing the empty-phone
                        // message, so clearing the input stays silent.
                        if (!phoneInput.getText().toString().trim().isEmpty()) {
                            validatePhone();
                            // Exactly 10 trimmed characters moves focus on to the password field,
                            // e.g. typing the tenth character of 9876543210. Any other length,
                            // including 11 or more, keeps focus on the phone field.
                            if (phoneInput.getText().toString().trim().length() == 10) {
                                focusAndShowKeyboard(passwordInput);
                            } else {
                                focusAndShowKeyboard(phoneInput);
                            }
                        } else {
                            phoneError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_password:
                        // validatePassword only flags an empty field, so with text present it
                        // shows no error here; passwordError is hidden only when the field is
                        // emptied.
                        if (!passwordInput.getText().toString().trim().isEmpty()) {
                            validatePassword();
                        } else {
                            passwordError.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Switches the window to keep the soft keyboard visible only when the view actually takes
     * focus; if requestFocus returns false, the window mode is left as it was.
     */
    private void focusAndShowKeyboard(final View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns whether the trimmed phone text passes, showing or hiding phoneError and refocusing
     * the field on failure. With strict checking on, at least 10 characters are needed: 987654321
     * (9) fails and 9876543210 passes. With it off, any non-empty text passes. Any exception
     * counts as a failure.
     */
    private boolean validatePhone() {
        try {
            if (phoneInput.getText().toString().trim().isEmpty()) {
                phoneError.setText(getString(R.string.error_empty_phone));
                phoneError.setVisibility(View.VISIBLE);

                focusAndShowKeyboard(phoneInput);

                return false;
            } else if (session.isStrictPhoneCheck()) {
                if (phoneInput.getText().toString().trim().length() > 9) {
                    phoneError.setVisibility(View.GONE);

                    return true;
                } else {
                    phoneError.setText(getString(R.string.error_empty_phone));
                    phoneError.setVisibility(View.VISIBLE);

                    focusAndShowKeyboard(phoneInput);

                    return false;
                }
            } else if (!session.isStrictPhoneCheck()) {
                if (!phoneInput.getText().toString().trim().isEmpty()) {
                    phoneError.setVisibility(View.GONE);

                    return true;
                } else {
                    phoneError.setText(getString(R.string.error_empty_phone));
                    phoneError.setVisibility(View.VISIBLE);

                    focusAndShowKeyboard(phoneInput);

                    return false;
                }
            } else {
                phoneError.setVisibility(View.GONE);

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Only emptiness is checked. On success passwordError is left as it is, and an exception
     * returns false.
     */
    public final boolean validatePassword() {
        try {
            if (passwordInput.getText().toString().trim().isEmpty()) {
                passwordError.setText(getString(R.string.error_empty_password));
                passwordError.setVisibility(View.VISIBLE);

                focusAndShowKeyboard(passwordInput);

                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Nothing is sent without a network connection; an alert is shown instead. The progress dialog
     * created here is closed only in onResult.
     */
    private void submitLogin() {
        try {
            if (SessionManager.network.isConnected(context)) {
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                // Both fields are trimmed, so leading or trailing spaces in the password are not
                // sent.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_MOBILE, phoneInput.getText().toString().trim());
                params.put(AppConstants.KEY_PASSWORD, passwordInput.getText().toString().trim());
                params.put(AppConstants.KEY_DEVICE_ID, session.getDeviceId());
                params.put(AppConstants.KEY_DEVICE_TOKEN, session.getDeviceToken());
                // Sends whatever token the session holds at this moment; the token fetch started
                // in onCreate stores its value only when it completes.
                params.put(AppConstants.KEY_FCM_TOKEN, session.getFcmToken());
                params.put(AppConstants.KEY_APP_TYPE, AppConstants.APP_TYPE);
                params.put(AppConstants.KEY_DEVICE_MODEL, Build.MANUFACTURER + ' ' + Build.MODEL);
                params.put(AppConstants.KEY_EXTRA_VALUE, "android");
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);

                // The reply comes back to this activity through callback, into onResult.
                LoginResponseHandler.getInstance(getApplicationContext()).sendRequest(callback,
                        "0", AppConstants.ACTION_LOGIN, params);
            } else {
                // Offline, nothing is sent and no progress dialog is opened.
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_network_title),
                        getString(R.string.error_network_message));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests an OTP for the trimmed phone number, sending only the number and source. Like
     * submitLogin, it opens a progress dialog that only onResult closes, and offline it shows the
     * network alert instead.
     */
    public final void requestPhoneOtp() {
        try {
            if (SessionManager.network.isConnected(context)) {
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_MOBILE, phoneInput.getText().toString().trim());
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);

                // The reply comes back through callback into onResult, where the returned status
                // picks the outcome.
                OtpRequestHandler.getInstance(context).sendRequest(callback, AppConstants.ACTION_OTP, params);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_network_title),
                        getString(R.string.error_network_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * No progress dialog is created here. onResult's null check covers a reply that arrives
     * while none is showing.
     */
    private void submitAppInfo() {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);
                // Sends only the source field. The reply goes through the same onResult switch as
                // the login, so its status code decides which dialog, if any, appears.
                ContactApi.getInstance(context).sendRequest(callback, AppConstants.ACTION_SEND_OTP, params);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_network_title),
                        getString(R.string.error_network_message));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Receives the LocationUpdatesService instance once the binding made in onCreate completes;
     * the cast expects the service to return its LocalBinder. Binding is asynchronous, so
     * locationService stays null until onServiceConnected runs.
     */
    public final ServiceConnection locationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            locationService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the binding is lost, not on unbindService, which is why onStop clears
            // serviceBound itself.
            locationService = null;
            serviceBound = false;
        }
    };

    /**
     * After an earlier denial, shouldShowRequestPermissionRationale is true, so an explanation
     * dialog comes first and the system prompt follows only on OK; Cancel leaves the permission
     * unrequested. Otherwise the system prompt appears at once. Both paths use request code 34,
     * which onRequestPermissionsResult matches.
     */
    public final void requestLocationPermissionDialog() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(LoginPageActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            DialogBuilder.create(this)
                    .setType(DialogType.IOS).setTitle(getResources().getString(R.string.text_dialog_title))
                    .setMessage(getResources().getString(R.string.text_allow_location))
                    .setPositiveText(getResources().getString(R.string.action_ok))
                    .setNegativeText(getResources().getString(R.string.action_cancel))
                    .setCancelable(false)
                    .show(new DialogCallback() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            super.onCancel(dialog);
                        }

                        @Override
                        public void onOk(Dialog dialog) {
                            super.onOk(dialog);

                            ActivityCompat.requestPermissions(LoginPageActivity.this, new String[]{
                                    android.Manifest.permission.ACCESS_FINE_LOCATION
                            }, 34);
                        }
                    });
        } else {
            ActivityCompat.requestPermissions(LoginPageActivity.this, new String[]{
                    android.Manifest.permission.ACCESS_FINE_LOCATION
            }, 34);
        }
    }

    /**
     * True only when ACCESS_FINE_LOCATION is granted; coarse location alone returns false.
     */
    public final boolean hasFineLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks Play services whether the device settings satisfy a high-accuracy request. When they
     * don't and the user can fix them, the failure listener launches the system dialog with
     * request code 100, whose answer reaches onActivityResult.
     */
    public final void checkLocationSettings() {
        locationClient = LocationServices.getSettingsClient(context);

        LocationRequest locationRequest = new LocationRequest();
        // Both intervals are in milliseconds: updates every 10 seconds, and never faster than
        // every 5.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        locationSettingsRequest = builder.build();

        try {
            Task<LocationSettingsResponse> locationSettings =
                    locationClient.checkLocationSettings(locationSettingsRequest);

            // Satisfied settings need no action here. Listeners registered with this activity are
            // dropped when it stops.
            locationSettings.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                }
            });

            locationSettings.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Only RESOLUTION_REQUIRED is acted on; any other status code ends without a
                    // dialog.
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException rae = (ResolvableApiException) e;
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().

                                rae.startResolutionForResult(LoginPageActivity.this, 100);
                            } catch (IntentSender.SendIntentException sie) {
                                // Ignore the error.
                            }

                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Handles every reply from the three request helpers. A pending progress dialog is dismissed
     * first, then the status string picks the outcome. SUCCESS marks the session logged in and
     * replaces this screen with MainGateActivity, and LOGINOTP replaces it with OtpPageActivity.
     * FAILED and unknown codes show a failure dialog, SEND shows a success dialog, and SET does
     * nothing.
     */
    @Override
    public void onResult(String code, String message) {
        try {
            // Stop the progress dialog
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // A null code throws inside the switch and is caught below, so no dialog appears.
            switch (code) {
                case "SUCCESS":
                    session.setLoggedIn(true);

                    Intent intent = new Intent(context, MainGateActivity.class);
                    // Finishing removes the login screen, so going back from MainGateActivity does
                    // not return here.
                    startActivity(intent);
                    ((Activity) context).finish();

                    break;
                case "LOGINOTP":
                    Intent intent2 = new Intent(context, OtpPageActivity.class);
                    // The OTP screen sends the number with its requests.
                    intent2.putExtra(AppConstants.KEY_MOBILE_NUMBER, phoneInput.getText().toString().trim());
                    context.startActivity(intent2);
                    ((Activity) context).finish();

                    break;
                case "FAILED":
                    // The raw status string becomes the dialog title here, unlike the default
                    // branch, which uses the network error title.
                    session.showDialog(context, DialogType.FAILED, code, message);

                    break;
                case "SET":
                    // Nothing to do for this status
                    break;
                case "SEND":
                    session.showDialog(context, DialogType.SUCCESS, context.getString(R.string.msg_password_sent), message);

                    break;
                default:
                    // Any other status, e.g. ERROR, shows the server message under the network
                    // error title.
                    session.showDialog(context, DialogType.FAILED, getString(R.string.error_network_title), message);

                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Only request code 100, the location-settings resolution launched by checkLocationSettings,
     * is handled here. The notification permission request also uses 100, but its answer goes to
     * onRequestPermissionsResult instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 100) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        Log.e(TAG, "User agreed to make required location settings changes.");

                        // Starts updates right after the user turns location on; if
                        // locationService is still null, this throws into the catch below.
                        locationService.requestLocationUpdates();

                        break;
                    case Activity.RESULT_CANCELED:
                        // The user was asked to change settings, but chose not to
                        Log.e(TAG, "User chose not to make required location settings changes.");

                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Defers entirely to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the clicked view's id; each id below is registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.eye_icon) {
                // Set password input clear visible
                if (passwordHidden) {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Changing the input type can reset the typeface, so bold is applied again
                    // after each change.
                    passwordInput.setTypeface(null, Typeface.BOLD);

                    // Puts the cursor back at the end of the text after the input type change.
                    passwordInput.setSelection(passwordInput.getText().length());

                    passwordHidden = false;
                    passwordToggle.setTextColor(Color.BLACK);
                } else {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordInput.setTypeface(null, Typeface.BOLD);

                    passwordInput.setSelection(passwordInput.getText().length());

                    passwordHidden = true;
                    // Dims the toggle label while the password is hidden, against black while it
                    // is shown.
                    passwordToggle.setTextColor(Color.parseColor("#40000000"));
                }

            } else if (v.getId() == R.id.btn_login) {
                // Validate and submit the login form
                if (validatePhone() && validatePassword()) {
                    // Reached only when both checks pass; && stops at a failing phone check, so
                    // each press changes only one field's error and focus. The mobile number is
                    // stored before the request, whatever its outcome.
                    session.setMobile(phoneInput.getText().toString().trim());
                    // Kept for the re-logins that LoginResponseHandler's "1" requests make.
                    session.setLoginPassword(passwordInput.getText().toString().trim());

                    submitLogin();
                }

                // Closing keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The keyboard closes on every press, whether or not validation passed.
                imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else if (v.getId() == R.id.btn_forgot_password) {
                // Validate and submit for OTP request
                if (validatePhone()) {
                    // Only the phone is validated; the password field plays no part in this
                    // request.
                    requestPhoneOtp();
                }

                // Closing keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else if (v.getId() == R.id.agreementText1) {
                // Registration opens on top of this screen without finishing it, so back returns
                // here.
                Intent intent = new Intent(context, RegisterPageActivity.class);
                context.startActivity(intent);
            } else if (v.getId() == R.id.termsLink) {
                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_terms_and_conditions));
                // The terms, privacy and about pages all open AppPolicyActivity with a title and a
                // URL built on BASE_URL; the about page uses BASE_URL alone.
                intent.putExtra(AppConstants.KEY_EXTRA_VALUE, AppConstants.BASE_URL + "/terms-conditions");
                context.startActivity(intent);
            } else if (v.getId() == R.id.privacyLink) {
                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_privacy_policy));
                intent.putExtra(AppConstants.KEY_EXTRA_VALUE, AppConstants.BASE_URL + "/privacy-policy");
                context.startActivity(intent);
            } else if (v.getId() == R.id.contactLink) {
                // Contact details open on top of this screen, with no extras.
                Intent intent = new Intent(context, ContactDetailsActivity.class);
                context.startActivity(intent);
            } else if (v.getId() == R.id.agreementText0) {
                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(AppConstants.EXTRA_TITLE, context.getResources().getString(R.string.title_about_us));
                intent.putExtra(AppConstants.KEY_EXTRA_VALUE, AppConstants.BASE_URL);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // context and callback must be set before submitAppInfo, because it passes both to its
        // request helper.
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_login);

        context = this;
        callback = this;

        session = new SessionManager(context);
        // Opening the login screen resets the session's API token to empty and marks it logged
        // out; only a later SUCCESS in onResult sets it logged in again.
        session.setApiToken("");
        session.setLoggedIn(false);

        try {
            // Runs before the views below are looked up; it uses only the session, context and
            // callback.
            submitAppInfo();

            phoneInput = findViewById(R.id.input_phone);
            phoneError = findViewById(R.id.phone_error);
            passwordInput = findViewById(R.id.input_password);
            passwordError = findViewById(R.id.password_error);
            passwordToggle = findViewById(R.id.show_password_text);

            View eyeButton = findViewById(R.id.eye_icon);
            View loginButton = findViewById(R.id.btn_login);
            View forgotPasswordButton = findViewById(R.id.btn_forgot_password);

            View registerButton = findViewById(R.id.agreementText1);
            View termsButton = findViewById(R.id.termsLink);
            View privacyButton = findViewById(R.id.privacyLink);
            View contactButton = findViewById(R.id.contactLink);

            View aboutUsButton = findViewById(R.id.agreementText0);

            // All eight clickable views share this activity's onClick, which tells them apart by
            // id.
            eyeButton.setOnClickListener(LoginPageActivity.this);
            loginButton.setOnClickListener(LoginPageActivity.this);
            forgotPasswordButton.setOnClickListener(LoginPageActivity.this);
            registerButton.setOnClickListener(LoginPageActivity.this);
            termsButton.setOnClickListener(LoginPageActivity.this);
            privacyButton.setOnClickListener(LoginPageActivity.this);
            contactButton.setOnClickListener(LoginPageActivity.this);
            aboutUsButton.setOnClickListener(LoginPageActivity.this);

            // Listeners for input validation
            FieldTextWatcher phoneTextWatcher = new FieldTextWatcher(phoneInput);
            // Each field gets its own watcher instance, keyed by the view passed in.
            phoneInput.addTextChangedListener(phoneTextWatcher);
            FieldTextWatcher passwordTextWatcher = new FieldTextWatcher(passwordInput);
            passwordInput.addTextChangedListener(passwordTextWatcher);

            versionText = findViewById(R.id.text_version);

            try {
                // Its own try keeps a failed version lookup from skipping the token, location and
                // notification setup that follows.
                PackageInfo pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                String versionName = pinfo.versionName;
                versionText.setText("App Version: " + versionName);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            // The token arrives asynchronously; once stored, later submitLogin calls send it. A
            // failed fetch stores nothing.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    if (AppConstants.DEBUG) {
                        Log.w("TOKEN Failed", task.getException());
                    }
                    return;
                }
                // Get the new messaging token
                String token = task.getResult();
                // Store fcm token
                session.setFcmToken(token);
                // Log
                if (AppConstants.DEBUG) {
                    Log.e("TOKEN", token);
                }
            });

            // Internal implementation to initiate Location Settings call
            bindService(new Intent(this, LocationUpdatesService.class), locationConnection,
                    Context.BIND_AUTO_CREATE);

            // Without fine location, an explanation dialog comes first. Its OK re-checks the
            // permission and then either asks for it or, when it is already held and location is
            // off, runs the settings check.
            if (!hasFineLocationPermission()) {
                DialogBuilder.create(this)
                        .setType(DialogType.STANDARD).setTitle(getString(R.string.text_location_services))
                        .setMessage(getString(R.string.text_location_message))
                        .setIcon(R.drawable.ic_location_on)
                        .setPositiveText(getResources().getString(R.string.action_ok))
                        .setNegativeText(getResources().getString(R.string.action_cancel))
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                super.onCancel(dialog);
                            }

                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);

                                if (!hasFineLocationPermission()) {
                                    requestLocationPermissionDialog();
                                } else {
                                    if (!SessionManager.isLocationEnabled(context)) {
                                        checkLocationSettings();
                                    }
                                }
                            }
                        });
            } else {
                // With the permission held, location off starts the settings check. Location on
                // still goes through requestLocationPermissionDialog, whose code-34 result reaches
                // onRequestPermissionsResult and starts updates on the bound service.
                if (!SessionManager.isLocationEnabled(context)) {
                    checkLocationSettings();
                } else {
                    requestLocationPermissionDialog();
                }
            }

            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Its result,
            // code 100, is not matched in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(LoginPageActivity.this,
                        Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.POST_NOTIFICATIONS
                    }, 100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Unbinds only while bound. locationService keeps its last reference, because
        // unbindService does not trigger onServiceDisconnected.
        if (serviceBound) {
            unbindService(locationConnection);

            serviceBound = false;
        }

        super.onStop();
    }

    /**
     * Handles only request code 34, the location permission; an empty result array means the
     * prompt was interrupted, and nothing further happens. A grant leads to the settings check
     * when location is off, or to starting updates when it is on. A denial offers a dialog that
     * opens this app's system settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Check if the only required permission has been granted
        try {
            if (AppConstants.DEBUG) {
                Log.e(TAG, "onRequestPermissionResult");
            }

            if (requestCode == 34) {
                if (grantResults.length <= 0) {
                    // If user interaction was interrupted, the permission request is cancelled and you
                    // receive empty arrays.
                    if (AppConstants.DEBUG) {
                        Log.e(TAG, "User interaction was cancelled.");
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted
                    // Available check for turning on location
                    if (!SessionManager.isLocationEnabled(context)) {
                        checkLocationSettings();
                    } else {
                        // The null check covers a grant that arrives before binding completes; in
                        // that case no updates start here.
                        if (locationService != null) {
                            locationService.requestLocationUpdates();
                        }
                    }
                } else {
                    // Permission denied; offer to open the app settings.
                    DialogBuilder.create(this)
                            .setType(DialogType.IOS).setTitle(getResources().getString(R.string.text_dialog_title))
                            .setMessage(getResources().getString(R.string.text_location_permission))
                            .setPositiveText(getResources().getString(R.string.action_settings))
                            .setNegativeText(getResources().getString(R.string.action_cancel))
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    super.onCancel(dialog);
                                }

                                @Override
                                public void onOk(Dialog dialog) {
                                    super.onOk(dialog);

                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // Builds a package: URI for this app, so the details page
                                    // opens on this app.
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);

                                    intent.setData(uri);
                                    // NEW_TASK starts the settings page in its own task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
