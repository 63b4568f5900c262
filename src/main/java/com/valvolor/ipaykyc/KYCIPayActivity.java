/*
 * Collects KYC details (PAN, Aadhaar, email, account number and IFSC), prefilled from the session,
 * and checks each field as it is edited and again when the generate-OTP button is pressed. It also
 * makes sure the app has fine-location permission and that device location is on before anything
 * is sent, and binds to LocationUpdatesService. onCreate binds the service and starts the
 * permission and settings flow, whose answers arrive in onRequestPermissionsResult and
 * onActivityResult. On a valid press, location updates start and submitKyc posts the form through
 * ApiClient, which answers in onResult. An UPDATE answer with statuscode TXN opens
 * KycOtpIPayActivity. The state shared across callbacks is locationService, serviceBound and
 * progressDialog: the connection callbacks set the first two, and submitKyc sets progressDialog
 * for onResult to dismiss.
 */
package com.valvolor.ipaykyc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import b5.ApiClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import callback.DialogCallback;
import com.valvolor.R;
import com.valvolor.service.LocationUpdatesService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import session.SessionManager;
import config.AppConstants;
import dialog.DialogBuilder;
import dialog.DialogType;
import java.util.HashMap;
import java.util.Map;
import listener.ActionListener2;
import listener.ResponseListener;
import org.json.JSONObject;
import validation.Validator;

/**
 * Acts as the click handler for the generate-OTP button and as the ResponseListener that ApiClient
 * calls back with the submission outcome.
 */
