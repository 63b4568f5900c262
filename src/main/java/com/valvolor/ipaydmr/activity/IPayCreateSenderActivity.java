/*
 * Runs a two-step sender registration screen. The first step sends a create request built from the
 * session mobile and up to fifteen configurable fields, and the second sends an OTP verification
 * request. setupViews copies enabled FieldConfig entries out of FieldConfigStore and uses them to
 * show, label, prefill and type the field rows; the lookup helpers then find an entry by name
 * among those copies. The create button runs validateMobile and the fifteen field validators in
 * order, and if all pass, submitCreateSender posts each value under its configured parameter name;
 * the verify button also checks the OTP and then calls submitOtp. Both requests answer through
 * onResult, which uses the status code and the session's verified flag to switch to OTP entry,
 * rebuild the screen, or leave it.
 */
package com.valvolor.ipaydmr.activity;

import crash.CrashReporter;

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

import androidx.appcompat.widget.Toolbar;

import app.res.AttrIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import listener.ResponseListener;

import base.ActivityConfig;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import callback.DialogCallback;

import config.AppConstants;

import request.OtpRequest;
import requests.SenderRequest;

import store.FieldConfigStore;

import model.FieldConfig;

/**
 * Serves as its own ResponseListener. setupViews stores this in responseListener, and both request
 * helpers receive that reference, so replies to either request arrive in onResult here.
 */
