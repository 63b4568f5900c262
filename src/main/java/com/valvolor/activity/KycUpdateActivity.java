/*
 * Builds and drives a KYC form made of personal details, ID numbers that can each be verified on
 * their own, and up to eight document images. onCreate fills the form from values cached in
 * SessionManager through populateForm, then requests the profile and, for some launches, the KYC
 * details. Each request hands this activity over as its ResponseListener, and onResult dismisses
 * the last progress dialog and branches on the returned status string to repopulate the form, run
 * an OTP round, show a message or return to login. onClick validates input before calling
 * submitVerification, submitKyc or submitKycForm, and onActivityResult stores picked images as the
 * bitmaps that submitKycForm encodes.
 */
package com.valvolor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.valvolor.R;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import listener.ResponseListener;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import callback.DialogCallback;

import org.json.JSONObject;

import api.KycApiClient;
import api.KycSubmitApiClient;
import api.VerificationApiClient;

import app.login.LoginResponseHandler;

import config.AppConstants;

import crash.CrashReporter;

import image.ImageLoader;

import requests.KycDetailsApiClient;
import requests.OtpApiClient;

import validation.Validator;

/**
 * Acts as the click listener for the form buttons it registers and as the ResponseListener for its
 * own requests. Its state lives in fields shared by populateForm, the validators, onActivityResult
 * and onResult, so a change to one field's meaning has to be followed through all four.
 */
public class KycUpdateActivity extends AppCompatActivity implements OnClickListener, ResponseListener {
    /**
     * Logged to CrashReporter just before most recorded exceptions, so crash reports can be traced
     * back to this screen.
     */
    public static final String TAG = KycUpdateActivity.class.getSimpleName();
    /**
     * Set to the activity itself in onCreate. onResult casts it to Activity to finish the screen
     * and start a new one, so it has to stay an Activity and must not become the application
     * context.
     */
    public Context context;
    /**
     * Set to this in onCreate and passed to every API client call in the class, which is how each
     * reply comes back to onResult. It is null until onCreate has run.
     */
    public ResponseListener responseListener;
    /**
     * Holds the cached user, profile and KYC data that populateForm reads and that the validators
     * use for their mandatory flags and length limits. It also shows the alert and progress
     * dialogs.
     */
    public SessionManager session;
    /**
     * Holds the most recent progress dialog opened by submitVerification, sendMobileOtp or
     * submitKycForm. releaseProgress dismisses it at the start of every onResult. It is never set
     * back to null, so later replies, including those from fetchProfile, which opens no dialog,
     * call dismiss on the same object again.
     */
    public DialogBuilder progressDialog;

    static {
        // Runs once when the class is loaded, before any instance inflates its layout. It turns on
        // AppCompat's support for loading vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Per-slot icons. When the stored document for a slot ends in "pdf", populateForm replaces the
     * slot's icon with a PDF icon.
     */
    public ImageView profilePhotoIcon, aadhaarFrontIcon, aadhaarBackIcon, panPhotoIcon, shopPhotoIcon, passportPhotoIcon, gstPhotoIcon, bankPhotoIcon;

    /**
     * Holds the last URI the picker returned, whichever slot it was for. Each successful pick
     * overwrites it, so it matches only the slot handled in the same onActivityResult call.
     */
    public Uri pickedImageUri;
    /**
     * Captions under each document slot. The two Aadhaar captions take their text from the session
     * when those slots are required, and any caption becomes the "tap to view" string when the
     * stored document is a PDF.
     */
    public TextView aadhaarFrontLabel, aadhaarBackLabel, profilePhotoLabel, panPhotoLabel, shopPhotoLabel, passportPhotoLabel, gstPhotoLabel, bankPhotoLabel;

    /**
     * Wrappers that carry each field's hint and its validation error. The validators set and clear
     * errors here instead of on the EditText.
     */
    public TextInputLayout firstNameLayout, middleNameLayout, lastNameLayout, fatherNameLayout, dobLayout, cityLayout, addressLayout, pincodeLayout, stateLayout, districtLayout, mobileLayout, emailLayout, aadhaarLayout, panLayout, gstinLayout, voterIdLayout, bankAccountLayout, ifscLayout;
    /**
     * The text inputs. populateForm fills them from the session, and onClick trims their text
     * before validating or sending it.
     */
    public EditText firstNameInput, middleNameInput, lastNameInput, fatherNameInput, dobInput, cityInput, addressInput, pincodeInput, stateInput, districtInput, mobileInput, emailInput, aadhaarInput, panInput, gstinInput, voterIdInput, bankAccountInput, ifscInput;
    /**
     * Preview views. They show a picked image or a stored document loaded from BASE_FILE_URL, and
     * for stored PDFs they become the tap target that opens the file.
     */
    public ImageView aadhaarFrontView, aadhaarBackView, panPhotoView, profilePhotoView, shopPhotoView, passportPhotoView, gstPhotoView, bankPhotoView;

    /**
     * Each stays null until the user picks an image for that slot in this activity instance.
     * Documents loaded from the server only fill the views, never these fields, so the
     * required-image validators still ask for a fresh pick. encodeBitmap turns a null here into an
     * empty string.
     */
    public Bitmap aadhaarFrontBitmap = null, aadhaarBackBitmap = null, panBitmap = null, profileBitmap = null, shopBitmap = null, gstBitmap = null, bankBitmap = null, passportBitmap = null;
    public TextView statusText, statusDetailText;
    public ImageView statusIcon;

    /**
     * Used only inside populateForm to seed the date picker with today's date.
     */
    public Calendar calendar;
    /**
     * Replaced by a new dialog on each showDatePicker call.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * The starting values are overwritten in populateForm with today's date. The month is
     * zero-based, as both Calendar.MONTH and DatePickerDialog use it, so March is stored as 2.
     * After a pick these hold the chosen date, so the picker reopens on it.
     */
    public int pickerDay = 1, pickerMonth = 1, pickerYear = 2022;

    /**
     * Stays "false" unless the launch intent carries EXTRA_SOURCE. It is compared only with "true"
     * and "JAI", and any other value behaves like the default.
     */
    public String source = "false";


    /**
     * Sets up the window, the toolbar and the session, builds the form, then starts the network
     * requests. Replies arrive later through onResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens. focusView switches this to always
        // visible once a validator moves focus to a field, and nothing switches it back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_kyc_update);
        context = KycUpdateActivity.this;
        // Every request in the class passes this field, so all replies land in onResult.
        responseListener = this;
        // Uses the application context, so the session helper does not hold on to this activity.
        session = new SessionManager(getApplicationContext());

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.change_kyc));
        // The back arrow in the toolbar closes the screen without saving or submitting anything.
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_backspace_black_24dp);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish discards any typed text and picked images, because nothing here is stored
                // outside the activity's fields.
                finish();
            }
        });

        // populateForm runs before source is read from the extras below. On this first pass it
        // therefore sees "false" and hides btn_submit_kyc, and only a later pass, after a
        // "SUCCESS" reply, can show that button for a "JAI" launch.
        populateForm();
        // Asks for the profile right after the form is drawn from cached values. The form shows
        // possibly stale session data until a reply triggers another pass.
        fetchProfile();
        try {
            // getExtras returns null when the intent has no extras at all, and in that case source
            // keeps "false".
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Uses the two-argument getString, so when the extras exist but lack the key,
                // source keeps its current value.
                source = extras.getString(AppConstants.EXTRA_SOURCE, source);
            }
            // source comes from EXTRA_SOURCE. "true" fetches KYC details only when the prompt is
            // enabled or forced and KYC is not yet done. "JAI" instead controls btn_submit_kyc and
            // the relaunch after an UPDATE reply. When extras exist but lack the key, source
            // keeps its current value.
            if (source.equals("true")) {
                if (session.isKycPromptEnabled() || session.isKycPromptForced()) {
                    if (!session.isKycDone()) {
                        // Sent right after the fetchProfile request without waiting for it. Each
                        // reply reaches onResult on its own.
                        fetchKycDetails();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here is logged, and the form stays as populateForm built it.
            CrashReporter.getInstance().log(TAG); CrashReporter.getInstance().recordException(e);

        }
    }

    /**
     * Rebuilds the whole form from the session. It unlocks the text fields, fills them, applies
     * the per-item verification state, wires the listeners, and last applies the KYC status, which
     * may lock fields again and load stored documents. It runs in onCreate and again on each
     * "SUCCESS" reply, so every step sets its state outright instead of trusting the layout's
     * defaults. An exception stops the rest of the pass and leaves later views unchanged.
     */
    public final void populateForm() {
        try {
            // An earlier pass (under the status cached in the session) may have locked the fields:
            // each pass starts them as the layout has them, and the verifications and the status
            // below lock them again.
            View layout = getLayoutInflater().inflate(R.layout.activity_kyc_update, null);
            // The list holds 14 ids. Mobile, voter ID, bank account and IFSC are not in it, so
            // once a verified state locks them they stay locked for the life of the activity.
            for (int id : new int[]{R.id.txt_first_name, R.id.txt_middle_name, R.id.txt_last_name, R.id.txt_father_name, R.id.txt_dob,
                    R.id.txt_city, R.id.txt_address, R.id.txt_pincode, R.id.txt_state, R.id.txt_district, R.id.txt_email,
                    R.id.txt_aadhaar, R.id.txt_pan, R.id.txt_gstin}) {
                EditText field = findViewById(id);
                field.setEnabled(true);
                field.setFocusableInTouchMode(true);
                field.setCursorVisible(true);
                // Copying the listener from the fresh copy restores typing. Setting enabled and
                // focusable alone would not undo an earlier setKeyListener(null).
                field.setKeyListener(((EditText) layout.findViewById(id)).getKeyListener());
                field.setBackground(layout.findViewById(id).getBackground());
            }

            // The extra submit button shows only for a "JAI" launch. Because of the call order in
            // onCreate, that happens only from the second pass on.
            if (source.equals("JAI")) {
                findViewById(R.id.btn_submit_kyc).setVisibility(View.VISIBLE);

            } else {
                findViewById(R.id.btn_submit_kyc).setVisibility(View.GONE);

            }
            // btn_submit_kyc leads to submitKyc(true). It sends only the user id and platform, not
            // the form contents.
            findViewById(R.id.btn_submit_kyc).setOnClickListener(this);


            statusIcon = (ImageView) findViewById(R.id.img_status);
            statusText = (TextView) findViewById(R.id.txt_status);
            statusDetailText = (TextView) findViewById(R.id.txt_status_detail);

            firstNameLayout = (TextInputLayout) findViewById(R.id.layout_first_name);
            firstNameInput = (EditText) findViewById(R.id.txt_first_name);
            // The name, address and date fields come from the profile getters, while mobile, email
            // and the ID numbers come from the verification record read further down.
            firstNameInput.setText(session.getFirstName());

            middleNameLayout = (TextInputLayout) findViewById(R.id.layout_middle_name);
            middleNameInput = (EditText) findViewById(R.id.txt_middle_name);
            middleNameInput.setText(session.getMiddleName());

            lastNameLayout = (TextInputLayout) findViewById(R.id.layout_last_name);
            lastNameInput = (EditText) findViewById(R.id.txt_last_name);
            lastNameInput.setText(session.getLastName());

            fatherNameLayout = (TextInputLayout) findViewById(R.id.layout_father_name);
            fatherNameInput = (EditText) findViewById(R.id.txt_father_name);
            fatherNameInput.setText(session.getFatherName());

            dobLayout = (TextInputLayout) findViewById(R.id.layout_dob);
            dobInput = (EditText) findViewById(R.id.txt_dob);
            dobInput.setText(session.getBirthDate());
            // The date field is made unfocusable and disabled right after the reset loop enabled
            // it, so a date can only be entered through btn_dob_picker and showDatePicker.
            dobInput.setFocusable(false);
            dobInput.setEnabled(false);

            calendar = Calendar.getInstance();
            // Seeds the picker with today, so a first open starts on the current date, and
            // showDatePicker also caps the choice at today.
            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
            pickerMonth = calendar.get(Calendar.MONTH);
            pickerYear = calendar.get(Calendar.YEAR);

            cityLayout = (TextInputLayout) findViewById(R.id.layout_city);
            cityInput = (EditText) findViewById(R.id.txt_city);
            cityInput.setText(session.getCity());

            addressLayout = (TextInputLayout) findViewById(R.id.layout_address);
            addressInput = (EditText) findViewById(R.id.txt_address);
            addressInput.setText(session.getAddress());

            pincodeLayout = (TextInputLayout) findViewById(R.id.layout_pincode);
            pincodeInput = (EditText) findViewById(R.id.txt_pincode);
            pincodeInput.setText(session.getPincode());

            stateLayout = (TextInputLayout) findViewById(R.id.layout_state);
            stateInput = (EditText) findViewById(R.id.txt_state);
            stateInput.setText(session.getState());

            districtLayout = (TextInputLayout) findViewById(R.id.layout_district);
            districtInput = (EditText) findViewById(R.id.txt_district);
            districtInput.setText(session.getDistrict());

            // Every verification block follows the same pattern. Enabled shows or hides the item's
            // container, Title becomes the hint, and Value (for the bank item, Number and Ifsc)
            // fills the field. Verify and Isverified then decide between a verify button, a
            // verified badge with the field locked, or neither.
            if (session.getKycVerification().Mobileverify.Enabled) {
                findViewById(R.id.layout_mobile_verify_hidden).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_mobile_verify_hidden).setVisibility(View.GONE);
            }

            mobileLayout = (TextInputLayout) findViewById(R.id.layout_mobile);
            mobileInput = (EditText) findViewById(R.id.txt_mobile);
            // The hint comes from the server-supplied title instead of a fixed string resource.
            mobileLayout.setHint(session.getKycVerification().Mobileverify.Title);
            mobileInput.setText(session.getKycVerification().Mobileverify.Value);
            mobileInput.setSelection(mobileInput.length());

            // The mobile field is locked on every pass, whatever its verification state, so its
            // text only ever comes from the session.
            mobileInput.setFocusable(false);
            mobileInput.setEnabled(false);
            mobileInput.setCursorVisible(false);
            mobileInput.setKeyListener(null);
            mobileInput.setBackgroundColor(Color.TRANSPARENT);

            // Three of the four Verify/Isverified combinations are handled. The fourth, Verify
            // false with Isverified true, matches no branch, so the button and badge keep whatever
            // visibility the layout or an earlier pass left them with.
            if (session.getKycVerification().Mobileverify.Verify && !session.getKycVerification().Mobileverify.Isverified) {
                // btn_verify_mobile leads through validateMobile to submitVerification with action
                // "0", which opens an OTP round.
                findViewById(R.id.btn_verify_mobile).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_mobile_verified).setVisibility(View.GONE);
            } else if (session.getKycVerification().Mobileverify.Verify && session.getKycVerification().Mobileverify.Isverified) {
                findViewById(R.id.btn_verify_mobile).setVisibility(View.GONE);
                findViewById(R.id.layout_mobile_verified).setVisibility(View.VISIBLE);
                mobileInput.setSelection(mobileInput.length());

                mobileInput.setFocusable(false);
                mobileInput.setEnabled(false);
                mobileInput.setCursorVisible(false);
                mobileInput.setKeyListener(null);
                mobileInput.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKycVerification().Mobileverify.Verify && !session.getKycVerification().Mobileverify.Isverified) {
                findViewById(R.id.btn_verify_mobile).setVisibility(View.GONE);
                findViewById(R.id.layout_mobile_verified).setVisibility(View.GONE);
            }

            // The email field is in the reset list, so it stays editable unless it is verified
            // here or the KYC status locks it later.
            if (session.getKycVerification().Emailidverify.Enabled) {
                findViewById(R.id.layout_email_verify_hidden).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_email_verify_hidden).setVisibility(View.GONE);
            }

