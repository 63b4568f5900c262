/*
 * Lets a user buy a new DTH connection for the one operator named in the launching intent.
 * onCreate reads the operator extras, shows the wallet balance and asks for that operator's plans
 * through checkStatus. When the plan reply arrives, onResult fills the spinner from
 * AppCache.dthPackages. Picking an entry copies that package's name, description, amount and key
 * into the form and reveals the input rows. The recharge button runs the validators in order, asks
 * for confirmation and calls doRecharge, which either hands everything to TransactionPinActivity
 * or sends the request itself; onRechargeResponse then reports the outcome and clears the form on
 * success or pending.
 */
package com.valvolor.activity;

import crash.CrashReporter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import image.ImageLoader;

import listener.ClickCallback;
import listener.ResponseListener;

import com.valvolor.model.RechargeBean;
import com.valvolor.secure.TransactionPinActivity;
import com.google.android.material.textfield.TextInputLayout;

import base.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import callback.DialogCallback;

import api.PlanApi;
import app.login.RechargeApi;

import config.AppConstants;

import cache.AppCache;

import res.R;

/**
 * Silences the lint warning about concatenated text in setText, which is used here for the
 * currency-prefixed balance strings.
 */
@SuppressLint("SetTextI18n")
public class DthConnectionActivity extends BaseActivity implements View.OnClickListener, ClickCallback, ResponseListener {

    /**
     * Prefix for crash log entries; most handlers append a short tag so the failing method can be
     * told apart.
     */
    private static final String TAG = DthConnectionActivity.class.getSimpleName();
    /**
     * Always this activity, kept so anonymous listeners and API helpers can use it as a Context.
     */
    Context context;
    SessionManager appHelper;
    DialogBuilder progressDialog;
    /**
     * Both listeners point back to this activity: statusListener gets the plan reply in onResult,
     * rechargeListener is passed with the recharge request.
     */
    ResponseListener statusListener;
    ClickCallback rechargeListener;

    private TextView marqueeText, packageNameText, subProductText, descriptionText, operatorText, balanceText;
    private EditText numberInput, nameInput, pinInput, addressInput, amountInput;
    private ImageView logoImage;
    /**
     * Key of the package chosen in the spinner; sent as the package parameter and emptied again
     * after a completed or handed-off recharge.
     */
    private String packageKey = "";
    /**
     * Operator code from the intent; empty means no operator, which skips the plan request in
     * onCreate and makes validateOperator refuse a recharge.
     */
    private String operatorCode = "";
    private String logoUrl = "";

    private Spinner planSpinner;
    /**
     * Spinner entries: the select-plan prompt at index 0 followed by sub-product names, rebuilt on
     * each plan reply.
     */
    ArrayList planNames;
    /**
     * providerType stays "Recharge" unless the intent supplies one; it decides which wallet
     * balance is shown and whether the PIN screen is used.
     */
    String selectedPlan, selectedCode, providerType = "Recharge", operatorName = "";

    private LinearLayout planRow, detailsRow, packageRow, nameRow, numberRow, pinRow, addressRow, amountRow;


    private TextInputLayout nameLayout, numberLayout, pinLayout, addressLayout, amountLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Keeps the keyboard hidden on entry; focusInput switches this to always visible once a
        // field with an error takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_dth);
        context = this;
        statusListener = this;
        rechargeListener = this;
        // Session helper used for notice text, balances, session id, PIN setting and all alert and
        // progress dialogs.
        appHelper = new SessionManager(context);
        // Each extra is cast to String; a missing key leaves that field null, which is why the
        // operator code is null-checked before the plan request.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                providerType = (String) extras.get(AppConstants.KEY_PROVIDER_TYPE);
                operatorCode = (String) extras.get(AppConstants.KEY_OPERATOR_CODE);
                logoUrl = (String) extras.get(AppConstants.KEY_ICON_URL);
                operatorName = (String) extras.get(AppConstants.KEY_OPERATOR_NAME);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while reading extras is only logged; fields not yet assigned keep their
            // declared defaults.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_dth_connection));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        marqueeText = findViewById(R.id.textNotice);
        // The notice banner shows only when the stored text is longer than one character; the text
        // is parsed as HTML and kept on one selected line so it can scroll as a marquee.
        if (appHelper.getNoticeText().length() > 1) {
            marqueeText.setVisibility(View.VISIBLE);
            marqueeText.setText(Html.fromHtml(appHelper.getNoticeText(), Html.FROM_HTML_MODE_LEGACY));
            marqueeText.setSingleLine(true);
            marqueeText.setSelected(true);
        } else {
            marqueeText.setVisibility(View.GONE);
        }

