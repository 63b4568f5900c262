/*
 * Screen for sending an amount from the signed-in account to another user. onCreate reads session
 * flags to decide which wallet, debit and remark controls to show, then asks the server for
 * recipient suggestions and, when needed, for the list of payment modes. A submit runs the
 * validators in order and posts a credit or debit request. Every network reply comes back to
 * onResult on this same instance, which uses the result code to refresh balances, fill the spinner
 * or the suggestions, or show a dialog. The listeners set paymentModeIndex, walletType,
 * selectedPaymentMode and selectedUserCode, and submit reads whatever values they hold at that
 * moment.
 */
package com.valvolor.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import cache.AppCache;

import callback.DialogCallback;

import com.valvolor.R;
import com.valvolor.model.PaymentMode;
import com.valvolor.model.UserListBean;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.AppConstants;

import dialog.DialogBuilder;
import dialog.DialogType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import listener.ResponseListener;

import app.login.ApiClient;
import app.login.PaymentModeApi;
import app.login.TransactionRequestSender;
import request.UserListRequest;

import session.SessionManager;

public class BalanceTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Both hold this activity. callback is the listener passed to every request sender, so all
     * replies are routed to onResult here.
     */
    public Context context;
    public ResponseListener callback;
    public SessionManager session;
    /**
     * Holds the latest progress dialog so onResult can dismiss it. Only submitTransfer and
     * requestPaymentModes assign it; the user-list and balance requests show no progress dialog.
     */
    public DialogBuilder progressDialog;

    public AutoCompleteTextView mobileField, amountField;
    public TextView amountError, remarkError, referenceError, mobileError;
    public EditText remarkField, referenceField;
    public Button submitButton;
    public TextView mainBalanceLabel, mainBalanceValue, dmrBalanceValue, dmrBalanceLabel;
    public Spinner paymentModeSpinner;

    public RadioButton secondModeRadio, mainWalletRadio, dmrWalletRadio;
    public RadioGroup modeGroup, walletGroup;
    /**
     * paymentModes stays null until populatePaymentModes finds cached modes. The spinner listener
     * uses that null check to decide whether to look up a code for the selected mode.
     */
    public ArrayList paymentModes, usernames;
    public String prefilledMobile;

    public LinearLayout walletLayout;

    /**
     * Sent as the wallet-type parameter. It changes only through the wallet radio listener, and
     * that listener is registered only when DMR is enabled, so otherwise every request sends
     * "main".
     */
    public String walletType = "main";

    public String userType = "Vendor";
    /**
     * 0 selects the credit URL and 1 the debit URL in submitTransfer. The mode radio group is the
     * only place that changes it.
     */
    public int paymentModeIndex = 0;
    /**
     * Both fields are null until the spinner reports a selection. Submit relies on
     * validatePaymentMode and validateSelectedUser to reject that state.
     */
    public String selectedPaymentMode = null, selectedUserCode = null;
    /**
     * Placeholder placed at position 0 of the spinner list. validatePaymentMode rejects the same
     * literal text, so choosing the placeholder blocks submit.
     */
    public String defaultPaymentMode = "Payment Mode";

    /**
     * These are suggestions for the amount field only; the user can still type any value, and
     * validateAmount checks only that something was entered.
     */
    public String[] amountOptions = {
            "10",
            "50",
            "100",
            "200",
            "500",
            "1000",
            "1500",
            "2000",
            "2500",
            "3000",
            "3500",
            "4000",
            "4500",
            "5000",
            "5500",
            "10000",
            "15000",
            "20000",
            "25000"
    };

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables from
        // resources can be used by the compat widgets on this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens. focusView switches the window to
        // always-visible input when a validation error moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.balance_transfer_activity);

        context = this;
        callback = this;

        session = new SessionManager(getApplicationContext());

        // Maps the stored user-type text onto the AppConstants values, and any unmatched text gets
        // the default type. onClick later allows submit only when userType is not the literal
        // "user".
        if (session.getUserType().equals("Vendor")) {
            userType = AppConstants.USER_TYPE_VENDOR;
        } else if (session.getUserType().equals("Dealer")) {
            userType = AppConstants.USER_TYPE_DEALER;
        } else if (session.getUserType().equals("MDealer")) {
            userType = AppConstants.USER_TYPE_MDEALER;
        } else if (session.getUserType().equals("SDealer")) {
            userType = AppConstants.USER_TYPE_SDEALER;
        } else {
            userType = AppConstants.USER_TYPE_DEFAULT;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.headerLayout);
        toolbar.setTitle(getResources().getString(R.string.transfer_balance));
        toolbar.setNavigationIcon(R.drawable.back_icn);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mobileField = (AutoCompleteTextView) findViewById(R.id.mobileField);
        mobileError = (TextView) findViewById(R.id.mobileError);

        // The user-list request is sent as soon as mobileField is bound, because the "USER" reply
        // in onResult attaches the suggestion adapter to mobileField.
        requestUserList();

        amountField = (AutoCompleteTextView) findViewById(R.id.amountField);
        ArrayAdapter<String> amountAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, amountOptions);
        amountField.setAdapter(amountAdapter);

        amountError = (TextView) findViewById(R.id.amountError);

        referenceField = (EditText) findViewById(R.id.referenceField);
        referenceError = (TextView) findViewById(R.id.referenceError);

        // The reference title is shown only when remarks are both enabled and mandatory.
        // validateReference requires a reference on every submit whether or not this title is
        // visible.
        if (session.isRemarkEnabled() && session.isRemarkMandatory()) {
            findViewById(R.id.referenceTitle).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.referenceTitle).setVisibility(View.GONE);
        }

        remarkField = (EditText) findViewById(R.id.remarkField);
        remarkError = (TextView) findViewById(R.id.remarkError);

        submitButton = (Button) findViewById(R.id.submitButton);

        mainBalanceLabel = (TextView) findViewById(R.id.mainBalanceLabel);
        mainBalanceLabel.setText(session.getMainWalletName());
        mainBalanceValue = (TextView) findViewById(R.id.mainBalanceValue);
        // The balance text is the currency symbol joined to the balance stored in the session.
        // onResult redraws it the same way after a "SUCCESS" reply.
        mainBalanceValue.setText(AppConstants.CURRENCY_SYMBOL + session.getBalance());

        dmrBalanceLabel = (TextView) findViewById(R.id.dmrBalanceLabel);
        dmrBalanceLabel.setText(session.getDmrWalletName());

        secondModeRadio = (RadioButton) findViewById(R.id.secondMode);

        // With debit disabled, the second mode radio is hidden and the title switches to the
        // transfer-amount text. paymentModeIndex then stays 0 and every submit goes to the credit
        // URL.
        if (!session.isDebitEnabled()) {
            secondModeRadio.setVisibility(View.GONE);
            toolbar.setTitle(getResources().getString(R.string.transfer_amount));
        }

        modeGroup = (RadioGroup) findViewById(R.id.modeGroup);
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice sets the URL index and the button label together. Any other checked
                // id leaves both unchanged.
                switch (checkedId) {
                    case R.id.firstMode:
                        paymentModeIndex = 0;
                        submitButton.setText(getResources().getString(R.string.pay_using_wallet_btn));
                        break;
                    case R.id.secondMode:
                        paymentModeIndex = 1;
                        submitButton.setText(getResources().getString(R.string.pay_from_binance_btn));
                        break;
                }
            }
        });

        walletLayout = (LinearLayout) findViewById(R.id.walletLayout);
        dmrBalanceValue = (TextView) findViewById(R.id.dmrBalanceValue);
        mainWalletRadio = (RadioButton) findViewById(R.id.mainWalletRadio);
        mainWalletRadio.setText(session.getMainWalletName());
        dmrWalletRadio = (RadioButton) findViewById(R.id.dmrWalletRadio);
        dmrWalletRadio.setText(session.getDmrWalletName());
        walletGroup = (RadioGroup) findViewById(R.id.walletGroup);

        // When DMR is enabled, the wallet chooser and the second balance are shown and the wallet
        // listener is registered. Otherwise those views are hidden and the main label is replaced
        // by a generic wallet-balance text.
        if (session.isDmrEnabled()) {
            walletLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.dmrLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.dmrLabelTxt).setVisibility(View.VISIBLE);
            dmrBalanceValue.setVisibility(View.VISIBLE);
            dmrBalanceValue.setText(AppConstants.CURRENCY_SYMBOL + session.getOtherBalance());

            walletGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.mainWalletRadio:
                            walletType = "main";
                            break;

                        case R.id.dmrWalletRadio:
                            walletType = "dmr";
                            break;
                    }
                }
            });
        } else {
            walletLayout.setVisibility(View.GONE);
            mainBalanceLabel.setText(getResources().getString(R.string.wallet_balance_txt));
            findViewById(R.id.dmrLayout).setVisibility(View.GONE);
            findViewById(R.id.dmrLabelTxt).setVisibility(View.GONE);
            dmrBalanceValue.setVisibility(View.GONE);
        }

        paymentModeSpinner = (Spinner) findViewById(R.id.paymentModeSpinner);

        // A global flag: when true, the modes are fetched from the server and the spinner is
        // filled once the "MODE" reply arrives. When false, the spinner is filled right away from
        // AppCache.
        if (AppConstants.loadPaymentModes) {
            requestPaymentModes();
        } else {
            populatePaymentModes();
        }

        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Reads the displayed text, including the placeholder at position 0. Any
                    // exception is logged and the earlier selection values are kept.
                    selectedPaymentMode = paymentModeSpinner.getSelectedItem().toString();

                    // The code lookup runs only after a real mode list has been installed. With
                    // the placeholder-only adapter, paymentModes is null, selectedUserCode stays
                    // null, and validateSelectedUser stops the submit.
                    if (paymentModes != null) {
                        selectedUserCode = SessionManager.getPaymentModeCode(context, selectedPaymentMode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        try {
            // The caller may pass a mobile number as an extra. It is written into the field with
            // the cursor at the end, and a cast failure is caught and logged.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                prefilledMobile = (String) bundle.get(AppConstants.EXTRA_MOBILE);

                if (prefilledMobile != null) {
                    mobileField.setText(prefilledMobile);
                    mobileField.setSelection(mobileField.getText().length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // The click listener and text watchers are attached last, so the prefilled mobile text set
        // above does not trigger a live validation message.
        findViewById(R.id.submitButton).setOnClickListener(this);
        mobileField.addTextChangedListener(new FieldTextWatcher(mobileField));
        amountField.addTextChangedListener(new FieldTextWatcher(amountField));
        referenceField.addTextChangedListener(new FieldTextWatcher(referenceField));
    }

    @Override
    public void onClick(View view) {
        try {
            int viewId = view.getId();

            if (viewId == R.id.submitButton) {
                try {
                    // The validators are chained with &&, so they run left to right and stop at
                    // the first failure. Only that first failing field shows its error or dialog
                    // and takes focus.
                    if (userType != null && !userType.equals("user")) {
                        if (validateMobileNumber() && validatePaymentMode() && validateSelectedUser() && validateAmount() && validateReference() && validateRemark()) {
                            // Argument order: the trimmed recipient text fills submitTransfer's
                            // userCode parameter and selectedUserCode fills its paymentMode
                            // parameter. They are sent as PARAM_USERNAME and PARAM_PAYMENT_MODE
                            // respectively.
                            submitTransfer(paymentModeIndex, mobileField.getText().toString().trim(), amountField.getText().toString().trim(), referenceField.getText().toString().trim(), selectedUserCode, remarkField.getText().toString().trim());
                            // The inputs are cleared right after the request is dispatched,
                            // without waiting for the reply. The watchers see empty text and hide
                            // the error labels instead of showing "enter" messages.
                            mobileField.setText("");
                            amountField.setText("");
                            referenceField.setText("");
                            remarkField.setText("");

                            // Rebuilds the spinner from AppCache, which puts it back on the
                            // placeholder entry.
                            populatePaymentModes();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the form map and chooses the endpoint from pMode: 0 for credit, 1 for debit. Any
     * other value dismisses the progress dialog and shows an invalid alert. When offline, only an
     * alert is shown and no progress dialog is opened.
     */
    public final void submitTransfer(int pMode, String userCode, String amount, String reference, String paymentMode, String remark) {
        try {
            if (SessionManager.network.isConnected(context)) {
                // The progress dialog is opened before sending and stored in progressDialog, so
                // the first thing onResult does is dismiss it.
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> dataMap = new HashMap<>();
                dataMap.put(AppConstants.PARAM_SESSION_TOKEN, session.getSessionId());
                dataMap.put(AppConstants.PARAM_USERNAME, userCode);
                dataMap.put(AppConstants.PARAM_AMOUNT, amount);
                dataMap.put(AppConstants.PARAM_PAYMENT_MODE, paymentMode);
                dataMap.put(AppConstants.PARAM_REFERENCE, reference);
                dataMap.put(AppConstants.PARAM_WALLET_TYPE, walletType);
                dataMap.put(AppConstants.PARAM_REMARK, remark);
                dataMap.put(AppConstants.PARAM_FORMAT, AppConstants.RESPONSE_FORMAT);

                if (pMode == 0) {
                    ApiClient.getInstance(context).sendRequest(callback, AppConstants.URL_CREDIT_BALANCE, dataMap);
                } else if (pMode == 1) {
                    ApiClient.getInstance(context).sendRequest(callback, AppConstants.URL_DEBIT_BALANCE, dataMap);
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    session.showDialog(context, DialogType.ALERT, getString(R.string.error_txt), getString(R.string.invalid_error));
                }
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_txt), getString(R.string.internet_connectivity_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Called from the "CRDR" branch of onResult to refresh balances after a transfer. It sends
     * only the session token and format, shows no progress dialog, and its reply also arrives in
     * onResult.
     */
    public final void requestBalanceUpdate() {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put(AppConstants.PARAM_SESSION_TOKEN, session.getSessionId());
                dataMap.put(AppConstants.PARAM_FORMAT, AppConstants.RESPONSE_FORMAT);

                TransactionRequestSender.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.URL_BALANCE, dataMap);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_txt), getString(R.string.internet_connectivity_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fetches the payment-mode list. The "MODE" branch of onResult then clears the load flag and
     * fills the spinner from AppCache.paymentModeList.
     */
    public void requestPaymentModes() {
        try {
            if (SessionManager.network.isConnected(context)) {
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> dataMap = new HashMap<>();
                dataMap.put(AppConstants.PARAM_SESSION_TOKEN, session.getSessionId());
                dataMap.put(AppConstants.PARAM_FORMAT, AppConstants.RESPONSE_FORMAT);

                PaymentModeApi.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.URL_PAYMENT_MODES, dataMap);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_txt), getString(R.string.internet_connectivity_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests recipient suggestions without a progress dialog, so it never replaces the dialog
     * stored by the other requests. The "USER" reply fills the suggestions, and "NOUSER" leaves
     * the field without them.
     */
    public void requestUserList() {
        try {
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put(AppConstants.PARAM_SESSION_TOKEN, session.getSessionId());
                dataMap.put(AppConstants.PARAM_FORMAT, AppConstants.RESPONSE_FORMAT);

                UserListRequest.getInstance(getApplicationContext()).execute(callback, AppConstants.URL_USER_LIST, dataMap);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_txt), getString(R.string.internet_connectivity_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void populatePaymentModes() {
        try {
            // Fallback adapter data holding only the placeholder, used when the cache is null or
            // empty.
            String[] paymentMode = {"Payment Mode"};

            if ((AppCache.paymentModeList != null) && (AppCache.paymentModeList.size() > 0)) {
                paymentModes = new ArrayList();
                paymentModes.add(0, defaultPaymentMode);

                // j always equals i + 1, so each cached mode lands one slot after the placeholder.
                // For example, cached modes A and B give the list [Payment Mode, A, B].
                for (int i = 0, j = 1; i < AppCache.paymentModeList.size(); j++, i++) {
                    paymentModes.add(j, ((PaymentMode) AppCache.paymentModeList.get(i)).getPaymentmode());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, paymentModes);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                paymentModeSpinner.setAdapter(adapter);
            } else {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, paymentMode);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                paymentModeSpinner.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the recipient suggestions from the usernames in AppCache.userList. When the cache is
     * null or empty, a single empty-string suggestion is attached instead.
     */
    public final void populateUsers() {
        try {
            if ((AppCache.userList != null) && (AppCache.userList.size() > 0)) {
                usernames = new ArrayList();

                for (int i = 0; i < AppCache.userList.size(); i++) {
                    usernames.add(((UserListBean) AppCache.userList.get(i)).getUsername());
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, usernames);
                mobileField.setAdapter(dataAdapter);
            } else {
                String[] usernameStr = {""};

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, usernameStr);
                mobileField.setAdapter(dataAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final boolean validateMobileNumber() {
        try {
            // Only the trimmed length is checked, not the characters. Empty text shows the
            // enter-mobile message, 1 to 9 characters show the valid-mobile message, and 10 or
            // more pass. For example, "98765" (5 characters) fails and "9876543210" (10
            // characters) passes.
            if (mobileField.getText().toString().trim().length() < 1) {
                mobileError.setText(getString(R.string.enter_mobile));
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileField);

                return false;
            } else if (mobileField.getText().toString().trim().length() <= 9) {
                mobileError.setText(getString(R.string.enter_valid_mobile));
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileField);

                return false;
            }

            mobileError.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

            return false;
        }

        return true;
    }

    /**
     * Passes any non-empty trimmed text. No numeric or range check is made here.
     */
    public final boolean validateAmount() {
        try {
            if (amountField.getText().toString().trim().length() < 1) {
                amountError.setText(getString(R.string.enter_amount));
                amountError.setVisibility(View.VISIBLE);
                focusView(amountField);

                return false;
            }

            amountError.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return true;
    }

    /**
     * Requires a non-empty trimmed reference on every submit, independent of the remark flags that
     * control the reference title.
     */
    public final boolean validateReference() {
        try {
            if (referenceField.getText().toString().trim().length() < 1) {
                referenceError.setText(getString(R.string.enter_reference));
                referenceError.setVisibility(View.VISIBLE);
                focusView(referenceField);

                return false;
            }

            referenceError.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return true;
    }

    /**
     * Compares against the placeholder literal. When selectedPaymentMode is still null, the call
     * throws inside the try, is logged, and the method returns false.
     */
    public final boolean validatePaymentMode() {
        try {
            if (selectedPaymentMode.equals("Payment Mode")) {
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_txt), getString(R.string.select_payment_mode));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

            return false;
        }

        return true;
    }

    /**
     * selectedUserCode is assigned only by the spinner listener's code lookup. It stays null until
     * a selection occurs with a real mode list installed.
     */
    public final boolean validateSelectedUser() {
        try {
            if (selectedUserCode == null) {
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_txt), getString(R.string.payment_mode_error));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

            return false;
        }

        return true;
    }

    /**
     * A remark is required only when it is both enabled and mandatory. Otherwise the method
     * returns true without touching remarkError.
     */
    public final boolean validateRemark() {
        try {
            if (session.isRemarkEnabled() && session.isRemarkMandatory()) {
                if (remarkField.getText().toString().trim().length() < 1) {
                    remarkError.setText(getString(R.string.enter_remark));
                    remarkError.setVisibility(View.VISIBLE);
                    focusView(remarkField);

                    return false;
                }

                remarkError.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return true;
    }

    /**
     * requestFocus returns true only when the view actually took focus. Only then is the keyboard
     * forced visible for the rest of the window's life.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Shared reply handler for every request on this screen. It dismisses the stored progress
     * dialog first, then branches on the result code. Any exception, including a null result, is
     * caught and logged.
     */
    @Override
    public void onResult(String result, String message) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // "SUCCESS" redraws both balances from the session and notifies the global balance
            // listener, if one is set, with fixed "BAL" arguments.
            if (result.equals("SUCCESS")) {
                mainBalanceValue.setText(AppConstants.CURRENCY_SYMBOL + session.getBalance());
                dmrBalanceValue.setText(AppConstants.CURRENCY_SYMBOL + session.getOtherBalance());

                if (AppConstants.balanceListener != null) {
                    AppConstants.balanceListener.onRechargeResponse(session, null, "BAL", "BAL", "BAL");
                }
            } else if (result.equals("CRDR")) {
                // "CRDR" starts a balance refresh and shows a non-cancelable success dialog with
                // the server message. That refresh's own reply updates the balance labels later.
                requestBalanceUpdate();

                DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(getString(R.string.success_txt)).setMessage(message).setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);
                            }
                        });
            } else if (result.equals("MODE")) {
                // Clearing the flag makes later screens fill the spinner from AppCache instead of
                // fetching the modes again.
                AppConstants.loadPaymentModes = false;

                populatePaymentModes();
            } else if (result.equals("USER")) {
                populateUsers();
            } else if (result.equals("NOUSER")) {
                // no users to suggest, nothing to show
            } else if (result.equals("FAILED")) {
                session.showDialog(context, DialogType.FAILED, getString(R.string.error_txt), message);
            } else if (result.equals("ERROR")) {
                session.showDialog(context, DialogType.FAILED, getString(R.string.error_txt), message);
            } else {
                // For an unrecognized code, the code text itself becomes the dialog title, with
                // the server message as the body.
                session.showDialog(context, DialogType.FAILED, result, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * One watcher class serves three fields and branches on the id of the watched view. Non-empty
     * text is revalidated on every edit, while empty text only hides that field's error, so
     * clearing a field never shows an "enter" message.
     */
    public class FieldTextWatcher implements TextWatcher {

        public View view;

        public FieldTextWatcher(View view) {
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
            try {
                // The id check picks which field's validator to run. A view whose id matches none
                // of the three ids is ignored.
                if (view.getId() == R.id.mobileField) {
                    if (!mobileField.getText().toString().trim().isEmpty()) {
                        validateMobileNumber();
                    } else {
                        mobileError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == R.id.amountField) {
                    if (!amountField.getText().toString().trim().isEmpty()) {
                        validateAmount();
                    } else {
                        amountError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == R.id.referenceField) {
                    if (!referenceField.getText().toString().trim().isEmpty()) {
                        validateReference();
                    } else {
                        referenceError.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