            emailLayout = (TextInputLayout) findViewById(R.id.layout_email);
            emailInput = (EditText) findViewById(R.id.txt_email);
            emailLayout.setHint(session.getKycVerification().Emailidverify.Title);
            emailInput.setText(session.getKycVerification().Emailidverify.Value);

            // btn_verify_email runs validateEmail and then action "2". The OTP reply for that
            // action carries no reference or hash.
            if (session.getKycVerification().Emailidverify.Verify && !session.getKycVerification().Emailidverify.Isverified) {
                findViewById(R.id.btn_verify_email).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_email_verified).setVisibility(View.GONE);
            } else if (session.getKycVerification().Emailidverify.Verify && session.getKycVerification().Emailidverify.Isverified) {
                findViewById(R.id.btn_verify_email).setVisibility(View.GONE);
                findViewById(R.id.layout_email_verified).setVisibility(View.VISIBLE);
                // Locking a verified email stops the user from changing an address the server has
                // already confirmed.
                emailInput.setSelection(emailInput.length());

                emailInput.setFocusable(false);
                emailInput.setEnabled(false);
                emailInput.setCursorVisible(false);
                emailInput.setKeyListener(null);
                emailInput.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKycVerification().Emailidverify.Verify && !session.getKycVerification().Emailidverify.Isverified) {
                findViewById(R.id.btn_verify_email).setVisibility(View.GONE);
                findViewById(R.id.layout_email_verified).setVisibility(View.GONE);
            }

            // The Aadhaar value is set here before its FieldWatcher is attached further down, so
            // this first fill does not run validateAadhaar.
            if (session.getKycVerification().Aadhaarverify.Enabled) {
                findViewById(R.id.layout_aadhaar_verify_hidden).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_aadhaar_verify_hidden).setVisibility(View.GONE);
            }

            aadhaarLayout = (TextInputLayout) findViewById(R.id.layout_aadhaar);
            aadhaarInput = (EditText) findViewById(R.id.txt_aadhaar);
            aadhaarLayout.setHint(session.getKycVerification().Aadhaarverify.Title);
            aadhaarInput.setText(session.getKycVerification().Aadhaarverify.Value);

            // btn_verify_aadhaar runs validateAadhaar and then action "4". Its reply must carry an
            // OTP reference and hash, which action "5" sends back.
            if (session.getKycVerification().Aadhaarverify.Verify && !session.getKycVerification().Aadhaarverify.Isverified) {
                findViewById(R.id.btn_verify_aadhaar).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_aadhaar_verified).setVisibility(View.GONE);

            } else if (session.getKycVerification().Aadhaarverify.Verify && session.getKycVerification().Aadhaarverify.Isverified) {
                findViewById(R.id.btn_verify_aadhaar).setVisibility(View.GONE);
                findViewById(R.id.layout_aadhaar_verified).setVisibility(View.VISIBLE);
                // Moves the cursor to the end before the field is locked, so any later unlock
                // starts with the caret after the text.
                aadhaarInput.setSelection(aadhaarInput.length());


                aadhaarInput.setFocusable(false);
                aadhaarInput.setEnabled(false);
                aadhaarInput.setCursorVisible(false);
                aadhaarInput.setKeyListener(null);
                aadhaarInput.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKycVerification().Aadhaarverify.Verify && !session.getKycVerification().Aadhaarverify.Isverified) {
                findViewById(R.id.btn_verify_aadhaar).setVisibility(View.GONE);
                findViewById(R.id.layout_aadhaar_verified).setVisibility(View.GONE);
            }

            // The PAN title and value come from Pancardverify. Its FieldWatcher, attached later,
            // re-checks the value as the user types.
            if (session.getKycVerification().Pancardverify.Enabled) {
                findViewById(R.id.layout_pan_verify_hidden).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_pan_verify_hidden).setVisibility(View.GONE);
            }

            panLayout = (TextInputLayout) findViewById(R.id.layout_pan);
            panInput = (EditText) findViewById(R.id.txt_pan);
            panLayout.setHint(session.getKycVerification().Pancardverify.Title);
            panInput.setText(session.getKycVerification().Pancardverify.Value);

            // btn_verify_pan leads to action "6", a single request with no OTP step. Its reply is
            // handled by the shared branch in onResult that ends with fetchProfile.
            if (session.getKycVerification().Pancardverify.Verify && !session.getKycVerification().Pancardverify.Isverified) {
                findViewById(R.id.btn_verify_pan).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_pan_verified).setVisibility(View.GONE);
            } else if (session.getKycVerification().Pancardverify.Verify && session.getKycVerification().Pancardverify.Isverified) {
                findViewById(R.id.btn_verify_pan).setVisibility(View.GONE);
                findViewById(R.id.layout_pan_verified).setVisibility(View.VISIBLE);
                panInput.setSelection(panInput.length());

                panInput.setFocusable(false);
                panInput.setEnabled(false);
                panInput.setCursorVisible(false);
                panInput.setKeyListener(null);
                panInput.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKycVerification().Pancardverify.Verify && !session.getKycVerification().Pancardverify.Isverified) {
                findViewById(R.id.btn_verify_pan).setVisibility(View.GONE);
                findViewById(R.id.layout_pan_verified).setVisibility(View.GONE);
            }

            // The GSTIN item has no FieldWatcher, so it is checked only by validateGstin when the
            // user verifies or submits.
            if (session.getKycVerification().Gstinverify.Enabled) {
                findViewById(R.id.layout_gstin_verify_hidden).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_gstin_verify_hidden).setVisibility(View.GONE);
            }

            gstinLayout = (TextInputLayout) findViewById(R.id.layout_gstin);
            gstinInput = (EditText) findViewById(R.id.txt_gstin);
            gstinLayout.setHint(session.getKycVerification().Gstinverify.Title);
            gstinInput.setText(session.getKycVerification().Gstinverify.Value);

            // btn_verify_gstin leads to action "7", a single request whose result is shown as a
            // success or alert dialog.
            if (session.getKycVerification().Gstinverify.Verify && !session.getKycVerification().Gstinverify.Isverified) {
                findViewById(R.id.btn_verify_gstin).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_gstin_verified).setVisibility(View.GONE);
            } else if (session.getKycVerification().Gstinverify.Verify && session.getKycVerification().Gstinverify.Isverified) {
                findViewById(R.id.btn_verify_gstin).setVisibility(View.GONE);
                findViewById(R.id.layout_gstin_verified).setVisibility(View.VISIBLE);
                gstinInput.setSelection(gstinInput.length());

                gstinInput.setFocusable(false);
                gstinInput.setEnabled(false);
                gstinInput.setCursorVisible(false);
                gstinInput.setKeyListener(null);
                gstinInput.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKycVerification().Gstinverify.Verify && !session.getKycVerification().Gstinverify.Isverified) {
                findViewById(R.id.btn_verify_gstin).setVisibility(View.GONE);
                findViewById(R.id.layout_gstin_verified).setVisibility(View.GONE);
            }

            // One flag controls both the account number and IFSC containers, so they are shown or
            // hidden together.
            if (session.getKycVerification().Bankacverify.Enabled) {
                findViewById(R.id.layout_accountno_hidden).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_ifsc_hidden).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_accountno_hidden).setVisibility(View.GONE);
                findViewById(R.id.layout_ifsc_hidden).setVisibility(View.GONE);
            }

            bankAccountLayout = (TextInputLayout) findViewById(R.id.layout_accountno);
            bankAccountInput = (EditText) findViewById(R.id.txt_accountno);
            bankAccountLayout.setHint(session.getKycVerification().Bankacverify.Title);
            // The bank item reads Number and Ifsc instead of Value, unlike the other verification
            // items.
            bankAccountInput.setText(session.getKycVerification().Bankacverify.Number);

            ifscLayout = (TextInputLayout) findViewById(R.id.layout_ifsc);
            ifscInput = (EditText) findViewById(R.id.txt_ifsc);
            ifscInput.setText(session.getKycVerification().Bankacverify.Ifsc);

            // A verified bank item locks both the account number and the IFSC field, because the
            // verification sent them as a pair.
            if (session.getKycVerification().Bankacverify.Verify && !session.getKycVerification().Bankacverify.Isverified) {
                findViewById(R.id.btn_verify_bank).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_bank_verified).setVisibility(View.GONE);
            } else if (session.getKycVerification().Bankacverify.Verify && session.getKycVerification().Bankacverify.Isverified) {
                findViewById(R.id.btn_verify_bank).setVisibility(View.GONE);
                findViewById(R.id.layout_bank_verified).setVisibility(View.VISIBLE);
                bankAccountInput.setSelection(bankAccountInput.length());

                bankAccountInput.setFocusable(false);
                bankAccountInput.setEnabled(false);
                bankAccountInput.setCursorVisible(false);
                bankAccountInput.setKeyListener(null);
                bankAccountInput.setBackgroundColor(Color.TRANSPARENT);
                ifscInput.setSelection(ifscInput.length());

                ifscInput.setFocusable(false);
                ifscInput.setEnabled(false);
                ifscInput.setCursorVisible(false);
                ifscInput.setKeyListener(null);
                ifscInput.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKycVerification().Bankacverify.Verify && !session.getKycVerification().Bankacverify.Isverified) {
                findViewById(R.id.btn_verify_bank).setVisibility(View.GONE);
                findViewById(R.id.layout_bank_verified).setVisibility(View.GONE);
            }

            // Voter ID is not in the reset list, so once it is locked as verified it stays locked
            // on later passes.
            if (session.getKycVerification().Voteridverify.Enabled) {
                findViewById(R.id.layout_voterId_verify_hidden).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_voterId_verify_hidden).setVisibility(View.GONE);
            }

            voterIdLayout = (TextInputLayout) findViewById(R.id.layout_voter_id);
            voterIdInput = (EditText) findViewById(R.id.txt_voter_id);
            voterIdLayout.setHint(session.getKycVerification().Voteridverify.Title);
            voterIdInput.setText(session.getKycVerification().Voteridverify.Value);

            // btn_verify_voterId runs validateVoterId and then action "9", a single request.
            if (session.getKycVerification().Voteridverify.Verify && !session.getKycVerification().Voteridverify.Isverified) {
                findViewById(R.id.btn_verify_voterId).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_voterId_verified).setVisibility(View.GONE);
            } else if (session.getKycVerification().Voteridverify.Verify && session.getKycVerification().Voteridverify.Isverified) {
                findViewById(R.id.btn_verify_voterId).setVisibility(View.GONE);
                findViewById(R.id.layout_voterId_verified).setVisibility(View.VISIBLE);
                voterIdInput.setSelection(voterIdInput.length());

                voterIdInput.setFocusable(false);
                voterIdInput.setEnabled(false);
                voterIdInput.setCursorVisible(false);
                voterIdInput.setKeyListener(null);
                voterIdInput.setBackgroundColor(Color.TRANSPARENT);
            } else if (!session.getKycVerification().Voteridverify.Verify && !session.getKycVerification().Voteridverify.Isverified) {
                findViewById(R.id.btn_verify_voterId).setVisibility(View.GONE);
                findViewById(R.id.layout_voterId_verified).setVisibility(View.GONE);
            }

            // setOnClickListener replaces the previous listener, so registering these again on
            // each populateForm pass does not stack handlers.
            findViewById(R.id.btn_verify_mobile).setOnClickListener(this);
            findViewById(R.id.btn_verify_email).setOnClickListener(this);
            findViewById(R.id.btn_verify_aadhaar).setOnClickListener(this);
            findViewById(R.id.btn_verify_pan).setOnClickListener(this);
            findViewById(R.id.btn_verify_gstin).setOnClickListener(this);
            findViewById(R.id.btn_verify_bank).setOnClickListener(this);
            findViewById(R.id.btn_verify_voterId).setOnClickListener(this);


            aadhaarFrontView = (ImageView) findViewById(R.id.img_aadhaar_front);
            aadhaarBackView = (ImageView) findViewById(R.id.img_aadhaar_back);
            profilePhotoView = (ImageView) findViewById(R.id.img_profile);
            panPhotoView = (ImageView) findViewById(R.id.img_pan);
            shopPhotoView = (ImageView) findViewById(R.id.img_shop);
            gstPhotoView = (ImageView) findViewById(R.id.img_gst);
            bankPhotoView = (ImageView) findViewById(R.id.img_bank);
            passportPhotoView = (ImageView) findViewById(R.id.img_passport);

            aadhaarFrontIcon = (ImageView) findViewById(R.id.img_ic_aadhaar_front);
            aadhaarBackIcon = (ImageView) findViewById(R.id.img_ic_aadhaar_back);
            profilePhotoIcon = (ImageView) findViewById(R.id.img_ic_profile);
            panPhotoIcon = (ImageView) findViewById(R.id.img_ic_pan);
            shopPhotoIcon = (ImageView) findViewById(R.id.img_ic_shop);
            gstPhotoIcon = (ImageView) findViewById(R.id.img_ic_gst);
            bankPhotoIcon = (ImageView) findViewById(R.id.img_ic_bank);
            passportPhotoIcon = (ImageView) findViewById(R.id.img_ic_passport);

            aadhaarFrontLabel = (TextView) findViewById(R.id.txt_aadhaar_front);
            aadhaarBackLabel = (TextView) findViewById(R.id.txt_aadhaar_back);
            profilePhotoLabel = (TextView) findViewById(R.id.txt_profile);
            panPhotoLabel = (TextView) findViewById(R.id.txt_pan_photo);
            shopPhotoLabel = (TextView) findViewById(R.id.txt_shop);
            gstPhotoLabel = (TextView) findViewById(R.id.txt_gst);
            bankPhotoLabel = (TextView) findViewById(R.id.txt_bank);
            passportPhotoLabel = (TextView) findViewById(R.id.txt_passport);

            // Each slot button leads to pickImage with its own request code, from 101 to 108 in
            // this order. onActivityResult uses the code to decide which view and bitmap receive
            // the pick.
            findViewById(R.id.btn_aadhaar_front).setOnClickListener(this);
            findViewById(R.id.btn_aadhaar_back).setOnClickListener(this);
            findViewById(R.id.btn_profile).setOnClickListener(this);
            findViewById(R.id.btn_pan).setOnClickListener(this);
            findViewById(R.id.btn_shop).setOnClickListener(this);
            findViewById(R.id.btn_gst).setOnClickListener(this);
            findViewById(R.id.btn_bank).setOnClickListener(this);
            findViewById(R.id.btn_passport).setOnClickListener(this);


            aadhaarFrontLabel = (TextView) findViewById(R.id.txt_aadhaar_front);
            // A slot is shown only when the session marks that image as required. The matching
            // image validator also checks the same flag, so a hidden slot never blocks submission.
            if (session.isAadhaarFrontRequired()) {
                findViewById(R.id.btn_aadhaar_front).setVisibility(View.VISIBLE);
                // Only the two Aadhaar slots take their caption from the session. The other slots
                // keep the caption set in the layout.
                aadhaarFrontLabel.setText(session.getAadhaarFrontLabel());

            } else {
                findViewById(R.id.btn_aadhaar_front).setVisibility(View.GONE);
            }
            aadhaarBackLabel = (TextView) findViewById(R.id.txt_aadhaar_back);
            if (session.isAadhaarBackRequired()) {
                findViewById(R.id.btn_aadhaar_back).setVisibility(View.VISIBLE);
                aadhaarBackLabel.setText(session.getAadhaarBackLabel());
            } else {
                findViewById(R.id.btn_aadhaar_back).setVisibility(View.GONE);
            }

            // The profile photo is one of the four images that validate*Image checks before
            // submitKycForm.
            if (session.isProfilePhotoRequired()) {
                findViewById(R.id.btn_profile).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_profile).setVisibility(View.GONE);
            }

            if (session.isPanPhotoRequired()) {
                findViewById(R.id.btn_pan).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_pan).setVisibility(View.GONE);
            }

            // The shop, GST, bank and passport slots have no validator. When a slot is shown but
            // left empty, its image is sent as an empty string.
            if (session.isShopPhotoRequired()) {
                findViewById(R.id.btn_shop).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_shop).setVisibility(View.GONE);
            }

            if (session.isGstPhotoRequired()) {
                findViewById(R.id.btn_gst).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_gst).setVisibility(View.GONE);
            }

            // The bank slot is tied to the passbook flag, and its bitmap goes out under
            // KEY_BANK_IMAGE.
            if (session.isBankPassbookRequired()) {
                findViewById(R.id.btn_bank).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_bank).setVisibility(View.GONE);
            }

            if (session.isPassportPhotoRequired()) {
                findViewById(R.id.btn_passport).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_passport).setVisibility(View.GONE);
            }

            // btn_submit triggers the full validation chain in onClick before submitKycForm.
            findViewById(R.id.btn_submit).setOnClickListener(this);
            findViewById(R.id.btn_dob_picker).setOnClickListener(this);

            // These watchers are attached after the first fill, but the status branches below call
            // setText on the Aadhaar and PAN fields again. That runs the validators, which can
            // show an error and move focus when the value is outside the session limits.
            aadhaarInput.addTextChangedListener(new FieldWatcher(aadhaarInput));
            panInput.addTextChangedListener(new FieldWatcher(panInput));

            // Statuses are matched exactly and case-sensitively against four strings. Any other
            // value leaves the status icon, text and submit button as the layout or an earlier
            // pass left them.
            if (session.getKycStatus().equals("REQUIRED")) {
                // REQUIRED leaves every unverified field editable and shows btn_submit for a first
                // submission.
                statusIcon.setImageResource(R.drawable.ic_kyc_required);
                statusText.setText(context.getResources().getString(R.string.status) + " " + session.getKycStatus());
                statusDetailText.setText(session.getKycRemark());
                findViewById(R.id.btn_submit).setVisibility(View.VISIBLE);
            } else if (session.getKycStatus().equals("SCREENING")) {
                statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_av_timer_black_24dp));
                statusText.setText(context.getResources().getString(R.string.status) + " " + session.getKycStatus());
                statusText.setTextColor(Color.parseColor("#FF9900"));
                statusDetailText.setText(session.getKycRemark());
                // Each locked field is refilled from the session first, so the read-only view
                // shows the cached value and not any text typed earlier.
                firstNameInput.setText(session.getFirstName());
                firstNameInput.setSelection(firstNameInput.length());

                firstNameInput.setFocusable(false);
                firstNameInput.setEnabled(false);
                firstNameInput.setCursorVisible(false);
                firstNameInput.setKeyListener(null);
                firstNameInput.setBackgroundColor(Color.TRANSPARENT);

                middleNameInput.setText(session.getMiddleName());
                middleNameInput.setSelection(middleNameInput.length());

                middleNameInput.setFocusable(false);
                middleNameInput.setEnabled(false);
                middleNameInput.setCursorVisible(false);
                middleNameInput.setKeyListener(null);
                middleNameInput.setBackgroundColor(Color.TRANSPARENT);

                lastNameInput.setText(session.getLastName());
                lastNameInput.setSelection(lastNameInput.length());

                lastNameInput.setFocusable(false);
                lastNameInput.setEnabled(false);
                lastNameInput.setCursorVisible(false);
                lastNameInput.setKeyListener(null);
                lastNameInput.setBackgroundColor(Color.TRANSPARENT);

                fatherNameInput.setText(session.getFatherName());
                fatherNameInput.setSelection(fatherNameInput.length());

                fatherNameInput.setFocusable(false);
                fatherNameInput.setEnabled(false);
                fatherNameInput.setCursorVisible(false);
                fatherNameInput.setKeyListener(null);
                fatherNameInput.setBackgroundColor(Color.TRANSPARENT);

                dobInput.setText(session.getBirthDate());
                dobInput.setSelection(dobInput.length());

                dobInput.setFocusable(false);
                dobInput.setEnabled(false);
                dobInput.setCursorVisible(false);
                dobInput.setKeyListener(null);
                dobInput.setBackgroundColor(Color.TRANSPARENT);

                cityInput.setText(session.getCity());
                cityInput.setSelection(cityInput.length());

                cityInput.setFocusable(false);
                cityInput.setEnabled(false);
                cityInput.setCursorVisible(false);
                cityInput.setKeyListener(null);
                cityInput.setBackgroundColor(Color.TRANSPARENT);

                addressInput.setText(session.getAddress());
                addressInput.setSelection(addressInput.length());

                addressInput.setFocusable(false);
                addressInput.setEnabled(false);
                addressInput.setCursorVisible(false);
                addressInput.setKeyListener(null);
                addressInput.setBackgroundColor(Color.TRANSPARENT);

                pincodeInput.setText(session.getPincode());
                pincodeInput.setSelection(pincodeInput.length());

                pincodeInput.setFocusable(false);
                pincodeInput.setEnabled(false);
                pincodeInput.setCursorVisible(false);
                pincodeInput.setKeyListener(null);
                pincodeInput.setBackgroundColor(Color.TRANSPARENT);

                stateInput.setText(session.getState());
                stateInput.setSelection(stateInput.length());

                stateInput.setFocusable(false);
                stateInput.setEnabled(false);
                stateInput.setCursorVisible(false);
                stateInput.setKeyListener(null);
                stateInput.setBackgroundColor(Color.TRANSPARENT);

                districtInput.setText(session.getDistrict());
                districtInput.setSelection(districtInput.length());

                districtInput.setFocusable(false);
                districtInput.setEnabled(false);
                districtInput.setCursorVisible(false);
                districtInput.setKeyListener(null);
                districtInput.setBackgroundColor(Color.TRANSPARENT);

                emailInput.setText(session.getKycVerification().Emailidverify.Value);
                emailInput.setSelection(emailInput.length());

                emailInput.setFocusable(false);
                emailInput.setEnabled(false);
                emailInput.setCursorVisible(false);
                emailInput.setKeyListener(null);
                emailInput.setBackgroundColor(Color.TRANSPARENT);

                aadhaarInput.setText(session.getKycVerification().Aadhaarverify.Value);
                aadhaarInput.setSelection(aadhaarInput.length());

                aadhaarInput.setFocusable(false);
                aadhaarInput.setEnabled(false);
                aadhaarInput.setCursorVisible(false);
                aadhaarInput.setKeyListener(null);
                aadhaarInput.setBackgroundColor(Color.TRANSPARENT);

                panInput.setText(session.getKycVerification().Pancardverify.Value);

                panInput.setFocusable(false);
                panInput.setEnabled(false);
                panInput.setCursorVisible(false);
                panInput.setKeyListener(null);
                panInput.setBackgroundColor(Color.TRANSPARENT);

                gstinInput.setText(session.getKycVerification().Gstinverify.Value);

                gstinInput.setFocusable(false);
                gstinInput.setEnabled(false);
                gstinInput.setCursorVisible(false);
                gstinInput.setKeyListener(null);
                gstinInput.setBackgroundColor(Color.TRANSPARENT);

                // Each stored path is appended to BASE_FILE_URL, and the extension is the text
                // after the last dot. "kyc/front.pdf" gives "pdf". If the path has no dot, the
                // text after the last dot of the whole URL is used instead. The match is
                // case-sensitive, so "PDF" takes the image branch. An empty path skips the slot.
                if (session.getKycVerification().getAadhaarfilepathfront().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getAadhaarfilepathfront();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        aadhaarFrontIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        aadhaarFrontLabel.setText(getResources().getString(R.string.tap_to_view));
                        // The tap target is the preview view, not the slot button. Tapping it
                        // sends an ACTION_VIEW intent with the file URL, so whichever installed
                        // app handles that URL opens it.
                        aadhaarFrontView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        // In the image branch the slot button becomes unclickable, so no
                        // replacement can be picked. In the PDF branch above the button stays
                        // clickable, and a pick is still possible.
                        findViewById(R.id.btn_aadhaar_front).setClickable(false);
                        findViewById(R.id.txt_watermark_aadhaar_front).setVisibility(View.GONE);
                        // The server image only fills the view. aadhaarFrontBitmap stays null.
                        ImageLoader.get().load(path).into(aadhaarFrontView);
                    }
                }

                // The back side follows the same rules as the front and is tied to request code
                // 102 and validateAadhaarBackImage.
                if (session.getKycVerification().getAadhaarfilepathback().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getAadhaarfilepathback();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        aadhaarBackIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        aadhaarBackLabel.setText(getResources().getString(R.string.tap_to_view));
                        aadhaarBackView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_aadhaar_back).setClickable(false);
                        findViewById(R.id.txt_watermark_aadhaar_back).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(aadhaarBackView);
                    }
                }

                // The profile photo slot, request code 103, is one of the four that the submit
                // chain checks for a picked bitmap.
                if (session.getKycVerification().getProfilepicturepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getProfilepicturepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        profilePhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        profilePhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        profilePhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_profile).setClickable(false);
                        findViewById(R.id.txt_watermark_profile).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(profilePhotoView);
                    }
                }

                // The PAN image slot, request code 104, is checked by validatePanImage when
                // isPanPhotoRequired is set.
                if (session.getKycVerification().getPancardfilepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getPancardfilepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        panPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        panPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        panPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_pan).setClickable(false);
                        findViewById(R.id.txt_watermark_pan).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(panPhotoView);
                    }
                }

                // The shop slot, request code 105, has no validator, so showing a stored image
                // here changes nothing in the submit checks.
                if (session.getKycVerification().getShoppicturepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getShoppicturepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        shopPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        shopPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        shopPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_shop).setClickable(false);
                        findViewById(R.id.txt_watermark_shop).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(shopPhotoView);
                    }
                }

                // The GST slot, request code 106, is sent under KEY_GST_IMAGE only if the user
                // picks a new image in this session.
                if (session.getKycVerification().getGstfilepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getGstfilepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        gstPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        gstPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        gstPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_gst).setClickable(false);
                        findViewById(R.id.txt_watermark_gst).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(gstPhotoView);
                    }
                }

                // The bank passbook slot, request code 107, follows the same extension rule.
                if (session.getKycVerification().getBankpassbookfilepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getBankpassbookfilepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        bankPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        bankPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        bankPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_bank).setClickable(false);
                        findViewById(R.id.txt_watermark_bank).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(bankPhotoView);
                    }
                }

                // The passport slot, request code 108, is the last of the eight. Its button is
                // disabled only when the stored file is an image.
                if (session.getKycVerification().getPassportphotofilepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getPassportphotofilepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        passportPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        passportPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        passportPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_passport).setClickable(false);
                        findViewById(R.id.txt_watermark_passport).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(passportPhotoView);
                    }
                }

                // INVISIBLE hides the button but keeps its space in the layout, so the screen does
                // not shift compared with the REQUIRED and REJECTED layouts.
                findViewById(R.id.btn_submit).setVisibility(View.INVISIBLE);
            } else if (session.getKycStatus().equals("REJECTED")) {
                statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_cancel_black_24dp));
                statusText.setText(context.getResources().getString(R.string.status) + " " + session.getKycStatus());
                statusText.setTextColor(Color.parseColor(AppConstants.COLOR_REJECTED));
                statusDetailText.setText(session.getKycRemark());
                firstNameInput.setText(session.getFirstName());
                firstNameInput.setSelection(firstNameInput.length());
                firstNameInput.setCursorVisible(false);

                middleNameInput.setText(session.getMiddleName());
                middleNameInput.setSelection(middleNameInput.length());
                middleNameInput.setCursorVisible(false);

                lastNameInput.setText(session.getLastName());
                lastNameInput.setSelection(lastNameInput.length());
                lastNameInput.setCursorVisible(false);

                fatherNameInput.setText(session.getFatherName());
                fatherNameInput.setSelection(fatherNameInput.length());
                fatherNameInput.setCursorVisible(false);

                dobInput.setText(session.getBirthDate());
                dobInput.setSelection(dobInput.length());
                dobInput.setCursorVisible(false);

                cityInput.setText(session.getCity());
                cityInput.setSelection(cityInput.length());
                cityInput.setCursorVisible(false);

                addressInput.setText(session.getAddress());
                addressInput.setSelection(addressInput.length());
                addressInput.setCursorVisible(false);

                stateInput.setText(session.getState());
                stateInput.setSelection(stateInput.length());
                stateInput.setCursorVisible(false);

                districtInput.setText(session.getDistrict());
                districtInput.setSelection(districtInput.length());
                districtInput.setCursorVisible(false);

                emailInput.setText(session.getKycVerification().Emailidverify.Value);
                emailInput.setSelection(emailInput.length());
                emailInput.setCursorVisible(false);

                aadhaarInput.setText(session.getKycVerification().Aadhaarverify.Value);
                aadhaarInput.setSelection(aadhaarInput.length());
                aadhaarInput.setCursorVisible(false);

                pincodeInput.setText(session.getPincode());
                pincodeInput.setSelection(pincodeInput.length());
                pincodeInput.setCursorVisible(false);

                panInput.setText(session.getKycVerification().Pancardverify.Value);
                panInput.setSelection(panInput.length());
                panInput.setCursorVisible(false);

                gstinInput.setText(session.getKycVerification().Gstinverify.Value);
                gstinInput.setSelection(gstinInput.length());
                gstinInput.setCursorVisible(false);

                // Unlike SCREENING and APPROVED, the image branches here leave the slot buttons
                // clickable, so a rejected document can be replaced. The shown server image does
                // not fill the bitmap field, so a required slot still needs a new pick.
                if (session.getKycVerification().getAadhaarfilepathfront().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getAadhaarfilepathfront();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        aadhaarFrontIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        aadhaarFrontLabel.setText(getResources().getString(R.string.tap_to_view));
                        aadhaarFrontView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.txt_watermark_aadhaar_front).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(aadhaarFrontView);
                    }
                }

                // Same as the front slot. The back slot stays re-pickable through code 102 even
                // while the old image is shown.
                if (session.getKycVerification().getAadhaarfilepathback().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getAadhaarfilepathback();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        aadhaarBackIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        aadhaarBackLabel.setText(getResources().getString(R.string.tap_to_view));
                        aadhaarBackView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.txt_watermark_aadhaar_back).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(aadhaarBackView);
                    }
                }

                // The profile image is shown for reference only, and validateProfileImage still
                // fails until a new one is picked when required.
                if (session.getKycVerification().getProfilepicturepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getProfilepicturepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        profilePhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        profilePhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        profilePhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.txt_watermark_profile).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(profilePhotoView);
                    }
                }

                // A stored PAN image leaves panBitmap null, so validatePanImage blocks submission
                // until the user picks again.
                if (session.getKycVerification().getPancardfilepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getPancardfilepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        panPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        panPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        panPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.txt_watermark_pan).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(panPhotoView);
                    }
                }

                // The shop image is shown but never re-sent. submitKycForm sends an empty string
                // unless a new pick fills shopBitmap.
                if (session.getKycVerification().getShoppicturepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getShoppicturepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        shopPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        shopPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        shopPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.txt_watermark_shop).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(shopPhotoView);
                    }
                }

                // The GST document follows the same rule, shown only and not carried into the
                // submission.
                if (session.getKycVerification().getGstfilepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getGstfilepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        gstPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        gstPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        gstPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.txt_watermark_gst).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(gstPhotoView);
                    }
                }

                // The bank passbook follows the same rule. A PDF opens through the preview tap,
                // while the slot button still opens the picker.
                if (session.getKycVerification().getBankpassbookfilepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getBankpassbookfilepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        bankPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        bankPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        bankPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.txt_watermark_bank).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(bankPhotoView);
                    }
                }

                // The passport slot follows the same rule as the rest of the REJECTED branch.
                if (session.getKycVerification().getPassportphotofilepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getPassportphotofilepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        passportPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        passportPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        passportPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.txt_watermark_passport).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(passportPhotoView);
                    }
                }

                // The button stays visible, so a rejected KYC can be sent again through the
                // validation chain in onClick.
                findViewById(R.id.btn_submit).setVisibility(View.VISIBLE);
            } else if (session.getKycStatus().equals("APPROVED")) {
                statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_tick_icon));
                statusText.setText(context.getResources().getString(R.string.status) + " " + session.getKycStatus());
                statusText.setTextColor(Color.parseColor(AppConstants.COLOR_APPROVED));
                statusDetailText.setText(session.getKycRemark());
                firstNameInput.setText(session.getFirstName());

                firstNameInput.setFocusable(false);
                firstNameInput.setEnabled(false);
                firstNameInput.setCursorVisible(false);
                firstNameInput.setKeyListener(null);
                firstNameInput.setBackgroundColor(Color.TRANSPARENT);

                middleNameInput.setText(session.getMiddleName());
                middleNameInput.setSelection(middleNameInput.length());

                middleNameInput.setFocusable(false);
                middleNameInput.setEnabled(false);
                middleNameInput.setCursorVisible(false);
                middleNameInput.setKeyListener(null);
                middleNameInput.setBackgroundColor(Color.TRANSPARENT);

                lastNameInput.setText(session.getLastName());
                lastNameInput.setSelection(lastNameInput.length());

                lastNameInput.setFocusable(false);
                lastNameInput.setEnabled(false);
                lastNameInput.setCursorVisible(false);
                lastNameInput.setKeyListener(null);
                lastNameInput.setBackgroundColor(Color.TRANSPARENT);

                fatherNameInput.setText(session.getFatherName());

                fatherNameInput.setFocusable(false);
                fatherNameInput.setEnabled(false);
                fatherNameInput.setCursorVisible(false);
                fatherNameInput.setKeyListener(null);
                fatherNameInput.setBackgroundColor(Color.TRANSPARENT);

                dobInput.setText(session.getBirthDate());

                dobInput.setFocusable(false);
                dobInput.setEnabled(false);
                dobInput.setCursorVisible(false);
                dobInput.setKeyListener(null);
                dobInput.setBackgroundColor(Color.TRANSPARENT);

                cityInput.setText(session.getCity());

                cityInput.setFocusable(false);
                cityInput.setEnabled(false);
                cityInput.setCursorVisible(false);
                cityInput.setKeyListener(null);
                cityInput.setBackgroundColor(Color.TRANSPARENT);

                addressInput.setText(session.getAddress());

                addressInput.setFocusable(false);
                addressInput.setEnabled(false);
                addressInput.setCursorVisible(false);
                addressInput.setKeyListener(null);
                addressInput.setBackgroundColor(Color.TRANSPARENT);

                pincodeInput.setText(session.getPincode());
                pincodeInput.setSelection(pincodeInput.length());

                pincodeInput.setFocusable(false);
                pincodeInput.setEnabled(false);
                pincodeInput.setCursorVisible(false);
                pincodeInput.setKeyListener(null);
                pincodeInput.setBackgroundColor(Color.TRANSPARENT);

                stateInput.setText(session.getState());

                stateInput.setFocusable(false);
                stateInput.setEnabled(false);
                stateInput.setCursorVisible(false);
                stateInput.setKeyListener(null);
                stateInput.setBackgroundColor(Color.TRANSPARENT);

                districtInput.setText(session.getDistrict());

                districtInput.setFocusable(false);
                districtInput.setEnabled(false);
                districtInput.setCursorVisible(false);
                districtInput.setKeyListener(null);
                districtInput.setBackgroundColor(Color.TRANSPARENT);

                emailInput.setText(session.getKycVerification().Emailidverify.Value);

                emailInput.setFocusable(false);
                emailInput.setEnabled(false);
                emailInput.setCursorVisible(false);
                emailInput.setKeyListener(null);
                emailInput.setBackgroundColor(Color.TRANSPARENT);

                aadhaarInput.setText(session.getKycVerification().Aadhaarverify.Value);

                aadhaarInput.setFocusable(false);
                aadhaarInput.setEnabled(false);
                aadhaarInput.setCursorVisible(false);
                aadhaarInput.setKeyListener(null);
                aadhaarInput.setBackgroundColor(Color.TRANSPARENT);

                panInput.setText(session.getKycVerification().Pancardverify.Value);

                panInput.setFocusable(false);
                panInput.setEnabled(false);
                panInput.setCursorVisible(false);
                panInput.setKeyListener(null);
                panInput.setBackgroundColor(Color.TRANSPARENT);

                gstinInput.setText(session.getKycVerification().Gstinverify.Value);

                gstinInput.setFocusable(false);
                gstinInput.setEnabled(false);
                gstinInput.setCursorVisible(false);
                gstinInput.setKeyListener(null);
                gstinInput.setBackgroundColor(Color.TRANSPARENT);

                // The document handling matches SCREENING. Images lock their slot button, PDFs
                // become tap-to-view.
                if (session.getKycVerification().getAadhaarfilepathfront().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getAadhaarfilepathfront();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        aadhaarFrontIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        aadhaarFrontLabel.setText(getResources().getString(R.string.tap_to_view));
                        aadhaarFrontView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_aadhaar_front).setClickable(false);
                        findViewById(R.id.txt_watermark_aadhaar_front).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(aadhaarFrontView);
                    }
                }

                if (session.getKycVerification().getAadhaarfilepathback().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getAadhaarfilepathback();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        aadhaarBackIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        aadhaarBackLabel.setText(getResources().getString(R.string.tap_to_view));
                        aadhaarBackView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_aadhaar_back).setClickable(false);
                        findViewById(R.id.txt_watermark_aadhaar_back).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(aadhaarBackView);
                    }
                }

                if (session.getKycVerification().getProfilepicturepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getProfilepicturepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        profilePhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        profilePhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        profilePhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_profile).setClickable(false);
                        findViewById(R.id.txt_watermark_profile).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(profilePhotoView);
                    }
                }

                if (session.getKycVerification().getPancardfilepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getPancardfilepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        panPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        panPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        panPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_pan).setClickable(false);
                        findViewById(R.id.txt_watermark_pan).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(panPhotoView);
                    }
                }


                if (session.getKycVerification().getShoppicturepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getShoppicturepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        shopPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        shopPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        shopPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_shop).setClickable(false);
                        findViewById(R.id.txt_watermark_shop).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(shopPhotoView);
                    }
                }


                if (session.getKycVerification().getGstfilepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getGstfilepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        gstPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        gstPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        gstPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_gst).setClickable(false);
                        findViewById(R.id.txt_watermark_gst).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(gstPhotoView);
                    }
                }

                if (session.getKycVerification().getBankpassbookfilepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getBankpassbookfilepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        bankPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        bankPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        bankPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_bank).setClickable(false);
                        findViewById(R.id.txt_watermark_bank).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(bankPhotoView);
                    }
                }

                if (session.getKycVerification().getPassportphotofilepath().length() > 0) {
                    String path = AppConstants.BASE_FILE_URL + session.getKycVerification().getPassportphotofilepath();
                    String ext = path.substring(path.lastIndexOf(".") + 1);
                    if (ext.equals("pdf")) {
                        passportPhotoIcon.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
                        passportPhotoLabel.setText(getResources().getString(R.string.tap_to_view));
                        passportPhotoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(path));
                                startActivity(intent);
                            }
                        });
                    } else {
                        findViewById(R.id.btn_passport).setClickable(false);
                        findViewById(R.id.txt_watermark_passport).setVisibility(View.GONE);
                        ImageLoader.get().load(path).into(passportPhotoView);
                    }
                }

                // Hiding submit for APPROVED, together with the locked fields, leaves no path from
                // this screen to change approved data.
                findViewById(R.id.btn_submit).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception anywhere in the pass lands here, and views after the failing step keep
            // their previous state.
            CrashReporter.getInstance().log(TAG); CrashReporter.getInstance().recordException(e);

        }
    }

    /**
     * Requests the user's profile with an empty parameter map. It opens no progress dialog, and
     * its reply reaches onResult like the others. Offline, it shows the no-connection alert
     * instead.
     */
    public final void fetchProfile() {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                // The string "1" and the endpoint are passed through unchanged.
                // LoginResponseHandler is used here instead of the KYC clients.
                LoginResponseHandler.getInstance(getApplicationContext()).sendRequest(responseListener, "1", AppConstants.ENDPOINT_FETCH_PROFILE, params);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.no_connection_title), getString(R.string.no_connection_msg_full));
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG); CrashReporter.getInstance().recordException(ex);

        }
    }

    /**
     * Asks for the KYC details with only the user id and platform. It is called from onCreate when
     * the launch source is "true" and the prompt rules allow it.
     */
    public final void fetchKycDetails() {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_ID, session.getUserId());
                params.put(AppConstants.KEY_PLATFORM, AppConstants.VALUE_PLATFORM_ANDROID);
                KycDetailsApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_FETCH_KYC, params);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.no_connection_title), getString(R.string.no_connection_msg_full));
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG); CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }


    /**
     * Returns the bitmap as JPEG at quality 80, Base64-encoded with NO_WRAP so the value has no
     * line breaks inside a request parameter. The encoded text is four characters for every three
     * bytes, rounded up, so 3000 compressed bytes become 4000 characters. A null bitmap or any
     * failure gives an empty string.
     */
    public String encodeBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bitmapStream);
                String encodedImage = Base64.encodeToString(bitmapStream.toByteArray(), Base64.NO_WRAP);
                // Calling toString on a String returns the same string.
                return encodedImage.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                CrashReporter.getInstance().log(TAG); CrashReporter.getInstance().recordException(ex);
            }
        }
        return "";
    }

    /**
     * Re-validates the Aadhaar or PAN field while it is being edited. It keeps the watched view
     * only to read its id, then reads the text from the activity's own fields.
     */
    public class FieldWatcher implements TextWatcher {
        public View view;

        public FieldWatcher(View pView) {
            view = pView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Fires on every change, including programmatic setText calls, so populateForm's refills
         * also run these checks.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                switch (view.getId()) {
                    case R.id.txt_aadhaar:
                        // An emptied field clears its error instead of flagging it, so deleting
                        // the value removes an old message. The submit chain still catches an
                        // empty mandatory field.
                        if (aadhaarInput.getText().toString().trim().length() == 0) {
                            aadhaarLayout.setErrorEnabled(false);
                        } else {
                            // validateAadhaar can move focus and force the keyboard open while the
                            // user is typing, whenever the length is out of range.
                            validateAadhaar();
                        }
                        break;
                    case R.id.txt_pan:
                        if (panInput.getText().toString().trim().length() == 0) {
                            panLayout.setErrorEnabled(false);
                        } else {
                            validatePan();
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // This path records the exception without logging TAG first.
                CrashReporter.getInstance().recordException(ex);

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Single dispatcher for the slot buttons, the date button, the seven verify buttons and both
     * submit buttons, using an if chain on the view id.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_aadhaar_front) {
                // The request codes 101 to 108 must stay in step with the cases in
                // onActivityResult. A mismatch would put the picked image into the wrong slot or
                // drop it.
                pickImage(101);
            } else if (v.getId() == R.id.btn_aadhaar_back) {
                pickImage(102);
            } else if (v.getId() == R.id.btn_profile) {
                pickImage(103);
            } else if (v.getId() == R.id.btn_pan) {
                pickImage(104);
            } else if (v.getId() == R.id.btn_shop) {
                pickImage(105);
            } else if (v.getId() == R.id.btn_gst) {
                pickImage(106);
            } else if (v.getId() == R.id.btn_bank) {
                pickImage(107);
            } else if (v.getId() == R.id.btn_passport) {
                pickImage(108);
            } else if (v.getId() == R.id.btn_dob_picker) {
                // The date picker opens only for the two statuses where the form can be submitted,
                // REQUIRED and REJECTED. For other statuses the tap is ignored.
                if (session.getKycStatus().equals("REQUIRED") || session.getKycStatus().equals("REJECTED")) {
                    showDatePicker();
                }
            } else if (v.getId() == R.id.btn_verify_mobile) {
                // Validation runs before the request, so a value outside the session limits never
                // reaches the server, and the failing validator has already shown the error.
                if (!validateMobile()) {
                    return;
                }
                // Action codes: "0" mobile, "2" email and "4" Aadhaar start an OTP round, while
                // "6" PAN, "7" GSTIN, "8" bank and "9" voter ID are single requests. The odd codes
                // "1", "3" and "5" are sent only from the OTP dialog. onResult branches on
                // these same strings.
                submitVerification("0", mobileInput.getText().toString().trim(), "", "");
            } else if (v.getId() == R.id.btn_verify_email) {
                if (!validateEmail()) {
                    return;
                }
                submitVerification("2", emailInput.getText().toString().trim(), "", "");
            } else if (v.getId() == R.id.btn_verify_aadhaar) {
                if (!validateAadhaar()) {
                    return;
                }
                submitVerification("4", aadhaarInput.getText().toString().trim(), "", "");
            } else if (v.getId() == R.id.btn_verify_pan) {
                if (!validatePan()) {
                    return;
                }
                submitVerification("6", panInput.getText().toString().trim(), "", "");
            } else if (v.getId() == R.id.btn_verify_gstin) {
                if (!validateGstin()) {
                    return;
                }
                submitVerification("7", gstinInput.getText().toString().trim(), "", "");
            } else if (v.getId() == R.id.btn_verify_bank) {
                // The account number is checked first, and the IFSC is checked only if it passes,
                // so at most one error appears per tap.
                if (!validateBankAccount() || !validateIfsc()) {
                    return;
                }
                // The IFSC is passed in the otpRef argument, which submitVerification puts under
                // KEY_IFSC for action "8".
                submitVerification("8", bankAccountInput.getText().toString().trim(), ifscInput.getText().toString().trim(), "");
            } else if (v.getId() == R.id.btn_verify_voterId) {
                if (!validateVoterId()) {
                    return;
                }
                submitVerification("9", voterIdInput.getText().toString().trim(), "", "");
            } else if (v.getId() == R.id.btn_submit_kyc) {
                // The true flag chooses ENDPOINT_SUBMIT_KYC. This is the only call in the class,
                // so the save endpoint in submitKyc is never requested from here.
                submitKyc(true);
            } else if (v.getId() == R.id.btn_submit) {
                // && stops at the first failing check, so only that field shows its error and
                // takes focus. The order below decides which problem the user sees first. Only the
                // Aadhaar front and back, profile and PAN images are checked, each when its slot
                // is shown. The shop, GST, bank and passport bitmaps may still be null and are
                // then sent as empty strings. The bank account and IFSC are not checked on this
                // path.
                if (validateMobile() && validateEmail() && validateAadhaar() && validatePan() && validateGstin() && validateVoterId() && validateFirstName() && validateLastName() && validateFatherName() && validateDob() && validateCity() && validateAddress() && validatePincode() && validateState() && validateDistrict() && validateAadhaarFrontImage() && validateAadhaarBackImage() && validateProfileImage() && validatePanImage()) {
                    // All 17 text arguments are Strings in a fixed order, so swapping two still
                    // compiles and silently sends a value under the wrong key. Changes must follow
                    // the submitKycForm signature exactly.
                    submitKycForm(firstNameInput.getText().toString().trim(), middleNameInput.getText().toString().trim(), lastNameInput.getText().toString().trim(), fatherNameInput.getText().toString().trim(), aadhaarInput.getText().toString().trim(), panInput.getText().toString().trim(), dobInput.getText().toString().trim(), cityInput.getText().toString().trim(), mobileInput.getText().toString().trim(), emailInput.getText().toString().trim(), addressInput.getText().toString().trim(), stateInput.getText().toString().trim(), pincodeInput.getText().toString().trim(), districtInput.getText().toString().trim(), gstinInput.getText().toString().trim(), voterIdInput.getText().toString().trim(), bankAccountInput.getText().toString().trim(), aadhaarFrontBitmap, aadhaarBackBitmap, panBitmap, profileBitmap, shopBitmap, gstBitmap, bankBitmap, passportBitmap);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            CrashReporter.getInstance().log(TAG); CrashReporter.getInstance().recordException(exception);
        }
    }

    /**
     * Opens an image picker for one slot. The slot's request code is handed to the builder's last
     * call, and the result comes back to onActivityResult under that code. Objects.requireNonNull
     * throws when getExternalFilesDir returns null, as it does when shared storage is unavailable,
     * and the catch then logs the error and opens nothing.
     */
    public void pickImage(int id) {
        try {
            // The two builder chains are identical except for the extra e() call in the second.
            // The session flag decides which one is used.
            if (session.useDefaultImageSource()) {
                uc.a_2.a_3 builder = uc.a_2
                        .b(this)
                        .g()
                        .f(1024)
                        .k(1080, 1080)
                        .l(Objects.requireNonNull(getExternalFilesDir(null)))
                        .l(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DCIM)))
                        .l(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)))
                        .l(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_PICTURES)))
                        .l(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                        .l(Objects.requireNonNull(getExternalFilesDir("ImagePicker")))
                        .l(new File(getExternalCacheDir(), "ImagePicker"))
                        .l(new File(getCacheDir(), "ImagePicker"))
                        .l(new File(getFilesDir(), "ImagePicker"));
                builder.p(id);
            } else {
                uc.a_2.a_3 builder = uc.a_2
                        .b(this)
                        .g()
                        .e()
                        .f(1024)
                        .k(1080, 1080)
                        .l(Objects.requireNonNull(getExternalFilesDir(null)))
                        .l(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DCIM)))
                        .l(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)))
                        .l(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_PICTURES)))
                        .l(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                        .l(Objects.requireNonNull(getExternalFilesDir("ImagePicker")))
                        .l(new File(getExternalCacheDir(), "ImagePicker"))
                        .l(new File(getCacheDir(), "ImagePicker"))
                        .l(new File(getFilesDir(), "ImagePicker"));
                builder.p(id);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG); CrashReporter.getInstance().recordException(ex);

        }
    }

    /**
     * Opens a date dialog starting on the last chosen date, or today on first use. It writes the
     * result into dobInput, which is otherwise not editable.
     */
    private void showDatePicker() {
        try {
            DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // The month is zero-based, so 1 is added before building a month/day/year
                    // string for the legacy Date parser. Picking 5 March 1990 gives month 2, the
                    // string "3/5/1990" and the date 5 March 1990, which is then formatted with
                    // DATE_FORMAT in an English locale.
                    Date date = new Date((month + 1) + "/" + day + "/" + year);
                    dobInput.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(date));
                    // Keeping the chosen values makes the next open of the dialog start on the
                    // same date.
                    pickerYear = year;
                    pickerMonth = month;
                    pickerDay = day;
                }
            };
            datePickerDialog = new DatePickerDialog(this, onDateSetListener, pickerYear, pickerMonth, pickerDay);
            // Capping the picker at the current time means no future birth date can be chosen.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG); CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Receives the picker's result. On success it puts the image into the view for the request
     * code and keeps its bitmap. A success with a code outside 101 to 108 is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The picked image arrives as the intent's data URI.
            Uri selectedImage = data.getData();
            switch (requestCode) {
                case 101:
                    pickedImageUri = selectedImage;
                    aadhaarFrontView.setImageURI(selectedImage);
                    findViewById(R.id.txt_watermark_aadhaar_front).setVisibility(View.GONE);
                    // The bitmap is read back from the view's drawable, so it is what setImageURI
                    // decoded. This bitmap is what validateAadhaarFrontImage tests for null and
                    // what submitKycForm encodes.
                    aadhaarFrontBitmap = ((BitmapDrawable) aadhaarFrontView.getDrawable()).getBitmap();
                    // ImageLoader.load runs after the bitmap has been captured. The stored
                    // bitmap is therefore the one produced by setImageURI, whatever the view shows
                    // afterwards.
                    ImageLoader.load(aadhaarFrontView, pickedImageUri, false);
                    break;
                case 102:
                    pickedImageUri = selectedImage;
                    aadhaarBackView.setImageURI(selectedImage);
                    findViewById(R.id.txt_watermark_aadhaar_back).setVisibility(View.GONE);
                    // Filling aadhaarBackBitmap is the only thing that satisfies
                    // validateAadhaarBackImage, because a server-loaded back image never sets it.
                    aadhaarBackBitmap = ((BitmapDrawable) aadhaarBackView.getDrawable()).getBitmap();
                    ImageLoader.load(aadhaarBackView, pickedImageUri, false);
                    break;
                case 103:
                    pickedImageUri = selectedImage;
                    profilePhotoView.setImageURI(selectedImage);
                    findViewById(R.id.txt_watermark_profile).setVisibility(View.GONE);
                    // profileBitmap is checked by validateProfileImage in the submit chain and
                    // sent under KEY_PROFILE_IMAGE.
                    profileBitmap = ((BitmapDrawable) profilePhotoView.getDrawable()).getBitmap();
                    ImageLoader.load(profilePhotoView, pickedImageUri, false);
                    break;
                case 104:
                    pickedImageUri = selectedImage;
                    panPhotoView.setImageURI(selectedImage);
                    findViewById(R.id.txt_watermark_pan).setVisibility(View.GONE);
                    // panBitmap is the last bitmap checked in the submit chain before
                    // submitKycForm is called.
                    panBitmap = ((BitmapDrawable) panPhotoView.getDrawable()).getBitmap();
                    ImageLoader.load(panPhotoView, pickedImageUri, false);
                    break;
                case 105:
                    pickedImageUri = selectedImage;
                    shopPhotoView.setImageURI(selectedImage);
                    findViewById(R.id.txt_watermark_shop).setVisibility(View.GONE);
                    // shopBitmap has no validator. Leaving it null is allowed and sends an empty
                    // string.
                    shopBitmap = ((BitmapDrawable) shopPhotoView.getDrawable()).getBitmap();
                    ImageLoader.load(shopPhotoView, pickedImageUri, false);
                    break;
                case 106:
                    pickedImageUri = selectedImage;
                    gstPhotoView.setImageURI(selectedImage);
                    findViewById(R.id.txt_watermark_gst).setVisibility(View.GONE);
                    // gstBitmap is sent under KEY_GST_IMAGE when filled and as an empty string
                    // otherwise.
                    gstBitmap = ((BitmapDrawable) gstPhotoView.getDrawable()).getBitmap();
                    ImageLoader.load(gstPhotoView, pickedImageUri, false);
                    break;
                case 107:
                    pickedImageUri = selectedImage;
                    bankPhotoView.setImageURI(selectedImage);
                    findViewById(R.id.txt_watermark_bank).setVisibility(View.GONE);
                    // bankBitmap is filled from the passbook slot and sent under KEY_BANK_IMAGE.
                    bankBitmap = ((BitmapDrawable) bankPhotoView.getDrawable()).getBitmap();
                    ImageLoader.load(bankPhotoView, pickedImageUri, false);
                    break;
                case 108:
                    pickedImageUri = selectedImage;
                    passportPhotoView.setImageURI(selectedImage);
                    findViewById(R.id.txt_watermark_passport).setVisibility(View.GONE);
                    // passportBitmap is the last of the eight slots and is sent under
                    // KEY_PASSPORT_IMAGE.
                    passportBitmap = ((BitmapDrawable) passportPhotoView.getDrawable()).getBitmap();
                    ImageLoader.load(passportPhotoView, pickedImageUri, false);
                    break;
            }
        } else if (resultCode == uc.a_2.RESULT_ERROR) {
            // image picker reported an error
            Toast.makeText(this, uc.a_2.a(data), Toast.LENGTH_SHORT).show();
        } else {
            // Any result code other than success or the picker's error code, including the user
            // backing out, shows this message. The slot keeps its previous image and bitmap.
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The length limits apply only when the session marks the mobile as mandatory. Otherwise it
     * returns true without clearing any old error. The range is inclusive: with Minlength 10 and
     * Maxlength 10, 9 characters fail low, 11 fail high and 10 pass. An exception returns false,
     * which stops the submit chain.
     */
    private boolean validateMobile() {
        try {
            if (session.getKycVerification().Mobileverify.Ismandatory) {
                if (mobileInput.getText().toString().trim().length() < session.getKycVerification().Mobileverify.Minlength) {
                    mobileLayout.setError(getString(R.string.err_msg_mobile));
                    focusView(mobileInput);
                    return false;
                } else if (mobileInput.getText().toString().trim().length() > session.getKycVerification().Mobileverify.Maxlength) {
                    mobileLayout.setError(getString(R.string.err_msg_mobile));
                    focusView(mobileInput);
                    return false;
                } else {
                    mobileLayout.setErrorEnabled(false);
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
        }
        return false;
    }

    /**
     * Email is checked against Android's EMAIL_ADDRESS pattern, and only when it is mandatory.
     * Unlike the other field validators it sets the error without moving focus or opening the
     * keyboard.
     */
    private boolean validateEmail() {
        try {
            if (session.getKycVerification().Emailidverify.Ismandatory) {
                String email = emailInput.getText().toString().trim();
                if (email.isEmpty() || !isValidEmail(email)) {
                    emailLayout.setError(getString(R.string.err_msg_email));
                    return false;
                } else {
                    emailLayout.setErrorEnabled(false);
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
        }
        return false;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so the pattern is never matched against
     * a null string.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Uses the Aadhaar limits from the session, with different messages for too short and too
     * long. There is no try here, so an exception goes to the caller's catch in onClick or
     * FieldWatcher.
     */
    private boolean validateAadhaar() {
        if (session.getKycVerification().Aadhaarverify.Ismandatory) {
            if (aadhaarInput.getText().toString().trim().length() < session.getKycVerification().Aadhaarverify.Minlength) {
                aadhaarLayout.setError(getString(R.string.err_msg_aadhaar));
                focusView(aadhaarInput);
                return false;
            } else if (aadhaarInput.getText().toString().trim().length() > session.getKycVerification().Aadhaarverify.Maxlength) {
                aadhaarLayout.setError(getString(R.string.err_msg_aadhaar_invalid));
                focusView(aadhaarInput);
                return false;
            } else {
                aadhaarLayout.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * Checks in order: too short, too long, then Validator.isValidPancard. Only the first failing
     * check sets its message, and each failure moves focus to the PAN field.
     */
    private boolean validatePan() {
        if (session.getKycVerification().Pancardverify.Ismandatory) {
            if (panInput.getText().toString().trim().length() < session.getKycVerification().Pancardverify.Minlength) {
                panLayout.setError(getString(R.string.err_msg_pan));
                focusView(panInput);
                return false;
            } else if (panInput.getText().toString().trim().length() > session.getKycVerification().Pancardverify.Maxlength) {
                panLayout.setError(getString(R.string.err_msg_pan_invalid));
                focusView(panInput);
                return false;
            } else if (!Validator.isValidPancard(panInput.getText().toString().trim())) {
                panLayout.setError(getString(R.string.err_msg_pan_invalid));
                focusView(panInput);
                return false;
            } else {
                panLayout.setErrorEnabled(false);
            }
        }
        return true;
    }

    /**
     * Same inclusive length rule as the mobile check, using the GSTIN limits, with one message for
     * both bounds.
     */
    private boolean validateGstin() {
        try {
            if (session.getKycVerification().Gstinverify.Ismandatory) {
                if (gstinInput.getText().toString().trim().length() < session.getKycVerification().Gstinverify.Minlength) {
                    gstinLayout.setError(getString(R.string.err_msg_gstin));
                    focusView(gstinInput);
                    return false;
                } else if (gstinInput.getText().toString().trim().length() > session.getKycVerification().Gstinverify.Maxlength) {
                    gstinLayout.setError(getString(R.string.err_msg_gstin));
                    focusView(gstinInput);
                    return false;
                } else {
                    gstinLayout.setErrorEnabled(false);
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().recordException(ex);
        }
        return false;
    }

    /**
     * Applies the bank item's Minlength and Maxlength to the account number. It is used only by
     * the bank verify button, not by the submit chain.
     */
    public final boolean validateBankAccount() {
        try {
            if (session.getKycVerification().Bankacverify.Ismandatory) {
                if (bankAccountInput.getText().toString().trim().length() < session.getKycVerification().Bankacverify.Minlength) {
                    bankAccountLayout.setError(getString(R.string.err_msg_account_number));
                    focusView(bankAccountInput);
                    return false;
                } else if (bankAccountInput.getText().toString().trim().length() > session.getKycVerification().Bankacverify.Maxlength) {
                    bankAccountLayout.setError(getString(R.string.err_msg_account_number));
                    focusView(bankAccountInput);
                    return false;
                } else {
                    bankAccountLayout.setErrorEnabled(false);
                }
            }

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().recordException(ex);
        }
        return false;
    }

    /**
     * Not tied to any mandatory flag. The IFSC needs at least one non-blank character whenever the
     * bank verify button is pressed.
     */
    public final boolean validateIfsc() {
        try {
            if (ifscInput.getText().toString().trim().length() < 1) {
                ifscLayout.setError(getString(R.string.err_msg_ifsc));
                focusView(ifscInput);
                return false;
            } else {
                ifscLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().recordException(ex);
        }
        return false;
    }

    /**
     * The voter ID is checked only when mandatory. It sits in the submit chain after GSTIN and
     * before the name fields.
     */
    public final boolean validateVoterId() {
        try {
            if (session.getKycVerification().Voteridverify.Ismandatory) {
                if (voterIdInput.getText().toString().trim().length() < session.getKycVerification().Voteridverify.Minlength) {
                    voterIdLayout.setError(getString(R.string.err_msg_voter_id));
                    focusView(voterIdInput);
                    return false;
                } else if (voterIdInput.getText().toString().trim().length() > session.getKycVerification().Voteridverify.Maxlength) {
                    voterIdLayout.setError(getString(R.string.err_msg_voter_id));
                    focusView(voterIdInput);
                    return false;
                } else {
                    voterIdLayout.setErrorEnabled(false);
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().recordException(ex);
        }
        return false;
    }

    /**
     * Always required. Trimming first means a value of spaces only counts as empty.
     */
    public final boolean validateFirstName() {
        try {
            if (firstNameInput.getText().toString().trim().length() < 1) {
                firstNameLayout.setError(getString(R.string.err_msg_first_name));
                focusView(firstNameInput);
                return false;
            } else {
                firstNameLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
        }
        return false;
    }

    /**
     * Same always-required rule for the last name. The middle name has no validator and may be
     * empty.
     */
    public final boolean validateLastName() {
        try {
            if (lastNameInput.getText().toString().trim().length() < 1) {
                lastNameLayout.setError(getString(R.string.err_msg_last_name));
                focusView(lastNameInput);
                return false;
            } else {
                lastNameLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
        }
        return false;
    }

    /**
     * Always required, with its own error message and focus move.
     */
    public final boolean validateFatherName() {
        try {
            if (fatherNameInput.getText().toString().trim().length() < 1) {
                fatherNameLayout.setError(getString(R.string.err_msg_father_name));
                focusView(fatherNameInput);
                return false;
            } else {
                fatherNameLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
        }
        return false;
    }

    /**
     * Always required. On an exception this validator returns true, so the submit chain carries on
     * past it, unlike the validators above that return false.
     */
    private boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressLayout.setError(getString(R.string.err_msg_empty));
                focusView(addressInput);
                return false;
            } else {
                addressLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
        }
        return true;
    }

    /**
     * Same rule as the address, including the true return when an exception occurs.
     */
    private boolean validateCity() {
        try {
            if (cityInput.getText().toString().trim().length() < 1) {
                cityLayout.setError(getString(R.string.err_msg_empty));
                focusView(cityInput);
                return false;
            } else {
                cityLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
        }
        return true;
    }

    /**
     * Needs at least one non-blank character. No length or digit check is made here.
     */
    private boolean validatePincode() {
        try {
            if (pincodeInput.getText().toString().trim().length() < 1) {
                pincodeLayout.setError(getString(R.string.err_msg_pincode));
                focusView(pincodeInput);
                return false;
            }
            pincodeLayout.setErrorEnabled(false);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
        }
        return true;
    }

    /**
     * Same always-required rule, with the district message.
     */
    public final boolean validateDistrict() {
        try {
            if (districtInput.getText().toString().trim().length() < 1) {
                districtLayout.setError(getString(R.string.err_msg_district));
                focusView(districtInput);
                return false;
            } else {
                districtLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
        }
        return true;
    }

    /**
     * Same always-required rule, with the state message.
     */
    public final boolean validateState() {
        try {
            if (stateInput.getText().toString().trim().length() < 1) {
                stateLayout.setError(getString(R.string.err_msg_state));
                focusView(stateInput);
                return false;
            } else {
                stateLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
        }
        return true;
    }

    /**
     * Passes only when the trimmed text is longer than 9 characters, so a 10-character value such
     * as "05/03/1990" passes and an 8-character value such as "5/3/1990" fails. focusView has no
     * effect here because populateForm makes this field unfocusable.
     */
    public final boolean validateDob() {
        if (dobInput.getText().toString().trim().length() < 1) {
            dobLayout.setError(getString(R.string.err_msg_dob));
            focusView(dobInput);
            return false;
        } else {
            if (dobInput.getText().toString().trim().length() > 9) {
                dobLayout.setErrorEnabled(false);
            } else {
                dobLayout.setError(getString(R.string.err_msg_dob));
                focusView(dobInput);
                return false;
            }
        }
        return true;
    }

    /**
     * Image validators show a long Toast instead of a field error. They fail only when the slot is
     * required and no image was picked in this activity instance.
     */
    public final boolean validateAadhaarFrontImage() {
        if (session.isAadhaarFrontRequired() && aadhaarFrontBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_aadhaar_front_image), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Same rule for the Aadhaar back image, tied to isAadhaarBackRequired.
     */
    public final boolean validateAadhaarBackImage() {
        if (session.isAadhaarBackRequired() && aadhaarBackBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_aadhaar_back_image), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Same rule for the PAN image. Note that it runs last in the submit chain, after the profile
     * image.
     */
    public final boolean validatePanImage() {
        if (session.isPanPhotoRequired() && panBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_pan_image), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Same rule for the profile photo, tied to isProfilePhotoRequired.
     */
    public final boolean validateProfileImage() {
        if (session.isProfilePhotoRequired() && profileBitmap == null) {
            Toast.makeText(context, getString(R.string.err_msg_profile_image), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Sends only the user id and platform. The flag picks ENDPOINT_SUBMIT_KYC for true and
     * ENDPOINT_SAVE_KYC for false. No progress dialog is opened, and the reply goes to onResult.
     */
    public void submitKyc(boolean submit) {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_ID, session.getUserId());
                params.put(AppConstants.KEY_PLATFORM, AppConstants.VALUE_PLATFORM_ANDROID);
                if (submit) {
                    KycApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_SUBMIT_KYC, params);
                } else {
                    KycApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_SAVE_KYC, params);
                }
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.no_connection_title), getString(R.string.no_connection_msg_full));
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable code entry dialog with the server's message. It opens on the "1282"
     * and "302" replies, and its Verify button passes the typed code to sendMobileOtp.
     */
    public final void showOtpDialog(String message) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside taps do not close the dialog. Only Cancel and a successful
            // Verify do.
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_mobile_otp);
            TextView messageText = (TextView) dialog.findViewById(R.id.txt_message);
            messageText.setText(message);
            final EditText edtOtp = (EditText) dialog.findViewById(R.id.txt_otp);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btnVerify = (Button) dialog.findViewById(R.id.btn_dialog_verify);
            btnVerify.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At least two non-blank characters are needed. A single character is ignored,
                    // and the dialog stays open with no message.
                    if (edtOtp.getText().toString().trim().length() > 1) {
                        dialog.dismiss();
                        sendMobileOtp(edtOtp.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception ex) {
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Sends one verification request chosen by otpAction. Every request carries the user id and
     * platform. value and otpRef are reused for different keys depending on the action. Every
     * caller passes a code from 0 to 9. Any other code opens the progress dialog but sends
     * nothing.
     */
    public final void submitVerification(String otpAction, String value, String otpRef, String hash) {
        try {
            if (SessionManager.network.isConnected(context)) {
                // The progress dialog is created before the request and closed by releaseProgress
                // at the start of onResult. The offline branch opens no dialog.
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_ID, session.getUserId());
                params.put(AppConstants.KEY_PLATFORM, AppConstants.VALUE_PLATFORM_ANDROID);
                // Action "0" adds nothing beyond the user id and platform, so the typed mobile
                // number is not part of this request.
                if (otpAction.equals("0")) {
                    VerificationApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_VERIFY_MOBILE_SEND, params, otpAction);

                } else if (otpAction.equals("1")) {
                    // Action "1" returns the typed code together with the reference and hash that
                    // came in the "0" reply, as passed on by showOtpEntryDialog.
                    params.put(AppConstants.KEY_VALUE, value);
                    params.put(AppConstants.KEY_OTP_REFERENCE, otpRef);
                    params.put(AppConstants.KEY_HASH, hash);
                    VerificationApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_VERIFY_MOBILE_CONFIRM, params, otpAction);
                } else if (otpAction.equals("2")) {
                    // Email uses KEY_EMAIL for the send step, while the confirm step "3" sends
                    // only the typed code under KEY_VALUE, with no reference or hash.
                    params.put(AppConstants.KEY_EMAIL, value);
                    VerificationApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_VERIFY_EMAIL_SEND, params, otpAction);
                } else if (otpAction.equals("3")) {
                    params.put(AppConstants.KEY_VALUE, value);
                    VerificationApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_VERIFY_EMAIL_CONFIRM, params, otpAction);
                } else if (otpAction.equals("4")) {
                    // Action "4" sends the Aadhaar number. Its reply must include otpreference and
                    // hash, or onResult shows no entry dialog.
                    params.put(AppConstants.KEY_AADHAAR, value);
                    VerificationApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_VERIFY_AADHAAR_SEND, params, otpAction);
                } else if (otpAction.equals("5")) {
                    // Action "5" mirrors action "1" for Aadhaar and sends the code with the stored
                    // reference and hash.
                    params.put(AppConstants.KEY_VALUE, value);
                    params.put(AppConstants.KEY_OTP_REFERENCE, otpRef);
                    params.put(AppConstants.KEY_HASH, hash);
                    VerificationApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_VERIFY_AADHAAR_CONFIRM, params, otpAction);
                } else if (otpAction.equals("6")) {
                    params.put(AppConstants.KEY_PAN, value);
                    VerificationApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_VERIFY_PAN, params, otpAction);
                } else if (otpAction.equals("7")) {
                    params.put(AppConstants.KEY_GSTIN, value);
                    VerificationApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_VERIFY_GSTIN, params, otpAction);
                } else if (otpAction.equals("8")) {
                    params.put(AppConstants.KEY_BANK_ACCOUNT, value);
                    // For action "8" the otpRef argument carries the IFSC, not an OTP reference.
                    params.put(AppConstants.KEY_IFSC, otpRef);
                    VerificationApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_VERIFY_BANK, params, otpAction);
                } else if (otpAction.equals("9")) {
                    params.put(AppConstants.KEY_VOTER_ID, value);
                    VerificationApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_VERIFY_VOTER_ID, params, otpAction);
                }
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.no_connection_title), getString(R.string.no_connection_msg_full));
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Sends the code typed in showOtpDialog under KEY_VALUE, together with the user id and
     * platform, through OtpApiClient. Despite the parameter name, the argument is that typed code.
     * The reply comes back through onResult.
     */
    public final void sendMobileOtp(String mobile) {
        try {
            if (SessionManager.network.isConnected(context)) {
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_ID, session.getUserId());
                params.put(AppConstants.KEY_VALUE, mobile);
                params.put(AppConstants.KEY_PLATFORM, AppConstants.VALUE_PLATFORM_ANDROID);
                OtpApiClient.getInstance(context).sendRequest(responseListener, AppConstants.ENDPOINT_SEND_MOBILE_OTP, params);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.no_connection_title), getString(R.string.no_connection_msg_full));
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Asks for the OTP after a successful send step, and maps the send action to its confirm
     * action: "0" to "1", "2" to "3" and "4" to "5". It is called only with those three codes.
     */
    public final void showOtpEntryDialog(String otpAction, String message, String otpRef, String hash) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_mobile_otp);
            TextView messageText = (TextView) dialog.findViewById(R.id.txt_message);
            messageText.setText(message);
            final EditText edtOtp = (EditText) dialog.findViewById(R.id.txt_otp);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btnVerify = (Button) dialog.findViewById(R.id.btn_dialog_verify);
            btnVerify.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed code needs two or more characters, the same rule as in
                    // showOtpDialog.
                    if (edtOtp.getText().toString().trim().length() > 1) {
                        if (otpAction.equals("0")) {
                            dialog.dismiss();
                            submitVerification("1", edtOtp.getText().toString().trim(), otpRef, hash);
                        } else if (otpAction.equals("2")) {
                            dialog.dismiss();
                            // The email confirmation passes empty reference and hash, because its
                            // send reply carries no data object.
                            submitVerification("3", edtOtp.getText().toString().trim(), "", "");
                        } else if (otpAction.equals("4")) {
                            dialog.dismiss();
                            submitVerification("5", edtOtp.getText().toString().trim(), otpRef, hash);
                        }

                    }
                }
            });
            dialog.show();
        } catch (Exception ex) {
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }


    /**
     * Opens the progress dialog, encodes all eight bitmaps in this call, then sends a map of 27
     * parameters. The encoding runs before the request is sent, so large images delay the request
     * while the progress dialog is showing.
     */
    public final void submitKycForm(String firstName, String middleName, String lastName, String fatherName, String aadhaar, String pan, String dob, String city, String mobile, String email, String address, String state, String pincode, String district, String gstin, String voterId, String bankac, Bitmap aadhaarfront, Bitmap aadhaarback, Bitmap panimage, Bitmap profile, Bitmap shopPic, Bitmap gstPic, Bitmap bankPass, Bitmap passport) {
        try {
            // Connectivity is checked here with the application context, while the other request
            // methods pass the activity context.
            if (SessionManager.network.isConnected(getApplicationContext())) {
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                // Each encodeBitmap call returns an empty string for a slot with no pick, so
                // optional slots still produce a key.
                String afront = encodeBitmap(aadhaarfront);
                String aback = encodeBitmap(aadhaarback);
                String pan1 = encodeBitmap(panimage);
                String profileImg = encodeBitmap(profile);
                String shopp = encodeBitmap(shopPic);
                String gstt = encodeBitmap(gstPic);
                String bankf = encodeBitmap(bankPass);
                String passportt = encodeBitmap(passport);


                Map<String, String> params = new HashMap<>();

                params.put(AppConstants.KEY_USER_ID, session.getUserId());
                params.put(AppConstants.KEY_FIRST_NAME, firstName);
                params.put(AppConstants.KEY_MIDDLE_NAME, middleName);
                params.put(AppConstants.KEY_LAST_NAME, lastName);
                params.put(AppConstants.KEY_FATHER_NAME, fatherName);
                params.put(AppConstants.KEY_MOBILE, mobile);
                params.put(AppConstants.KEY_EMAIL, email);
                params.put(AppConstants.KEY_DOB, dob);
                params.put(AppConstants.KEY_CITY, city);
                params.put(AppConstants.KEY_ADDRESS, address);
                params.put(AppConstants.KEY_STATE, state);
                params.put(AppConstants.KEY_PINCODE, pincode);
                params.put(AppConstants.KEY_DISTRICT, district);
                // The submission uses the KEY_KYC_* keys for Aadhaar, PAN and GSTIN, not the
                // KEY_AADHAAR, KEY_PAN and KEY_GSTIN keys used by the verification requests.
                params.put(AppConstants.KEY_KYC_AADHAAR, aadhaar);
                params.put(AppConstants.KEY_KYC_PAN, pan);
                params.put(AppConstants.KEY_KYC_GSTIN, gstin);
                params.put(AppConstants.KEY_VOTER_ID, voterId);
                params.put(AppConstants.KEY_BANK_ACCOUNT, bankac);
                params.put(AppConstants.KEY_AADHAAR_FRONT_IMAGE, afront);
                params.put(AppConstants.KEY_AADHAAR_BACK_IMAGE, aback);
                params.put(AppConstants.KEY_PAN_IMAGE, pan1);
                params.put(AppConstants.KEY_PROFILE_IMAGE, profileImg);
                params.put(AppConstants.KEY_SHOP_IMAGE, shopp);
                params.put(AppConstants.KEY_GST_IMAGE, gstt);
                params.put(AppConstants.KEY_BANK_IMAGE, bankf);
                params.put(AppConstants.KEY_PASSPORT_IMAGE, passportt);
                params.put(AppConstants.KEY_PLATFORM, AppConstants.VALUE_PLATFORM_ANDROID);

                // The request goes through KycSubmitApiClient, and the application context is used
                // to get that client instance.
                KycSubmitApiClient.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.ENDPOINT_SUBMIT_KYC_FORM, params);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.no_connection_title), getString(R.string.no_connection_msg_full));
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Handles every reply. It dismisses the pending progress dialog first, then branches on the
     * status string, which may be a word such as UPDATE or SUCCESS, a numeric code, or the echoed
     * verification action. Any exception, including a JSON parse error, is caught and logged.
     */
    @Override
    public void onResult(String success, String result) {
        try {
            // Dismissing first means a reply that throws further down still closes the spinner.
            releaseProgress();
            // Refreshes the profile and shows a success dialog with the reply as its message. The
            // OK callback decides whether to relaunch.
            if (success.equals("UPDATE")) {
                fetchProfile();
                DialogBuilder.create(KycUpdateActivity.this).setType(DialogType.SUCCESS).setTitle(success).setMessage(result).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onOk(Dialog dialog) {
                        super.onOk(dialog);
                        // For a "JAI" launch whose status is not yet APPROVED, OK starts a fresh
                        // copy of this screen with the same extra and finishes this one. The new
                        // copy rebuilds its form from the session.
                        if (source.equals("JAI")) {
                            if (!session.getKycStatus().equals("APPROVED")) {
                                Intent intent = new Intent(context, KycUpdateActivity.class);
                                intent.putExtra(AppConstants.EXTRA_SOURCE, "JAI");
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                            }
                        }
                    }
                });

            } else if (success.equals("LOGOUT")) {
                // Clears the logged-in flag before opening the login screen, so the session no
                // longer counts as logged in.
                session.clearSessionValue(AppConstants.SESSION_KEY_LOGGED_IN);
                Intent intent = new Intent(context, LoginPageActivity.class);
                startActivity(intent);
                ((Activity) context).finish();
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
            } else if (success.equals("SUCCESS")) {
                // Rebuilds the form, which picks up any session values that changed since the last
                // pass.
                populateForm();
            } else if (success.equalsIgnoreCase("FAILED") && result.equalsIgnoreCase("LOGIN FAILED")) {
                session.clearSessionValue(AppConstants.SESSION_KEY_LOGGED_IN);
                Intent intent = new Intent(context, LoginPageActivity.class);
                startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                Toast.makeText(context, "" + result, Toast.LENGTH_LONG).show();
            } else if (success.equals("1317")) {
                // nothing to do for this status
            } else if (success.equals("1282")) {
                // Opens the code entry dialog with the reply text as its message.
                showOtpDialog(result);
            } else if (success.equals("876")) {
                // Shows the reply text in a short Toast centered on the screen.
                Toast toast = Toast.makeText(context, result, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (success.equals("302")) {
                // Opens the same code entry dialog as "1282" does.
                showOtpDialog(result);
            } else if (success.equals("0")) {
                // Guards against a literal "null", an empty body and an empty JSON array before
                // parsing. The other action branches do not check for "[]".
                if (!result.equals("null") && !result.isEmpty() && !result.equals("[]")) {
                    // statuscode and status are both required. getString throws when either is
                    // missing, and the catch below logs the error without showing anything.
                    JSONObject responseObject = new JSONObject(result);
                    String code = responseObject.getString("statuscode");
                    String msg = responseObject.getString("status");
                    if (code.equals("SUCCESS")) {
                        if (responseObject.has("data")) {
                            // getString followed by a new parse works whether data arrives as a
                            // nested object or as JSON text.
                            JSONObject data = new JSONObject(responseObject.getString("data"));
                            String otpRef = data.getString("otpreference");
                            String hash = data.getString("hash");
                            // Passing success ("0") as the action makes the dialog send the
                            // entered code as action "1" with this reference and hash.
                            showOtpEntryDialog(success, msg, otpRef, hash);
                        }
                    } else {
                        // A non-SUCCESS status shows its code as the title and its text as the
                        // message.
                        session.showDialog(context, DialogType.ALERT, code, msg);
                    }
                }
            } else if (success.equals("2")) {
                // The email send reply needs no data. On SUCCESS it opens the entry dialog with
                // blank reference and hash.
                if (!result.equals("null") && !result.equals("")) {
                    JSONObject responseObject = new JSONObject(result);
                    String code = responseObject.getString("statuscode");
                    String msg = responseObject.getString("status");
                    if (code.equals("SUCCESS")) {
                        showOtpEntryDialog(success, msg, "", "");
                    } else {
                        session.showDialog(context, DialogType.ALERT, code, msg);
                    }
                }
            } else if (success.equals("4")) {
                // The Aadhaar send reply is handled like "0". Without a data object, a SUCCESS
                // status shows nothing.
                if (!result.equals("null") && !result.equals("")) {
                    JSONObject responseObject = new JSONObject(result);
                    String code = responseObject.getString("statuscode");
                    String msg = responseObject.getString("status");
                    if (code.equals("SUCCESS")) {
                        if (responseObject.has("data")) {
                            JSONObject data = new JSONObject(responseObject.getString("data"));
                            String otpRef = data.getString("otpreference");
                            String hash = data.getString("hash");
                            showOtpEntryDialog(success, msg, otpRef, hash);
                        }
                    } else {
                        session.showDialog(context, DialogType.ALERT, code, msg);
                    }
                }
            } else if (success.equals("1") || success.equals("3") || success.equals("5") || success.equals("6") || success.equals("7") || success.equals("8") || success.equals("9")) {
                // Covers the three confirm actions and the four single-step verifications. Each
                // shows a success or alert dialog and then refreshes the profile, so a newly
                // verified badge can appear.
                if (!result.equals("null") && !result.equals("")) {
                    JSONObject responseObject = new JSONObject(result);
                    String code = responseObject.getString("statuscode");
                    String msg = responseObject.getString("status");
                    if (code.equals("SUCCESS")) {
                        session.showDialog(context, DialogType.SUCCESS, code, msg);
                    } else {
                        session.showDialog(context, DialogType.ALERT, code, msg);
                    }
                    // Runs after both success and failure. An empty or "null" body skips both the
                    // dialog and this refresh.
                    fetchProfile();
                }

            } else {
                // Any status not matched above is shown as a failure dialog, with the status as
                // its title and the result as its message.
                session.showDialog(context, DialogType.FAILED, success, result);
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().log(KycUpdateActivity.TAG); CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }


    /**
     * Dismisses the stored progress dialog when one has been created. The field keeps its
     * reference afterwards.
     */
    private void releaseProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * requestFocus returns false for fields made unfocusable, so locked fields leave the keyboard
     * mode alone. Once a field takes focus, the window keeps the keyboard visible for the rest of
     * the screen's life.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
