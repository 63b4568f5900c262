/*
 * Lets the user edit and resubmit their profile. onCreate fills the form from SessionManager,
 * loads the current picture, and attaches a FieldErrorWatcher to each editable input so errors
 * update while typing. The update button runs the five validators in order and then submitProfile;
 * the photo button opens the image picker, whose result lands in onActivityResult as
 * selectedBitmap; the date button fills the read-only birth date. onResult handles every server
 * reply: an update reply triggers fetchProfile, a "SUCCESS" reply copies session values back into
 * the form, and a failed-login reply logs the user out to LoginPageActivity.
 */
package com.valvolor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.login.LoginResponseHandler;
import app.login.ProfileUpdateSender;
import app.res.AttrIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import base.ActivityConfig;
import base.BaseActivity;
import callback.DialogCallback;
import config.AppConstants;
import crash.CrashReporter;
import dialog.DialogBuilder;
import dialog.DialogType;
import image.ImageLoader;
import image.ImageUtils;
import listener.ScreenActionListener;
import listener.ResponseListener;
import session.SessionManager;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Profile edit screen. Fields are filled from SessionManager and validated on submit. They are
 * sent together with an optional Base64 JPEG picture, and the server reply arrives in onResult.
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String LOG_TAG = "UserProfileActivity";
    public TextView headerLabel;
    public TextView footerLabel;

    /**
     * Picture to upload. It stays null until a picker result arrives, and in that case
     * submitProfile sends an empty image string.
     */
    public Bitmap selectedBitmap = null;
    public Context context;
    public ResponseListener responseListener;
    public EditText accountIdInput;
    public EditText fullNameInput;
    public EditText emailInput;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText birthDateInput;

    public EditText accountNumberInput;
    public TextView fullNameError;
    public TextView emailError;
    public TextView firstNameError;
    public TextView lastNameError;
    public TextView birthDateError;

    public ImageView profileImage;
    public SessionManager session;
    public Uri selectedImageUri;

    public DatePickerDialog datePicker;
    /**
     * Date the picker opens on. month is zero-based as DatePickerDialog uses it, and onDateSet
     * overwrites all three fields with the last pick so that reopening starts there.
     */
    public int day = 1;
    public int month = 1;
    public int year = 2023;

    public DialogBuilder progressDialog;

    static {
        // Runs once when the class loads, ahead of any onCreate.
        ActivityConfig.setVectorsFromResourcesEnabled(true);
    }

    public UserProfileActivity() {
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(3);
        this.setContentView(LayoutIds.profileLayout);
        this.context = this;
        this.responseListener = this;
        this.session = new SessionManager(this.getApplicationContext());
        Toolbar toolbar = this.findViewById(ResourceIds.toolbar);
        toolbar.setTitle(this.getResources().getString(StringIds.profileTitle));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileActivity.this.finish();
            }
        });
        this.headerLabel = this.findViewById(ResourceIds.headerLabel);

        this.footerLabel = this.findViewById(ResourceIds.footerLabel);
        this.fullNameError = this.findViewById(ResourceIds.fullNameError);

        this.emailError = this.findViewById(ResourceIds.emailError);
        this.firstNameError = this.findViewById(ResourceIds.firstNameError);
        this.lastNameError = this.findViewById(ResourceIds.lastNameError);
        this.birthDateError = this.findViewById(ResourceIds.birthDateError);

        this.accountIdInput = this.findViewById(ResourceIds.accountIdInput);

        // Both account fields are disabled and have no cursor, so they are display-only, and both
        // show session.getUserName().
        this.accountIdInput.setEnabled(false);
        this.accountIdInput.setCursorVisible(false);
        this.accountIdInput.setText(this.session.getUserName());
        this.accountNumberInput = this.findViewById(ResourceIds.accountNumberInput);
        this.accountNumberInput.setCursorVisible(false);
        this.accountNumberInput.setEnabled(false);
        this.accountNumberInput.setText(this.session.getUserName());
        this.profileImage = this.findViewById(ResourceIds.profileImage);
        this.fullNameInput = this.findViewById(ResourceIds.fullNameInput);

        this.fullNameInput.setText(this.session.getFullName());
        this.emailInput = this.findViewById(ResourceIds.emailInput);
        this.emailInput.setText(this.session.getEmail());
        this.firstNameInput = this.findViewById(ResourceIds.firstNameInput);
        this.firstNameInput.setText(this.session.getFirstName());
        this.lastNameInput = this.findViewById(ResourceIds.lastNameInput);
        this.lastNameInput.setText(this.session.getLastName());
        this.birthDateInput = this.findViewById(ResourceIds.birthDateInput);
        this.birthDateInput.setCursorVisible(false);
        // Birth date is disabled as well, so it changes only through onDateSet in showDatePicker,
        // whose setText fires this field's FieldErrorWatcher.
        this.birthDateInput.setEnabled(false);
        this.birthDateInput.setText(this.session.getBirthDate());
        // The watchers are attached after the setText calls above, so filling the form from the
        // session raises no error messages.
        this.fullNameInput.addTextChangedListener(new FieldErrorWatcher(this.fullNameInput));
        this.firstNameInput.addTextChangedListener(new FieldErrorWatcher(this.firstNameInput));
        this.lastNameInput.addTextChangedListener(new FieldErrorWatcher(this.lastNameInput));
        this.emailInput.addTextChangedListener(new FieldErrorWatcher(this.emailInput));
        this.birthDateInput.addTextChangedListener(new FieldErrorWatcher(this.birthDateInput));

        // A non-empty stored picture path is appended to the session base URL; with an empty path
        // the placeholder is shown and nothing is fetched.
        if (this.session.getProfileBean().getProfilepicturepath().length() > 0) {
            ImageLoader.get().load(this.session.getBaseUrl() + this.session.getProfileBean().getProfilepicturepath()).placeholder(DrawableIds.profilePlaceholder).into(this.profileImage);
        } else {
            ImageUtils.showPlaceholder(this.profileImage, DrawableIds.profilePlaceholder, true);
        }

        this.findViewById(ResourceIds.datePickerButton).setOnClickListener(this);
        this.findViewById(ResourceIds.changePhotoButton).setOnClickListener(this);
        this.findViewById(ResourceIds.updateButton).setOnClickListener(this);
    }

    /**
     * Adjusts the window's soft-input mode only when requestFocus succeeds; each validator calls
     * this to move focus to the field it flags.
     */
    private void focusField(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(5);
        }

    }

    /**
     * Opens a date dialog on the stored year, month and day, with the maximum set to the current
     * time so no future date can be picked.
     */
    private void showDatePicker() {
        try {
            this.datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Example: picking 9 March 2001 gives monthOfYear 2, so the string is
                    // "3/9/2001". The Date(String) constructor reads this as month/day/year, and
                    // it is then reformatted with AppConstants.DATE_FORMAT in English.
                    String dateInString = monthOfYear + 1 + "/" + dayOfMonth + "/" + year;
                    Date date = new Date(dateInString);
                    UserProfileActivity.this.birthDateInput.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(date));
                    UserProfileActivity.this.year = year;
                    // month keeps the zero-based value so the next dialog opens on the same month.
                    UserProfileActivity.this.month = monthOfYear;
                    UserProfileActivity.this.day = dayOfMonth;
                }
            }, this.year, this.month, this.day);
            this.datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            this.datePicker.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Each validator below works the same way. On failure it shows its error text and focuses its
     * field; on success it hides the error; either way it returns the result. Blank or
     * whitespace-only text counts as empty.
     */
    private boolean validateBirthDateField() {
        if (this.birthDateInput.getText().toString().trim().length() < 1) {
            this.birthDateError.setText(this.getString(StringIds.birthDateRequired));
            this.birthDateError.setVisibility(View.VISIBLE);
            this.focusField(this.birthDateInput);
            return false;
        } else {
            this.birthDateError.setVisibility(View.GONE);
            return true;
        }
    }

    private boolean validateEmailField() {
        try {
            String email = this.emailInput.getText().toString().trim();
            // isValidEmail also rejects empty text, so the isEmpty check only short-circuits. For
            // example "user@" fails and shows the invalid-email message.
            if (!email.isEmpty() && isValidEmail(email)) {
                this.emailError.setVisibility(View.GONE);
                return true;
            } else {
                this.emailError.setText(this.getString(StringIds.invalidEmail));
                this.emailError.setVisibility(View.VISIBLE);
                this.focusField(this.emailInput);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            // Any exception counts as invalid, which blocks submission in onClick.
            return false;
        }
    }

    private boolean validateFirstNameField() {
        try {
            if (this.firstNameInput.getText().toString().trim().length() < 1) {
                this.firstNameError.setText(this.getString(StringIds.firstNameRequired));
                this.firstNameError.setVisibility(View.VISIBLE);
                this.focusField(this.firstNameInput);
                return false;
            } else {
                this.firstNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Reloads the user details with request type "1" and an empty parameter map. The reply is
     * handled by onResult.
     */
    private void fetchProfile() {
        try {
            if (SessionManager.network.isConnected(this.context)) {
                HashMap<String, String> params = new HashMap<>();
                LoginResponseHandler.getInstance(this.getApplicationContext()).sendRequest(this.responseListener, "1", AppConstants.USER_DETAILS_URL, params);
            } else {
                this.session.showDialog(this.context, DialogType.ALERT, this.getString(StringIds.alertTitle), this.getString(StringIds.networkError));
            }
        } catch (Exception e) {
            // Errors are only reported to CrashReporter; the form keeps its current values.
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }

    /**
     * Encodes the bitmap as JPEG at quality 80, then as Base64 with NO_WRAP, giving a single line
     * with no newlines for the form parameter. A null bitmap or a compression failure both yield
     * "", the same value submitProfile sends when no picture was picked.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOS);
                return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().log(LOG_TAG);
                CrashReporter.getInstance().recordException(e);
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Both listeners given here only write to the log. onActivityResult compares requestCode with
     * 101, the same value passed in the last call of this chain.
     */
    public void openImagePicker() {
        try {
            uc.a_2.b(this)
                    .i()
                    .n(new Function1() {
                        public Unit onProviderSelected(vc.a_2 provider) {
                            Log.d("ImagePicker", "Selected ImageProvider: " + provider.toString());
                            return null;
                        }

                        @Override
                        public Object invoke(Object value) {
                            return onProviderSelected((vc.a_2) value);
                        }
                    })
                    .m(new wc.a_2() {
                        @Override
                        public void onDismiss() {
                            Log.d("ImagePicker", "Dialog Dismiss");
                        }
                    })
                    .k(200, 200)
                    .p(101);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 101 changes the picture. Other result codes show a toast and
        // keep any earlier selection: RESULT_ERROR takes its text from uc.a_2.a(data), and any other
        // code shows "Task Cancelled".
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (requestCode == 101) {
                this.selectedImageUri = uri;
                this.profileImage.setImageURI(uri);
                // The bitmap is read right after setImageURI, so it holds the decoded picked
                // image. submitProfile encodes this bitmap, not the URI.
                this.selectedBitmap = ((BitmapDrawable) this.profileImage.getDrawable()).getBitmap();

                ImageLoader.load(this.profileImage, uri, true);
            }
        } else {
            Toast.makeText(this, resultCode == uc.a_2.RESULT_ERROR ? uc.a_2.a(data) : "Task Cancelled", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the profile. Text fields are trimmed, and image is "" when no new picture was picked.
     * The dialog is created only when online, which is why onResult checks it for null.
     */
    public final void submitProfile(Bitmap selectedBitmap) {
        try {
            if (SessionManager.network.isConnected(this.getApplicationContext())) {
                this.progressDialog = this.session.showDialog(this.context, DialogType.PROGRESS, 0, false);
                String image = "";
                if (selectedBitmap != null) {
                    image = this.bitmapToBase64(selectedBitmap);
                }

                // Seven entries are sent: session id, source, trimmed first and last name, email,
                // birth date, and the image string. For example " Ann " is sent as "Ann".
                Map<String, String> params = new HashMap();
                params.put(AppConstants.KEY_SESSION_ID, this.session.getSessionId());
                params.put(AppConstants.KEY_FIRST_NAME, this.firstNameInput.getText().toString().trim());
                params.put(AppConstants.KEY_LAST_NAME, this.lastNameInput.getText().toString().trim());
                params.put(AppConstants.KEY_EMAIL, this.emailInput.getText().toString().trim());
                params.put(AppConstants.KEY_IMAGE, image);
                params.put(AppConstants.KEY_BIRTH_DATE, this.birthDateInput.getText().toString().trim());
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_APP);
                ProfileUpdateSender.getInstance(this.getApplicationContext()).sendRequest(this.responseListener, AppConstants.PROFILE_UPDATE_URL, params);
            } else {
                this.session.showDialog(this.context, DialogType.ALERT, this.getString(StringIds.alertTitle), this.getString(StringIds.networkError));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            // When AppConstants.DEBUG is set the exception is also written to Logcat; otherwise it
            // goes to CrashReporter alone.
            if (AppConstants.DEBUG) {
                String TAG = LOG_TAG;
                Log.e(TAG, e.toString());
            }
        }
    }

    public final boolean validateLastNameField() {
        try {
            if (this.lastNameInput.getText().toString().trim().length() < 1) {
                this.lastNameError.setText(this.getString(StringIds.lastNameRequired));
                this.lastNameError.setVisibility(View.VISIBLE);
                this.focusField(this.lastNameInput);
                return false;
            } else {
                this.lastNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Follows the same pattern as the other validators. It runs first in onClick, so a blank full
     * name stops the chain before any other field is checked.
     */
    public final boolean validateFullNameField() {
        try {
            if (this.fullNameInput.getText().toString().trim().length() < 1) {
                this.fullNameError.setText(this.getString(StringIds.fullNameRequired));
                this.fullNameError.setVisibility(View.VISIBLE);
                this.focusField(this.fullNameInput);
                return false;
            } else {
                this.fullNameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Dispatches on the reply type after closing any progress dialog opened by submitProfile.
     */
    @Override
    public void onResult(String type, String message) {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

            // "UPDATE" means the profile was saved. The details are reloaded with fetchProfile,
            // and the server's message is shown in a success dialog whose OK does only the default
            // handling.
            if (type.equals("UPDATE")) {
                this.fetchProfile();
                DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(this.getString(StringIds.successTitle)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onOk(Dialog dialog) {
                        super.onOk(dialog);
                    }
                });
            } else if (type.equals("SUCCESS")) {
                // "SUCCESS" copies the session's stored values back into the form. If a balance
                // listener is registered, it is then notified with "BAL" in all three string
                // arguments.
                this.fullNameInput.setText(this.session.getFullName());
                this.emailInput.setText(this.session.getEmail());
                this.firstNameInput.setText(this.session.getFirstName());
                this.lastNameInput.setText(this.session.getLastName());
                this.birthDateInput.setText(this.session.getBirthDate());
                // AppConstants.balanceListener is shared static state and may be null, hence the
                // check.
                ScreenActionListener listener = AppConstants.balanceListener;
                if (listener != null) {
                    listener.onRechargeResponse(this.session, null, "BAL", "BAL", "BAL");
                }
            } else if (!type.equalsIgnoreCase("FAILED") || !message.equalsIgnoreCase("LOGIN FAILED")) {
                if (type.equals("ERROR")) {
                    this.session.showDialog(this.context, DialogType.FAILED, this.getString(StringIds.alertTitle), message);
                } else {
                    this.session.showDialog(this.context, DialogType.FAILED, type, message);
                }
            } else {
                // Marks the session logged out before opening LoginPageActivity. The screen then
                // finishes with the given transition and shows the message as a long toast.
                this.session.setLoggedIn(AppConstants.LOGGED_OUT);
                Intent intent = new Intent(this.context, LoginPageActivity.class);
                this.startActivity(intent);
                ((Activity) this.context).finish();
                ((Activity) this.context).overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                Toast.makeText(this.context, "" + message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        try {
            if (v.getId() == ResourceIds.updateButton) {
                // The && chain stops at the first failing validator, so each tap flags and focuses
                // only one field; submitProfile runs only when all five pass.
                if (this.validateFullNameField() && this.validateFirstNameField() && this.validateLastNameField() && this.validateEmailField() && this.validateBirthDateField()) {
                    this.submitProfile(this.selectedBitmap);
                }
            } else if (v.getId() == ResourceIds.changePhotoButton) {
                this.openImagePicker();
            } else if (v.getId() == ResourceIds.datePickerButton) {
                this.showDatePicker();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }

    }

    /**
     * Attached to each input, it identifies its field by view id. Non-empty text is re-validated
     * on every edit, so errors appear and clear while the user types. Emptied text only hides the
     * error, so a blank field is reported on submit rather than during typing. A view whose id
     * matches none of the four branches is left alone.
     */
    public class FieldErrorWatcher implements TextWatcher {
        public View watchedView;

        public FieldErrorWatcher(View view) {
            this.watchedView = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (this.watchedView.getId() == ResourceIds.firstNameInput) {
                    if (!UserProfileActivity.this.firstNameInput.getText().toString().trim().isEmpty()) {
                        UserProfileActivity.this.validateFirstNameField();
                    } else {
                        UserProfileActivity.this.firstNameError.setVisibility(View.GONE);
                    }
                } else if (this.watchedView.getId() == ResourceIds.lastNameInput) {
                    if (!UserProfileActivity.this.lastNameInput.getText().toString().trim().isEmpty()) {
                        UserProfileActivity.this.validateLastNameField();
                    } else {
                        UserProfileActivity.this.lastNameError.setVisibility(View.GONE);
                    }
                } else if (this.watchedView.getId() == ResourceIds.emailInput) {
                    if (!UserProfileActivity.this.emailInput.getText().toString().trim().isEmpty()) {
                        UserProfileActivity.this.validateEmailField();
                    } else {
                        UserProfileActivity.this.emailError.setVisibility(View.GONE);
                    }
                } else if (this.watchedView.getId() == ResourceIds.birthDateInput) {
                    if (!UserProfileActivity.this.birthDateInput.getText().toString().trim().isEmpty()) {
                        UserProfileActivity.this.validateBirthDateField();
                    } else {
                        UserProfileActivity.this.birthDateError.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().recordException(e);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
