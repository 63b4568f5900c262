/*
 * Builds a remitter registration form: fifteen generic input slots are shown, labelled, prefilled
 * and typed from field configs copied out of FieldConfigStore, beside a mobile input and an OTP
 * input that appears only when the session's sender OTP status is "0". Text watchers re-check a
 * slot as the user edits it, and the submit button runs every validator in order, stopping at the
 * first failure. A passing form goes to SenderRequest with each visible slot's text under its
 * configured parameter name. Every reply lands in onResult, which dismisses the progress dialog
 * and then, by status, opens another screen, requests an OTP or shows an alert.
 */
package com.valvolor.ipaydmr.activity;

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

import app.res.AnimIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import callback.DialogCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import config.AppConstants;
import store.FieldConfigStore;
import dialog.DialogBuilder;
import dialog.DialogType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import listener.ResponseListener;
import model.FieldConfig;
import requests.RemitterRequest;
import requests.SenderRequest;
import session.SessionManager;

/**
 * This form registers a remitter. Fields 1 to 15 are fixed slots in the layout. Whether each slot
 * appears, and its title, default, input type, length limits, required flag and request parameter
 * name, all come from FieldConfigStore.fields, matched on field1..field15. Submitting validates
 * every slot and sends the registration, and onResult acts on the returned status.
 */
public class IPayCreateSenderActCodeActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Written to the Crashlytics log just before an exception is recorded in the lookup, load and
     * request methods. setupViews, the validators, the watcher, onResult and onClick record their
     * exceptions without writing this tag first.
     */
    public static final String logTag = IPayCreateSenderActCodeActivity.class.getSimpleName();
    /**
     * Put in front of a slot's configured title to build its length error. A title of "PIN Code"
     * gives "Please enter the PIN Code", and the same text appears whether the entry is too short
     * or too long.
     */
    public String errorPrefix = "Please enter the ";

    /**
     * These values are the exact strings getFieldProperty compares its property argument against.
     * Renaming one here without changing the matching comparison there makes that lookup fall
     * through every branch and return an empty string.
     */
    public String titleKey = "title", defaultValueKey = "defaultvalue", typeKey = "type", parameterNameKey = "parametername";
    /**
     * Each slot key is compared with equals against FieldConfig.getName(), so it must equal the
     * name the configuration uses for that slot. A key with no matching config in fieldList leaves
     * its slot hidden, not required, without limits and out of the request.
     */
    public String field1Key = "field1", field2Key = "field2", field3Key = "field3", field4Key = "field4", field5Key = "field5",
            field6Key = "field6", field7Key = "field7", field8Key = "field8";
    /**
     * The keys for slots nine to fifteen follow the same rule. The comparison is case sensitive,
     * so a config named "Field9" would not match field9Key and its slot would stay hidden.
     */
    public String field9Key = "field9", field10Key = "field10", field11Key = "field11", field12Key = "field12", field13Key = "field13",
            field14Key = "field14", field15Key = "field15", defaultGender = "MALE";
    /**
     * Set to this activity in setupViews. It is used wherever a Context or an Activity cast is
     * needed, including inside the dialog callback in onResult, where this would refer to the
     * anonymous callback rather than the activity.
     */
    public Context context;
    /**
     * Null until setupViews assigns it. requestOtp and submitRegistration pass it to the request
     * classes as is, so no request should be sent before setup has run.
     */
    public ResponseListener callback;
    /**
     * Session store that supplies the token, user id, sender mobile, sender OTP status and DMR
     * type, and that also builds the progress and alert dialogs. setupViews creates it from the
     * application context.
     */
    public SessionManager prefs;
    /**
     * Holds only the most recent progress dialog. onResult dismisses it when it is set, so a reply
     * that arrives while no request has opened a dialog dismisses nothing.
     */
    public DialogBuilder progressDialog;

    /**
     * Container for the OTP input and its error view. setupViews shows it only while the sender
     * OTP status is "0", and validateOtp hides it again whenever the status is anything else.
     */
    public LinearLayout otpLayout;
    /**
     * One input per slot. Every slot's input is looked up and given a watcher even when its layout
     * is hidden, so its validator can always run without meeting a null view.
     */
    public EditText mobileInput, field1Input, field2Input, field3Input, field4Input, field5Input, field6Input,
            field7Input, field8Input, field9Input, field10Input, field11Input, field12Input, field13Input,
            field14Input, field15Input, otpInput;
    /**
     * Each error view belongs to the input of the same number. A validator fills and shows it on
     * failure and hides it on success, and a watcher hides it when the input is emptied.
     */
    public TextView mobileError, field1Error, field2Error, field3Error, field4Error, field5Error, field6Error,
            field7Error, field8Error, field9Error, field10Error, field11Error, field12Error, field13Error,
            field14Error, field15Error, otpError;
    /**
     * Raw list of FieldConfig copies built by loadFieldList, so every lookup has to cast its
     * entries. It is null before setupViews runs, and each lookup then returns its default: false,
     * 0 or an empty string.
     */
    public List fieldList;

    static {
        // Runs once when the class is loaded, before any instance reaches onCreate. It lets
        // AppCompat inflate vector drawables that are referenced by resource id on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens. focusView switches the mode to always
        // visible once a validator moves focus to a failing input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setupViews();
    }

    private void setupViews() {

        // All of the setup runs in a single try block. An exception at any step is logged and
        // recorded, and every step after it is skipped, including attaching the watchers and the
        // submit listener.
        try {

            setContentView(LayoutIds.activityCreateSenderActCode);

            context = this;
            // Requests are sent with this activity as their listener, so every result arrives in
            // onResult.
            callback = this;
            prefs = new SessionManager(this.getApplicationContext());

            Toolbar toolbar = findViewById(ResourceIds.toolbar);
            final String toolBarCaption = "Register Remitter" ;
            toolbar.setTitle(toolBarCaption);
            toolbar.setNavigationIcon(DrawableIds.backArrow);

            // The back arrow only finishes this activity. Nothing the user has typed is validated,
            // sent or saved on the way out.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPayCreateSenderActCodeActivity.this.finish();
                }
            });

            // Must run before the slot setup below. isFieldVisible and getFieldProperty read
            // fieldList, and while it is still null they would report every slot as hidden.
            loadFieldList();

            mobileInput = findViewById(ResourceIds.mobileInput);
            // Prefilled from the session before the watchers are attached at the end of setup.
            // This text therefore does not trigger validateMobile or show an error when the screen
            // opens.
            mobileInput.setText(prefs.getSenderMobile());
            mobileError = findViewById(ResourceIds.mobileError);

            field1Input = findViewById(ResourceIds.field1Input);
            field1Error = findViewById(ResourceIds.field1Error);
            // A slot is shown only when fieldList holds a config with this name whose visible flag
            // is true. Otherwise its layout is set to GONE, but its input and error views are
            // still bound to their fields.
            if ( isFieldVisible(field1Key) ) {
                findViewById(ResourceIds.field1Layout).setVisibility(View.VISIBLE);
                // The configured title becomes the hint. getFieldProperty is called again for
                // every property, and each call scans the whole of fieldList.
                field1Input.setHint(getFieldProperty(field1Key, titleKey));
                // A default is written only when it is non-empty and is not the literal text
                // "null", so a config whose default is the string "null" leaves the input empty.
                // This happens before the watcher is attached, so a prefilled default is first
                // validated on submit.
                if( getFieldProperty(field1Key, defaultValueKey).length() > 0 && !(getFieldProperty(field1Key, defaultValueKey).equals("null")) ) {
                    field1Input.setText(getFieldProperty(field1Key, defaultValueKey));
                }
                // Only "text" and "numeric" change the input type. Any other type string,
                // including an empty one, keeps whatever input type the layout declares.
                if( getFieldProperty(field1Key, typeKey).equals("text") ) {
                    field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field1Key, typeKey).equals("numeric") ) {
                    field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                // A hidden slot has no entry in fieldList. Its validator therefore finds it not
                // required and passes, and submitRegistration leaves it out of the request.
                findViewById(ResourceIds.field1Layout).setVisibility(View.GONE);
            }

            field2Input = findViewById(ResourceIds.field2Input);
            field2Error = findViewById(ResourceIds.field2Error);
            // Same steps as slot one, keyed by field2. Each slot is decided from its own config
            // only, so any mix can appear, for example slots one and three shown with slot two
            // hidden.
            if ( isFieldVisible(field2Key) ) {
                findViewById(ResourceIds.field2Layout).setVisibility(View.VISIBLE);
                field2Input.setHint(getFieldProperty(field2Key, titleKey));
                if( getFieldProperty(field2Key, defaultValueKey).length() > 0 && !(getFieldProperty(field2Key, defaultValueKey).equals("null")) ) {
                    field2Input.setText(getFieldProperty(field2Key, defaultValueKey));
                }
                if( getFieldProperty(field2Key, typeKey).equals("text") ) {
                    field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field2Key, typeKey).equals("numeric") ) {
                    field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field2Layout).setVisibility(View.GONE);
            }

            field3Input = findViewById(ResourceIds.field3Input);
            field3Error = findViewById(ResourceIds.field3Error);
            // If two configs carry the name field3, every lookup keeps the last matching entry,
            // because the lookup loops never stop at the first match.
            if ( isFieldVisible(field3Key) ) {
                findViewById(ResourceIds.field3Layout).setVisibility(View.VISIBLE);
                field3Input.setHint(getFieldProperty(field3Key, titleKey));
                if( getFieldProperty(field3Key, defaultValueKey).length() > 0 && !(getFieldProperty(field3Key, defaultValueKey).equals("null")) ) {
                    field3Input.setText(getFieldProperty(field3Key, defaultValueKey));
                }
                if( getFieldProperty(field3Key, typeKey).equals("text") ) {
                    field3Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field3Key, typeKey).equals("numeric") ) {
                    field3Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field3Layout).setVisibility(View.GONE);
            }

            field4Input = findViewById(ResourceIds.field4Input);
            field4Error = findViewById(ResourceIds.field4Error);
            if ( isFieldVisible(field4Key) ) {
                findViewById(ResourceIds.field4Layout).setVisibility(View.VISIBLE);
                field4Input.setHint(getFieldProperty(field4Key, titleKey));
                if( getFieldProperty(field4Key, defaultValueKey).length() > 0 && !(getFieldProperty(field4Key, defaultValueKey).equals("null")) ) {
                    field4Input.setText(getFieldProperty(field4Key, defaultValueKey));
                }
                if( getFieldProperty(field4Key, typeKey).equals("text") ) {
                    field4Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field4Key, typeKey).equals("numeric") ) {
                    // A numeric type only changes the keyboard. validateField4 checks length
                    // alone, so the number type is the only thing that steers this slot toward
                    // digits.
                    field4Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field4Layout).setVisibility(View.GONE);
            }

            field5Input = findViewById(ResourceIds.field5Input);
            field5Error = findViewById(ResourceIds.field5Error);
            // The configured title is used both as this hint and as the end of validateField5's
            // error text, so changing it in the config changes both places.
            if ( isFieldVisible(field5Key) ) {
                findViewById(ResourceIds.field5Layout).setVisibility(View.VISIBLE);
                field5Input.setHint(getFieldProperty(field5Key, titleKey));
                if( getFieldProperty(field5Key, defaultValueKey).length() > 0 && !(getFieldProperty(field5Key, defaultValueKey).equals("null")) ) {
                    field5Input.setText(getFieldProperty(field5Key, defaultValueKey));
                }
                if( getFieldProperty(field5Key, typeKey).equals("text") ) {
                    field5Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field5Key, typeKey).equals("numeric") ) {
                    field5Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field5Layout).setVisibility(View.GONE);
            }

            field6Input = findViewById(ResourceIds.field6Input);
            field6Error = findViewById(ResourceIds.field6Error);
            // Whether a slot is shown is decided once. Nothing later re-reads FieldConfigStore,
            // except the OK button of the IRN dialog in onResult, which starts a fresh instance of
            // this activity.
            if ( isFieldVisible(field6Key) ) {
                findViewById(ResourceIds.field6Layout).setVisibility(View.VISIBLE);
                field6Input.setHint(getFieldProperty(field6Key, titleKey));
                if( getFieldProperty(field6Key, defaultValueKey).length() > 0 && !(getFieldProperty(field6Key, defaultValueKey).equals("null")) ) {
                    field6Input.setText(getFieldProperty(field6Key, defaultValueKey));
                }
                if( getFieldProperty(field6Key, typeKey).equals("text") ) {
                    field6Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field6Key, typeKey).equals("numeric") ) {
                    field6Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field6Layout).setVisibility(View.GONE);
            }

            field7Input = findViewById(ResourceIds.field7Input);
            field7Error = findViewById(ResourceIds.field7Error);
            // Visibility comes from the copy in fieldList. A change to FieldConfigStore.fields
            // after loadFieldList has run does not show or hide this slot.
            if ( isFieldVisible(field7Key) ) {
                findViewById(ResourceIds.field7Layout).setVisibility(View.VISIBLE);
                field7Input.setHint(getFieldProperty(field7Key, titleKey));
                if( getFieldProperty(field7Key, defaultValueKey).length() > 0 && !(getFieldProperty(field7Key, defaultValueKey).equals("null")) ) {
                    field7Input.setText(getFieldProperty(field7Key, defaultValueKey));
                }
                if( getFieldProperty(field7Key, typeKey).equals("text") ) {
                    field7Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field7Key, typeKey).equals("numeric") ) {
                    field7Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field7Layout).setVisibility(View.GONE);
            }

            field8Input = findViewById(ResourceIds.field8Input);
            field8Error = findViewById(ResourceIds.field8Error);
            // Whatever a hidden slot's input holds is never sent, because submitRegistration tests
            // isFieldVisible for the same key before reading the text.
            if ( isFieldVisible(field8Key) ) {
                findViewById(ResourceIds.field8Layout).setVisibility(View.VISIBLE);
                field8Input.setHint(getFieldProperty(field8Key, titleKey));
                if( getFieldProperty(field8Key, defaultValueKey).length() > 0 && !(getFieldProperty(field8Key, defaultValueKey).equals("null")) ) {
                    field8Input.setText(getFieldProperty(field8Key, defaultValueKey));
                }
                if( getFieldProperty(field8Key, typeKey).equals("text") ) {
                    field8Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field8Key, typeKey).equals("numeric") ) {
                    field8Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field8Layout).setVisibility(View.GONE);
            }

            field9Input = findViewById(ResourceIds.field9Input);
            field9Error = findViewById(ResourceIds.field9Error);
            // For example, a config named field9 with title "City", type "text" and default "null"
            // gives a shown slot with the hint City, an empty input and plain text entry.
            if ( isFieldVisible(field9Key) ) {
                findViewById(ResourceIds.field9Layout).setVisibility(View.VISIBLE);
                field9Input.setHint(getFieldProperty(field9Key, titleKey));
                if( getFieldProperty(field9Key, defaultValueKey).length() > 0 && !(getFieldProperty(field9Key, defaultValueKey).equals("null")) ) {
                    field9Input.setText(getFieldProperty(field9Key, defaultValueKey));
                }
                if( getFieldProperty(field9Key, typeKey).equals("text") ) {
                    field9Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field9Key, typeKey).equals("numeric") ) {
                    field9Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field9Layout).setVisibility(View.GONE);
            }

            field10Input = findViewById(ResourceIds.field10Input);
            field10Error = findViewById(ResourceIds.field10Error);
            // Setting up one visible slot can scan fieldList up to seven times: once for
            // visibility, once for the title, three times for the default and twice for the type.
            if ( isFieldVisible(field10Key) ) {
                findViewById(ResourceIds.field10Layout).setVisibility(View.VISIBLE);
                field10Input.setHint(getFieldProperty(field10Key, titleKey));
                if( getFieldProperty(field10Key, defaultValueKey).length() > 0 && !(getFieldProperty(field10Key, defaultValueKey).equals("null")) ) {
                    field10Input.setText(getFieldProperty(field10Key, defaultValueKey));
                }
                if( getFieldProperty(field10Key, typeKey).equals("text") ) {
                    field10Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field10Key, typeKey).equals("numeric") ) {
                    field10Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field10Layout).setVisibility(View.GONE);
            }

            field11Input = findViewById(ResourceIds.field11Input);
            field11Error = findViewById(ResourceIds.field11Error);
            // No slot depends on another. The order of these blocks only sets the order in which
            // views are bound; the order of validation is fixed by onClick.
            if ( isFieldVisible(field11Key) ) {
                findViewById(ResourceIds.field11Layout).setVisibility(View.VISIBLE);
                field11Input.setHint(getFieldProperty(field11Key, titleKey));
                if( getFieldProperty(field11Key, defaultValueKey).length() > 0 && !(getFieldProperty(field11Key, defaultValueKey).equals("null")) ) {
                    field11Input.setText(getFieldProperty(field11Key, defaultValueKey));
                }
                if( getFieldProperty(field11Key, typeKey).equals("text") ) {
                    field11Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field11Key, typeKey).equals("numeric") ) {
                    field11Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field11Layout).setVisibility(View.GONE);
            }

            field12Input = findViewById(ResourceIds.field12Input);
            field12Error = findViewById(ResourceIds.field12Error);
            if ( isFieldVisible(field12Key) ) {
                findViewById(ResourceIds.field12Layout).setVisibility(View.VISIBLE);
                field12Input.setHint(getFieldProperty(field12Key, titleKey));
                if( getFieldProperty(field12Key, defaultValueKey).length() > 0 && !(getFieldProperty(field12Key, defaultValueKey).equals("null")) ) {
                    field12Input.setText(getFieldProperty(field12Key, defaultValueKey));
                }
                if( getFieldProperty(field12Key, typeKey).equals("text") ) {
                    field12Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field12Key, typeKey).equals("numeric") ) {
                    field12Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field12Layout).setVisibility(View.GONE);
            }

            field13Input = findViewById(ResourceIds.field13Input);
            field13Error = findViewById(ResourceIds.field13Error);
            if ( isFieldVisible(field13Key) ) {
                findViewById(ResourceIds.field13Layout).setVisibility(View.VISIBLE);
                field13Input.setHint(getFieldProperty(field13Key, titleKey));
                if( getFieldProperty(field13Key, defaultValueKey).length() > 0 && !(getFieldProperty(field13Key, defaultValueKey).equals("null")) ) {
                    field13Input.setText(getFieldProperty(field13Key, defaultValueKey));
                }
                if( getFieldProperty(field13Key, typeKey).equals("text") ) {
                    field13Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field13Key, typeKey).equals("numeric") ) {
                    field13Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field13Layout).setVisibility(View.GONE);
            }

            field14Input = findViewById(ResourceIds.field14Input);
            field14Error = findViewById(ResourceIds.field14Error);
            if ( isFieldVisible(field14Key) ) {
                findViewById(ResourceIds.field14Layout).setVisibility(View.VISIBLE);
                field14Input.setHint(getFieldProperty(field14Key, titleKey));
                if( getFieldProperty(field14Key, defaultValueKey).length() > 0 && !(getFieldProperty(field14Key, defaultValueKey).equals("null")) ) {
                    field14Input.setText(getFieldProperty(field14Key, defaultValueKey));
                }
                if( getFieldProperty(field14Key, typeKey).equals("text") ) {
                    field14Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field14Key, typeKey).equals("numeric") ) {
                    field14Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field14Layout).setVisibility(View.GONE);
            }

            field15Input = findViewById(ResourceIds.field15Input);
            field15Error = findViewById(ResourceIds.field15Error);
            // Slot fifteen is the last slot. A config named field16 or higher is still copied into
            // fieldList, but no key looks it up, so it has no effect on this form.
            if ( isFieldVisible(field15Key) ) {
                findViewById(ResourceIds.field15Layout).setVisibility(View.VISIBLE);
                field15Input.setHint(getFieldProperty(field15Key, titleKey));
                if( getFieldProperty(field15Key, defaultValueKey).length() > 0 && !(getFieldProperty(field15Key, defaultValueKey).equals("null")) ) {
                    field15Input.setText(getFieldProperty(field15Key, defaultValueKey));
                }
                if( getFieldProperty(field15Key, typeKey).equals("text") ) {
                    field15Input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if( getFieldProperty(field15Key, typeKey).equals("numeric") ) {
                    field15Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            else {
                findViewById(ResourceIds.field15Layout).setVisibility(View.GONE);
            }

            otpLayout = findViewById(ResourceIds.otpLayout);
            // The same "0" status check also decides whether validateOtp demands an OTP, whether
            // submitRegistration sends one, and which screen onResult opens after a TXN status.
            // All four places have to agree.
            if( prefs.getSenderOtpStatus().equals("0") ) {
                otpLayout.setVisibility(View.VISIBLE);
            }
            else {
                otpLayout.setVisibility(View.GONE);
            }
            otpInput = findViewById(ResourceIds.otpInput);
            otpError = findViewById(ResourceIds.otpError);

            // This activity is the click listener, and onClick acts only when the clicked view has
            // the submit button's id.
            findViewById(ResourceIds.submitButton).setOnClickListener(this);
            findViewById(ResourceIds.submitButton).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.secondaryButton).setVisibility(View.GONE);

            // Watchers are attached last, after every prefill above, so text set during setup
            // never triggers validation. Each watcher stores its own input and picks a validator
            // by that input's id.
            mobileInput.addTextChangedListener(new FieldTextWatcher(mobileInput));
            field1Input.addTextChangedListener(new FieldTextWatcher(field1Input));
            field2Input.addTextChangedListener(new FieldTextWatcher(field2Input));
            field3Input.addTextChangedListener(new FieldTextWatcher(field3Input));
            field4Input.addTextChangedListener(new FieldTextWatcher(field4Input));
            field5Input.addTextChangedListener(new FieldTextWatcher(field5Input));
            field6Input.addTextChangedListener(new FieldTextWatcher(field6Input));
            field7Input.addTextChangedListener(new FieldTextWatcher(field7Input));
            field8Input.addTextChangedListener(new FieldTextWatcher(field8Input));
            field9Input.addTextChangedListener(new FieldTextWatcher(field9Input));
            field10Input.addTextChangedListener(new FieldTextWatcher(field10Input));
            field11Input.addTextChangedListener(new FieldTextWatcher(field11Input));
            field12Input.addTextChangedListener(new FieldTextWatcher(field12Input));
            field13Input.addTextChangedListener(new FieldTextWatcher(field13Input));
            field14Input.addTextChangedListener(new FieldTextWatcher(field14Input));
            field15Input.addTextChangedListener(new FieldTextWatcher(field15Input));
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Moves focus to the failing input. Only if the focus request succeeds does it switch the
     * window to always show the keyboard, and nothing here switches it back, so the keyboard stays
     * requested for the rest of the activity.
     */
    private void focusView(View view) {

        if(view.requestFocus()) {

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks the trimmed mobile input by length. Empty input shows the empty-number message, one
     * to nine characters show the invalid-number message, and ten or more pass, with no upper
     * bound and no digit check. For example "12345" has length 5 and fails as invalid, while an
     * eleven-character entry passes.
     */
    private boolean validateMobile() {

        try {

            // Trimming first means an input of nothing but spaces counts as empty.
            if (mobileInput.getText().toString().trim().length() < 1) {
                final String stringTxn = getString(StringIds.mobileEmptyError);
                mobileError.setText(stringTxn);
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            }
            else if (mobileInput.getText().toString().trim().length() <= 9) {
                final String stringTxn = getString(StringIds.mobileInvalidError);
                mobileError.setText(stringTxn);
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            }
            else {
                mobileError.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            // Any exception counts as a failed check, which also stops onClick's chain before
            // submitRegistration.
            return false;
        }

        return true;
    }

    /**
     * Re-validates one input after every edit. afterTextChanged compares the stored view's id with
     * each input id in turn and runs only the matching input's validator, so one class serves all
     * sixteen watched inputs. The OTP input has no watcher, so its error changes only on submit.
     */
    public class FieldTextWatcher implements TextWatcher {

        /**
         * The input this watcher was created for. Only its id is read.
         */
        public View watchedView;

        public FieldTextWatcher(View view) {
            watchedView = view;
        }

        /**
         * Only the after-change hook does any work. The other two callbacks are required by
         * TextWatcher and are left empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty trimmed text is validated, which can show the error and call focusView on
            // this same input while the user is typing. Emptying the input only hides its error,
            // so a blank required slot shows no error until submit.
            try {
                // Views are told apart by id, not by reference. An input whose id matches none of
                // these branches is ignored.
                if(watchedView.getId() == ResourceIds.mobileInput) {
                    if(!mobileInput.getText().toString().trim().isEmpty()) {
                        validateMobile();
                    }
                    else {
                        mobileError.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field1Input) {
                    // For a slot that is not required, validateField1 returns true at once and
                    // leaves the error view as it was.
                    if(!field1Input.getText().toString().trim().isEmpty()) {
                        validateField1();
                    }
                    else {
                        field1Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field2Input) {
                    if(!field2Input.getText().toString().trim().isEmpty()) {
                        validateField2();
                    }
                    else {
                        field2Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field3Input) {
                    if(!field3Input.getText().toString().trim().isEmpty()) {
                        validateField3();
                    }
                    else {
                        field3Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field4Input) {
                    if(!field4Input.getText().toString().trim().isEmpty()) {
                        validateField4();
                    }
                    else {
                        field4Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field5Input) {
                    if(!field5Input.getText().toString().trim().isEmpty()) {
                        validateField5();
                    }
                    else {
                        field5Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field6Input) {
                    if(!field6Input.getText().toString().trim().isEmpty()) {
                        validateField6();
                    }
                    else {
                        field6Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field7Input) {
                    if(!field7Input.getText().toString().trim().isEmpty()) {
                        validateField7();
                    }
                    else {
                        field7Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field8Input) {
                    if(!field8Input.getText().toString().trim().isEmpty()) {
                        validateField8();
                    }
                    else {
                        field8Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field9Input) {
                    if(!field9Input.getText().toString().trim().isEmpty()) {
                        validateField9();
                    }
                    else {
                        field9Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field10Input) {
                    if(!field10Input.getText().toString().trim().isEmpty()) {
                        validateField10();
                    }
                    else {
                        field10Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field11Input) {
                    if(!field11Input.getText().toString().trim().isEmpty()) {
                        validateField11();
                    }
                    else {
                        field11Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field12Input) {
                    if(!field12Input.getText().toString().trim().isEmpty()) {
                        validateField12();
                    }
                    else {
                        field12Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field13Input) {
                    if(!field13Input.getText().toString().trim().isEmpty()) {
                        validateField13();
                    }
                    else {
                        field13Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field14Input) {
                    if(!field14Input.getText().toString().trim().isEmpty()) {
                        validateField14();
                    }
                    else {
                        field14Error.setVisibility(View.GONE);
                    }
                }
                else if(watchedView.getId() == ResourceIds.field15Input) {
                    if(!field15Input.getText().toString().trim().isEmpty()) {
                        validateField15();
                    }
                    else {
                        field15Error.setVisibility(View.GONE);
                    }
                }
            }
            catch (Exception e) {
                // A validator catches its own failures first, so this catch only sees exceptions
                // from the id checks or the text reads here.
                Log.e("Exception", " == " + e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Scans all of fieldList and keeps the visible flag of the last entry whose name equals
     * fieldKey. It returns false when fieldList is null or empty or nothing matches. Because
     * loadFieldList copies only configs that are visible, a name missing from the list reads as
     * hidden.
     */
    public final boolean isFieldVisible(String fieldKey) {

        // Starts as false, so an empty list, a missing key or an early failure all report the slot
        // as hidden.
        boolean visible = false;

        try {
            if( fieldList != null ) {
                if (fieldList.size() > 0) {
                    for (int i = 0; i < fieldList.size(); i++) {
                        // The loop does not break on a match, so with duplicate names the last
                        // duplicate decides.
                        if (((FieldConfig) fieldList.get(i)).getName().equals(fieldKey)) {
                            visible = ((FieldConfig) fieldList.get(i)).isVisible();
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // An exception, such as a null name on a config making equals throw, is recorded and
            // the value found up to that point is returned.
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return visible;
    }

    /**
     * Same scan as isFieldVisible, but it returns the required flag. A key with no match gives
     * false, which makes that slot's validator pass without any length check.
     */
    public final boolean isFieldRequired(String fieldKey) {

        boolean required = false;

        try {
            if( fieldList != null ) {
                if (fieldList.size() > 0) {
                    for (int i = 0; i < fieldList.size(); i++) {
                        if (((FieldConfig) fieldList.get(i)).getName().equals(fieldKey)) {
                            required = ((FieldConfig) fieldList.get(i)).isRequired();
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return required;
    }

    /**
     * Returns the min or max length of the last config named fieldKey. limitType must be exactly
     * "min" or "max"; any other string returns 0, as does a missing key. The validators read 0 for
     * both limits as no length rule.
     */
    public final int getFieldLimit(String fieldKey, String limitType) {

        int limit = 0;

        try {
            if( fieldList != null ) {
                if (fieldList.size() > 0) {
                    for (int i = 0; i < fieldList.size(); i++) {
                        if (((FieldConfig) fieldList.get(i)).getName().equals(fieldKey)) {
                            if(limitType.equals("min")) {
                                limit = ((FieldConfig) fieldList.get(i)).getMinLength();
                            }
                            else if(limitType.equals("max")) {
                                limit = ((FieldConfig) fieldList.get(i)).getMaxLength();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return limit;
    }

    /**
     * Rebuilds fieldList from scratch on each call and returns it. setupViews calls it once,
     * before any slot is looked up.
     */
    public final List loadFieldList() {

        // Only configs whose isVisible() is true are copied, each into a new FieldConfig. So
        // fieldList holds only fields that were visible at load time, and changing its entries
        // does not change the objects in FieldConfigStore.fields. When the store is null or
        // empty, the list stays empty and every field is treated as hidden.
        fieldList = new ArrayList<>();

        try {
            // FieldConfigStore.fields is read as a shared static list. Whatever fills it has to do
            // so before this activity's setup runs, or the form shows no slots.
            if( FieldConfigStore.fields != null ) {
                if (FieldConfigStore.fields.size() > 0) {
                    for (int i = 0; i < FieldConfigStore.fields.size(); i++) {
                        if( ((FieldConfig) FieldConfigStore.fields.get(i)).isVisible() ) {
                            FieldConfig fieldConfig = new FieldConfig();
                            fieldConfig.setName(((FieldConfig) FieldConfigStore.fields.get(i)).getName());
                            fieldConfig.setTitle(((FieldConfig) FieldConfigStore.fields.get(i)).getTitle());
                            fieldConfig.setType(((FieldConfig) FieldConfigStore.fields.get(i)).getType());
                            fieldConfig.setRequired(((FieldConfig) FieldConfigStore.fields.get(i)).isRequired());
                            fieldConfig.setMinLength(((FieldConfig) FieldConfigStore.fields.get(i)).getMinLength());
                            fieldConfig.setMaxLength(((FieldConfig) FieldConfigStore.fields.get(i)).getMaxLength());
                            fieldConfig.setEnabled(((FieldConfig) FieldConfigStore.fields.get(i)).isEnabled());
                            fieldConfig.setDefaultValue(((FieldConfig) FieldConfigStore.fields.get(i)).getDefaultValue());
                            fieldConfig.setVisible(((FieldConfig) FieldConfigStore.fields.get(i)).isVisible());
                            fieldConfig.setParameterName(((FieldConfig) FieldConfigStore.fields.get(i)).getParameterName());
                            fieldConfig.setGroup(((FieldConfig) FieldConfigStore.fields.get(i)).getGroup());
                            fieldList.add(fieldConfig);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // A failure part way through keeps the configs copied so far. Entries after the
            // failing one are not copied, and their slots stay hidden.
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return fieldList;
    }

    /**
     * Returns one string property of the last config named fieldKey: "title", "type",
     * "defaultvalue" or "parametername". An unknown property or a missing key returns an empty
     * string; for a match it returns whatever the config's getter gives.
     */
    public final String getFieldProperty(String fieldKey, String property) {

        // The empty default makes a missing config read as no title, no type, no default and an
        // empty parameter name.
        String value = "";

        try {
            if( fieldList != null ) {
                if (fieldList.size() > 0) {
                    for (int i = 0; i < fieldList.size(); i++) {
                        if (((FieldConfig) fieldList.get(i)).getName().equals(fieldKey)) {
                            if (property.equals("title")) {
                                value = ((FieldConfig) fieldList.get(i)).getTitle();
                            }
                            else if(property.equals("type")) {
                                value = ((FieldConfig) fieldList.get(i)).getType();
                            }
                            else if(property.equals("defaultvalue")) {
                                value = ((FieldConfig) fieldList.get(i)).getDefaultValue();
                            }
                            else if(property.equals("parametername")) {
                                value = ((FieldConfig) fieldList.get(i)).getParameterName();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return value;
    }

    /**
     * Sends an OTP request for the given mobile number through RemitterRequest, with the retailer
     * or distributor action picked from the session's DMR type. Its reply comes back to onResult
     * like any other and goes through the same status checks. Without a connection only an alert
     * is shown, and no progress dialog is opened.
     */
    public final void requestOtp(String mobileNo) {

        try {
            // Connectivity is checked before the progress dialog is opened, so that dialog appears
            // only when a request is about to go out.
            if (SessionManager.network.isConnected(context)) {

                // The dialog is kept in progressDialog so that onResult can dismiss it. Each
                // new request overwrites the previous reference.
                progressDialog = prefs.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> requestParams = new HashMap<>();
                // The mobile number comes from the caller. onResult passes the session
                // mobile. This request also carries the user id, which submitRegistration does not
                // send.
                requestParams.put(AppConstants.KEY_TOKEN, prefs.getSessionId());
                requestParams.put("mobile", mobileNo);
                requestParams.put(AppConstants.KEY_USER_ID, prefs.getUserId());
                requestParams.put(AppConstants.KEY_SERVICE, AppConstants.SERVICE_DMR);

                // Only these two roles lead to a request; a DMR type matching neither sends
                // nothing.
                if(prefs.getDmrType().equals(AppConstants.ROLE_RETAILER)) {
                    RemitterRequest.getInstance(context).send(callback, AppConstants.ACTION_RETAILER_OTP, requestParams);
                }
                else if(prefs.getDmrType().equals(AppConstants.ROLE_DISTRIBUTOR)) {
                    RemitterRequest.getInstance(context).send(callback, AppConstants.ACTION_DISTRIBUTOR_OTP, requestParams);
                }
            }
            else {

                // The alert uses the shared alert title with the no-internet message. Nothing
                // retries on its own, so the user has to submit again once connected.
                final String stringTxn = getString(StringIds.alertTitle);
                final String stringAppMessage = getString(StringIds.noInternetMessage);
                prefs.showDialog(context, DialogType.ALERT, stringTxn, stringAppMessage);
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds and sends the registration after all of onClick's validators pass. The mobile number
     * comes from the session, and the OTP is included only when the OTP status is "0". Each
     * visible slot adds its trimmed text under its configured parameter name, and the map goes to
     * SenderRequest with the role's register action.
     */
    public final void submitRegistration(String otp) {

        try {
            if (SessionManager.network.isConnected(context)) {

                progressDialog = prefs.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> requestParams = new HashMap<>();
                requestParams.put(AppConstants.KEY_TOKEN, prefs.getSessionId());
                // Read from the session each time; it is the same value setupViews prefilled into
                // mobileInput, and the text of mobileInput itself is only validated, not sent.
                requestParams.put("mobile", prefs.getSenderMobile());
                // When the status is not "0" the otp argument is ignored, even though onClick
                // always passes the OTP input's text.
                if(prefs.getSenderOtpStatus().equals("0")) {
                    requestParams.put("otp", otp);
                }
                requestParams.put(AppConstants.KEY_SERVICE, AppConstants.SERVICE_DMR);

                // Slot values are put after the fixed keys, so a configured parameter name equal
                // to "mobile", "otp", the token key or the service key replaces that value. Two
                // slots sharing a name keep only the later slot's text: field1 as "name" = "A" and
                // field4 as "name" = "B" sends name=B.
                if (isFieldVisible(field1Key)) {
                    // The text is trimmed the same way the validators measured it, so "  abc  " is
                    // sent as "abc".
                    requestParams.put(getFieldProperty(field1Key, parameterNameKey), field1Input.getText().toString().trim());
                }
                if (isFieldVisible(field2Key)) {
                    requestParams.put(getFieldProperty(field2Key, parameterNameKey), field2Input.getText().toString().trim());
                }
                if (isFieldVisible(field3Key)) {
                    requestParams.put(getFieldProperty(field3Key, parameterNameKey), field3Input.getText().toString().trim());
                }
                if (isFieldVisible(field4Key)) {
                    requestParams.put(getFieldProperty(field4Key, parameterNameKey), field4Input.getText().toString().trim());
                }
                if (isFieldVisible(field5Key)) {
                    requestParams.put(getFieldProperty(field5Key, parameterNameKey), field5Input.getText().toString().trim());
                }
                if (isFieldVisible(field6Key)) {
                    requestParams.put(getFieldProperty(field6Key, parameterNameKey), field6Input.getText().toString().trim());
                }
                if (isFieldVisible(field7Key)) {
                    requestParams.put(getFieldProperty(field7Key, parameterNameKey), field7Input.getText().toString().trim());
                }
                if (isFieldVisible(field8Key)) {
                    requestParams.put(getFieldProperty(field8Key, parameterNameKey), field8Input.getText().toString().trim());
                }
                if (isFieldVisible(field9Key)) {
                    requestParams.put(getFieldProperty(field9Key, parameterNameKey), field9Input.getText().toString().trim());
                }
                if (isFieldVisible(field10Key)) {
                    requestParams.put(getFieldProperty(field10Key, parameterNameKey), field10Input.getText().toString().trim());
                }
                if (isFieldVisible(field11Key)) {
                    requestParams.put(getFieldProperty(field11Key, parameterNameKey), field11Input.getText().toString().trim());
                }
                if (isFieldVisible(field12Key)) {
                    requestParams.put(getFieldProperty(field12Key, parameterNameKey), field12Input.getText().toString().trim());
                }
                if (isFieldVisible(field13Key)) {
                    requestParams.put(getFieldProperty(field13Key, parameterNameKey), field13Input.getText().toString().trim());
                }
                if (isFieldVisible(field14Key)) {
                    requestParams.put(getFieldProperty(field14Key, parameterNameKey), field14Input.getText().toString().trim());
                }
                if (isFieldVisible(field15Key)) {
                    requestParams.put(getFieldProperty(field15Key, parameterNameKey), field15Input.getText().toString().trim());
                }

                // Registration goes through SenderRequest, while the OTP request uses
                // RemitterRequest. Both report to onResult through the same callback.
                if(prefs.getDmrType().equals(AppConstants.ROLE_RETAILER)) {
                    SenderRequest.getInstance(context).send(callback, AppConstants.ACTION_RETAILER_REGISTER, requestParams);
                }
                else if(prefs.getDmrType().equals(AppConstants.ROLE_DISTRIBUTOR)) {
                    SenderRequest.getInstance(context).send(callback, AppConstants.ACTION_DISTRIBUTOR_REGISTER, requestParams);
                }
            }
            else {

                final String stringTxn = getString(StringIds.alertTitle);
                final String stringAppMessage = getString(StringIds.noInternetMessage);
                prefs.showDialog(context, DialogType.ALERT, stringTxn, stringAppMessage);
            }
        }
        catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Applies the slot's length limits to its trimmed text, but only when the slot is required. A
     * slot that is not required, or whose min and max are both 0, passes and leaves its error view
     * untouched. Otherwise text shorter than min or longer than max shows errorPrefix plus the
     * title, focuses the input and returns false. With min 2 and max 10, "a" fails, "abc" passes
     * and an eleven-character entry fails.
     */
    public final boolean validateField1() {

        try {

            // Slots that are not required are never checked, even when they have limits, so an
            // optional slot with min 3 accepts an empty entry or one of any length.
            if(isFieldRequired(field1Key)) {
                // Both limits at 0 means there is no length rule, so a required slot without
                // limits passes even when it is empty.
                if (getFieldLimit(field1Key, "min") == 0 && getFieldLimit(field1Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    // Length is measured after trimming, so spaces at either end count toward
                    // neither min nor max.
                    if (field1Input.getText().toString().trim().length() <
                            getFieldLimit(field1Key, "min")) {
                        field1Error.setText(errorPrefix + getFieldProperty(field1Key, titleKey));
                        field1Error.setVisibility(View.VISIBLE);
                        focusView(field1Input);
                        return false;
                    } else if (field1Input.getText().toString().trim().length() >
                            getFieldLimit(field1Key, "max")) {
                        // The too-long case shows the same message as the too-short one, so the
                        // message does not say which limit was broken.
                        field1Error.setText(errorPrefix + getFieldProperty(field1Key, titleKey));
                        field1Error.setVisibility(View.VISIBLE);
                        focusView(field1Input);
                        return false;
                    } else {
                        // Success hides any error left by an earlier failure, whether that failure
                        // came from typing or from submit.
                        field1Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            // Any exception makes the slot fail, which stops onClick's chain before
            // submitRegistration.
            return false;
        }

        return true;
    }

    /**
     * Same rule as validateField1 for slot two. onClick reaches it only after the mobile number
     * and slot one have passed.
     */
    public final boolean validateField2() {

        try {

            // With required true, min 6 and max 6, only an entry of exactly six trimmed characters
            // passes: five characters fail the min check and seven fail the max check.
            if(isFieldRequired(field2Key)) {
                if (getFieldLimit(field2Key, "min") == 0 && getFieldLimit(field2Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field2Input.getText().toString().trim().length() <
                            getFieldLimit(field2Key, "min")) {
                        field2Error.setText(errorPrefix + getFieldProperty(field2Key, titleKey));
                        field2Error.setVisibility(View.VISIBLE);
                        focusView(field2Input);
                        return false;
                    } else if (field2Input.getText().toString().trim().length() >
                            getFieldLimit(field2Key, "max")) {
                        field2Error.setText(errorPrefix + getFieldProperty(field2Key, titleKey));
                        field2Error.setVisibility(View.VISIBLE);
                        focusView(field2Input);
                        return false;
                    } else {
                        field2Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Slot three's watcher also runs this on every non-empty edit, so an error can appear and
     * focus can move back here while the user is still typing.
     */
    public final boolean validateField3() {

        try {

            if(isFieldRequired(field3Key)) {
                // getFieldLimit is called afresh for each comparison, so one check can scan
                // fieldList up to four times for the limits alone.
                if (getFieldLimit(field3Key, "min") == 0 && getFieldLimit(field3Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field3Input.getText().toString().trim().length() <
                            getFieldLimit(field3Key, "min")) {
                        field3Error.setText(errorPrefix + getFieldProperty(field3Key, titleKey));
                        field3Error.setVisibility(View.VISIBLE);
                        focusView(field3Input);
                        return false;
                    } else if (field3Input.getText().toString().trim().length() >
                            getFieldLimit(field3Key, "max")) {
                        field3Error.setText(errorPrefix + getFieldProperty(field3Key, titleKey));
                        field3Error.setVisibility(View.VISIBLE);
                        focusView(field3Input);
                        return false;
                    } else {
                        field3Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * When slot four is hidden, isFieldRequired finds no config and this returns true without
     * reading the input.
     */
    public final boolean validateField4() {

        try {

            if(isFieldRequired(field4Key)) {
                if (getFieldLimit(field4Key, "min") == 0 && getFieldLimit(field4Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field4Input.getText().toString().trim().length() <
                            getFieldLimit(field4Key, "min")) {
                        field4Error.setText(errorPrefix + getFieldProperty(field4Key, titleKey));
                        field4Error.setVisibility(View.VISIBLE);
                        focusView(field4Input);
                        return false;
                    } else if (field4Input.getText().toString().trim().length() >
                            getFieldLimit(field4Key, "max")) {
                        field4Error.setText(errorPrefix + getFieldProperty(field4Key, titleKey));
                        field4Error.setVisibility(View.VISIBLE);
                        focusView(field4Input);
                        return false;
                    } else {
                        field4Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * For example, with min 1 and max 50, an input of three spaces trims to length 0 and fails as
     * too short.
     */
    public final boolean validateField5() {

        try {

            if(isFieldRequired(field5Key)) {
                if (getFieldLimit(field5Key, "min") == 0 && getFieldLimit(field5Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field5Input.getText().toString().trim().length() <
                            getFieldLimit(field5Key, "min")) {
                        field5Error.setText(errorPrefix + getFieldProperty(field5Key, titleKey));
                        field5Error.setVisibility(View.VISIBLE);
                        focusView(field5Input);
                        return false;
                    } else if (field5Input.getText().toString().trim().length() >
                            getFieldLimit(field5Key, "max")) {
                        field5Error.setText(errorPrefix + getFieldProperty(field5Key, titleKey));
                        field5Error.setVisibility(View.VISIBLE);
                        focusView(field5Input);
                        return false;
                    } else {
                        field5Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Returns on the first broken limit, so the max check is never reached when the min check has
     * already failed.
     */
    public final boolean validateField6() {

        try {

            if(isFieldRequired(field6Key)) {
                if (getFieldLimit(field6Key, "min") == 0 && getFieldLimit(field6Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field6Input.getText().toString().trim().length() <
                            getFieldLimit(field6Key, "min")) {
                        field6Error.setText(errorPrefix + getFieldProperty(field6Key, titleKey));
                        field6Error.setVisibility(View.VISIBLE);
                        focusView(field6Input);
                        return false;
                    } else if (field6Input.getText().toString().trim().length() >
                            getFieldLimit(field6Key, "max")) {
                        field6Error.setText(errorPrefix + getFieldProperty(field6Key, titleKey));
                        field6Error.setVisibility(View.VISIBLE);
                        focusView(field6Input);
                        return false;
                    } else {
                        field6Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * The error text reads the title again through getFieldProperty, so it matches the hint that
     * setupViews set.
     */
    public final boolean validateField7() {

        try {

            if(isFieldRequired(field7Key)) {
                if (getFieldLimit(field7Key, "min") == 0 && getFieldLimit(field7Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field7Input.getText().toString().trim().length() <
                            getFieldLimit(field7Key, "min")) {
                        field7Error.setText(errorPrefix + getFieldProperty(field7Key, titleKey));
                        field7Error.setVisibility(View.VISIBLE);
                        focusView(field7Input);
                        return false;
                    } else if (field7Input.getText().toString().trim().length() >
                            getFieldLimit(field7Key, "max")) {
                        field7Error.setText(errorPrefix + getFieldProperty(field7Key, titleKey));
                        field7Error.setVisibility(View.VISIBLE);
                        focusView(field7Input);
                        return false;
                    } else {
                        field7Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * On submit only the first failing slot in onClick's chain shows an error. If slot nine also
     * fails, its error appears only after slot eight has been corrected.
     */
    public final boolean validateField8() {

        try {

            if(isFieldRequired(field8Key)) {
                if (getFieldLimit(field8Key, "min") == 0 && getFieldLimit(field8Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field8Input.getText().toString().trim().length() <
                            getFieldLimit(field8Key, "min")) {
                        field8Error.setText(errorPrefix + getFieldProperty(field8Key, titleKey));
                        field8Error.setVisibility(View.VISIBLE);
                        focusView(field8Input);
                        return false;
                    } else if (field8Input.getText().toString().trim().length() >
                            getFieldLimit(field8Key, "max")) {
                        field8Error.setText(errorPrefix + getFieldProperty(field8Key, titleKey));
                        field8Error.setVisibility(View.VISIBLE);
                        focusView(field8Input);
                        return false;
                    } else {
                        field8Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Length is the only rule here, whatever type the slot was given.
     */
    public final boolean validateField9() {

        try {

            if(isFieldRequired(field9Key)) {
                if (getFieldLimit(field9Key, "min") == 0 && getFieldLimit(field9Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field9Input.getText().toString().trim().length() <
                            getFieldLimit(field9Key, "min")) {
                        field9Error.setText(errorPrefix + getFieldProperty(field9Key, titleKey));
                        field9Error.setVisibility(View.VISIBLE);
                        focusView(field9Input);
                        return false;
                    } else if (field9Input.getText().toString().trim().length() >
                            getFieldLimit(field9Key, "max")) {
                        field9Error.setText(errorPrefix + getFieldProperty(field9Key, titleKey));
                        field9Error.setVisibility(View.VISIBLE);
                        focusView(field9Input);
                        return false;
                    } else {
                        field9Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * The max limit is inclusive: with max 10, ten characters pass and eleven fail, because only a
     * length greater than max is rejected.
     */
    public final boolean validateField10() {

        try {

            if(isFieldRequired(field10Key)) {
                if (getFieldLimit(field10Key, "min") == 0 && getFieldLimit(field10Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field10Input.getText().toString().trim().length() <
                            getFieldLimit(field10Key, "min")) {
                        field10Error.setText(errorPrefix + getFieldProperty(field10Key, titleKey));
                        field10Error.setVisibility(View.VISIBLE);
                        focusView(field10Input);
                        return false;
                    } else if (field10Input.getText().toString().trim().length() >
                            getFieldLimit(field10Key, "max")) {
                        field10Error.setText(errorPrefix + getFieldProperty(field10Key, titleKey));
                        field10Error.setVisibility(View.VISIBLE);
                        focusView(field10Input);
                        return false;
                    } else {
                        field10Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * The min limit is inclusive as well: with min 4, four characters pass, since only a length
     * below min fails.
     */
    public final boolean validateField11() {

        try {

            if(isFieldRequired(field11Key)) {
                if (getFieldLimit(field11Key, "min") == 0 && getFieldLimit(field11Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field11Input.getText().toString().trim().length() <
                            getFieldLimit(field11Key, "min")) {
                        field11Error.setText(errorPrefix + getFieldProperty(field11Key, titleKey));
                        field11Error.setVisibility(View.VISIBLE);
                        focusView(field11Input);
                        return false;
                    } else if (field11Input.getText().toString().trim().length() >
                            getFieldLimit(field11Key, "max")) {
                        field11Error.setText(errorPrefix + getFieldProperty(field11Key, titleKey));
                        field11Error.setVisibility(View.VISIBLE);
                        focusView(field11Input);
                        return false;
                    } else {
                        field11Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    public final boolean validateField12() {

        try {

            if(isFieldRequired(field12Key)) {
                if (getFieldLimit(field12Key, "min") == 0 && getFieldLimit(field12Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field12Input.getText().toString().trim().length() <
                            getFieldLimit(field12Key, "min")) {
                        field12Error.setText(errorPrefix + getFieldProperty(field12Key, titleKey));
                        field12Error.setVisibility(View.VISIBLE);
                        focusView(field12Input);
                        return false;
                    } else if (field12Input.getText().toString().trim().length() >
                            getFieldLimit(field12Key, "max")) {
                        field12Error.setText(errorPrefix + getFieldProperty(field12Key, titleKey));
                        field12Error.setVisibility(View.VISIBLE);
                        focusView(field12Input);
                        return false;
                    } else {
                        field12Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    public final boolean validateField13() {

        try {

            if(isFieldRequired(field13Key)) {
                if (getFieldLimit(field13Key, "min") == 0 && getFieldLimit(field13Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field13Input.getText().toString().trim().length() <
                            getFieldLimit(field13Key, "min")) {
                        field13Error.setText(errorPrefix + getFieldProperty(field13Key, titleKey));
                        field13Error.setVisibility(View.VISIBLE);
                        focusView(field13Input);
                        return false;
                    } else if (field13Input.getText().toString().trim().length() >
                            getFieldLimit(field13Key, "max")) {
                        field13Error.setText(errorPrefix + getFieldProperty(field13Key, titleKey));
                        field13Error.setVisibility(View.VISIBLE);
                        focusView(field13Input);
                        return false;
                    } else {
                        field13Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    public final boolean validateField14() {

        try {

            if(isFieldRequired(field14Key)) {
                if (getFieldLimit(field14Key, "min") == 0 && getFieldLimit(field14Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field14Input.getText().toString().trim().length() <
                            getFieldLimit(field14Key, "min")) {
                        field14Error.setText(errorPrefix + getFieldProperty(field14Key, titleKey));
                        field14Error.setVisibility(View.VISIBLE);
                        focusView(field14Input);
                        return false;
                    } else if (field14Input.getText().toString().trim().length() >
                            getFieldLimit(field14Key, "max")) {
                        field14Error.setText(errorPrefix + getFieldProperty(field14Key, titleKey));
                        field14Error.setVisibility(View.VISIBLE);
                        focusView(field14Input);
                        return false;
                    } else {
                        field14Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Last slot validator; onClick calls validateOtp only after this returns true.
     */
    public final boolean validateField15() {

        try {

            if(isFieldRequired(field15Key)) {
                if (getFieldLimit(field15Key, "min") == 0 && getFieldLimit(field15Key, "max") == 0) {
                    // No length limits configured for this field
                }
                else {
                    if (field15Input.getText().toString().trim().length() <
                            getFieldLimit(field15Key, "min")) {
                        field15Error.setText(errorPrefix + getFieldProperty(field15Key, titleKey));
                        field15Error.setVisibility(View.VISIBLE);
                        focusView(field15Input);
                        return false;
                    } else if (field15Input.getText().toString().trim().length() >
                            getFieldLimit(field15Key, "max")) {
                        field15Error.setText(errorPrefix + getFieldProperty(field15Key, titleKey));
                        field15Error.setVisibility(View.VISIBLE);
                        focusView(field15Input);
                        return false;
                    } else {
                        field15Error.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Requires a non-empty trimmed OTP only while the session's OTP status is "0"; any other
     * status hides the OTP layout again and passes. Neither the OTP's length nor its characters
     * are checked.
     */
    public final boolean validateOtp() {

        try {
            if(prefs.getSenderOtpStatus().equals("0")) {
                if (otpInput.getText().toString().trim().length() < 1) {
                    final String stringTxn = getString(StringIds.otpEmptyError);
                    otpError.setText(stringTxn);
                    otpError.setVisibility(View.VISIBLE);
                    focusView(otpInput);
                    return false;
                }
                else {
                    otpError.setVisibility(View.GONE);
                }
            }
            else {
                // Keeps the layout hidden whenever no OTP is needed, in step with
                // submitRegistration, which then sends no otp.
                otpLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

        return true;
    }

    /**
     * Handles every reply to the OTP and registration requests. It first dismisses the latest
     * progress dialog, then branches on status: "TXN11" requests an OTP, "TXN" moves on, "IRN"
     * offers to restart this form, "RNF" opens IPayCreateSenderActivity, and anything else shows
     * the server's message in an alert. A null status makes equals throw, and that is only logged
     * and recorded.
     */
    @Override
    public void onResult(String status, String message) {

        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The OTP request's own reply comes back here as well, so if it also returns "TXN11"
            // another OTP request is sent.
            if(status.equals("TXN11")) {
                requestOtp(prefs.getSenderMobile());
            }
            else if(status.equals("TXN")) {

                // With status "0" the next screen is IPayCreateSenderIsVerifiedActivity, otherwise
                // it is IPayTabsActivity. In both cases this form is finished, so back does not
                // return to it.
                if(prefs.getSenderOtpStatus().equals("0")) {
                    Intent intent = new Intent(context, IPayCreateSenderIsVerifiedActivity.class);
                    startActivity(intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(AnimIds.activityIn, AnimIds.activityOut);
                }
                else {
                    Intent intent = new Intent(context, IPayTabsActivity.class);
                    startActivity(intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(AnimIds.activityIn, AnimIds.activityOut);
                }
            }
            else if(status.equals("IRN")) {
                // The dialog title is the raw status. Cancel only closes the dialog and leaves the
                // form as it is; OK starts a fresh copy of this activity and finishes this one,
                // which reloads the field configs and drops any text the user entered.
                DialogBuilder.create(context)
                        .setType(DialogType.STANDARD)
                        .setTitle(status)
                        .setMessage("Remitter not registered correctly. Please submit registration data again.")
                        .setIcon(DrawableIds.dialogIcon)
                        .setPositiveText(context.getResources().getString(StringIds.dialogPositiveText))
                        .setNegativeText(context.getResources().getString(StringIds.dialogNegativeText))
                        .setCancelable(false)
                        .show(new DialogCallback() {

                            @Override
                            public void onCancel(Dialog dialog) {
                                super.onCancel(dialog);
                            }

                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);

                                // context is used here instead of this, because inside the
                                // callback this refers to the DialogCallback.
                                Intent intent = new Intent(context, IPayCreateSenderActCodeActivity.class);
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(AnimIds.activityIn, AnimIds.activityOut);
                            }
                        });
            }
            else if(status.equals("RNF")) {
                // No dialog is shown: the user goes straight to IPayCreateSenderActivity and this
                // form is finished.
                Intent intent = new Intent(context, IPayCreateSenderActivity.class);
                startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(AnimIds.activityIn, AnimIds.activityOut);
            }
            else {
                // The server's message is shown as given, under the shared alert title.
                final String stringTxn = getString(StringIds.alertTitle);
                prefs.showDialog(context, DialogType.ALERT, stringTxn, message);
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Runs the validators in a fixed order, mobile, slots one to fifteen, then OTP, joined by &&
     * so evaluation stops at the first false, and only that input's error is shown and focused.
     * When all of them pass, the trimmed OTP text goes to submitRegistration, which uses it only
     * when the OTP status is "0".
     */
    @Override
    public void onClick(View v) {

        try {
            if (v.getId() == ResourceIds.submitButton) {

                // The inner catch takes every exception from validation and submit and only logs
                // it. The outer catch, which also records to Crashlytics, is reached only by
                // exceptions outside this block.
                try {
                    if (validateMobile() &&
                            validateField1() &&
                            validateField2() &&
                            validateField3() &&
                            validateField4() &&
                            validateField5() &&
                            validateField6() &&
                            validateField7() &&
                            validateField8() &&
                            validateField9() &&
                            validateField10() &&
                            validateField11() &&
                            validateField12() &&
                            validateField13() &&
                            validateField14() &&
                            validateField15() &&
                            validateOtp()
                    ) {
                        submitRegistration(otpInput.getText().toString().trim());
                    }
                }
                catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