public class KYCIPayActivity extends AppCompatActivity implements View.OnClickListener,
        ResponseListener {
    /**
     * Used both as the debug log tag and as the message logged to Crashlytics before each recorded
     * exception.
     */
    public static final String TAG = KYCIPayActivity.class.getSimpleName();

    static {
        // Runs once when the class loads and sets AppCompat's process-wide flag for loading vector
        // drawables from resources, so it also affects other screens.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Holds this activity; onResult casts it back to Activity to start the OTP screen and set the
     * transition animation.
     */
    public Context context;

    /**
     * Shows the session UUID only; onCreate disables it, so the user cannot type into it.
     */
    public EditText uuidEdit;
    public EditText pancardEdit;
    public EditText aadhaarEdit;
    public EditText emailEdit;
    public EditText acnoEdit;
    public EditText ifscEdit;

    /**
     * Each label pairs with the edit field of the same prefix; validators set its text and show it
     * on failure and hide it on success.
     */
    public TextView uuidError;
    public TextView pancardError;
    public TextView aadhaarError;
    public TextView emailError;
    public TextView acnoError;
    public TextView ifscError;

    /**
     * Supplies the prefilled field values, the user name and session id sent with the request, and
     * the helper that shows dialogs.
     */
    public SessionManager session;
    /**
     * Null until the first submission; submitKyc stores the progress dialog here so onResult can
     * dismiss it.
     */
    public DialogBuilder progressDialog;
    /**
     * Always this activity; it is handed to ApiClient.request so the result comes back to
     * onResult.
     */
    public ResponseListener responseListener;
    public ActionListener2 responseSender;

    /**
     * Both are rebuilt on every call to enableLocationSettings.
     */
    public SettingsClient locationClient;
    public LocationSettingsRequest locationSettingsRequest;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; onClick and
     * onActivityResult call it without a null check and rely on their catch blocks.
     */
    public LocationUpdatesService locationService = null;
    /**
     * Set from the return value of bindService and by the connection callbacks; onStop unbinds
     * only when it is true, and onStart rebinds only when it is false.
     */
    public boolean serviceBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed when the screen opens; focusAndShowKeyboard switches the
        // window to always-visible once a validator moves focus to a bad field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_kyc_ipay_main);

        context = this;
        responseListener = this;
        responseSender = AppConstants.actionListener;

        session = new SessionManager(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.tb);
        toolbar.setTitle(getString(R.string.app_ipay_kyc_kyc_header));
        toolbar.setNavigationIcon(R.drawable.ic_header_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation simply closes the screen and discards any edits.
                finish();
            }
        });

        // bind errors
        uuidError = findViewById(R.id.uuid_error);
        pancardError = findViewById(R.id.pancard_error);
        aadhaarError = findViewById(R.id.aadhaar_error);
        emailError = findViewById(R.id.email_error);
        acnoError = findViewById(R.id.acno_error);
        ifscError = findViewById(R.id.ifsc_error);

        // Register EditText
        uuidEdit = findViewById(R.id.input_uuid);
        // The UUID field is made non-editable and cursorless so it acts as a display of the
        // session value.
        uuidEdit.setCursorVisible(false);
        uuidEdit.setEnabled(false);
        uuidEdit.setText(session.getUuid());

        pancardEdit = findViewById(R.id.input_pancard);
        pancardEdit.setText(session.getPancard());

        aadhaarEdit = findViewById(R.id.input_aadhaar);
        aadhaarEdit.setText(session.getAadhaar());

        emailEdit = findViewById(R.id.input_email);
        emailEdit.setText(session.getEmail());

        acnoEdit = findViewById(R.id.input_acno);
        acnoEdit.setText(session.getAccountNumber());

        ifscEdit = findViewById(R.id.input_ifsc);
        ifscEdit.setText(session.getIfsc());

        // The watchers are attached only after every field is prefilled, so filling from the
        // session does not run validation or flash errors on open; only later edits trigger them.
        uuidEdit.addTextChangedListener(new KYCIPayActivity.FieldWatcher(uuidEdit));
        pancardEdit.addTextChangedListener(new KYCIPayActivity.FieldWatcher(pancardEdit));
        aadhaarEdit.addTextChangedListener(new KYCIPayActivity.FieldWatcher(aadhaarEdit));
        emailEdit.addTextChangedListener(new KYCIPayActivity.FieldWatcher(emailEdit));
        acnoEdit.addTextChangedListener(new KYCIPayActivity.FieldWatcher(acnoEdit));
        ifscEdit.addTextChangedListener(new KYCIPayActivity.FieldWatcher(ifscEdit));

        // Its id is the only case matched in onClick.
        View genrateOtpBtn = findViewById(R.id.btn_generate_otp);
        genrateOtpBtn.setOnClickListener(this);

        // Binding is asynchronous. locationService stays null until onServiceConnected runs, and
        // onStart binds again after onStop has unbound.
        serviceBound = bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // Without permission, a non-cancelable dialog explains the need first. OK requests the
        // permission, or opens the location settings prompt if permission was granted meanwhile
        // but location is off. Cancel only closes the dialog.
        if (!hasLocationPermission()) {
            DialogBuilder.create(KYCIPayActivity.this)
                    .setType(DialogType.STANDARD)
                    .setTitle(getString(R.string.location_permission_title))
                    .setMessage(getString(R.string.location_permission_message))
                    .setIcon(R.drawable.icon_warning)
                    .setNegativeText(getResources().getString(R.string.dialog_cancel))
                    .setPositiveText(getResources().getString(R.string.dialog_ok))
                    .setCancelable(false)
                    .show(new DialogCallback() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            super.onCancel(dialog);
                        }

                        @Override
                        public void onOk(Dialog dialog) {
                            super.onOk(dialog);
                            // Permission is checked again because it may have changed while the
                            // dialog was showing.
                            if (!hasLocationPermission()) {
                                requestLocationPermission();
                            } else if (!SessionManager.isLocationEnabled(context)) {
                                enableLocationSettings();
                            }
                        }
                    });
        } else if (!SessionManager.isLocationEnabled(context)) {
            // Permission is already granted but device location is off, so the flow skips the
            // explanation and goes straight to the settings check.
            enableLocationSettings();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        try {
            // Only the generate-OTP button is handled; clicks from any other view fall through
            // with no effect.
            switch (v.getId()) {
                case R.id.btn_generate_otp:
                    // The validators short-circuit left to right, so only the first failing field
                    // shows its error and takes focus. For example, with an empty PAN and a bad
                    // email, only the PAN error appears. If location is off, the method returns
                    // with no message at all.
                    if (!validatePancardField() || !validateAadhaarField() || !validateEmailField() || !validateAcnoField() || !validateIfscField() || !(SessionManager.isLocationEnabled(context))) {
                        return;
                    } else {
                        // If the binding has not connected yet, locationService is null; the
                        // exception lands in the catch below and submitKyc is not reached.
                        locationService.requestLocationUpdates();

                        submitKyc();
                    }
            }
        } catch (Exception e) {
            // Failures are printed and also recorded in Crashlytics under TAG, the same pattern
            // used across this class.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds after onStop has unbound. On the first start, onCreate has already bound (when
        // bindService succeeded), so no second binding is made.
        if (!serviceBound) {
            serviceBound = bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        // unbindService throws IllegalArgumentException for a connection that is not bound, hence
        // the guard. Unbinding does not call onServiceDisconnected, so locationService keeps its
        // last reference while serviceBound is false.
        if (serviceBound) {
            // Unbind from the service.
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }

    private boolean hasLocationPermission() {
        // Only fine location is checked; coarse location alone counts as not granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {
        // The rationale check is true after an earlier denial without "don't ask again". In that
        // case an indefinite snackbar is shown, and its OK action makes the request. Request code
        // 34 is the one onRequestPermissionsResult matches.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Snackbar.make(findViewById(R.id.coordinator), R.string.permission_location_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(KYCIPayActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            34);
                }
            }).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    private void enableLocationSettings() {
        // Describes high-accuracy updates every 10000 ms, at fastest every 5000 ms, and asks Play
        // services whether the current device settings satisfy them. The answer arrives later in
        // the listeners below.
        locationClient = LocationServices.getSettingsClient(context);

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        locationSettingsRequest = builder.build();

        try {
            // The listeners are registered with this activity, so the Tasks API drops them when
            // the activity stops and a late answer is not delivered to a stopped screen.
            locationClient.checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            // All location settings are satisfied.
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Only RESOLUTION_REQUIRED is acted on. Any other status code, such as
                            // settings being unchangeable, ends here with no prompt.
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    // Location settings are not satisfied, but this can be fixed
                                    // by showing the user a dialog.
                                    try {
                                        // Show the dialog by calling startResolutionForResult(),
                                        // and check the result in onActivityResult().
                                        ResolvableApiException rae = (ResolvableApiException) e;
                                        // Shows the system dialog that offers to turn location on;
                                        // its outcome comes back to onActivityResult with request
                                        // code 100.
                                        rae.startResolutionForResult(KYCIPayActivity.this,
                                                100);
                                    } catch (IntentSender.SendIntentException sie) {
                                        // Ignore the error.
                                    }
                                    break;
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * The keyboard mode is switched only when the view actually took focus, and the window keeps
     * that mode until it is set again.
     */
    private void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager
                    .LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (AppConstants.DEBUG) Log.e(TAG, "onRequestPermissionResult");

        // 34 is the request code used by both branches of requestLocationPermission.
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (AppConstants.DEBUG) Log.e(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                if (!(SessionManager.isLocationEnabled(context))) {
                    // Permission alone is not enough for onClick; device location must also be on,
                    // so the settings check follows.
                    enableLocationSettings();
                }
            } else {
                // Permission denied: offer a shortcut to the app settings screen.
                Snackbar.make(findViewById(R.id.coordinator), R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE).setAction(R.string.app_settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Build intent that displays the App settings screen.
                        Intent intent = new Intent();
                        intent.setAction(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The details screen opened is for the package named in this string, built
                        // as a package: URI.
                        Uri uri = Uri.fromParts("package",
                                "com.valvolor", null);
                        intent.setData(uri);
                        // NEW_TASK starts the system settings screen in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code passed to startResolutionForResult in enableLocationSettings.
        if (requestCode == 100) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // If the service has not connected yet, the null locationService throws into
                    // this catch and no updates start until the next button press.
                    try {
                        // user made changes to location settings, now run location service for location updates
                        locationService.requestLocationUpdates();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    try {
                        // user denied changing location settings, so ask again
                        if (!(SessionManager.isLocationEnabled(context))) {
                            // Every cancel runs the settings check again while location stays off,
                            // so the prompt reappears until the user enables location or leaves
                            // the screen.
                            enableLocationSettings();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }
    }

    private void submitKyc() {

        try {

            // When offline, only an alert is shown; no progress dialog appears and nothing is
            // sent.
            if (SessionManager.network.isConnected(getApplicationContext())) {
                // Stored in the field so onResult can dismiss it when the outcome arrives.
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                // onResult does not receive this request tag back; it switches on its first
                // argument as an outcome: SUCCESS, FAILED, ERROR or UPDATE.
                String tag_string_req = AppConstants.REQ_IPAY_KYC;

                // Form values are trimmed exactly as the validators saw them; the user name and
                // session id come from the session, not from the form.
                Map<String, String> data = new HashMap<>();
                data.put(AppConstants.KEY_USER_NAME, session.getUserName());
                data.put(AppConstants.KEY_EMAIL, emailEdit.getText().toString().trim());
                data.put(AppConstants.KEY_AADHAAR, aadhaarEdit.getText().toString().trim());
                data.put(AppConstants.KEY_PANCARD, pancardEdit.getText().toString().trim());
                data.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
                data.put(AppConstants.KEY_ACNO, acnoEdit.getText().toString().trim());
                data.put(AppConstants.KEY_IFSC, ifscEdit.getText().toString().trim());
                // Requests JSON, which the UPDATE branch of onResult parses with JSONObject.
                data.put(AppConstants.KEY_FORMAT, AppConstants.FORMAT_JSON);

                ApiClient apiClient = ApiClient.getInstance(getApplicationContext());
                // The outcome is delivered to onResult through responseListener.
                apiClient.request(responseListener, tag_string_req, data);

            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.dialog_error_title), getString(R.string.dialog_no_inter_message));
            }

        } catch (Exception e) {
            // Failures here are recorded and logged only in debug builds; the user sees no
            // message.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            if (AppConstants.DEBUG) Log.e(TAG, e.toString());
        }
    }

    /**
     * Only the watcher calls this, and only for a non-empty UUID. Empty text gives the required
     * error, 1 to 9 characters give a length error, and 10 or more pass: "ABC123" (6) fails,
     * "ABCDE12345" (10) passes.
     */
    private boolean validateUuidField() {
        try {
            if (uuidEdit.getText().toString().trim().length() < 1) {
                uuidError.setText(getString(R.string.error_req_uuid));
                uuidError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(uuidEdit);
                return false;
            } else if (uuidEdit.getText().toString().trim().length() <= 9) {
                uuidError.setText(getString(R.string.error_pancard_length));
                uuidError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(uuidEdit);
                return false;
            } else {
                uuidError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }

    /**
     * Checks for an empty value first, then delegates the format check to Validator.isValidPancard
     * on the trimmed text. Either failure shows its message and moves focus to the field.
     */
    private boolean validatePancardField() {
        if (pancardEdit.getText().toString().trim().length() < 1) {
            pancardError.setText(getString(R.string.error_req_pan));
            pancardError.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(pancardEdit);
            return false;
        } else if (!Validator.isValidPancard(pancardEdit.getText().toString().trim())) {
            pancardError.setText(getString(R.string.error_invalid_pan));
            pancardError.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(pancardEdit);
            return false;
        } else {
            pancardError.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * There are three checks in order: non-empty, Validator.isValidAadhaar, then a minimum of 12
     * characters. The length failure shows the error but, unlike the other two, does not move
     * focus.
     */
    private boolean validateAadhaarField() {
        if (aadhaarEdit.getText().toString().trim().length() < 1) {
            aadhaarError.setText(getString(R.string.error_req_aadhaar));
            aadhaarError.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(aadhaarEdit);
            return false;
        } else if (!Validator.isValidAadhaar(aadhaarEdit.getText().toString().trim())) {
            aadhaarError.setText(getString(R.string.error_invalid_aadhaar));
            aadhaarError.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(aadhaarEdit);
            return false;
        } else if (aadhaarEdit.getText().toString().trim().length() < 12) {
            aadhaarError.setText(getString(R.string.error_invalid_aadhaar));
            aadhaarError.setVisibility(View.VISIBLE);
            return false;
        } else {
            aadhaarError.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Empty and malformed addresses share one message. Any exception counts as a failure, so the
     * button press stops here.
     */
    private boolean validateEmailField() {
        try {
            String email = emailEdit.getText().toString().trim();

            if (email.isEmpty() || !isValidEmail(email)) {
                emailError.setText(getString(R.string.error_invalid_email));
                emailError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(emailEdit);
                return false;
            } else {
                emailError.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Uses the platform Patterns.EMAIL_ADDRESS regex; TextUtils.isEmpty also treats null as empty,
     * so null returns false instead of throwing.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Only requires a non-empty account number; it applies no format or length rule.
     */
    public final boolean validateAcnoField() {
        if (acnoEdit.getText().toString().trim().length() < 1) {
            acnoError.setText(getString(R.string.error_req_acno));
            acnoError.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(acnoEdit);
            return false;
        } else {
            acnoError.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Like the account number, the IFSC is only required to be non-empty.
     */
    public final boolean validateIfscField() {
        if (ifscEdit.getText().toString().trim().length() < 1) {
            ifscError.setText(getString(R.string.error_req_ifsc));
            ifscError.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(ifscEdit);
            return false;
        } else {
            ifscError.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * One watcher per field, each remembering its own view, so a single edit re-checks only that
     * field.
     */
    public class FieldWatcher implements TextWatcher {

        public View view;

        public FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field is picked by comparing the stored view's id with each input id; the UUID
            // field can only change here programmatically, since it is disabled.
            try {
                // Re-validate the edited field, or hide its error once it is cleared
                if (view.getId() == R.id.input_uuid) {
                    // Clearing a field hides its error instead of showing the required message;
                    // required errors appear only when the button runs the full check.
                    if (!uuidEdit.getText().toString().trim().isEmpty()) {
                        validateUuidField();
                    } else {
                        uuidError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == R.id.input_pancard) {
                    if (!pancardEdit.getText().toString().trim().isEmpty()) {
                        validatePancardField();
                    } else {
                        pancardError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == R.id.input_email) {
                    if (!emailEdit.getText().toString().trim().isEmpty()) {
                        validateEmailField();
                    } else {
                        emailError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == R.id.input_aadhaar) {
                    if (!aadhaarEdit.getText().toString().trim().isEmpty()) {
                        validateAadhaarField();
                    } else {
                        aadhaarError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == R.id.input_acno) {
                    if (!acnoEdit.getText().toString().trim().isEmpty()) {
                        validateAcnoField();
                    } else {
                        acnoError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == R.id.input_ifsc) {
                    if (!ifscEdit.getText().toString().trim().isEmpty()) {
                        validateIfscField();
                    } else {
                        ifscError.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the other handlers, this one records the exception without logging TAG
                // first.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    // Monitors the state of the connection to the service.
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's LocalBinder to reach the service instance
            // directly; this is the only place locationService is assigned a live value.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            locationService = binder.getService();
            // Also set here, so the flag is true once the connection is live, whatever bindService
            // returned.
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this when the service is lost unexpectedly, not on a normal
            // unbindService, so it only covers that case.
            locationService = null;
            serviceBound = false;
        }
    };

    /**
     * Dismisses any progress dialog first, then switches on the outcome tag. FAILED uses the tag
     * itself as the dialog title. ERROR and any unrecognised tag show the generic error title with
     * the raw response.
     */
    @Override
    public void onResult(String tag_string_req, String response) {

        try {
            if (progressDialog != null)
                progressDialog.dismiss();

            switch (tag_string_req) {
                // SUCCESS only dismisses the progress dialog; no further step follows for it here.
                case "SUCCESS":

                    break;
                case "FAILED":

                    session.showDialog(context, DialogType.FAILED, tag_string_req, response);
                    break;
                case "ERROR":

                    session.showDialog(context, DialogType.ALERT, getString(R.string.dialog_error_title), response);
                    break;
                case "UPDATE":
                    // Each field is read only if present and otherwise stays an empty string. A
                    // response with no statuscode therefore reaches the alert below with an empty
                    // title. Example: {"status":"Invalid PAN","statuscode":"ERR"} shows an alert
                    // titled ERR reading Invalid PAN.
                    JSONObject responseObject = new JSONObject(response);
                    String status = "", statuscode = "", timestamp = "", ipay_uuid = "", orderid = "", otpReferenceID = "", hash = "", environment = "";

                    if (responseObject.has("status")) {
                        status = responseObject.getString("status");
                    }
                    if (responseObject.has("statuscode")) {
                        statuscode = responseObject.getString("statuscode");
                    }
                    if (responseObject.has("timestamp")) {
                        timestamp = responseObject.getString("timestamp");
                    }
                    if (responseObject.has("ipay_uuid")) {
                        ipay_uuid = responseObject.getString("ipay_uuid");
                    }
                    if (responseObject.has("orderid")) {
                        orderid = responseObject.getString("orderid");
                    }
                    if (responseObject.has("environment")) {
                        environment = responseObject.getString("environment");
                    }

                    String aadhaar = "";

                    // Only statuscode TXN together with a "data" object opens the OTP screen. TXN
                    // without "data" shows nothing at all.
                    if (statuscode.equals("TXN")) {
                        if (responseObject.has("data")) {
                            JSONObject data = responseObject.getJSONObject("data");
                            if (data.has("aadhaar")) {
                                aadhaar = data.getString("aadhaar");
                            }
                            if (data.has("otpReferenceID")) {
                                otpReferenceID = data.getString("otpReferenceID");
                            }
                            if (data.has("hash")) {
                                hash = data.getString("hash");
                            }
                            // The OTP screen receives the trimmed form values as the user entered
                            // them, plus the server's otpReferenceID and hash, which default to
                            // empty strings when absent.
                            Intent kycOtpIntent = new Intent(context, KycOtpIPayActivity.class);
                            kycOtpIntent.putExtra("aadhaar", aadhaarEdit.getText().toString().trim());
                            kycOtpIntent.putExtra("pancard", pancardEdit.getText().toString().trim());
                            kycOtpIntent.putExtra("email", emailEdit.getText().toString().trim());
                            kycOtpIntent.putExtra("acno", acnoEdit.getText().toString().trim());
                            kycOtpIntent.putExtra("ifsc", ifscEdit.getText().toString().trim());
                            kycOtpIntent.putExtra("otpReferenceID", otpReferenceID);
                            kycOtpIntent.putExtra("hash", hash);
                            ((Activity) context).startActivity(kycOtpIntent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } else {
                        // Any non-TXN status shows the server's statuscode as the title and its
                        // status text as the message.
                        session.showDialog(context, DialogType.ALERT, statuscode, status);
                    }

                    break;

                default:
                    session.showDialog(context, DialogType.ALERT, getString(R.string.dialog_error_title), response);
                    break;
            }

        } catch (Exception e) {
            // A malformed JSON body or a missing nested value lands here; the progress dialog was
            // already dismissed, so the screen stays usable but shows no message.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