public class IPayCreateSenderActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Set to this activity in setupViews. The dialog callbacks in onResult cast it back to
     * Activity to call finish, so it must stay the activity and not become an application context.
     */
    public Context context;
    /**
     * Created again on every setupViews call. It supplies the user id, sender mobile, remitter id,
     * provider type and verified flag, and it builds the progress and alert dialogs.
     */
    public SessionManager session;
    /**
     * Holds the progress dialog from the latest submit, so onResult can dismiss it when the reply
     * comes in.
     */
    public DialogBuilder progressDialog;
    /**
     * Set to this in setupViews and passed to SenderRequest and OtpRequest, so a submit made
     * before setupViews has run would hand them a null listener.
     */
    public ResponseListener responseListener;

    /**
     * Rebound on each setupViews call, because setContentView inflates new views. These references
     * point into the current tree only after that call has passed their line.
     */
    public EditText mobileInput;
    public EditText otpInput;
    public EditText field1Input;
    public EditText field2Input;
    public EditText field3Input;
    public EditText field4Input;
    public EditText field5Input;
    public EditText field6Input;
    public EditText field7Input;
    public EditText field8Input;
    public EditText field9Input;
    public EditText field10Input;
    public EditText field11Input;
    public EditText field12Input;
    public EditText field13Input;
    public EditText field14Input;
    public EditText field15Input;

    /**
     * Error labels paired with the inputs above. Validators set their text and switch them between
     * VISIBLE and GONE, and the watcher hides them when an input is cleared.
     */
    public TextView mobileError;
    public TextView otpError;
    public TextView field1Error;
    public TextView field2Error;
    public TextView field3Error;
    public TextView field4Error;
    public TextView field5Error;
    public TextView field6Error;
    public TextView field7Error;
    public TextView field8Error;
    public TextView field9Error;
    public TextView field10Error;
    public TextView field11Error;
    public TextView field12Error;
    public TextView field13Error;
    public TextView field14Error;
    public TextView field15Error;

    /**
     * Container of the OTP input. Its visibility marks which step the screen is in: GONE while
     * creating, VISIBLE once a "TXN11" reply has arrived.
     */
    public LinearLayout resultLayout;

    /**
     * Put in front of a field's configured title to make that field's only error message. A title
     * of "Last Name" gives "Please enter the Last Name", whether the text was too short or too
     * long.
     */
    public String errorPrefix = "Please enter the ";
    /**
     * These four keys must equal the literals that getFieldAttribute compares against ("title",
     * "type", "defaultvalue", "parametername"). If one changes here but not there, every lookup
     * made with it returns the empty string.
     */
    public String titleKey = "title";
    public String defaultValueKey = "defaultvalue";
    public String typeKey = "type";
    public String parameterNameKey = "parametername";

    /**
     * Each key is matched exactly against FieldConfig.getName(), so the config must name its
     * fields "field1" to "field15" for a row to show.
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

    /**
     * Raw list of FieldConfig copies built by loadFieldConfigs, holding only the entries enabled
     * in the store. All four lookup helpers scan it from start to end by name.
     */
    public List fieldConfigs;
    public String maleValue = "MALE";
    /**
     * Written to the crash reporter before the exceptions caught in the helpers and submit methods
     * are recorded.
     */
    public static final String TAG = IPayCreateSenderActivity.class.getSimpleName();

    /**
     * Hides the soft keyboard when the screen opens. focusView later switches the mode to always
     * visible when validation moves focus onto a field that failed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );

        setupViews();
    }

    /**
     * Inflates the layout and binds every view. It runs from onCreate and again from
     * onResult after a "TXN0" reply. Because setContentView replaces the whole view
     * tree, each call discards what the user typed, re-reads the mobile from the session,
     * re-applies the configured defaults, and leaves the screen in the create state with the OTP
     * section and verify button hidden. An exception stops the remaining setup at that point; it
     * is logged and reported, not rethrown.
     */
    private void setupViews() {

        try {
            // Inflation must come first: every findViewById below reads from this tree. On a
            // repeat call the old views, together with the watchers attached to them, are dropped
            // with the old tree.
            setContentView(LayoutIds.activity_ipay_create_sender);

            context = IPayCreateSenderActivity.this;
            // Both must be set before any submit. The requests receive responseListener, and the
            // dialogs and onResult callbacks use context.
            responseListener = this;

            session = new SessionManager(getApplicationContext());


            Toolbar toolbar = findViewById(ResourceIds.toolbar);
            toolbar.setTitle(getResources().getString(StringIds.create_sender));
            toolbar.setNavigationIcon(DrawableIds.ic_back);
            // The back arrow closes the screen without sending any request and without dismissing
            // anything.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IPayCreateSenderActivity.this.finish();
                }
            });

            // The config must load before the row blocks, because isFieldEnabled and
            // getFieldAttribute read fieldConfigs. With a null or empty store every row below is
            // hidden.
            fieldConfigs = loadFieldConfigs();

            mobileInput = findViewById(ResourceIds.input_mobile);
            // Prefilled from the session. This text is validated on submit, but submitCreateSender
            // and submitOtp send session.getSenderMobile(), not what is typed here.
            mobileInput.setText(session.getSenderMobile());
            mobileError = findViewById(ResourceIds.error_mobile);

            // Every row is bound, whether or not it will be shown, because the watchers and
            // validators use all fifteen inputs and labels.
            field1Input = findViewById(ResourceIds.input_field1);
            field1Error = findViewById(ResourceIds.error_field1);

            // The layout has rows for all fifteen fields. A row becomes visible only when its name
            // is found among the enabled copies; otherwise it is set to GONE and takes no space.
            if (isFieldEnabled(field1Key)) {

                findViewById(ResourceIds.row_field1).setVisibility(View.VISIBLE);

                // The configured title becomes the hint. If an entry has no title, the lookup
                // gives back whatever getTitle returned.
                field1Input.setHint(getFieldAttribute(field1Key, titleKey));

                // An empty default and the literal text "null" are both skipped. The text is set
                // before the watcher is attached further down, so a prefilled default does not
                // start live validation.
                if (!getFieldAttribute(field1Key, defaultValueKey).isEmpty() && !getFieldAttribute(field1Key, defaultValueKey).equals("null")) {
                    field1Input.setText(getFieldAttribute(field1Key, defaultValueKey));
                }

                // Only "text" and "numeric" change the keyboard. Any other type string keeps the
                // input type declared in the layout.
                if (getFieldAttribute(field1Key, typeKey).equals("text")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field1Key, typeKey).equals("numeric")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                // A hidden row's input is still bound and watched. Its validator passes, because
                // isFieldRequired finds no entry for it and returns false.
                findViewById(ResourceIds.row_field1).setVisibility(View.GONE);
            }

            // Same steps as the field1 block. Here length() > 0 stands in for !isEmpty(), and the
            // two give the same result, so an empty default is skipped in both.
            field2Input = findViewById(ResourceIds.input_field2);
            field2Error = findViewById(ResourceIds.error_field2);

            if (isFieldEnabled(field2Key)) {

                findViewById(ResourceIds.row_field2).setVisibility(View.VISIBLE);

                // If the title lookup returns the empty string, this row simply shows no hint.
                field2Input.setHint(getFieldAttribute(field2Key, titleKey));

                if (getFieldAttribute(field2Key, defaultValueKey).length() > 0 && !getFieldAttribute(field2Key, defaultValueKey).equals("null")) {
                    field2Input.setText(getFieldAttribute(field2Key, defaultValueKey));
                }

                if (getFieldAttribute(field2Key, typeKey).equals("text")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field2Key, typeKey).equals("numeric")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field2).setVisibility(View.GONE);
            }

            // Each getFieldAttribute call rescans fieldConfigs, so the default value is looked up
            // as many as three times for this row.
            field3Input = findViewById(ResourceIds.input_field3);
            field3Error = findViewById(ResourceIds.error_field3);

            if (isFieldEnabled(field3Key)) {

                findViewById(ResourceIds.row_field3).setVisibility(View.VISIBLE);

                field3Input.setHint(getFieldAttribute(field3Key, titleKey));

                if (getFieldAttribute(field3Key, defaultValueKey).length() > 0 && !getFieldAttribute(field3Key, defaultValueKey).equals("null")) {
                    field3Input.setText(getFieldAttribute(field3Key, defaultValueKey));
                }

                if (getFieldAttribute(field3Key, typeKey).equals("text")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field3Key, typeKey).equals("numeric")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field3).setVisibility(View.GONE);
            }

            // When the store holds two "field4" entries, the later one supplies the hint, default
            // and type, because the lookups do not stop at the first match.
            field4Input = findViewById(ResourceIds.input_field4);
            field4Error = findViewById(ResourceIds.error_field4);

            if (isFieldEnabled(field4Key)) {

                findViewById(ResourceIds.row_field4).setVisibility(View.VISIBLE);

                field4Input.setHint(getFieldAttribute(field4Key, titleKey));

                if (getFieldAttribute(field4Key, defaultValueKey).length() > 0 && !getFieldAttribute(field4Key, defaultValueKey).equals("null")) {
                    field4Input.setText(getFieldAttribute(field4Key, defaultValueKey));
                }

                if (getFieldAttribute(field4Key, typeKey).equals("text")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field4Key, typeKey).equals("numeric")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field4).setVisibility(View.GONE);
            }

            // The type match is exact and case-sensitive. "Numeric" or "TEXT" matches neither
            // branch and leaves the layout's type in place.
            field5Input = findViewById(ResourceIds.input_field5);
            field5Error = findViewById(ResourceIds.error_field5);

            if (isFieldEnabled(field5Key)) {

                findViewById(ResourceIds.row_field5).setVisibility(View.VISIBLE);

                field5Input.setHint(getFieldAttribute(field5Key, titleKey));

                if (getFieldAttribute(field5Key, defaultValueKey).length() > 0 && !getFieldAttribute(field5Key, defaultValueKey).equals("null")) {
                    field5Input.setText(getFieldAttribute(field5Key, defaultValueKey));
                }

                if (getFieldAttribute(field5Key, typeKey).equals("text")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field5Key, typeKey).equals("numeric")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field5).setVisibility(View.GONE);
            }

            // If the layout lacked one of these ids, findViewById would return null. The next call
            // on that view would then throw, and the catch would end setup at this row, leaving
            // later rows and both buttons unbound.
            field6Input = findViewById(ResourceIds.input_field6);
            field6Error = findViewById(ResourceIds.error_field6);

            if (isFieldEnabled(field6Key)) {

                findViewById(ResourceIds.row_field6).setVisibility(View.VISIBLE);

                field6Input.setHint(getFieldAttribute(field6Key, titleKey));

                if (getFieldAttribute(field6Key, defaultValueKey).length() > 0 && !getFieldAttribute(field6Key, defaultValueKey).equals("null")) {
                    field6Input.setText(getFieldAttribute(field6Key, defaultValueKey));
                }

                if (getFieldAttribute(field6Key, typeKey).equals("text")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field6Key, typeKey).equals("numeric")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field6).setVisibility(View.GONE);
            }

            // The prefill is the raw configured default and is not trimmed here. The validator and
            // submitCreateSender work on the trimmed text.
            field7Input = findViewById(ResourceIds.input_field7);
            field7Error = findViewById(ResourceIds.error_field7);

            if (isFieldEnabled(field7Key)) {

                findViewById(ResourceIds.row_field7).setVisibility(View.VISIBLE);

                field7Input.setHint(getFieldAttribute(field7Key, titleKey));

                if (getFieldAttribute(field7Key, defaultValueKey).length() > 0 && !getFieldAttribute(field7Key, defaultValueKey).equals("null")) {
                    field7Input.setText(getFieldAttribute(field7Key, defaultValueKey));
                }

                if (getFieldAttribute(field7Key, typeKey).equals("text")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field7Key, typeKey).equals("numeric")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field7).setVisibility(View.GONE);
            }

            // Same show, hint, default and type steps, applied to field8's entry and row.
            field8Input = findViewById(ResourceIds.input_field8);
            field8Error = findViewById(ResourceIds.error_field8);

            if (isFieldEnabled(field8Key)) {

                findViewById(ResourceIds.row_field8).setVisibility(View.VISIBLE);

                field8Input.setHint(getFieldAttribute(field8Key, titleKey));

                if (getFieldAttribute(field8Key, defaultValueKey).length() > 0 && !getFieldAttribute(field8Key, defaultValueKey).equals("null")) {
                    field8Input.setText(getFieldAttribute(field8Key, defaultValueKey));
                }

                if (getFieldAttribute(field8Key, typeKey).equals("text")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field8Key, typeKey).equals("numeric")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field8).setVisibility(View.GONE);
            }

            // Same steps for field9. A default text of "null" is treated as absent, the same as an
            // empty one.
            field9Input = findViewById(ResourceIds.input_field9);
            field9Error = findViewById(ResourceIds.error_field9);

            if (isFieldEnabled(field9Key)) {

                findViewById(ResourceIds.row_field9).setVisibility(View.VISIBLE);

                field9Input.setHint(getFieldAttribute(field9Key, titleKey));

                if (getFieldAttribute(field9Key, defaultValueKey).length() > 0 && !getFieldAttribute(field9Key, defaultValueKey).equals("null")) {
                    field9Input.setText(getFieldAttribute(field9Key, defaultValueKey));
                }

                if (getFieldAttribute(field9Key, typeKey).equals("text")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field9Key, typeKey).equals("numeric")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field9).setVisibility(View.GONE);
            }

            // Same steps for field10, using the id pair input_field10 and error_field10 together
            // with the row id row_field10.
            field10Input = findViewById(ResourceIds.input_field10);
            field10Error = findViewById(ResourceIds.error_field10);

            if (isFieldEnabled(field10Key)) {

                findViewById(ResourceIds.row_field10).setVisibility(View.VISIBLE);

                field10Input.setHint(getFieldAttribute(field10Key, titleKey));

                if (getFieldAttribute(field10Key, defaultValueKey).length() > 0 && !getFieldAttribute(field10Key, defaultValueKey).equals("null")) {
                    field10Input.setText(getFieldAttribute(field10Key, defaultValueKey));
                }

                if (getFieldAttribute(field10Key, typeKey).equals("text")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field10Key, typeKey).equals("numeric")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field10).setVisibility(View.GONE);
            }

            // Same steps for field11. A disabled entry never reaches this check, because
            // loadFieldConfigs leaves it out of fieldConfigs.
            field11Input = findViewById(ResourceIds.input_field11);
            field11Error = findViewById(ResourceIds.error_field11);

            if (isFieldEnabled(field11Key)) {

                findViewById(ResourceIds.row_field11).setVisibility(View.VISIBLE);

                field11Input.setHint(getFieldAttribute(field11Key, titleKey));

                if (getFieldAttribute(field11Key, defaultValueKey).length() > 0 && !getFieldAttribute(field11Key, defaultValueKey).equals("null")) {
                    field11Input.setText(getFieldAttribute(field11Key, defaultValueKey));
                }

                if (getFieldAttribute(field11Key, typeKey).equals("text")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field11Key, typeKey).equals("numeric")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field11).setVisibility(View.GONE);
            }

            // Same steps for field12, which will be sent under the parameter name configured for
            // it.
            field12Input = findViewById(ResourceIds.input_field12);
            field12Error = findViewById(ResourceIds.error_field12);

            if (isFieldEnabled(field12Key)) {

                findViewById(ResourceIds.row_field12).setVisibility(View.VISIBLE);

                field12Input.setHint(getFieldAttribute(field12Key, titleKey));

                if (getFieldAttribute(field12Key, defaultValueKey).length() > 0 && !getFieldAttribute(field12Key, defaultValueKey).equals("null")) {
                    field12Input.setText(getFieldAttribute(field12Key, defaultValueKey));
                }

                if (getFieldAttribute(field12Key, typeKey).equals("text")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field12Key, typeKey).equals("numeric")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field12).setVisibility(View.GONE);
            }

            // Same steps for field13.
            field13Input = findViewById(ResourceIds.input_field13);
            field13Error = findViewById(ResourceIds.error_field13);

            if (isFieldEnabled(field13Key)) {

                findViewById(ResourceIds.row_field13).setVisibility(View.VISIBLE);

                field13Input.setHint(getFieldAttribute(field13Key, titleKey));

                if (getFieldAttribute(field13Key, defaultValueKey).length() > 0 && !getFieldAttribute(field13Key, defaultValueKey).equals("null")) {
                    field13Input.setText(getFieldAttribute(field13Key, defaultValueKey));
                }

                if (getFieldAttribute(field13Key, typeKey).equals("text")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field13Key, typeKey).equals("numeric")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field13).setVisibility(View.GONE);
            }

            // Same steps for field14.
            field14Input = findViewById(ResourceIds.input_field14);
            field14Error = findViewById(ResourceIds.error_field14);

            if (isFieldEnabled(field14Key)) {

                findViewById(ResourceIds.row_field14).setVisibility(View.VISIBLE);

                field14Input.setHint(getFieldAttribute(field14Key, titleKey));

                if (getFieldAttribute(field14Key, defaultValueKey).length() > 0 && !getFieldAttribute(field14Key, defaultValueKey).equals("null")) {
                    field14Input.setText(getFieldAttribute(field14Key, defaultValueKey));
                }

                if (getFieldAttribute(field14Key, typeKey).equals("text")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field14Key, typeKey).equals("numeric")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field14).setVisibility(View.GONE);
            }

            // Last configurable row, handled like the others. Code after it runs only if none of
            // the fifteen blocks has thrown.
            field15Input = findViewById(ResourceIds.input_field15);
            field15Error = findViewById(ResourceIds.error_field15);

            if (isFieldEnabled(field15Key)) {

                findViewById(ResourceIds.row_field15).setVisibility(View.VISIBLE);

                field15Input.setHint(getFieldAttribute(field15Key, titleKey));

                if (getFieldAttribute(field15Key, defaultValueKey).length() > 0 && !getFieldAttribute(field15Key, defaultValueKey).equals("null")) {
                    field15Input.setText(getFieldAttribute(field15Key, defaultValueKey));
                }

                if (getFieldAttribute(field15Key, typeKey).equals("text")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(field15Key, typeKey).equals("numeric")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

            } else {
                findViewById(ResourceIds.row_field15).setVisibility(View.GONE);
            }

            // The OTP section starts hidden; onResult shows it on "TXN11".
            resultLayout = findViewById(ResourceIds.layout_otp);
            resultLayout.setVisibility(View.GONE);

            // The OTP input gets no text watcher. It is checked only when the verify button is
            // pressed.
            otpInput = findViewById(ResourceIds.input_otp);
            otpError = findViewById(ResourceIds.error_otp);

            // Both buttons share this activity as their click listener, and onClick tells them
            // apart by id. The start state is create visible and verify hidden.
            findViewById(ResourceIds.btn_create_sender).setOnClickListener(this);
            findViewById(ResourceIds.btn_create_sender).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.btn_verify_otp).setOnClickListener(this);
            findViewById(ResourceIds.btn_verify_otp).setVisibility(View.GONE);

            // Watchers are attached after all the prefills, so the setText calls above do not fire
            // them. Each watcher keeps its own input and picks its branch by id in
            // afterTextChanged.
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

        } catch (Exception e) {
            // Setup stops at the failing step. The views bound before it stay usable, while later
            // fields may keep references to an earlier tree, or stay null on the first run.
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Copies each enabled FieldConfig from the shared FieldConfigStore.fields into a new object
     * and returns the list of copies. It also assigns fieldConfigs directly, so the caller's
     * assignment stores the same list. On an exception the list holds only the entries copied
     * before the failure. Order follows the store.
     */
    private List loadFieldConfigs() {

        // Reset before reading, so a repeat setupViews call does not append to the previous list.
        fieldConfigs = new ArrayList<>();

        try {
            // A null or empty store returns an empty list. Every lookup then falls back to its
            // default: the empty string, false or 0.
            if (FieldConfigStore.fields != null && FieldConfigStore.fields.size() > 0) {

                for (int i = 0; i < FieldConfigStore.fields.size(); i++) {
                    // Disabled entries are dropped here, so every kept entry reports isEnabled
                    // true.
                    if (((FieldConfig) FieldConfigStore.fields.get(i)).isEnabled()) {

                        // A fresh object receives the eleven attributes copied below. An attribute
                        // not copied here would keep FieldConfig's default value.
                        FieldConfig fieldConfig = new FieldConfig();
                        fieldConfig.setName(((FieldConfig) FieldConfigStore.fields.get(i)).getName());
                        fieldConfig.setTitle(((FieldConfig) FieldConfigStore.fields.get(i)).getTitle());
                        fieldConfig.setType(((FieldConfig) FieldConfigStore.fields.get(i)).getType());
                        fieldConfig.setRequired(((FieldConfig) FieldConfigStore.fields.get(i)).isRequired());
                        fieldConfig.setMinLength(((FieldConfig) FieldConfigStore.fields.get(i)).getMinLength());
                        fieldConfig.setMaxLength(((FieldConfig) FieldConfigStore.fields.get(i)).getMaxLength());
                        fieldConfig.setPattern(((FieldConfig) FieldConfigStore.fields.get(i)).getPattern());
                        fieldConfig.setDefaultValue(((FieldConfig) FieldConfigStore.fields.get(i)).getDefaultValue());
                        fieldConfig.setEnabled(((FieldConfig) FieldConfigStore.fields.get(i)).isEnabled());
                        fieldConfig.setParameterName(((FieldConfig) FieldConfigStore.fields.get(i)).getParameterName());
                        fieldConfig.setDescription(((FieldConfig) FieldConfigStore.fields.get(i)).getDescription());

                        fieldConfigs.add(fieldConfig);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

        return fieldConfigs;
    }

    /**
     * Returns the requested attribute of the entry named fieldName. It returns the empty string
     * when no entry has that name, the list is empty, or attribute matches none of the four
     * literals. The loop does not stop at a match, so with duplicate names the last entry wins.
     * The getter's result is passed through as it is.
     */
    private String getFieldAttribute(String fieldName, String attribute) {

        String attributeValue = "";

        try {
            if (fieldConfigs != null && fieldConfigs.size() > 0) {

                for (int i = 0; i < fieldConfigs.size(); i++) {
                    if (((FieldConfig) fieldConfigs.get(i)).getName().equals(fieldName)) {

                        // The literals must equal titleKey, typeKey, defaultValueKey and
                        // parameterNameKey, because callers pass those fields in.
                        if (attribute.equals("title")) {
                            attributeValue = ((FieldConfig) fieldConfigs.get(i)).getTitle();
                        } else if (attribute.equals("type")) {
                            attributeValue = ((FieldConfig) fieldConfigs.get(i)).getType();
                        } else if (attribute.equals("defaultvalue")) {
                            attributeValue = ((FieldConfig) fieldConfigs.get(i)).getDefaultValue();
                        } else if (attribute.equals("parametername")) {
                            attributeValue = ((FieldConfig) fieldConfigs.get(i)).getParameterName();
                        }

                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

        // After a caught exception, this returns whatever was found before the failure, which may
        // still be the empty string.
        return attributeValue;
    }

    /**
     * Returns false when the name is absent. Because loadFieldConfigs keeps only enabled entries,
     * true here means the name is present among them.
     */
    private boolean isFieldEnabled(String fieldName) {

        boolean errorValue = false;

        try {
            if (fieldConfigs != null && fieldConfigs.size() > 0) {

                for (int i = 0; i < fieldConfigs.size(); i++) {
                    if (((FieldConfig) fieldConfigs.get(i)).getName().equals(fieldName)) {

                        errorValue = ((FieldConfig) fieldConfigs.get(i)).isEnabled();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

        return errorValue;
    }

    /**
     * Returns the required flag of the last entry with this name, or false when the name is
     * absent. A false result makes that field's validator pass without checking anything.
     */
    private boolean isFieldRequired(String fieldName) {

        boolean errorValue = false;

        try {
            if (fieldConfigs != null && fieldConfigs.size() > 0) {

                for (int i = 0; i < fieldConfigs.size(); i++) {
                    if (((FieldConfig) fieldConfigs.get(i)).getName().equals(fieldName)) {

                        errorValue = ((FieldConfig) fieldConfigs.get(i)).isRequired();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

        return errorValue;
    }

    /**
     * type "min" or "max" selects the bound. Any other string, or a name with no entry, gives 0,
     * which the validators read as no limit.
     */
    private int getLengthLimit(String fieldName, String type) {

        int integerValue = 0;

        try {
            if (fieldConfigs != null && fieldConfigs.size() > 0) {

                for (int i = 0; i < fieldConfigs.size(); i++) {

                    if (((FieldConfig) fieldConfigs.get(i)).getName().equals(fieldName)) {

                        if (type.equals("min")) {
                            integerValue = ((FieldConfig) fieldConfigs.get(i)).getMinLength();
                        } else if (type.equals("max")) {
                            integerValue = ((FieldConfig) fieldConfigs.get(i)).getMaxLength();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

        return integerValue;
    }

    /**
     * Checks field1's trimmed text against its configured length bounds, returning true when it
     * passes or is not checked. With min 3 and max 10, "ab" (2) fails as too short, "abcdefghijk"
     * (11) fails as too long, and "abc" passes. A failure shows errorPrefix plus the title and
     * moves focus to the input. An exception returns false.
     */
    private boolean validateField1() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field1Key)) {
                // When both bounds are 0 the field has no length rule. In that case, and when the
                // field is not required, the error label is left as it was.
                if (getLengthLimit(field1Key, "min") != 0 || getLengthLimit(field1Key, "max") != 0) {
                    // The text is trimmed first, so "  ab " counts as length 2.
                    if (field1Input.getText().toString().trim().length() < getLengthLimit(field1Key, "min")) {
                        field1Error.setText(errorPrefix + getFieldAttribute(field1Key, titleKey));
                        field1Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field1Input);
                    } else if (getLengthLimit(field1Key, "max") != 0 && field1Input.getText().toString().trim().length() > getLengthLimit(field1Key, "max")) {
                        field1Error.setText(errorPrefix + getFieldAttribute(field1Key, titleKey));
                        field1Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field1Input);
                    } else {
                        // The text is within bounds, so any error left by an earlier check is
                        // cleared.
                        field1Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            // A failure during validation blocks submission instead of letting the field through.
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks as validateField1, for field2. A required field with min 0 and max 6 accepts
     * empty text, because 0 < 0 and 0 > 6 are both false.
     */
    private boolean validateField2() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field2Key)) {
                if (getLengthLimit(field2Key, "min") != 0 || getLengthLimit(field2Key, "max") != 0) {
                    if (field2Input.getText().toString().trim().length() < getLengthLimit(field2Key, "min")) {
                        field2Error.setText(errorPrefix + getFieldAttribute(field2Key, titleKey));
                        field2Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field2Input);
                    } else if (getLengthLimit(field2Key, "max") != 0 && field2Input.getText().toString().trim().length() > getLengthLimit(field2Key, "max")) {
                        field2Error.setText(errorPrefix + getFieldAttribute(field2Key, titleKey));
                        field2Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field2Input);
                    } else {
                        field2Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field3. With min 10 and max 10 the text must be exactly ten characters: 9
     * fails the first branch and 11 fails the second.
     */
    private boolean validateField3() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field3Key)) {
                if (getLengthLimit(field3Key, "min") != 0 || getLengthLimit(field3Key, "max") != 0) {
                    if (field3Input.getText().toString().trim().length() < getLengthLimit(field3Key, "min")) {
                        field3Error.setText(errorPrefix + getFieldAttribute(field3Key, titleKey));
                        field3Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field3Input);
                    } else if (getLengthLimit(field3Key, "max") != 0 && field3Input.getText().toString().trim().length() > getLengthLimit(field3Key, "max")) {
                        field3Error.setText(errorPrefix + getFieldAttribute(field3Key, titleKey));
                        field3Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field3Input);
                    } else {
                        field3Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field4. Both failing branches set the same text, so the label does not say
     * which bound failed.
     */
    private boolean validateField4() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field4Key)) {
                if (getLengthLimit(field4Key, "min") != 0 || getLengthLimit(field4Key, "max") != 0) {
                    if (field4Input.getText().toString().trim().length() < getLengthLimit(field4Key, "min")) {
                        field4Error.setText(errorPrefix + getFieldAttribute(field4Key, titleKey));
                        field4Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field4Input);
                    } else if (getLengthLimit(field4Key, "max") != 0 && field4Input.getText().toString().trim().length() > getLengthLimit(field4Key, "max")) {
                        field4Error.setText(errorPrefix + getFieldAttribute(field4Key, titleKey));
                        field4Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field4Input);
                    } else {
                        field4Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field5. A hidden field5 always passes, because isFieldRequired finds no
     * enabled entry and returns false.
     */
    private boolean validateField5() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field5Key)) {
                if (getLengthLimit(field5Key, "min") != 0 || getLengthLimit(field5Key, "max") != 0) {
                    if (field5Input.getText().toString().trim().length() < getLengthLimit(field5Key, "min")) {
                        field5Error.setText(errorPrefix + getFieldAttribute(field5Key, titleKey));
                        field5Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field5Input);
                    } else if (getLengthLimit(field5Key, "max") != 0 && field5Input.getText().toString().trim().length() > getLengthLimit(field5Key, "max")) {
                        field5Error.setText(errorPrefix + getFieldAttribute(field5Key, titleKey));
                        field5Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field5Input);
                    } else {
                        field5Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field6. It is called from onClick and also from the watcher on each edit of
     * field6Input.
     */
    private boolean validateField6() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field6Key)) {
                if (getLengthLimit(field6Key, "min") != 0 || getLengthLimit(field6Key, "max") != 0) {
                    if (field6Input.getText().toString().trim().length() < getLengthLimit(field6Key, "min")) {
                        field6Error.setText(errorPrefix + getFieldAttribute(field6Key, titleKey));
                        field6Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field6Input);
                    } else if (getLengthLimit(field6Key, "max") != 0 && field6Input.getText().toString().trim().length() > getLengthLimit(field6Key, "max")) {
                        field6Error.setText(errorPrefix + getFieldAttribute(field6Key, titleKey));
                        field6Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field6Input);
                    } else {
                        field6Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field7. With min 0 and max 0, the required flag alone enforces nothing.
     */
    private boolean validateField7() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field7Key)) {
                if (getLengthLimit(field7Key, "min") != 0 || getLengthLimit(field7Key, "max") != 0) {
                    if (field7Input.getText().toString().trim().length() < getLengthLimit(field7Key, "min")) {
                        field7Error.setText(errorPrefix + getFieldAttribute(field7Key, titleKey));
                        field7Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field7Input);
                    } else if (getLengthLimit(field7Key, "max") != 0 && field7Input.getText().toString().trim().length() > getLengthLimit(field7Key, "max")) {
                        field7Error.setText(errorPrefix + getFieldAttribute(field7Key, titleKey));
                        field7Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field7Input);
                    } else {
                        field7Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field8. When it fails, focus moves here and onClick does not run the
     * validators after it.
     */
    private boolean validateField8() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field8Key)) {
                if (getLengthLimit(field8Key, "min") != 0 || getLengthLimit(field8Key, "max") != 0) {
                    if (field8Input.getText().toString().trim().length() < getLengthLimit(field8Key, "min")) {
                        field8Error.setText(errorPrefix + getFieldAttribute(field8Key, titleKey));
                        field8Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field8Input);
                    } else if (getLengthLimit(field8Key, "max") != 0 && field8Input.getText().toString().trim().length() > getLengthLimit(field8Key, "max")) {
                        field8Error.setText(errorPrefix + getFieldAttribute(field8Key, titleKey));
                        field8Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field8Input);
                    } else {
                        field8Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field9. Length is String.length of the trimmed text, which counts UTF-16
     * code units.
     */
    private boolean validateField9() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field9Key)) {
                if (getLengthLimit(field9Key, "min") != 0 || getLengthLimit(field9Key, "max") != 0) {
                    if (field9Input.getText().toString().trim().length() < getLengthLimit(field9Key, "min")) {
                        field9Error.setText(errorPrefix + getFieldAttribute(field9Key, titleKey));
                        field9Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field9Input);
                    } else if (getLengthLimit(field9Key, "max") != 0 && field9Input.getText().toString().trim().length() > getLengthLimit(field9Key, "max")) {
                        field9Error.setText(errorPrefix + getFieldAttribute(field9Key, titleKey));
                        field9Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field9Input);
                    } else {
                        field9Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field10. With min 2 and max 0, "ab" and any longer text pass.
     */
    private boolean validateField10() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field10Key)) {
                if (getLengthLimit(field10Key, "min") != 0 || getLengthLimit(field10Key, "max") != 0) {
                    if (field10Input.getText().toString().trim().length() < getLengthLimit(field10Key, "min")) {
                        field10Error.setText(errorPrefix + getFieldAttribute(field10Key, titleKey));
                        field10Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field10Input);
                    } else if (getLengthLimit(field10Key, "max") != 0 && field10Input.getText().toString().trim().length() > getLengthLimit(field10Key, "max")) {
                        field10Error.setText(errorPrefix + getFieldAttribute(field10Key, titleKey));
                        field10Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field10Input);
                    } else {
                        field10Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field11. Only the min and max lengths are compared here; the pattern
     * attribute copied by loadFieldConfigs is not read.
     */
    private boolean validateField11() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field11Key)) {
                if (getLengthLimit(field11Key, "min") != 0 || getLengthLimit(field11Key, "max") != 0) {
                    if (field11Input.getText().toString().trim().length() < getLengthLimit(field11Key, "min")) {
                        field11Error.setText(errorPrefix + getFieldAttribute(field11Key, titleKey));
                        field11Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field11Input);
                    } else if (getLengthLimit(field11Key, "max") != 0 && field11Input.getText().toString().trim().length() > getLengthLimit(field11Key, "max")) {
                        field11Error.setText(errorPrefix + getFieldAttribute(field11Key, titleKey));
                        field11Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field11Input);
                    } else {
                        field11Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field12. The error text uses the title, so an empty title leaves just the
     * prefix.
     */
    private boolean validateField12() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field12Key)) {
                if (getLengthLimit(field12Key, "min") != 0 || getLengthLimit(field12Key, "max") != 0) {
                    if (field12Input.getText().toString().trim().length() < getLengthLimit(field12Key, "min")) {
                        field12Error.setText(errorPrefix + getFieldAttribute(field12Key, titleKey));
                        field12Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field12Input);
                    } else if (getLengthLimit(field12Key, "max") != 0 && field12Input.getText().toString().trim().length() > getLengthLimit(field12Key, "max")) {
                        field12Error.setText(errorPrefix + getFieldAttribute(field12Key, titleKey));
                        field12Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field12Input);
                    } else {
                        field12Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field13, reading its bounds through getLengthLimit on every call.
     */
    private boolean validateField13() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field13Key)) {
                if (getLengthLimit(field13Key, "min") != 0 || getLengthLimit(field13Key, "max") != 0) {
                    if (field13Input.getText().toString().trim().length() < getLengthLimit(field13Key, "min")) {
                        field13Error.setText(errorPrefix + getFieldAttribute(field13Key, titleKey));
                        field13Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field13Input);
                    } else if (getLengthLimit(field13Key, "max") != 0 && field13Input.getText().toString().trim().length() > getLengthLimit(field13Key, "max")) {
                        field13Error.setText(errorPrefix + getFieldAttribute(field13Key, titleKey));
                        field13Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field13Input);
                    } else {
                        field13Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field14.
     */
    private boolean validateField14() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field14Key)) {
                if (getLengthLimit(field14Key, "min") != 0 || getLengthLimit(field14Key, "max") != 0) {
                    if (field14Input.getText().toString().trim().length() < getLengthLimit(field14Key, "min")) {
                        field14Error.setText(errorPrefix + getFieldAttribute(field14Key, titleKey));
                        field14Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field14Input);
                    } else if (getLengthLimit(field14Key, "max") != 0 && field14Input.getText().toString().trim().length() > getLengthLimit(field14Key, "max")) {
                        field14Error.setText(errorPrefix + getFieldAttribute(field14Key, titleKey));
                        field14Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field14Input);
                    } else {
                        field14Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Same checks for field15, the last validator in the chain. For the verify button, validateOtp
     * runs only after this one passes.
     */
    private boolean validateField15() {
        boolean errorValue = true;
        try {
            if (isFieldRequired(field15Key)) {
                if (getLengthLimit(field15Key, "min") != 0 || getLengthLimit(field15Key, "max") != 0) {
                    if (field15Input.getText().toString().trim().length() < getLengthLimit(field15Key, "min")) {
                        field15Error.setText(errorPrefix + getFieldAttribute(field15Key, titleKey));
                        field15Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field15Input);
                    } else if (getLengthLimit(field15Key, "max") != 0 && field15Input.getText().toString().trim().length() > getLengthLimit(field15Key, "max")) {
                        field15Error.setText(errorPrefix + getFieldAttribute(field15Key, titleKey));
                        field15Error.setVisibility(View.VISIBLE);
                        errorValue = false;
                        focusView(field15Input);
                    } else {
                        field15Error.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Checks the typed mobile. After trimming, empty text gets the empty message and 1 to 9
     * characters get the invalid message. Ten or more characters pass, with no upper limit and no
     * digit check, so "98765" is rejected and "9876543210" is accepted.
     */
    private boolean validateMobile() {
        boolean errorValue = true;
        try {
            if (mobileInput.getText().toString().trim().length() < 1) {
                mobileError.setText(getString(StringIds.err_mobile_empty));
                mobileError.setVisibility(View.VISIBLE);
                errorValue = false;
                focusView(mobileInput);
            } else if (mobileInput.getText().toString().trim().length() <= 9) {
                mobileError.setText(getString(StringIds.err_mobile_invalid));
                mobileError.setVisibility(View.VISIBLE);
                errorValue = false;
                focusView(mobileInput);
            } else {
                mobileError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Requires at least one non-space character. There is no length or digit rule.
     */
    private boolean validateOtp() {
        boolean errorValue = true;
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpError.setText(getString(StringIds.err_otp));
                otpError.setVisibility(View.VISIBLE);
                errorValue = false;
                focusView(otpInput);
            } else {
                otpError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
            errorValue = false;
        }
        return errorValue;
    }

    /**
     * Shows the keyboard only when the view accepts focus. A view that cannot take focus, such as
     * one that is GONE, leaves the soft input mode unchanged.
     */
    private void focusView(View field) {

        if (field.requestFocus()) {

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            );
        }
    }

    /**
     * First step: posts the sender creation. The progress dialog is shown before the request is
     * made and is closed only in onResult. When the network is unavailable, an alert is
     * shown instead and neither the dialog nor a request happens.
     */
    public final void submitCreateSender() {

        try {
            // The connectivity check runs first. When it is false, the code sends nothing and
            // shows no progress dialog.
            if (SessionManager.network.isConnected(context)) {

                // Stored in the field so onResult can dismiss it when the reply arrives.
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                // The fixed keys go in first. A field whose parameter name equals one of these
                // keys, or another field's name, replaces that value, because HashMap keeps one
                // value per key.
                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConstants.PARAM_USER_ID, session.getUserId());
                params.put("mobile", session.getSenderMobile());
                params.put(AppConstants.PARAM_SOURCE, AppConstants.SOURCE_APP);

                // Only enabled fields are sent, each as trimmed text under its configured
                // parameter name. A hidden row adds nothing to the map.
                if (isFieldEnabled(field1Key)) {
                    params.put(getFieldAttribute(field1Key, parameterNameKey), field1Input.getText().toString().trim());
                }

                if (isFieldEnabled(field2Key)) {
                    params.put(getFieldAttribute(field2Key, parameterNameKey), field2Input.getText().toString().trim());
                }

                if (isFieldEnabled(field3Key)) {
                    params.put(getFieldAttribute(field3Key, parameterNameKey), field3Input.getText().toString().trim());
                }

                if (isFieldEnabled(field4Key)) {
                    params.put(getFieldAttribute(field4Key, parameterNameKey), field4Input.getText().toString().trim());
                }

                if (isFieldEnabled(field5Key)) {
                    params.put(getFieldAttribute(field5Key, parameterNameKey), field5Input.getText().toString().trim());
                }

                if (isFieldEnabled(field6Key)) {
                    params.put(getFieldAttribute(field6Key, parameterNameKey), field6Input.getText().toString().trim());
                }

                if (isFieldEnabled(field7Key)) {
                    params.put(getFieldAttribute(field7Key, parameterNameKey), field7Input.getText().toString().trim());
                }

                if (isFieldEnabled(field8Key)) {
                    params.put(getFieldAttribute(field8Key, parameterNameKey), field8Input.getText().toString().trim());
                }

                if (isFieldEnabled(field9Key)) {
                    params.put(getFieldAttribute(field9Key, parameterNameKey), field9Input.getText().toString().trim());
                }

                if (isFieldEnabled(field10Key)) {
                    params.put(getFieldAttribute(field10Key, parameterNameKey), field10Input.getText().toString().trim());
                }

                if (isFieldEnabled(field11Key)) {
                    params.put(getFieldAttribute(field11Key, parameterNameKey), field11Input.getText().toString().trim());
                }

                if (isFieldEnabled(field12Key)) {
                    params.put(getFieldAttribute(field12Key, parameterNameKey), field12Input.getText().toString().trim());
                }

                if (isFieldEnabled(field13Key)) {
                    params.put(getFieldAttribute(field13Key, parameterNameKey), field13Input.getText().toString().trim());
                }

                if (isFieldEnabled(field14Key)) {
                    params.put(getFieldAttribute(field14Key, parameterNameKey), field14Input.getText().toString().trim());
                }

                if (isFieldEnabled(field15Key)) {
                    params.put(getFieldAttribute(field15Key, parameterNameKey), field15Input.getText().toString().trim());
                }

                // The endpoint is chosen by the provider type stored in the session. Only the two
                // constants listed here lead to a request.
                if (session.getDmrType().equals(AppConstants.PROVIDER_PRIMARY)) {
                    SenderRequest.getInstance(context).send(responseListener, AppConstants.CREATE_SENDER_URL_PRIMARY, params);
                } else if (session.getDmrType().equals(AppConstants.PROVIDER_SECONDARY)) {
                    SenderRequest.getInstance(context).send(responseListener, AppConstants.CREATE_SENDER_URL_SECONDARY, params);
                }

            } else {

                // The offline alert uses the session's dialog helper, and its result is not kept,
                // so onResult has nothing to dismiss for it.
                session.showDialog(context, DialogType.ALERT,
                        getString(StringIds.oops),
                        getString(StringIds.network_error)
                );
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Second step: sends the OTP together with the user id, session mobile, remitter id and
     * source. The configured fields are not included. Network, dialog and provider handling match
     * submitCreateSender, but with OtpRequest and the verify endpoints.
     */
    public final void submitOtp(String otp) {

        try {
            if (SessionManager.network.isConnected(context)) {

                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConstants.PARAM_USER_ID, session.getUserId());
                params.put("mobile", session.getSenderMobile());
                // The remitter id is read from the session, not from anything on this screen.
                params.put("remitter_id", session.getRemitterId());
                params.put("otp", otp);
                params.put(AppConstants.PARAM_SOURCE, AppConstants.SOURCE_APP);

                if (session.getDmrType().equals(AppConstants.PROVIDER_PRIMARY)) {
                    OtpRequest.getInstance(context).send(responseListener, AppConstants.VERIFY_SENDER_URL_PRIMARY, params);
                } else if (session.getDmrType().equals(AppConstants.PROVIDER_SECONDARY)) {
                    OtpRequest.getInstance(context).send(responseListener, AppConstants.VERIFY_SENDER_URL_SECONDARY, params);
                }

            } else {

                session.showDialog(context, DialogType.ALERT,
                        getString(StringIds.oops),
                        getString(StringIds.network_error)
                );
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Handles replies to both requests, because both use this listener. "TXN11" moves the screen
     * to OTP entry. "TXN0" with verified flag "0" rebuilds the screen and closes it after the
     * alert, and "TXN0" with "1" rebuilds it and opens IPayTabsActivity. Any other status, or
     * "TXN0" with another flag value, only shows an alert.
     */
    @Override
    public void onResult(String transactionStatus, String responseMessage) {

        try {
            // Dismissed first on every path, so the spinner does not stay up behind the result
            // dialog.
            if (progressDialog != null)
                progressDialog.dismiss();

            // Status codes are compared as exact, case-sensitive strings.
            if (transactionStatus.equals("TXN11")) {

                // Show the OTP entry and switch the button to OTP verification
                resultLayout.setVisibility(View.VISIBLE);
                findViewById(ResourceIds.btn_create_sender).setVisibility(View.GONE);
                findViewById(ResourceIds.btn_verify_otp).setVisibility(View.VISIBLE);

                // OK only closes the dialog, and the screen stays ready for OTP entry.
                DialogBuilder.create(IPayCreateSenderActivity.this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(context.getResources().getString(StringIds.success))
                        .setMessage(responseMessage)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);
                            }
                        });
            } else if (transactionStatus.equals("TXN0") && session.getSenderVerified().equals("0")) {

                // The verified flag is read from the session when the reply is handled.
                resultLayout.setVisibility(View.GONE);
                findViewById(ResourceIds.btn_create_sender).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.btn_verify_otp).setVisibility(View.GONE);

                // The alert is built after this rebuild, so it appears over the freshly inflated
                // create form.
                setupViews();

                DialogBuilder.create(IPayCreateSenderActivity.this)
                        .setType(DialogType.ALERT)
                        .setTitle(context.getResources().getString(StringIds.oops))
                        .setMessage(responseMessage)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            // OK closes the activity. The cast works because context holds this
                            // activity.
                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);

                                ((Activity) context).finish();
                            }
                        });
            } else if (transactionStatus.equals("TXN0") && session.getSenderVerified().equals("1")) {

                // Rebuilds the screen before the success dialog, the same as in the unverified
                // branch.
                setupViews();

                DialogBuilder.create(IPayCreateSenderActivity.this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(context.getResources().getString(StringIds.success))
                        .setMessage(responseMessage)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);

                                // Opens IPayTabsActivity with the enter and exit animations, then
                                // finishes this screen so that going back does not return to it.
                                IPayCreateSenderActivity.this.startActivity(new Intent(context, IPayTabsActivity.class));
                                ((Activity) context).overridePendingTransition(AttrIds.enter, AttrIds.exit);
                                ((Activity) context).finish();
                            }
                        });
            } else {

                // A failure alert with no state change. The user can correct the input and press
                // the same button again.
                DialogBuilder.create(IPayCreateSenderActivity.this)
                        .setType(DialogType.ALERT)
                        .setTitle(context.getResources().getString(StringIds.oops))
                        .setMessage(responseMessage)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);
                            }
                        });
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Routes both buttons by view id. The checks use short-circuit &&, so they stop at the first
     * failure: only that field shows its error and takes focus, and later fields keep their
     * previous error state. The verify path re-runs the create checks before the OTP check, so
     * edits made after the OTP step must still be valid.
     */
    @Override
    public void onClick(View v) {

        try {
            if (v.getId() == ResourceIds.btn_create_sender) {

                try {
                    if (validateMobile() && validateField1() && validateField2() && validateField3()
                            && validateField4() && validateField5() && validateField6() && validateField7()
                            && validateField8() && validateField9() && validateField10() && validateField11()
                            && validateField12() && validateField13() && validateField14() && validateField15()) {

                        submitCreateSender();
                    }
                } catch (Exception e) {
                    // Failures inside this block are only logged. The outer catch also reports to
                    // the crash reporter.
                    Log.e("Exception", " == " + e);
                }

            } else if (v.getId() == ResourceIds.btn_verify_otp) {

                try {
                    if (validateMobile() && validateField1() && validateField2() && validateField3()
                            && validateField4() && validateField5() && validateField6() && validateField7()
                            && validateField8() && validateField9() && validateField10() && validateField11()
                            && validateField12() && validateField13() && validateField14() && validateField15()
                            && validateOtp()) {

                        // Sends the trimmed OTP. The field values themselves are not sent in this
                        // step.
                        submitOtp(otpInput.getText().toString().trim());
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Re-validates one input after each edit. Empty text hides the error instead of reporting it,
     * so clearing a field hides its message until a button press checks it again.
     */
    public class FieldTextWatcher implements TextWatcher {

        /**
         * Used only for its id, which selects the branch in afterTextChanged. The text is then
         * read through the activity's current field, not through this reference.
         */
        public View watchedView;

        public FieldTextWatcher(View view) {

            watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Runs after each edit. The validator's return value is ignored here; only the label and
         * focus change.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // An id that matches none of these branches does nothing.
                if (watchedView.getId() == ResourceIds.input_mobile) {

                    // Typing into mobile checks it live, so the invalid message shows until ten
                    // characters are typed.
                    if (!mobileInput.getText().toString().trim().isEmpty()) {
                        validateMobile();
                    } else {
                        mobileError.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field1) {

                    // Field branches work like the mobile one. The focusView call inside the
                    // validator targets the input being edited, so focus stays where the user is
                    // typing.
                    if (!field1Input.getText().toString().trim().isEmpty()) {
                        validateField1();
                    } else {
                        field1Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field2) {

                    if (!field2Input.getText().toString().trim().isEmpty()) {
                        validateField2();
                    } else {
                        field2Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field3) {

                    if (!field3Input.getText().toString().trim().isEmpty()) {
                        validateField3();
                    } else {
                        field3Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field4) {

                    if (!field4Input.getText().toString().trim().isEmpty()) {
                        validateField4();
                    } else {
                        field4Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field5) {

                    if (!field5Input.getText().toString().trim().isEmpty()) {
                        validateField5();
                    } else {
                        field5Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field6) {

                    if (!field6Input.getText().toString().trim().isEmpty()) {
                        validateField6();
                    } else {
                        field6Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field7) {

                    if (!field7Input.getText().toString().trim().isEmpty()) {
                        validateField7();
                    } else {
                        field7Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field8) {

                    if (!field8Input.getText().toString().trim().isEmpty()) {
                        validateField8();
                    } else {
                        field8Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field9) {

                    if (!field9Input.getText().toString().trim().isEmpty()) {
                        validateField9();
                    } else {
                        field9Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field10) {

                    if (!field10Input.getText().toString().trim().isEmpty()) {
                        validateField10();
                    } else {
                        field10Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field11) {

                    if (!field11Input.getText().toString().trim().isEmpty()) {
                        validateField11();
                    } else {
                        field11Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field12) {

                    if (!field12Input.getText().toString().trim().isEmpty()) {
                        validateField12();
                    } else {
                        field12Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field13) {

                    if (!field13Input.getText().toString().trim().isEmpty()) {
                        validateField13();
                    } else {
                        field13Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field14) {

                    if (!field14Input.getText().toString().trim().isEmpty()) {
                        validateField14();
                    } else {
                        field14Error.setVisibility(View.GONE);
                    }
                } else if (watchedView.getId() == ResourceIds.input_field15) {

                    // Last branch. The OTP input has no watcher, so none of these branches handles
                    // it.
                    if (!field15Input.getText().toString().trim().isEmpty()) {
                        validateField15();
                    } else {
                        field15Error.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    static {
        // Runs once when the class loads, before any instance is created, so vector drawables from
        // resources are enabled before onCreate inflates the layout.
        ActivityConfig.setVectorsFromResourcesEnabled(true);
    }

}
