/*
 * Shows a sender verification screen: the mobile number comes from the session, up to fifteen
 * extra inputs are shown or hidden, hinted and prefilled from the active entries of
 * FieldConfigStore.senderFields, and an OTP box with a verify button is shown. onCreate calls
 * initViews, which loads the active field configs into parameters, and every lookup helper and
 * checkField method reads that list by field name. Pressing verify runs the mobile, field and OTP
 * checks in order; when all pass, submitOtp posts the OTP with session data to one of two URLs
 * picked by the session's DMR type. onResult then closes the progress dialog and shows a dialog
 * chosen by the result code and the session's verified flag.
 */
package com.valvolor.ipaydmr.activity;

import com.valvolor.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.AppConstants;
import dialog.DialogBuilder;
import dialog.DialogConfig;
import dialog.DialogType;
import callback.DialogCallback;
import listener.ResponseListener;
import model.FieldConfig;
import request.OtpRequest;
import session.SessionManager;
import store.FieldConfigStore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the verify button and as the ResponseListener handed to
 * OtpRequest, so the request's reply is expected through onResult on this same instance.
 */
public class IPayCreateSenderIsVerifiedActivity extends AppCompatActivity implements
        View.OnClickListener, ResponseListener {

    /**
     * Used as the breadcrumb text written to Crashlytics before an exception is recorded in
     * submitOtp and the config lookup helpers.
     */
    public static final String TAG;

    static {
        TAG = "IPayCreateSenderIsVerifiedActivity";
        // Lets AppCompat load vector drawables from resources, such as the back icon set on the
        // toolbar; being in a static block, it runs once when the class is loaded, before any
        // instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Both context and callback are set to this activity in initViews; context is used to build
     * dialogs and requests and to finish the activity from dialog callbacks, and callback is the
     * listener passed to OtpRequest.
     */
    public Context context;
    public ResponseListener callback;
    public Toolbar toolbar;

    /**
     * Source of the sender mobile, session id, remitter id, DMR type and verified flag, and the
     * helper that shows progress and alert dialogs; it is created in initViews, before any of
     * these reads.
     */
    public SessionManager session;
    /**
     * Set by submitOtp when the network is available and dismissed at the start of onResult; it
     * stays null until a first submission has shown a dialog.
     */
    public DialogBuilder progressDialog;
    /**
     * Each error label sits under the input with the same number; the matching check method fills
     * its text and switches it between VISIBLE and GONE.
     */
    public TextView mobileError,
            field1Error, field2Error, field3Error, field4Error, field5Error,
            field6Error, field7Error, field8Error, field9Error, field10Error,
            field11Error, field12Error, field13Error, field14Error, field15Error, otpError;
    /**
     * All fifteen field inputs are bound and watched even when their layout is hidden, so the
     * views must exist in the layout for every number from 1 to 15.
     */
    public EditText mobileInput,
            field1Input, field2Input, field3Input, field4Input, field5Input,
            field6Input, field7Input, field8Input, field9Input, field10Input,
            field11Input, field12Input, field13Input, field14Input, field15Input, otpInput;

    /**
     * Holds the OTP row; initViews makes it visible so the screen always starts in the OTP step.
     */
    public LinearLayout formContainer;


    /**
     * Raw list of FieldConfig copies for the active sender fields only; every lookup helper casts
     * its entries back to FieldConfig and finds them by name.
     */
    public List parameters;
    /**
     * Joined with a field's title for both the too-short and the too-long message; a title of
     * "City" gives "Please enter the City".
     */
    public String errorPrefix = "Please enter the ";

    /**
     * These key strings must match the literals compared in getFieldProperty; any other key makes
     * that method return an empty string.
     */
    public String titleKey = "title";
    public String defaultValueKey = "defaultvalue";
    public String typeKey = "type";
    public String parameterNameKey = "parametername";

    /**
     * Each key is compared with FieldConfig.getName() and ties one config entry to input_fieldN,
     * error_fieldN, layout_fieldN and checkFieldN with the same number.
     */
    public String field1Key = "field1";
    public String field2Key = "field2";
    public String field3Key = "field3";
    public String field4Key = "field4";
    public String field5Key = "field5";
    public String field6Key = "field6";
    public String field7Key = "field7";
    public String field8Key = "field8";
    public String field9Key = "field9";
    public String field10Key = "field10";
    public String field11Key = "field11";
    public String field12Key = "field12";
    public String field13Key = "field13";
    public String field14Key = "field14";
    public String field15Key = "field15";
    public String maleValue = "MALE";


    /**
     * Builds the whole screen: inflates the layout, sets the toolbar, loads the active configs,
     * configures each of the fifteen fields, shows the OTP step and attaches the text watchers.
     * Everything runs in one try, so an exception is logged and recorded to Crashlytics and the
     * remaining steps are skipped. onResult calls it a second time after a verified result, which
     * reinflates the layout and reassigns every view field.
     */
    private void initViews() {
        try {
            // The layout must be set first because every findViewById below reads from it; on a
            // repeat call it replaces the whole view tree, so typed text and shown errors are
            // lost.
            setContentView(R.layout.activity_create_sender);

            // Assigned here, not in a constructor, so both refer to the activity once it has been
            // created by the system.
            context = this;
            callback = this;

            toolbar = findViewById(R.id.toolbar);
            session = new SessionManager(getApplicationContext());

            // The toolbar is looked up a second time into a local; title, back icon and back
            // handler are set on that local, which is the same view as the field above.
            Toolbar toolbar2 = findViewById(R.id.toolbar);
            toolbar2.setTitle("Verified Remitter");
            toolbar2.setNavigationIcon(R.drawable.ic_back);
            toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the screen without setting a result; the previous activity in the
                    // back stack is shown again.
                    finish();
                }
            });

            // Must run before any isFieldActive or getFieldProperty call below; with an empty or
            // missing store every lookup returns false or an empty string, so all fifteen layouts
            // end up hidden.
            parameters = loadActiveParameters();

            // Set Mobile Number
            mobileInput = findViewById(R.id.input_mobile);
            // Prefilled from the session before the watchers are attached further down, so this
            // setText does not trigger checkMobile and no error is shown at launch.
            mobileInput.setText(session.getSenderMobile());
            mobileError = findViewById(R.id.error_mobile);

            field1Input = findViewById(R.id.input_field1);
            field1Error = findViewById(R.id.error_field1);
            // A layout is shown only when its key names a config in parameters; because that list
            // holds only active entries, a field absent from the store or marked inactive stays
            // hidden.
            if (isFieldActive(field1Key)) {

                findViewById(R.id.layout_field1).setVisibility(View.VISIBLE);
                // The config title becomes the hint, and the same title is reused in this field's
                // error message.
                field1Input.setHint(getFieldProperty(field1Key, titleKey));

                // The default is written only when it is non-empty and is not the literal text
                // "null"; a default of "" or "null" leaves the input empty for the user to fill.
                if (getFieldProperty(field1Key, defaultValueKey).length() > 0 && !getFieldProperty(field1Key, defaultValueKey).equals("null")) {
                    field1Input.setText(getFieldProperty(field1Key, defaultValueKey));
                }
                // Only the types "text" and "numeric" change the keyboard class; any other type
                // keeps the input type declared in the layout.
                if (getFieldProperty(field1Key, typeKey).equals("text")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field1Key, typeKey).equals("numeric")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                // A hidden field still has its input bound and watched below; its check passes
                // because it is not in parameters, so isFieldRequired returns false for it.
                findViewById(R.id.layout_field1).setVisibility(View.GONE);
            }


            // Fields 2 to 15 repeat the field1 steps with their own key and view ids; adding a
            // field needs a key, the three view ids, a block here, a watcher, a branch in
            // FieldWatcher, a checkField method and a term in the onClick condition.
            field2Input = findViewById(R.id.input_field2);
            field2Error = findViewById(R.id.error_field2);
            if (isFieldActive(field2Key)) {

                findViewById(R.id.layout_field2).setVisibility(View.VISIBLE);
                field2Input.setHint(getFieldProperty(field2Key, titleKey));

                if (getFieldProperty(field2Key, defaultValueKey).length() > 0 && !getFieldProperty(field2Key, defaultValueKey).equals("null")) {
                    field2Input.setText(getFieldProperty(field2Key, defaultValueKey));
                }
                if (getFieldProperty(field2Key, typeKey).equals("text")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field2Key, typeKey).equals("numeric")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field2).setVisibility(View.GONE);
            }


            field3Input = findViewById(R.id.input_field3);
            field3Error = findViewById(R.id.error_field3);
            if (isFieldActive(field3Key)) {

                findViewById(R.id.layout_field3).setVisibility(View.VISIBLE);
                field3Input.setHint(getFieldProperty(field3Key, titleKey));

                if (getFieldProperty(field3Key, defaultValueKey).length() > 0 && !getFieldProperty(field3Key, defaultValueKey).equals("null")) {
                    field3Input.setText(getFieldProperty(field3Key, defaultValueKey));
                }
                if (getFieldProperty(field3Key, typeKey).equals("text")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field3Key, typeKey).equals("numeric")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field3).setVisibility(View.GONE);
            }


            field4Input = findViewById(R.id.input_field4);
            field4Error = findViewById(R.id.error_field4);
            if (isFieldActive(field4Key)) {

                findViewById(R.id.layout_field4).setVisibility(View.VISIBLE);
                field4Input.setHint(getFieldProperty(field4Key, titleKey));

                if (getFieldProperty(field4Key, defaultValueKey).length() > 0 && !getFieldProperty(field4Key, defaultValueKey).equals("null")) {
                    field4Input.setText(getFieldProperty(field4Key, defaultValueKey));
                }
                if (getFieldProperty(field4Key, typeKey).equals("text")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field4Key, typeKey).equals("numeric")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field4).setVisibility(View.GONE);
            }


            field5Input = findViewById(R.id.input_field5);
            field5Error = findViewById(R.id.error_field5);
            if (isFieldActive(field5Key)) {

                findViewById(R.id.layout_field5).setVisibility(View.VISIBLE);
                field5Input.setHint(getFieldProperty(field5Key, titleKey));

                if (getFieldProperty(field5Key, defaultValueKey).length() > 0 && !getFieldProperty(field5Key, defaultValueKey).equals("null")) {
                    field5Input.setText(getFieldProperty(field5Key, defaultValueKey));
                }
                if (getFieldProperty(field5Key, typeKey).equals("text")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field5Key, typeKey).equals("numeric")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field5).setVisibility(View.GONE);
            }


            field6Input = findViewById(R.id.input_field6);
            field6Error = findViewById(R.id.error_field6);
            if (isFieldActive(field6Key)) {

                findViewById(R.id.layout_field6).setVisibility(View.VISIBLE);
                field6Input.setHint(getFieldProperty(field6Key, titleKey));

                if (getFieldProperty(field6Key, defaultValueKey).length() > 0 && !getFieldProperty(field6Key, defaultValueKey).equals("null")) {
                    field6Input.setText(getFieldProperty(field6Key, defaultValueKey));
                }
                if (getFieldProperty(field6Key, typeKey).equals("text")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field6Key, typeKey).equals("numeric")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field6).setVisibility(View.GONE);
            }


            field7Input = findViewById(R.id.input_field7);
            field7Error = findViewById(R.id.error_field7);
            if (isFieldActive(field7Key)) {

                findViewById(R.id.layout_field7).setVisibility(View.VISIBLE);
                field7Input.setHint(getFieldProperty(field7Key, titleKey));

                if (getFieldProperty(field7Key, defaultValueKey).length() > 0 && !getFieldProperty(field7Key, defaultValueKey).equals("null")) {
                    field7Input.setText(getFieldProperty(field7Key, defaultValueKey));
                }
                if (getFieldProperty(field7Key, typeKey).equals("text")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field7Key, typeKey).equals("numeric")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field7).setVisibility(View.GONE);
            }


            field8Input = findViewById(R.id.input_field8);
            field8Error = findViewById(R.id.error_field8);
            if (isFieldActive(field8Key)) {

                findViewById(R.id.layout_field8).setVisibility(View.VISIBLE);
                field8Input.setHint(getFieldProperty(field8Key, titleKey));

                if (getFieldProperty(field8Key, defaultValueKey).length() > 0 && !getFieldProperty(field8Key, defaultValueKey).equals("null")) {
                    field8Input.setText(getFieldProperty(field8Key, defaultValueKey));
                }
                if (getFieldProperty(field8Key, typeKey).equals("text")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field8Key, typeKey).equals("numeric")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field8).setVisibility(View.GONE);
            }


            field9Input = findViewById(R.id.input_field9);
            field9Error = findViewById(R.id.error_field9);
            if (isFieldActive(field9Key)) {

                findViewById(R.id.layout_field9).setVisibility(View.VISIBLE);
                field9Input.setHint(getFieldProperty(field9Key, titleKey));

                if (getFieldProperty(field9Key, defaultValueKey).length() > 0 && !getFieldProperty(field9Key, defaultValueKey).equals("null")) {
                    field9Input.setText(getFieldProperty(field9Key, defaultValueKey));
                }
                if (getFieldProperty(field9Key, typeKey).equals("text")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field9Key, typeKey).equals("numeric")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field9).setVisibility(View.GONE);
            }


            field10Input = findViewById(R.id.input_field10);
            field10Error = findViewById(R.id.error_field10);
            if (isFieldActive(field10Key)) {

                findViewById(R.id.layout_field10).setVisibility(View.VISIBLE);
                field10Input.setHint(getFieldProperty(field10Key, titleKey));

                if (getFieldProperty(field10Key, defaultValueKey).length() > 0 && !getFieldProperty(field10Key, defaultValueKey).equals("null")) {
                    field10Input.setText(getFieldProperty(field10Key, defaultValueKey));
                }
                if (getFieldProperty(field10Key, typeKey).equals("text")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field10Key, typeKey).equals("numeric")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field10).setVisibility(View.GONE);
            }


            field11Input = findViewById(R.id.input_field11);
            field11Error = findViewById(R.id.error_field11);
            if (isFieldActive(field11Key)) {

                findViewById(R.id.layout_field11).setVisibility(View.VISIBLE);
                field11Input.setHint(getFieldProperty(field11Key, titleKey));

                if (getFieldProperty(field11Key, defaultValueKey).length() > 0 && !getFieldProperty(field11Key, defaultValueKey).equals("null")) {
                    field11Input.setText(getFieldProperty(field11Key, defaultValueKey));
                }
                if (getFieldProperty(field11Key, typeKey).equals("text")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field11Key, typeKey).equals("numeric")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field11).setVisibility(View.GONE);
            }


            field12Input = findViewById(R.id.input_field12);
            field12Error = findViewById(R.id.error_field12);
            if (isFieldActive(field12Key)) {

                findViewById(R.id.layout_field12).setVisibility(View.VISIBLE);
                field12Input.setHint(getFieldProperty(field12Key, titleKey));

                if (getFieldProperty(field12Key, defaultValueKey).length() > 0 && !getFieldProperty(field12Key, defaultValueKey).equals("null")) {
                    field12Input.setText(getFieldProperty(field12Key, defaultValueKey));
                }
                if (getFieldProperty(field12Key, typeKey).equals("text")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field12Key, typeKey).equals("numeric")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field12).setVisibility(View.GONE);
            }


            field13Input = findViewById(R.id.input_field13);
            field13Error = findViewById(R.id.error_field13);
            if (isFieldActive(field13Key)) {

                findViewById(R.id.layout_field13).setVisibility(View.VISIBLE);
                field13Input.setHint(getFieldProperty(field13Key, titleKey));

                if (getFieldProperty(field13Key, defaultValueKey).length() > 0 && !getFieldProperty(field13Key, defaultValueKey).equals("null")) {
                    field13Input.setText(getFieldProperty(field13Key, defaultValueKey));
                }
                if (getFieldProperty(field13Key, typeKey).equals("text")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field13Key, typeKey).equals("numeric")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field13).setVisibility(View.GONE);
            }


            field14Input = findViewById(R.id.input_field14);
            field14Error = findViewById(R.id.error_field14);
            if (isFieldActive(field14Key)) {

                findViewById(R.id.layout_field14).setVisibility(View.VISIBLE);
                field14Input.setHint(getFieldProperty(field14Key, titleKey));

                if (getFieldProperty(field14Key, defaultValueKey).length() > 0 && !getFieldProperty(field14Key, defaultValueKey).equals("null")) {
                    field14Input.setText(getFieldProperty(field14Key, defaultValueKey));
                }
                if (getFieldProperty(field14Key, typeKey).equals("text")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field14Key, typeKey).equals("numeric")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field14).setVisibility(View.GONE);
            }


            field15Input = findViewById(R.id.input_field15);
            field15Error = findViewById(R.id.error_field15);
            if (isFieldActive(field15Key)) {

                findViewById(R.id.layout_field15).setVisibility(View.VISIBLE);
                field15Input.setHint(getFieldProperty(field15Key, titleKey));

                if (getFieldProperty(field15Key, defaultValueKey).length() > 0 && !getFieldProperty(field15Key, defaultValueKey).equals("null")) {
                    field15Input.setText(getFieldProperty(field15Key, defaultValueKey));
                }
                if (getFieldProperty(field15Key, typeKey).equals("text")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldProperty(field15Key, typeKey).equals("numeric")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }


            } else {

                findViewById(R.id.layout_field15).setVisibility(View.GONE);
            }


            // OTP Field
            formContainer = findViewById(R.id.layout_otp);
            // The OTP row is shown and the submit button hidden, so verify is the only action on
            // this screen and the only button wired to onClick.
            formContainer.setVisibility(View.VISIBLE);
            otpInput = findViewById(R.id.input_otp);
            otpError = findViewById(R.id.error_otp);
            findViewById(R.id.btn_submit).setVisibility(View.GONE);
            findViewById(R.id.btn_verify).setOnClickListener(this);
            findViewById(R.id.btn_verify).setVisibility(View.VISIBLE);

            // Text Watcher binded for all the view
            mobileInput.addTextChangedListener(new FieldWatcher(mobileInput));
            // Watchers are attached only after every setText above, so prefilled defaults are not
            // validated until the user edits them; the OTP input gets no watcher and is checked
            // only when verify is pressed.
            field1Input.addTextChangedListener(new FieldWatcher(field1Input));
            field2Input.addTextChangedListener(new FieldWatcher(field2Input));
            field3Input.addTextChangedListener(new FieldWatcher(field3Input));
            field4Input.addTextChangedListener(new FieldWatcher(field4Input));
            field5Input.addTextChangedListener(new FieldWatcher(field5Input));
            field6Input.addTextChangedListener(new FieldWatcher(field6Input));
            field7Input.addTextChangedListener(new FieldWatcher(field7Input));
            field8Input.addTextChangedListener(new FieldWatcher(field8Input));
            field9Input.addTextChangedListener(new FieldWatcher(field9Input));
            field10Input.addTextChangedListener(new FieldWatcher(field10Input));
            field11Input.addTextChangedListener(new FieldWatcher(field11Input));
            field12Input.addTextChangedListener(new FieldWatcher(field12Input));
            field13Input.addTextChangedListener(new FieldWatcher(field13Input));
            field14Input.addTextChangedListener(new FieldWatcher(field14Input));
            field15Input.addTextChangedListener(new FieldWatcher(field15Input));

        } catch (Exception e) {
            // Any failure while building the screen is logged and sent to Crashlytics; the
            // activity stays open with whatever setup completed before the exception.
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Used by every failing check to move focus to the bad input. When requestFocus succeeds, the
     * window switches to always showing the soft keyboard, overriding the always-hidden mode set
     * in onCreate; nothing in this class switches it back afterwards.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * One watcher per input; it keeps the view it was created for so afterTextChanged can tell
     * which input changed and run that input's own check.
     */
    public class FieldWatcher implements TextWatcher {

        /**
         * Compared by id in afterTextChanged; a view whose id matches none of the branches is
         * ignored.
         */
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

        /**
         * Runs after every edit. Non-empty trimmed text runs the matching check, which shows or
         * hides that field's error; empty text only hides the error, so clearing an input while
         * typing never shows a message, and the empty case is caught when verify is pressed.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                int id = view.getId();
                // Example: typing "12345" into the mobile input runs checkMobile, whose length 5
                // is at most 9, so the valid-mobile error appears; once ten characters are typed
                // the same call hides it.
                if (id == R.id.input_mobile) {
                    if (!mobileInput.getText().toString().trim().isEmpty()) {
                        checkMobile();
                    } else {
                        mobileError.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field1) {
                    // For a field whose config is not required, checkField1 returns true without
                    // touching the label, so an error shown earlier is only hidden here when the
                    // text is emptied.
                    if (!field1Input.getText().toString().trim().isEmpty()) {
                        checkField1();
                    } else {
                        field1Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field2) {
                    if (!field2Input.getText().toString().trim().isEmpty()) {
                        checkField2();
                    } else {
                        field2Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field3) {
                    if (!field3Input.getText().toString().trim().isEmpty()) {
                        checkField3();
                    } else {
                        field3Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field4) {
                    if (!field4Input.getText().toString().trim().isEmpty()) {
                        checkField4();
                    } else {
                        field4Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field5) {
                    if (!field5Input.getText().toString().trim().isEmpty()) {
                        checkField5();
                    } else {
                        field5Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field6) {
                    if (!field6Input.getText().toString().trim().isEmpty()) {
                        checkField6();
                    } else {
                        field6Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field7) {
                    if (!field7Input.getText().toString().trim().isEmpty()) {
                        checkField7();
                    } else {
                        field7Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field8) {
                    if (!field8Input.getText().toString().trim().isEmpty()) {
                        checkField8();
                    } else {
                        field8Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field9) {
                    if (!field9Input.getText().toString().trim().isEmpty()) {
                        checkField9();
                    } else {
                        field9Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field10) {
                    if (!field10Input.getText().toString().trim().isEmpty()) {
                        checkField10();
                    } else {
                        field10Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field11) {
                    if (!field11Input.getText().toString().trim().isEmpty()) {
                        checkField11();
                    } else {
                        field11Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field12) {
                    if (!field12Input.getText().toString().trim().isEmpty()) {
                        checkField12();
                    } else {
                        field12Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field13) {
                    if (!field13Input.getText().toString().trim().isEmpty()) {
                        checkField13();
                    } else {
                        field13Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field14) {
                    if (!field14Input.getText().toString().trim().isEmpty()) {
                        checkField14();
                    } else {
                        field14Error.setVisibility(View.GONE);
                    }
                } else if (id == R.id.input_field15) {
                    if (!field15Input.getText().toString().trim().isEmpty()) {
                        checkField15();
                    } else {
                        field15Error.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // A failing check while typing is logged and recorded but does not interrupt the
                // user; the edit itself is already applied.
                Log.e("Exception", " == " + e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * The keyboard is set to stay hidden at launch before the views are built; it only appears
     * when a failing check calls focusAndShowKeyboard.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
    }

    @Override
    public void onClick(View view) {
        try {
            // btn_verify is the only view registered with this listener, so any other id falls
            // through and nothing happens.
            if (view.getId() == R.id.btn_verify) {
                try {
                    // The && chain stops at the first check that returns false, so only that input
                    // shows its error and takes focus while later checks do not run. Example: with
                    // mobile "12345" checkMobile fails, no field check runs, the OTP is not
                    // checked and no request is sent; submitOtp is reached only when all seventeen
                    // checks return true.
                    if (checkMobile() && checkField1() && checkField2() && checkField3() && checkField4() && checkField5() && checkField6() && checkField7() && checkField8() && checkField9() && checkField10() && checkField11() && checkField12() && checkField13() && checkField14() && checkField15() && checkOtp()) {

                        // The OTP is trimmed before sending, matching the trimmed length used by
                        // checkOtp.
                        submitOtp(otpInput.getText().toString().trim());
                    }
                } catch (Exception e) {
                    // The inner catch only writes to the log; the outer catch, which also records
                    // to Crashlytics, is reached only by exceptions thrown outside this inner
                    // block.
                    Log.e("Exception", " == " + e);
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }


    }

    /**
     * Sends the OTP for the sender in the session. When offline it shows an alert and sends
     * nothing; when online it shows a progress dialog, builds the request parameters and sends
     * them to the URL chosen by the DMR type.
     */
    private void submitOtp(String otpString) {
        try {
            // The connectivity check comes before the progress dialog, so an offline tap leaves
            // progressDialog unchanged and only the network alert appears.
            if (SessionManager.network.isConnected(context)) {
                // The returned builder is kept so onResult can dismiss this dialog once the reply
                // arrives.
                progressDialog = session.showDialog(context,
                        DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                // Each value except the OTP comes from the session, so the session must already
                // hold the session id, sender mobile and remitter id when verify is pressed.
                params.put(AppConstants.SESSION_ID, session.getSessionId());
                // The mobile sent is the session value, not the text in mobileInput; the input is
                // only validated by checkMobile and its edits do not reach the request.
                params.put("mobile", session.getSenderMobile());
                params.put("remitter_id", session.getRemitterId());
                params.put("otp", otpString);
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_VALUE);
                // The DMR type picks between the primary and secondary verify URLs; a type equal
                // to neither constant sends no request, so onResult is not triggered by this call.
                if (session.getDmrType().equals(AppConstants.PROVIDER_PRIMARY)) {
                    OtpRequest.getInstance(context)
                            .send(callback,
                                    AppConstants.URL_REMITTER_VERIFY_PRIMARY,
                                    params);
                }else if(session.getDmrType().equals(AppConstants.PROVIDER_SECONDARY)){
                    OtpRequest.getInstance(context).send(
                            callback,
                            AppConstants.URL_REMITTER_VERIFY_SECONDARY,
                            params);
                }

            } else {
                // Shown instead of the request, so no progress dialog exists in this path and the
                // user can tap verify again once connected.
                session.showDialog(
                        context,
                        DialogType.ALERT,
                        getString(R.string.oops),
                        getString(R.string.network_conn)
                );
            }
        } catch (Exception e) {
            // The TAG breadcrumb is written before the exception is recorded, so the Crashlytics
            // report shows which screen failed.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Handles the reply to the OTP request. It first dismisses the progress dialog, then picks one
     * of three non-cancelable dialogs from the result code and the session's verified flag; each
     * branch decides what its OK button does.
     */
    @Override
    public void onResult(String result, String message) {
        try {
            // progressDialog is null when no dialog was shown yet, so the check avoids dismissing
            // a missing dialog.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            DialogConfig dialogBuilder = null;
            // Example: result "TXN0" with verified "0" takes this branch; "TXN0" with "1" takes
            // the next; "TXN0" with any other flag, or any other result code, falls to the final
            // alert. The verified flag is read from the session, not from the reply.
            if (result.equals("TXN0") && session.getSenderVerified().equals("0")) {

                dialogBuilder = DialogBuilder
                        .create(this)
                        .setType(DialogType.ALERT)
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(message)
                        .setCancelable(false);
                // Cancelable is false, so the dialog can only be closed through OK, which finishes
                // this activity.
                dialogBuilder.show(new DialogCallback() {
                    @Override
                    public void onOk(Dialog dialog) {
                        super.onOk(dialog);
                        ((Activity) context).finish();
                    }
                });

            } else if (result.equals("TXN0") && session.getSenderVerified().equals("1")) {
                // Reinflates the layout and reloads the field configs before the success dialog is
                // shown, so the form behind the dialog is rebuilt from the current store.
                initViews();

                dialogBuilder = DialogBuilder
                        .create(this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(context.getResources().getString(R.string.success))
                        .setMessage(message)
                        .setCancelable(false);
                dialogBuilder.show(new DialogCallback() {
                    @Override
                    public void onOk(Dialog dialog) {
                        super.onOk(dialog);
                        // OK opens the next screen with the enter and exit animations and then
                        // finishes this activity, so pressing back there does not return to this
                        // form.
                        startActivity(new Intent(IPayCreateSenderIsVerifiedActivity.this.context, IPayTabsActivity.class));
                        ((Activity) IPayCreateSenderIsVerifiedActivity.this.context).overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                        ((Activity) context).finish();
                    }
                });
            } else {
                // Covers every result not matched above, such as a wrong OTP; the server message
                // is shown as is.
                dialogBuilder = DialogBuilder
                        .create(this)
                        .setType(DialogType.ALERT)
                        .setTitle(context.getResources().getString(R.string.oops))
                        .setMessage(message)
                        .setCancelable(false);
                dialogBuilder.show(new DialogCallback() {
                    @Override
                    public void onOk(Dialog dialog) {
                        // OK only closes the dialog, leaving the form and the typed OTP in place
                        // so the user can correct it and verify again.
                        super.onOk(dialog);
                    }
                });

            }


        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds parameters from FieldConfigStore.senderFields, keeping only entries whose isActive()
     * is true, each copied into a new FieldConfig. It assigns the list to the field as well as
     * returning it, and a failure part way through keeps the entries copied so far.
     */
    private List loadActiveParameters() {
        parameters = new ArrayList();
        try {
            List temp = FieldConfigStore.senderFields;
            // A null or empty store yields an empty list, which makes every field inactive and not
            // required, so all field checks pass.
            if (temp != null && temp.size() > 0) {
                for (int i = 0; i < FieldConfigStore.senderFields.size(); i++) {
                    // Inactive entries are skipped here, which is why isFieldActive and
                    // isFieldRequired later return false for them.
                    if (((FieldConfig) FieldConfigStore.senderFields.get(i)).isActive()) {
                        // The entries are new objects, so changing their own properties leaves the
                        // store's FieldConfig entries as they were.
                        FieldConfig fieldConfig = new FieldConfig();
                        fieldConfig.setName(((FieldConfig) FieldConfigStore.senderFields.get(i)).getName());
                        fieldConfig.setTitle(((FieldConfig) FieldConfigStore.senderFields.get(i)).getTitle());
                        fieldConfig.setType(((FieldConfig) FieldConfigStore.senderFields.get(i)).getType());
                        fieldConfig.setRequired(((FieldConfig) FieldConfigStore.senderFields.get(i)).isRequired());
                        fieldConfig.setMinLength(((FieldConfig) FieldConfigStore.senderFields.get(i)).getMinLength());
                        fieldConfig.setMaxLength(((FieldConfig) FieldConfigStore.senderFields.get(i)).getMaxLength());
                        fieldConfig.setValue(((FieldConfig) FieldConfigStore.senderFields.get(i)).getValue());
                        fieldConfig.setDefaultValue(((FieldConfig) FieldConfigStore.senderFields.get(i)).getDefaultValue());
                        fieldConfig.setActive(((FieldConfig) FieldConfigStore.senderFields.get(i)).isActive());
                        fieldConfig.setParameterName(((FieldConfig) FieldConfigStore.senderFields.get(i)).getParameterName());
                        fieldConfig.setValidation(((FieldConfig) FieldConfigStore.senderFields.get(i)).getValidation());
                        parameters.add(fieldConfig);
                    }
                }
            }


        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Returns the same list that was just assigned to parameters, so initViews reassigning it
        // has no further effect.
        return parameters;
    }

    /**
     * Scans parameters for a config with this name and returns its active flag. The loop does not
     * break, so if two entries share a name the last one decides; no match or an empty list gives
     * false.
     */
    private boolean isFieldActive(String name) {
        boolean isActive = false;
        try {
            // Guards the window where parameters has not been loaded yet; every lookup helper
            // returns its default in that case.
            if (parameters == null) return false;
            if (parameters.size() > 0) {
                for (int i = 0; i < parameters.size(); i++) {
                    if (((FieldConfig) parameters.get(i)).getName().equals(name)) {
                        isActive = ((FieldConfig) parameters.get(i)).isActive();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return isActive;
    }

    /**
     * Same scan as isFieldActive but returns the required flag; false for an unknown name, which
     * makes the matching check pass without looking at the input.
     */
    private boolean isFieldRequired(String name) {
        boolean isRequired = false;
        try {
            if (parameters == null) return false;
            if (parameters.size() > 0) {
                for (int i = 0; i < parameters.size(); i++) {
                    if (((FieldConfig) parameters.get(i)).getName().equals(name)) {
                        isRequired = ((FieldConfig) parameters.get(i)).isRequired();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return isRequired;
    }

    /**
     * Returns the min or max length of the named config, chosen by key "min" or "max"; any other
     * key, an unknown name or an empty list gives 0, which the checks read as no limit.
     */
    private int getLengthLimit(String fieldName, String key) {
        int limit = 0;
        try {
            if (parameters == null) return limit;
            if (parameters.size() > 0) {
                for (int i = 0; i < parameters.size(); i++) {
                    if (((FieldConfig) parameters.get(i)).getName().equals(fieldName)) {
                        if (key.equals("min")) {
                            limit = ((FieldConfig) parameters.get(i)).getMinLength();
                        } else if (key.equals("max")) {
                            limit = ((FieldConfig) parameters.get(i)).getMaxLength();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return limit;
    }

    /**
     * Returns one string property of the named config, selected by the key strings held in
     * titleKey, typeKey, defaultValueKey and parameterNameKey; an unknown name or key gives an
     * empty string. As with the other lookups, a repeated name returns the value of the last
     * match.
     */
    private String getFieldProperty(String fieldName, String key) {
        String value = "";
        try {
            if (parameters == null) return value;
            if (parameters.size() > 0) {
                for (int i = 0; i < parameters.size(); i++) {
                    if (((FieldConfig) parameters.get(i)).getName().equals(fieldName)) {
                        // The key is compared with literal strings, so renaming a key field's
                        // value without changing these literals makes the lookup return an empty
                        // string.
                        if (key.equals("title")) {
                            value = ((FieldConfig) parameters.get(i)).getTitle();
                        } else if (key.equals("type")) {
                            value = ((FieldConfig) parameters.get(i)).getType();
                        } else if (key.equals("defaultvalue")) {
                            value = ((FieldConfig) parameters.get(i)).getDefaultValue();
                        } else if (key.equals("parametername")) {
                            value = ((FieldConfig) parameters.get(i)).getParameterName();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return value;
    }

    /**
     * Validates field1 only when its config is required and has a non-zero min or max length;
     * every other case returns true. Failure sets the error text, shows it, focuses the input and
     * returns false. Called from the watcher while typing and from onClick on verify.
     */
    private boolean checkField1() {

        try {


            if (isFieldRequired(field1Key)) {
                // With both limits 0 no length rule applies, so a required field with no limits
                // passes even when empty.
                if (getLengthLimit(field1Key, "min") != 0 || getLengthLimit(field1Key, "max") != 0) {


                    // Lengths are measured on trimmed text. Example: min 3, max 10, input "  ab "
                    // trims to "ab" of length 2, 2 < 3, so "Please enter the " plus the title is
                    // shown and false is returned.
                    if (field1Input.getText().toString().trim().length() < getLengthLimit(field1Key, "min")) {
                        field1Error.setText(errorPrefix + getFieldProperty(field1Key, titleKey));
                        field1Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field1Input);
                        return false;
                    } else if (getLengthLimit(field1Key, "max") != 0 && field1Input.getText().toString().trim().length() > getLengthLimit(field1Key, "max")) {
                        field1Error.setText(errorPrefix + getFieldProperty(field1Key, titleKey));
                        field1Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field1Input);
                        return false;
                    } else {
                        // Passing both rules hides any error shown earlier for this field.
                        field1Error.setVisibility(View.GONE);
                    }
                }

            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        // Reached only after an exception; returning false stops the onClick chain, so a check
        // that throws blocks the request.
        return false;

    }

    /**
     * Same rules as checkField1 for field2. Example: required, min 0, max 6, input "1234567" has
     * length 7; 7 < 0 is false, max is non-zero and 7 > 6, so the error shows and false is
     * returned.
     */
    private boolean checkField2() {

        try {
            if (isFieldRequired(field2Key)) {
                if (getLengthLimit(field2Key, "min") != 0 || getLengthLimit(field2Key, "max") != 0) {
                    if (field2Input.getText().toString().trim().length() < getLengthLimit(field2Key, "min")) {
                        field2Error.setText(errorPrefix + getFieldProperty(field2Key, titleKey));
                        field2Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field2Input);
                        return false;
                    } else if (getLengthLimit(field2Key, "max") != 0 && field2Input.getText().toString().trim().length() > getLengthLimit(field2Key, "max")) {
                        field2Error.setText(errorPrefix + getFieldProperty(field2Key, titleKey));
                        field2Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field2Input);
                        return false;
                    } else {
                        field2Error.setVisibility(View.GONE);
                    }
                }

            }


            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;

    }

    /**
     * Same rules for field3. Example: min 4, max 0; "abc" has length 3 < 4 and fails, while
     * "abcdefghij" passes because a max of 0 sets no upper limit.
     */
    private boolean checkField3() {
        try {
            if (isFieldRequired(field3Key)) {
                if (getLengthLimit(field3Key, "min") != 0 || getLengthLimit(field3Key, "max") != 0) {
                    if (field3Input.getText().toString().trim().length() < getLengthLimit(field3Key, "min")) {
                        field3Error.setText(errorPrefix + getFieldProperty(field3Key, titleKey));
                        field3Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field3Input);
                        return false;
                    } else if (getLengthLimit(field3Key, "max") != 0 && field3Input.getText().toString().trim().length() > getLengthLimit(field3Key, "max")) {
                        field3Error.setText(errorPrefix + getFieldProperty(field3Key, titleKey));
                        field3Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field3Input);
                        return false;
                    } else {
                        field3Error.setVisibility(View.GONE);
                    }
                }

            }


            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;

    }

    /**
     * Same rules for field4. When its config is not required, the method returns true at once and
     * leaves field4Error in whatever state the last check left it.
     */
    private boolean checkField4() {
        try {
            if (isFieldRequired(field4Key)) {
                if (getLengthLimit(field4Key, "min") != 0 || getLengthLimit(field4Key, "max") != 0) {
                    if (field4Input.getText().toString().trim().length() < getLengthLimit(field4Key, "min")) {
                        field4Error.setText(errorPrefix + getFieldProperty(field4Key, titleKey));
                        field4Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field4Input);
                        return false;
                    } else if (getLengthLimit(field4Key, "max") != 0 && field4Input.getText().toString().trim().length() > getLengthLimit(field4Key, "max")) {
                        field4Error.setText(errorPrefix + getFieldProperty(field4Key, titleKey));
                        field4Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field4Input);
                        return false;
                    } else {
                        field4Error.setVisibility(View.GONE);
                    }
                }

            }


            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;
    }

    /**
     * Same rules for field5. Example: min 2 and max 2 accept only a trimmed length of exactly 2;
     * "a" fails the min rule and "abc" fails the max rule.
     */
    private boolean checkField5() {


        try {


            if (isFieldRequired(field5Key)) {
                if (getLengthLimit(field5Key, "min") != 0 || getLengthLimit(field5Key, "max") != 0) {
                    if (field5Input.getText().toString().trim().length() < getLengthLimit(field5Key, "min")) {
                        field5Error.setText(errorPrefix + getFieldProperty(field5Key, titleKey));
                        field5Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field5Input);
                        return false;
                    } else if (getLengthLimit(field5Key, "max") != 0 && field5Input.getText().toString().trim().length() > getLengthLimit(field5Key, "max")) {
                        field5Error.setText(errorPrefix + getFieldProperty(field5Key, titleKey));
                        field5Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field5Input);
                        return false;
                    } else {
                        field5Error.setVisibility(View.GONE);
                    }
                }

            }

            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;
    }

    /**
     * Same rules for field6. Whitespace does not count: "  a  " trims to "a", so with min 2 it
     * fails even though six characters were typed.
     */
    private boolean checkField6() {

        try {
            if (isFieldRequired(field6Key)) {
                if (getLengthLimit(field6Key, "min") != 0 || getLengthLimit(field6Key, "max") != 0) {
                    if (field6Input.getText().toString().trim().length() < getLengthLimit(field6Key, "min")) {
                        field6Error.setText(errorPrefix + getFieldProperty(field6Key, titleKey));
                        field6Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field6Input);
                        return false;
                    } else if (getLengthLimit(field6Key, "max") != 0 && field6Input.getText().toString().trim().length() > getLengthLimit(field6Key, "max")) {
                        field6Error.setText(errorPrefix + getFieldProperty(field6Key, titleKey));
                        field6Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field6Input);
                        return false;
                    } else {
                        field6Error.setVisibility(View.GONE);
                    }
                }

            }


            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;
    }

    /**
     * Same rules for field7. Required with min 0 and max 0 skips the length block entirely, so an
     * empty input passes and the label is not touched.
     */
    private boolean checkField7() {


        try {
            if (isFieldRequired(field7Key)) {
                if (getLengthLimit(field7Key, "min") != 0 || getLengthLimit(field7Key, "max") != 0) {
                    if (field7Input.getText().toString().trim().length() < getLengthLimit(field7Key, "min")) {
                        field7Error.setText(errorPrefix + getFieldProperty(field7Key, titleKey));
                        field7Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field7Input);
                        return false;
                    } else if (getLengthLimit(field7Key, "max") != 0 && field7Input.getText().toString().trim().length() > getLengthLimit(field7Key, "max")) {
                        field7Error.setText(errorPrefix + getFieldProperty(field7Key, titleKey));
                        field7Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field7Input);
                        return false;
                    } else {
                        field7Error.setVisibility(View.GONE);
                    }
                }

            }

            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;

    }

    /**
     * Same rules for field8. Any exception inside is logged and recorded, and false is returned,
     * which stops the verify chain before field9.
     */
    private boolean checkField8() {

        try {
            if (isFieldRequired(field8Key)) {
                if (getLengthLimit(field8Key, "min") != 0 || getLengthLimit(field8Key, "max") != 0) {
                    if (field8Input.getText().toString().trim().length() < getLengthLimit(field8Key, "min")) {
                        field8Error.setText(errorPrefix + getFieldProperty(field8Key, titleKey));
                        field8Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field8Input);
                        return false;
                    } else if (getLengthLimit(field8Key, "max") != 0 && field8Input.getText().toString().trim().length() > getLengthLimit(field8Key, "max")) {
                        field8Error.setText(errorPrefix + getFieldProperty(field8Key, titleKey));
                        field8Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field8Input);
                        return false;
                    } else {
                        field8Error.setVisibility(View.GONE);
                    }
                }

            }

            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;

    }

    /**
     * Same rules for field9. A failure calls focusAndShowKeyboard on field9Input, so focus jumps
     * to it and the window switches to showing the keyboard.
     */
    private boolean checkField9() {


        try {


            if (isFieldRequired(field9Key)) {
                if (getLengthLimit(field9Key, "min") != 0 || getLengthLimit(field9Key, "max") != 0) {
                    if (field9Input.getText().toString().trim().length() < getLengthLimit(field9Key, "min")) {
                        field9Error.setText(errorPrefix + getFieldProperty(field9Key, titleKey));
                        field9Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field9Input);
                        return false;
                    } else if (getLengthLimit(field9Key, "max") != 0 && field9Input.getText().toString().trim().length() > getLengthLimit(field9Key, "max")) {
                        field9Error.setText(errorPrefix + getFieldProperty(field9Key, titleKey));
                        field9Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field9Input);
                        return false;
                    } else {
                        field9Error.setVisibility(View.GONE);
                    }
                }

            }


            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;

    }

    /**
     * Same rules for field10. Because the watcher calls it on every edit of a non-empty input, the
     * error appears and disappears live as the length crosses a limit.
     */
    private boolean checkField10() {


        try {
            if (isFieldRequired(field10Key)) {
                if (getLengthLimit(field10Key, "min") != 0 || getLengthLimit(field10Key, "max") != 0) {
                    if (field10Input.getText().toString().trim().length() < getLengthLimit(field10Key, "min")) {
                        field10Error.setText(errorPrefix + getFieldProperty(field10Key, titleKey));
                        field10Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field10Input);
                        return false;
                    } else if (getLengthLimit(field10Key, "max") != 0 && field10Input.getText().toString().trim().length() > getLengthLimit(field10Key, "max")) {
                        field10Error.setText(errorPrefix + getFieldProperty(field10Key, titleKey));
                        field10Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field10Input);
                        return false;
                    } else {
                        field10Error.setVisibility(View.GONE);
                    }
                }

            }

            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;

    }

    /**
     * Same rules for field11. The message uses the config title; a title of "City" gives "Please
     * enter the City" for both the short and the long case.
     */
    private boolean checkField11() {
        try {
            if (isFieldRequired(field11Key)) {
                if (getLengthLimit(field11Key, "min") != 0 || getLengthLimit(field11Key, "max") != 0) {
                    if (field11Input.getText().toString().trim().length() < getLengthLimit(field11Key, "min")) {
                        field11Error.setText(errorPrefix + getFieldProperty(field11Key, titleKey));
                        field11Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field11Input);
                        return false;
                    } else if (getLengthLimit(field11Key, "max") != 0 && field11Input.getText().toString().trim().length() > getLengthLimit(field11Key, "max")) {
                        field11Error.setText(errorPrefix + getFieldProperty(field11Key, titleKey));
                        field11Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field11Input);
                        return false;
                    } else {
                        field11Error.setVisibility(View.GONE);
                    }
                }

            }


            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;

    }

    /**
     * Same rules for field12. Example: min 10, max 10, nine characters typed; 9 < 10 fails the min
     * rule before max is looked at.
     */
    private boolean checkField12() {


        try {
            if (isFieldRequired(field12Key)) {
                if (getLengthLimit(field12Key, "min") != 0 || getLengthLimit(field12Key, "max") != 0) {
                    if (field12Input.getText().toString().trim().length() < getLengthLimit(field12Key, "min")) {
                        field12Error.setText(errorPrefix + getFieldProperty(field12Key, titleKey));
                        field12Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field12Input);
                        return false;
                    } else if (getLengthLimit(field12Key, "max") != 0 && field12Input.getText().toString().trim().length() > getLengthLimit(field12Key, "max")) {
                        field12Error.setText(errorPrefix + getFieldProperty(field12Key, titleKey));
                        field12Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field12Input);
                        return false;
                    } else {
                        field12Error.setVisibility(View.GONE);
                    }
                }

            }


            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;

    }

    /**
     * Same rules for field13. If field13 is inactive it is not in parameters, isFieldRequired
     * returns false, and the method passes while its layout stays hidden.
     */
    private boolean checkField13() {


        try {
            if (isFieldRequired(field13Key)) {
                if (getLengthLimit(field13Key, "min") != 0 || getLengthLimit(field13Key, "max") != 0) {
                    if (field13Input.getText().toString().trim().length() < getLengthLimit(field13Key, "min")) {
                        field13Error.setText(errorPrefix + getFieldProperty(field13Key, titleKey));
                        field13Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field13Input);
                        return false;
                    } else if (getLengthLimit(field13Key, "max") != 0 && field13Input.getText().toString().trim().length() > getLengthLimit(field13Key, "max")) {
                        field13Error.setText(errorPrefix + getFieldProperty(field13Key, titleKey));
                        field13Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field13Input);
                        return false;
                    } else {
                        field13Error.setVisibility(View.GONE);
                    }
                }

            }

            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;

    }

    /**
     * Same rules for field14. The limits are looked up again on each call, so every check reads
     * the configs currently in parameters, including after initViews reloads them.
     */
    private boolean checkField14() {

        try {
            if (isFieldRequired(field14Key)) {
                if (getLengthLimit(field14Key, "min") != 0 || getLengthLimit(field14Key, "max") != 0) {
                    if (field14Input.getText().toString().trim().length() < getLengthLimit(field14Key, "min")) {
                        field14Error.setText(errorPrefix + getFieldProperty(field14Key, titleKey));
                        field14Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field14Input);
                        return false;
                    } else if (getLengthLimit(field14Key, "max") != 0 && field14Input.getText().toString().trim().length() > getLengthLimit(field14Key, "max")) {
                        field14Error.setText(errorPrefix + getFieldProperty(field14Key, titleKey));
                        field14Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field14Input);
                        return false;
                    } else {
                        field14Error.setVisibility(View.GONE);
                    }
                }

            }


            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;

    }

    /**
     * Same rules for field15, the last field in the onClick chain; its true result lets the chain
     * go on to checkOtp.
     */
    private boolean checkField15() {


        try {
            if (isFieldRequired(field15Key)) {
                if (getLengthLimit(field15Key, "min") != 0 || getLengthLimit(field15Key, "max") != 0) {
                    if (field15Input.getText().toString().trim().length() < getLengthLimit(field15Key, "min")) {
                        field15Error.setText(errorPrefix + getFieldProperty(field15Key, titleKey));
                        field15Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field15Input);
                        return false;
                    } else if (getLengthLimit(field15Key, "max") != 0 && field15Input.getText().toString().trim().length() > getLengthLimit(field15Key, "max")) {
                        field15Error.setText(errorPrefix + getFieldProperty(field15Key, titleKey));
                        field15Error.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(field15Input);
                        return false;
                    } else {
                        field15Error.setVisibility(View.GONE);
                    }
                }

            }


            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;

    }

    /**
     * Checks the mobile input with fixed rules that do not come from the field configs: empty
     * trimmed text gets the mobile-required message, a length from 1 to 9 gets the valid-mobile
     * message, and 10 or more characters pass.
     */
    private boolean checkMobile() {
        try {
            if (mobileInput.getText().toString().trim().length() < 1) {
                mobileError.setText(getString(R.string.err_msg_mobile));
                mobileError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() <= 9) {
                mobileError.setText(getString(R.string.err_msg_valid_mobile));
                mobileError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(mobileInput);
                return false;
            } else {
                mobileError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }

        return false;
    }

    /**
     * The OTP only has to be non-empty after trimming; "   " becomes "" and fails, while any
     * non-blank text passes, with no length or digit rule in this method.
     */
    private boolean checkOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpError.setText(getString(R.string.err_msg_otp));
                otpError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(otpInput);
                return false;
            } else {
                otpError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return false;
    }
}