        //initialize home screen components
        balanceText = findViewById(R.id.textBalance);
        updateBalance();
        logoImage = findViewById(R.id.imageOperator);
        // Loads the operator logo from the intent; the same drawable later becomes the icon of the
        // confirmation dialog.
        ImageLoader.get().load(logoUrl).into(logoImage);
        operatorText = findViewById(R.id.textOperator);
        operatorText.setText(operatorName);

        planRow = findViewById(R.id.layoutChoosePlan);
        planSpinner = findViewById(R.id.planSpinner);
        detailsRow = findViewById(R.id.layoutDetails);
        packageNameText = findViewById(R.id.etPackageName);
        subProductText = findViewById(R.id.etSubProduct);
        descriptionText = findViewById(R.id.etDescription);
        packageRow = findViewById(R.id.layoutPackageName);

        nameLayout = findViewById(R.id.layoutName);
        nameInput = findViewById(R.id.etName);
        nameRow = findViewById(R.id.rowName);

        numberLayout = findViewById(R.id.layoutNumber);
        numberInput = findViewById(R.id.etNumber);
        numberRow = findViewById(R.id.rowNumber);

        pinLayout = findViewById(R.id.layoutPIN);
        pinInput = findViewById(R.id.etPIN);
        pinRow = findViewById(R.id.rowPin);

        addressLayout = findViewById(R.id.layoutAddress);
        addressInput = findViewById(R.id.etAddress);
        addressRow = findViewById(R.id.rowAddress);

        amountLayout = findViewById(R.id.layoutAmount);
        amountInput = findViewById(R.id.etAmount);
        amountRow = findViewById(R.id.rowAmount);

        // Every plan and input row starts hidden and every input empty; the rows reappear only
        // after a real plan is picked in the spinner.
        planRow.setVisibility(View.GONE);
        detailsRow.setVisibility(View.GONE);
        descriptionText.setText("");
        subProductText.setText("");
        packageRow.setVisibility(View.GONE);
        nameRow.setVisibility(View.GONE);
        numberRow.setVisibility(View.GONE);
        pinRow.setVisibility(View.GONE);
        nameInput.setText("");
        numberInput.setText("");
        pinInput.setText("");
        addressInput.setText("");
        addressRow.setVisibility(View.GONE);
        amountInput.setText("");
        amountRow.setVisibility(View.GONE);

        // Plans are requested only for a non-empty operator code; otherwise the plan row never
        // appears.
        if (operatorCode != null && !operatorCode.equals("")) {
            checkStatus(operatorCode);
        }

        planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {

                    // The chosen label is kept in selectedPlan for validatePlan; choosing the
                    // prompt entry changes nothing here, so the rows stay as they were.
                    selectedPlan = planSpinner.getSelectedItem().toString();
                    if (!selectedPlan.equals(context.getResources().getString(R.string.select_plan))) {
                        if (AppCache.dthPackages != null && AppCache.dthPackages.size() > 0) {
                            // Compares the label with each cached package's sub-product; the loop
                            // does not stop at the first match, so if two packages share a
                            // sub-product the later one's name, description, amount and key
                            // remain.
                            for (int y = 0; y < AppCache.dthPackages.size(); y++) {
                                if (AppCache.dthPackages.get(y).getSub_product().equals(selectedPlan)) {
                                    packageNameText.setText(AppCache.dthPackages.get(y).getName());
                                    subProductText.setText(AppCache.dthPackages.get(y).getSub_product());
                                    descriptionText.setText(AppCache.dthPackages.get(y).getDescription());
                                    amountInput.setText(AppCache.dthPackages.get(y).getAmount());
                                    packageKey = AppCache.dthPackages.get(y).getPackage_key();
                                }
                            }
                        }

                        // Reveals the details and all input rows for any non-prompt entry, even if
                        // no cached package matched it.
                        detailsRow.setVisibility(View.VISIBLE);
                        packageRow.setVisibility(View.VISIBLE);
                        nameRow.setVisibility(View.VISIBLE);
                        numberRow.setVisibility(View.VISIBLE);
                        pinRow.setVisibility(View.VISIBLE);
                        addressRow.setVisibility(View.VISIBLE);
                        amountRow.setVisibility(View.VISIBLE);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    CrashReporter.getInstance().log(TAG + " ONSELEITEMLIST");
                    CrashReporter.getInstance().recordException(ex);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The recharge button is the only view routed to onClick.
        findViewById(R.id.btnRecharge).setOnClickListener(this);

    }

    /**
     * Chooses which wallet balance to show. With provider types cached, each type whose name
     * equals providerType decides: usemainwallet "true" shows the main balance, anything else the
     * other balance, and if none match the text stays unchanged. With no cached types the
     * session's useOtherWallet flag decides instead. For example, providerType "Recharge" with a
     * cached entry whose usemainwallet is "false" shows CURRENCY followed by the other balance.
     */
    public void updateBalance() {
        try {
            if (AppCache.providerTypes != null && AppCache.providerTypes.size() > 0) {
                for (int i = 0; i < AppCache.providerTypes.size(); i++) {

                    if (AppCache.providerTypes.get(i).getProvidertype().equals(providerType)) {
                        if (AppCache.providerTypes.get(i).getUsemainwallet().equals("true"))
                            balanceText.setText(AppConstants.CURRENCY + appHelper.getBalance());
                        else
                            balanceText.setText(AppConstants.CURRENCY + appHelper.getOtherBalance());
                    }
                }
            } else {
                if (appHelper.useOtherWallet())
                    balanceText.setText(AppConstants.CURRENCY + appHelper.getOtherBalance());
                else
                    balanceText.setText(AppConstants.CURRENCY + appHelper.getBalance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //method to set focus on {@link EditText} view
    private void focusInput(View v) {
        // Raises the keyboard only if focus was actually taken, reversing the hidden mode set in
        // onCreate.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Each field validator returns true only when its field passes; on failure it puts the error
     * on the wrapping TextInputLayout and focuses the field, and on success it disables the error
     * so an old message disappears. An exception is logged and counts as a failure.
     */
    private boolean validateName() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                nameLayout.setError(getString(R.string.err_msg_name));
                focusInput(nameInput);
                return false;
            } else {
                nameLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VN");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Needs at least ten characters after trimming: empty gets the missing-number message, one to
     * nine characters the invalid-number message. For example "987654321" fails with the second
     * message and "9876543210" passes; only the length is checked, not the characters.
     */
    private boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                numberLayout.setError(getString(R.string.err_msg_number));
                focusInput(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() <= 9) {
                numberLayout.setError(getString(R.string.err_msg_valid_number));
                focusInput(numberInput);
                return false;
            } else {
                numberLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VNO");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Fails while the spinner still shows the prompt, reporting it in an alert dialog rather than
     * as a field error. If no plan list has loaded, selectedPlan is still null, the comparison
     * throws, and the catch returns false.
     */
    private boolean validatePlan() {
        try {
            if (selectedPlan.equals(context.getResources().getString(R.string.select_plan))) {
                appHelper.showDialog(context, DialogType.ALERT,
                        getString(R.string.alert_title),
                        getString(R.string.select_plan));
                return false;

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDB");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * An empty operator code fails with an alert dialog; the code is also emptied after a
     * successful, pending or handed-off recharge, so another recharge from this screen is refused
     * until it is reopened.
     */
    private boolean validateOperator() {
        try {
            if (operatorCode.equals("")) {
                appHelper.showDialog(context, DialogType.ALERT,
                        getString(R.string.alert_title),
                        getString(R.string.err_msg_operator));
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateOP");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Only checks that the field is non-empty; the value later travels as the first part of the
     * details string built in onClick.
     */
    private boolean validatePin() {
        try {
            if (pinInput.getText().toString().trim().length() < 1) {
                pinLayout.setError(getString(R.string.err_msg_pin));
                focusInput(pinInput);
                return false;
            } else {
                pinLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VPIN");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Same non-empty rule as the name field, with its own message.
     */
    private boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressLayout.setError(getString(R.string.err_msg_address));
                focusInput(addressInput);
                return false;
            } else {
                addressLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VA");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * The amount is usually filled from the chosen package, but only emptiness is checked here, so
     * any text passes.
     */
    private boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                amountLayout.setError(getString(R.string.err_msg_amount));
                focusInput(amountInput);
                return false;
            } else {
                amountLayout.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VA");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Fetches the DTH plans for one operator code. The reply arrives in onResult with the code
     * "PLAN" or "ERROR".
     */
    private void checkStatus(String code) {
        try {
            // Without a connection no request is made and a network alert is shown; the progress
            // dialog is kept so onResult can dismiss it.
            if (SessionManager.network.isConnected(context)) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_SESSION_ID, appHelper.getSessionId());
                params.put(AppConstants.KEY_OPERATOR, code);
                // The plan request carries only the session id, the operator code and the response
                // format.
                params.put(AppConstants.KEY_FORMAT, AppConstants.RESPONSE_FORMAT);

                PlanApi planApi = PlanApi.getInstance(context);
                planApi.sendRequest(statusListener, AppConstants.DTH_PLAN_URL, params);

            } else {
                appHelper.showDialog(context, DialogType.ALERT,
                        getString(R.string.alert_title),
                        getString(R.string.err_network));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends or hands off a recharge for the confirmed values. If the provider type needs a PIN and
     * the user has PIN entry on, everything goes to TransactionPinActivity and nothing is sent
     * here; otherwise the request goes straight to RechargeApi with this activity as listener.
     */
    private void doRecharge(String number, String op, String amount, String pkg, String details) {
        try {
            if (SessionManager.network.isConnected(context)) {
                // Both must hold: the per-provider-type setting must be the string "true" and the
                // user's PIN option must be enabled.
                if (SessionManager.getPinRequired(providerType).equals("true") && appHelper.isPinEnabled()) {
                    // Summary for the PIN screen; for operator X, number 9876543210 and amount 299
                    // it has three lines, "Operator : X", "Number : 9876543210" and "Amount "
                    // followed by CURRENCY and 299.
                    String jsonValue = "Operator : " + operatorName + "\nNumber : " + number + "\nAmount " + AppConstants.CURRENCY + amount;
                    Intent trans = new Intent(context, TransactionPinActivity.class);
                    trans.putExtra(AppConstants.KEY_TRANSACTION_TYPE, AppConstants.TYPE_DTH_CONNECTION);
                    trans.putExtra(AppConstants.KEY_NUMBER, number);
                    trans.putExtra(AppConstants.KEY_OPERATOR, op);
                    trans.putExtra(AppConstants.KEY_AMOUNT, amount);
                    // For this transaction type the extra value is empty and all eight flag extras
                    // are "0".
                    trans.putExtra(AppConstants.KEY_EXTRA, "");
                    trans.putExtra(AppConstants.KEY_PACKAGE, pkg);
                    trans.putExtra(AppConstants.KEY_DETAILS, details);
                    trans.putExtra(AppConstants.KEY_FLAG_FIRST, "0");
                    trans.putExtra(AppConstants.KEY_FLAG_SECOND, "0");
                    trans.putExtra(AppConstants.KEY_FLAG_THIRD, "0");
                    trans.putExtra(AppConstants.KEY_FLAG_FOURTH, "0");
                    trans.putExtra(AppConstants.KEY_FLAG_FIFTH, "0");
                    trans.putExtra(AppConstants.KEY_FLAG_SIXTH, "0");
                    trans.putExtra(AppConstants.KEY_FLAG_SEVENTH, "0");
                    trans.putExtra(AppConstants.KEY_FLAG_EIGHTH, "0");
                    trans.putExtra(AppConstants.KEY_ICON_URL, logoUrl);
                    trans.putExtra(AppConstants.KEY_SUMMARY, jsonValue);
                    ((Activity) context).startActivity(trans);
                    ((Activity) context).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);

                    // The form is cleared right after starting the PIN screen, since this branch
                    // starts no request whose reply would return here; emptying the operator code
                    // also blocks another recharge until the screen is reopened.
                    operatorCode = "";
                    selectedPlan = "";
                    selectedCode = "";
                    packageKey = "";
                    nameInput.setText("");
                    numberInput.setText("");
                    pinInput.setText("");
                    addressInput.setText("");
                    amountInput.setText("");
                    planRow.setVisibility(View.GONE);
                    detailsRow.setVisibility(View.GONE);
                    descriptionText.setText("");
                    subProductText.setText("");
                    packageRow.setVisibility(View.GONE);
                    nameRow.setVisibility(View.GONE);
                    numberRow.setVisibility(View.GONE);
                    pinRow.setVisibility(View.GONE);
                    addressRow.setVisibility(View.GONE);
                    amountRow.setVisibility(View.GONE);

                } else {

                    // This progress dialog is dismissed by onRechargeResponse when the reply
                    // arrives.
                    progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                    Map<String, String> params = new HashMap<>();
                    params.put(AppConstants.KEY_SESSION_ID, appHelper.getSessionId());
                    params.put(AppConstants.KEY_NUMBER, number);
                    params.put(AppConstants.KEY_OPERATOR, op);
                    params.put(AppConstants.KEY_AMOUNT, amount);
                    params.put(AppConstants.KEY_PACKAGE, pkg);
                    params.put(AppConstants.KEY_DETAILS, details);
                    params.put(AppConstants.KEY_FORMAT, AppConstants.RESPONSE_FORMAT);
                    RechargeApi planApi = RechargeApi.getInstance(context);
                    planApi.request(rechargeListener, AppConstants.DTH_RECHARGE_URL, params);
                }
            } else {
                appHelper.showDialog(context, DialogType.ALERT,
                        getString(R.string.alert_title),
                        getString(R.string.err_network));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + " ONEHC");
            CrashReporter.getInstance().recordException(ex);
        }
    }

    @Override
    public void onClick(final View v) {
        try {
            switch (v.getId()) {
                case R.id.btnRecharge:
                    try {
                        // The checks short-circuit in this order, so only the first failing one
                        // shows its error or dialog: operator, plan, package key, then the text
                        // fields from name to amount.
                        if (validateOperator() && validatePlan() && packageKey != null && validateName() && validateNumber() && validatePin() && validateAddress() && validateAmount()) {

                            // Confirmation dialog: title is the operator name over the package
                            // name, message the sub-product, description and amount; it cannot be
                            // dismissed by touching outside, and cancelling only closes it.
                            DialogBuilder.create(this).setType(DialogType.STANDARD).setTitle(operatorName + "\n" + packageNameText.getText().toString().trim()).setMessage(
                                    subProductText.getText().toString().trim() + "\n" + descriptionText.getText().toString().trim() + "\n\n" +
                                            AppConstants.CURRENCY + amountInput.getText().toString().trim()).setIcon(logoImage.getDrawable()).setPositiveText(getResources().getString(R.string.confirm)).setNegativeText(
                                    getResources().getString(R.string.cancel)).setCancelable(false).show(new DialogCallback() {
                                @Override
                                public void onCancel(Dialog d) {
                                    super.onCancel(d);

                                }

                                @Override
                                public void onOk(Dialog dialog) {
                                    super.onOk(dialog);
                                    // Values are read again at confirmation time and trimmed;
                                    // operator and package come from state set in onCreate and the
                                    // spinner handler.
                                    String num = numberInput.getText().toString().trim();
                                    String operator = operatorCode;
                                    String amt = amountInput.getText().toString().trim();
                                    String pkg = packageKey;
                                    String pin = pinInput.getText().toString().trim();
                                    // Name and address are URL-encoded as UTF-8, while the PIN is
                                    // used as typed.
                                    String name = urlEncode(nameInput.getText().toString().trim());
                                    String add = urlEncode(addressInput.getText().toString().trim());
                                    // Details are four fields joined by '|', the last always
                                    // empty. With PIN 1234, name "A B" and address "12 Main St" it
                                    // becomes "1234|A+B|12+Main+St|"; encoding turns any '|' in
                                    // name or address into %7C, so it cannot add a field.
                                    String details = pin + "|" + name + "|" + add + "|" + "";
                                    doRecharge(num, operator, amt, pkg, details);
                                }
                            });

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        CrashReporter.getInstance().log(TAG + " ONPRO");
                        CrashReporter.getInstance().recordException(ex);
                    }

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " ONCK");
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String response, String msg) {
        try {
            // Closes the plan-request progress dialog first, whatever the reply.
            if (progressDialog != null)
                progressDialog.dismiss();

            // The first argument is a status word: PLAN fills the spinner, ERROR shows msg under
            // the standard alert title, and any other word becomes the alert's own title.
            switch (response) {
                case "PLAN":
                    try {
                        // An empty or missing cache leaves the plan row hidden and the spinner
                        // unchanged, with no message shown.
                        if (AppCache.dthPackages != null && AppCache.dthPackages.size() > 0) {

                            planRow.setVisibility(View.VISIBLE);
                            planNames = new ArrayList();
                            // Index 0 is the prompt that validatePlan and the selection handler
                            // treat as no choice.
                            planNames.add(0, getResources().getString(R.string.select_plan));
                            for (int y = 0; y < AppCache.dthPackages.size(); y++) {
                                // Each name is inserted at index 1, pushing earlier ones down, so
                                // the list ends in reverse cache order: packages P, Q, R give
                                // prompt, R, Q, P.
                                planNames.add(1, AppCache.dthPackages.get(y).getSub_product());
                            }
                            ArrayAdapter adapter = new ArrayAdapter(context,
                                    android.R.layout.simple_list_item_single_choice, planNames);
                            adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                            planSpinner.setAdapter(adapter);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().log(TAG + " PLAN");
                        CrashReporter.getInstance().recordException(e);
                    }

                    break;
                case "ERROR":
                    DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(
                            getString(R.string.alert_title)).setMessage(msg).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onOk(Dialog d) {
                            super.onOk(d);

                        }
                    });
                    break;
                default:
                    DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(response).setMessage(msg).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onOk(Dialog d) {
                            super.onOk(d);

                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " ONST");
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onRechargeResponse(String response, String msg, RechargeBean responseBean) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();

            switch (response) {
                case "RECHARGE":
                    // On a RECHARGE reply the balance is refreshed first, whatever status the bean
                    // carries.
                    updateBalance();
                    // Without a bean, the raw response word and message are shown in a plain alert
                    // instead.
                    if (responseBean != null) {
                        // Status strings are compared exactly: SUCCESS and PENDING both show the
                        // success-style dialog with the bean's remark and then clear the form and
                        // operator code; FAILED shows the failure dialog and keeps every input for
                        // another try; any other status shows a plain alert.
                        if (responseBean.getStatus().equals("SUCCESS")) {
                            DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(
                                    responseBean.getStatus()).setMessage(responseBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                                @Override
                                public void onOk(Dialog d) {
                                    super.onOk(d);

                                }
                            });

                            // Same reset as after the PIN hand-off: state fields emptied, inputs
                            // cleared, rows hidden.
                            operatorCode = "";
                            selectedPlan = "";
                            selectedCode = "";
                            packageKey = "";
                            nameInput.setText("");
                            numberInput.setText("");
                            pinInput.setText("");
                            addressInput.setText("");
                            amountInput.setText("");
                            planRow.setVisibility(View.GONE);
                            detailsRow.setVisibility(View.GONE);
                            descriptionText.setText("");
                            subProductText.setText("");
                            packageRow.setVisibility(View.GONE);
                            nameRow.setVisibility(View.GONE);
                            numberRow.setVisibility(View.GONE);
                            pinRow.setVisibility(View.GONE);
                            addressRow.setVisibility(View.GONE);
                            amountRow.setVisibility(View.GONE);


                        } else if (responseBean.getStatus().equals("PENDING")) {
                            DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(
                                    responseBean.getStatus()).setMessage(responseBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                                @Override
                                public void onOk(Dialog d) {
                                    super.onOk(d);

                                }
                            });
                            operatorCode = "";
                            selectedPlan = "";
                            selectedCode = "";
                            packageKey = "";
                            nameInput.setText("");
                            numberInput.setText("");
                            pinInput.setText("");
                            addressInput.setText("");
                            amountInput.setText("");
                            planRow.setVisibility(View.GONE);
                            detailsRow.setVisibility(View.GONE);
                            descriptionText.setText("");
                            subProductText.setText("");
                            packageRow.setVisibility(View.GONE);
                            nameRow.setVisibility(View.GONE);
                            numberRow.setVisibility(View.GONE);
                            pinRow.setVisibility(View.GONE);
                            addressRow.setVisibility(View.GONE);
                            amountRow.setVisibility(View.GONE);

                        } else if (responseBean.getStatus().equals("FAILED")) {
                            DialogBuilder.create(this).setType(DialogType.FAILED).setTitle(
                                    responseBean.getStatus()).setMessage(responseBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                                @Override
                                public void onOk(Dialog d) {
                                    super.onOk(d);

                                }
                            });
                        } else {
                            DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(
                                    responseBean.getStatus()).setMessage(responseBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                                @Override
                                public void onOk(Dialog d) {
                                    super.onOk(d);

                                }
                            });
                        }
                    } else {
                        DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(response).setMessage(msg).setCancelable(false).show(new DialogCallback() {
                            @Override
                            public void onOk(Dialog d) {
                                super.onOk(d);

                            }
                        });
                    }
                    break;
                // ERROR and unknown words are handled the same way as in onResult.
                case "ERROR":
                    DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(
                            getString(R.string.alert_title)).setMessage(msg).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onOk(Dialog d) {
                            super.onOk(d);

                        }
                    });
                    break;
                default:
                    DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(response).setMessage(msg).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onOk(Dialog d) {
                            super.onOk(d);

                        }
                    });
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " ONRH");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Returns the UTF-8 URL-encoded form, with spaces as '+', or an empty string for null or empty
     * input or when encoding throws.
     */
    private String urlEncode(String value) {
        try {
            if (value != null && value.length() > 0) {
                return URLEncoder.encode(value, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }
}
