/*
 * Runs a money-transfer screen for a single payee. onCreate fills the payee labels from the
 * launching intent's extras and the balance and monthly-limit labels from SessionManager, then
 * wires the IMPS/NEFT radio group, the amount watcher and the transfer button. A tap on the button
 * checks the amount with one of two validators, chosen by the session's pay mode, and then asks
 * for confirmation in a dialog. On OK it calls initiateTransfer, which may first run an
 * authentication step and then posts the request to one of two endpoints picked by the session's
 * DMR type. Replies to both the transfer and the follow-up sender-details request come back to
 * onResult, because the activity registers itself as responseListener.
 */
package com.valvolor.ipaydmr.activity;

import crash.CrashReporter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import auth.AuthCallback;
import auth.AuthHelper;

import callback.DialogCallback;

import config.AppConstants;

import dialog.DialogBuilder;
import dialog.DialogType;

import java.util.HashMap;
import java.util.Map;

import listener.ResponseListener;

import network.DmrApiRequester;
import network.RequestClient;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import session.SessionManager;

/**
 * Acts as the click listener for the transfer button and as the ResponseListener handed to both
 * request clients, so their replies are handled on this same instance.
 */
public class IPayTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = "IPayTransferActivity";

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context context;
    public SessionManager sessionManager;
    /**
     * Set only when a transfer request starts; onResult dismisses it if present, so it stays null
     * until the first send.
     */
    public DialogBuilder progressDialog;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Always this activity; passed to DmrApiRequester and RequestClient so both kinds of reply
     * reach onResult.
     */
    public ResponseListener responseListener;

    /**
     * Read from the "bencode" extra; onClick stops before the confirmation while it is null or
     * empty.
     */
    public String beneficiaryCode;
    public String payeeName;
    public String payeeMobile;
    public String payeeAccountNumber;
    public String payeeAccount;
    /**
     * Defaults to IMPS so a transfer sent without touching the radio group still carries a mode;
     * the group listener overwrites it.
     */
    public String transferMode = "IMPS";
    /**
     * Copied from beneficiaryCode only when the user confirms, and then passed as the beneficiary
     * of the request.
     */
    public String savedBeneficiary = "";

    public EditText amountInput;
    public TextView errorView;
    public TextView nameView;
    public TextView mobileView;
    public TextView accountView;
    public TextView ifscView;
    public RadioGroup transferModeGroup;
    public TextView balanceView;
    public TextView limitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard up on entry so the amount can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(LayoutIds.activityIpayTransfer);

        // context and this are the same object; the casts to Activity in the back handlers rely on
        // that.
        context = IPayTransferActivity.this;
        responseListener = this;
        sessionManager = new SessionManager(getApplicationContext());

        coordinatorLayout = findViewById(ResourceIds.coordinator);
        // Going back starts the tabs screen and finishes this one, the same as onBackPressed.
        findViewById(ResourceIds.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, IPayTabsActivity.class));
                ((Activity) context).finish();
            }
        });

        balanceView = findViewById(ResourceIds.balanceText);
        limitView = findViewById(ResourceIds.monthlyLimitText);
        amountInput = findViewById(ResourceIds.amountInput);
        errorView = findViewById(ResourceIds.amountError);
        nameView = findViewById(ResourceIds.nameText);
        mobileView = findViewById(ResourceIds.mobileText);
        accountView = findViewById(ResourceIds.accountText);
        ifscView = findViewById(ResourceIds.ifscText);

        // Any exception in this block, such as a ClassCastException from an extra that is not a
        // String, skips every remaining label update, including balance and limit, and is only
        // logged.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                beneficiaryCode = (String) extras.get("bencode");
                payeeName = (String) extras.get(AppConstants.KEY_PAYEE_NAME);
                payeeMobile = (String) extras.get(AppConstants.KEY_PAYEE_MOBILE);
                payeeAccountNumber = (String) extras.get(AppConstants.KEY_PAYEE_ACCOUNT_NUMBER);
                payeeAccount = (String) extras.get(AppConstants.KEY_PAYEE_ACCOUNT);
                nameView.setText(payeeName);
                mobileView.setText(payeeMobile);
                accountView.setText(payeeAccountNumber);
                ifscView.setText(payeeAccount);
            }
            // Shows the other balance, then the commission after AppConstants.LABEL_BALANCE inside
            // parentheses; onResult repeats this line on a TXN reply.
            balanceView.setText(sessionManager.getOtherBalance() + " ( " + AppConstants.LABEL_BALANCE + sessionManager.getCommission() + " )");
            // The limit string is parsed and printed back as a double, so "5000" shows as
            // "5000.0"; a value that does not parse throws into the catch below.
            limitView.setText("Available Monthly Limit \u20b9 " + Double.valueOf(sessionManager.getMonthlyLimit()).toString());
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }

        transferModeGroup = findViewById(ResourceIds.transferModeGroup);
        transferModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any id other than the two options leaves the previous mode in place; the mode is
                // only read when the user confirms.
                if (checkedId == ResourceIds.impsOption) {
                    transferMode = "IMPS";
                } else if (checkedId != ResourceIds.neftOption) {
                    return;
                } else {
                    transferMode = "NEFT";
                }
            }
        });

        // The watcher is given the field itself so it can check which view it is attached to.
        TextView textView = amountInput;
        textView.addTextChangedListener(new AmountTextWatcher(textView));

        findViewById(ResourceIds.transferButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            // Only the transfer button is routed here; the back button has its own listener.
            if (view.getId() == ResourceIds.transferButton) {
                try {
                    DialogBuilder dialogBuilder;
                    DialogCallback dialogCallback;
                    // Pay mode "1" validates against the fixed IMPS ceiling
                    if (sessionManager.getPayMode().equals("1")) {
                        // Validation runs first, so its error label shows even when the
                        // beneficiary code is missing; if validation passes but there is no code,
                        // the tap ends here with no message.
                        if (!validateImpsAmount() || beneficiaryCode == null || beneficiaryCode.length() <= 0) {
                            return;
                        }
                        // The confirmation lists the payee mobile, the account number and the
                        // trimmed amount after the balance label, each on its own line, and cannot
                        // be cancelled except through its buttons.
                        dialogBuilder = DialogBuilder.create(IPayTransferActivity.this)
                                .setType(DialogType.STANDARD)
                                .setMessage(payeeMobile + "\n" + payeeAccountNumber + "\n" + AppConstants.LABEL_BALANCE + amountInput.getText().toString().trim())
                                .setTitle(getResources().getString(StringIds.confirmTitle))
                                .setIcon(DrawableIds.confirmIcon)
                                .setPositiveText(getResources().getString(StringIds.confirmPositive))
                                .setNegativeText(getResources().getString(StringIds.confirmNegative))
                                .setCancelable(false);
                        dialogCallback = new DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                super.onCancel(dialog);
                                // Cancelling clears the amount; the watcher then sees empty text
                                // and hides the error label.
                                amountInput.setText("");
                            }

                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);
                                // Amount and mode are read again when OK is pressed, not at the
                                // button tap, so the request uses whatever the field and radio
                                // group hold at that moment.
                                savedBeneficiary = beneficiaryCode;
                                initiateTransfer(amountInput.getText().toString().trim(), savedBeneficiary, transferMode);
                                // The keyboard is hidden through the amount field's window token
                                // once the request has been started.
                                View currentFocus = amountInput;
                                if (currentFocus != null) {
                                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                                }
                            }
                        };
                    } else if (!validateAmountRange() || beneficiaryCode == null || beneficiaryCode.isEmpty()) {
                        // The same flow as the pay-mode "1" path, except the upper bound comes
                        // from the session limits object.
                        return;
                    } else {
                        dialogBuilder = DialogBuilder.create(IPayTransferActivity.this)
                                .setType(DialogType.STANDARD)
                                .setMessage(payeeMobile + "\n" + payeeAccountNumber + "\n" + AppConstants.LABEL_BALANCE + amountInput.getText().toString().trim())
                                .setTitle(getResources().getString(StringIds.confirmTitle))
                                .setIcon(DrawableIds.confirmIcon)
                                .setPositiveText(getResources().getString(StringIds.confirmPositive))
                                .setNegativeText(getResources().getString(StringIds.confirmNegative))
                                .setCancelable(false);
                        dialogCallback = new DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                super.onCancel(dialog);
                                amountInput.setText("");
                            }

                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);
                                savedBeneficiary = beneficiaryCode;
                                initiateTransfer(amountInput.getText().toString().trim(), savedBeneficiary, transferMode);
                                View currentFocus = amountInput;
                                if (currentFocus != null) {
                                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                                }
                            }
                        };
                    }
                    // Reached only when validation passed and a beneficiary code exists, with the
                    // callback built by the chosen branch.
                    dialogBuilder.show(dialogCallback);
                } catch (Exception e) {
                    // Exceptions from building or showing the dialog are only logged here and do
                    // not reach the crash report in the outer catch.
                    Log.e("Exception", " == " + e);
                }
            }
        } catch (Exception e2) {
            Log.e("Exception", " == " + e2);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e2);
        }
    }

    @Override
    public void onResult(String response, String message) {
        try {
            // Dismissed on every reply, including the follow-up sender-details reply, for which no
            // dialog of its own was opened.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // SIPAY and PIPAY call checkTransactionStatus. That request also reports back through
            // this method, because responseListener is this activity.
            if (response.equals("SUCCESS")) {
                // Both global listeners are optional and each is notified only if set; each gets
                // its own fixed argument strings.
                if (AppConstants.CURRENT_ACTIVITY_A != null) {
                    AppConstants.CURRENT_ACTIVITY_A.onAction(sessionManager, null, "1", "2", "");
                }
                if (AppConstants.actionListener != null) {
                    AppConstants.actionListener.onAction(sessionManager, null, "BAL", "BAL", "BAL");
                }
            } else if (response.equals("TXN")) {
                // TXN differs from SUCCESS only in first redrawing the balance and limit labels
                // from the session, in the same format as onCreate.
                balanceView.setText(sessionManager.getOtherBalance() + " ( " + AppConstants.LABEL_BALANCE + sessionManager.getCommission() + " )");
                limitView.setText("Available Monthly Limit \u20b9 " + Double.valueOf(sessionManager.getMonthlyLimit()).toString());
                if (AppConstants.CURRENT_ACTIVITY_A != null) {
                    AppConstants.CURRENT_ACTIVITY_A.onAction(sessionManager, null, "1", "2", "");
                }
                if (AppConstants.actionListener != null) {
                    AppConstants.actionListener.onAction(sessionManager, null, "BAL", "BAL", "BAL");
                }
            } else if (response.equals("SIPAY")) {
                // The follow-up request is sent before the dialog is shown and the amount is
                // cleared; its reply comes back through this method later. transactionState is set
                // to 1 on every branch except SUCCESS and TXN.
                checkTransactionStatus();
                AppConstants.transactionState = 1;
                sessionManager.showDialog(context, DialogType.SUCCESS, "SUCCESS", message);
                amountInput.setText("");
            } else if (response.equals("PIPAY")) {
                // Same as SIPAY, but the success-style dialog is titled PENDING.
                checkTransactionStatus();
                AppConstants.transactionState = 1;
                sessionManager.showDialog(context, DialogType.SUCCESS, "PENDING", message);
                amountInput.setText("");
            } else {
                // Any other response, including an unknown one, is shown as an alert with the
                // response string as its title. The entered amount is kept. It asks for no fresh
                // sender details: the status request's own failure lands here too.
                AppConstants.transactionState = 1;
                sessionManager.showDialog(context, DialogType.ALERT, response, message);
            }
        } catch (Exception e) {
            // A null response throws on the first equals and is only logged and reported, with no
            // dialog shown.
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; the tabs screen is then started, so
        // back always lands there.
        super.onBackPressed();
        context.startActivity(new Intent(context, IPayTabsActivity.class));
        ((Activity) context).finish();
    }

    /**
     * Sets the soft-input mode only when the view actually took focus, so a view that refuses
     * focus does not force the keyboard.
     */
    private void showKeyboardFor(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends one transfer request for the given amount, beneficiary and mode. The result arrives in
     * onResult. With no network, only an alert is shown and nothing is sent.
     */
    public final void initiateTransfer(final String amount, final String beneficiary, final String mode) {
        try {
            // Connectivity is checked once, before the authentication prompt and before any
            // parameters are built.
            if (SessionManager.network.isConnected(context)) {
                // Extra authentication is only asked for when both the session and the stored setting require it
                if (!sessionManager.isPinEnabled() || !SessionManager.getPreference(AppConstants.KEY_AUTH_ENABLED).equals("true")) {
                    // Stored so onResult can dismiss it when the reply arrives.
                    progressDialog = sessionManager.showDialog(context, DialogType.PROGRESS, 0, false);
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put(AppConstants.KEY_USER_ID, sessionManager.getUserId());
                    paramMap.put(AppConstants.KEY_MOBILE, sessionManager.getSenderMobile());
                    paramMap.put(AppConstants.KEY_AMOUNT, amount);
                    paramMap.put(AppConstants.KEY_BENEFICIARY, beneficiary);
                    paramMap.put(AppConstants.KEY_MODE, mode);
                    // Joins the user id and the current time in milliseconds, e.g. user "42" at
                    // 1000 ms gives "42_1000", so sends by one user in different milliseconds get
                    // different ids.
                    paramMap.put(AppConstants.KEY_REFERENCE_ID, sessionManager.getUserId() + "_" + System.currentTimeMillis());
                    paramMap.put(AppConstants.KEY_SERVICE_TYPE, AppConstants.VALUE_SERVICE_TYPE);
                    // DMR type A goes to the primary URL with service code 503 and type B to the
                    // secondary URL with DMR6; any other type sends nothing and returns.
                    if (sessionManager.getDmrType().equals(AppConstants.USER_TYPE_A)) {
                        paramMap.put(AppConstants.KEY_SERVICE_CODE, "503");
                        DmrApiRequester.getInstance(context).request(responseListener, AppConstants.URL_TRANSFER_PRIMARY, paramMap);
                    } else if (!sessionManager.getDmrType().equals(AppConstants.USER_TYPE_B)) {
                        return;
                    } else {
                        paramMap.put(AppConstants.KEY_SERVICE_CODE, "DMR6");
                        DmrApiRequester.getInstance(context).request(responseListener, AppConstants.URL_TRANSFER_SECONDARY, paramMap);
                    }
                } else {
                    // Parameters are built only after authentication succeeds, so the progress
                    // dialog and the request both wait for it; only the success callback is
                    // overridden.
                    AuthHelper.authenticate(context, new AuthCallback() {
                        @Override
                        public void onAuthSuccess(String token, String userId, String time) {
                            progressDialog = sessionManager.showDialog(context, DialogType.PROGRESS, 0, false);
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put(AppConstants.KEY_USER_ID, sessionManager.getUserId());
                            paramMap.put(AppConstants.KEY_MOBILE, sessionManager.getSenderMobile());
                            paramMap.put(AppConstants.KEY_AMOUNT, amount);
                            paramMap.put(AppConstants.KEY_BENEFICIARY, beneficiary);
                            paramMap.put(AppConstants.KEY_MODE, mode);
                            paramMap.put(AppConstants.KEY_REFERENCE_ID, sessionManager.getUserId() + "_" + System.currentTimeMillis());
                            // This path differs from the direct one only in adding the token
                            // returned by authentication.
                            paramMap.put(AppConstants.KEY_AUTH_TOKEN, token);
                            paramMap.put(AppConstants.KEY_SERVICE_TYPE, AppConstants.VALUE_SERVICE_TYPE);
                            // Same routing by DMR type as the direct path; an unknown type ends
                            // the callback without a request.
                            if (sessionManager.getDmrType().equals(AppConstants.USER_TYPE_A)) {
                                paramMap.put(AppConstants.KEY_SERVICE_CODE, "503");
                                DmrApiRequester.getInstance(context).request(responseListener, AppConstants.URL_TRANSFER_PRIMARY, paramMap);
                            } else if (!sessionManager.getDmrType().equals(AppConstants.USER_TYPE_B)) {
                            } else {
                                paramMap.put(AppConstants.KEY_SERVICE_CODE, "DMR6");
                                DmrApiRequester.getInstance(context).request(responseListener, AppConstants.URL_TRANSFER_SECONDARY, paramMap);
                            }
                        }
                    });
                }
            } else {
                // The network alert uses string resources, while transfer replies show the
                // server's response and message.
                sessionManager.showDialog(context, DialogType.ALERT, getString(StringIds.networkErrorTitle), getString(StringIds.networkErrorMessage));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure: empty, below the session minimum,
     * above 49999.0, above the monthly limit. With minimum 100 and monthly limit 20000, "50" fails
     * the minimum, "30000" fails the monthly limit and "60000" fails the fixed ceiling first. Each
     * failure shows its message and refocuses the field. Text that does not parse as a double,
     * such as ".", throws, is reported, and returns false without changing the error label.
     */
    public final boolean validateImpsAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                errorView.setText(getString(StringIds.amountRequired));
                errorView.setVisibility(View.VISIBLE);
                showKeyboardFor(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(sessionManager.getLimits().getMinamt())) {
                errorView.setText(sessionManager.getLimits().getDisplaymessage());
                errorView.setVisibility(View.VISIBLE);
                showKeyboardFor(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble("49999.0")) {
                errorView.setText(sessionManager.getLimits().getValidationmessage());
                errorView.setVisibility(View.VISIBLE);
                showKeyboardFor(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(sessionManager.getMonthlyLimit())) {
                errorView.setText("Available Monthly Limit \u20b9 " + sessionManager.getMonthlyLimit());
                errorView.setVisibility(View.VISIBLE);
                showKeyboardFor(amountInput);
                return false;
            } else {
                // Passing hides the label, which clears any message left from an earlier
                // keystroke.
                errorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Same order, messages and error handling as validateImpsAmount, but the upper bound is
     * getMaxamt from the session limits; the monthly limit is still checked afterwards, so an
     * amount within the maximum can still fail there.
     */
    private boolean validateAmountRange() {
        try {
            if (amountInput.getText().toString().trim().isEmpty()) {
                errorView.setText(getString(StringIds.amountRequired));
                errorView.setVisibility(View.VISIBLE);
                showKeyboardFor(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(sessionManager.getLimits().getMinamt())) {
                errorView.setText(sessionManager.getLimits().getDisplaymessage());
                errorView.setVisibility(View.VISIBLE);
                showKeyboardFor(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(sessionManager.getLimits().getMaxamt())) {
                errorView.setText(sessionManager.getLimits().getValidationmessage());
                errorView.setVisibility(View.VISIBLE);
                showKeyboardFor(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(sessionManager.getMonthlyLimit())) {
                errorView.setText("Available Monthly Limit \u20b9 " + sessionManager.getMonthlyLimit());
                errorView.setVisibility(View.VISIBLE);
                showKeyboardFor(amountInput);
                return false;
            } else {
                errorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    // Requests fresh sender details after a transfer result
    private void checkTransactionStatus() {
        try {
            // No progress dialog is opened for this request.
            if (SessionManager.network.isConnected(context)) {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put(AppConstants.KEY_USER_ID, sessionManager.getUserId());
                // Keys the sender mobile by the literal "mobile" and adds the session id as the
                // token.
                paramMap.put("mobile", sessionManager.getSenderMobile());
                paramMap.put(AppConstants.KEY_TOKEN, sessionManager.getSessionId());
                paramMap.put(AppConstants.KEY_SERVICE_TYPE, AppConstants.VALUE_SERVICE_TYPE);
                // Type A asks the remitter URL and type B the customer-info URL; any other type
                // sends nothing and shows nothing.
                if (sessionManager.getDmrType().equals(AppConstants.USER_TYPE_A)) {
                    RequestClient.getInstance(context).post(responseListener, AppConstants.URL_REMITTER, paramMap);
                } else if (!sessionManager.getDmrType().equals(AppConstants.USER_TYPE_B)) {
                } else {
                    RequestClient.getInstance(context).post(responseListener, AppConstants.URL_CUSTOMER_INFO, paramMap);
                }
            } else {
                // When called from onResult with no network, this alert appears before the SUCCESS
                // or PENDING dialog that follows the call.
                sessionManager.showDialog(context, DialogType.ALERT, getString(StringIds.networkErrorTitle), getString(StringIds.networkErrorMessage));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Inner class so it can read the activity's amountInput, errorView and sessionManager; on each
     * change it picks a validator by pay mode, the same way onClick does.
     */
    public class AmountTextWatcher implements TextWatcher {
        public View watchedView;

        public AmountTextWatcher(View view) {
            watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Acts only when attached to the amount field; any other view is ignored.
            if (watchedView.getId() == ResourceIds.amountInput) {
                try {
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        // A lone "0" is cleared at once, and clearing re-enters this callback with
                        // empty text, which hides the error. "05" or "0.5" are not cleared and go
                        // to validation.
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                            return;
                        } else if (sessionManager.getPayMode().equals("1")) {
                            validateImpsAmount();
                            return;
                        } else {
                            validateAmountRange();
                            return;
                        }
                    }
                    // Reached only for empty text, so an empty field shows no error while typing;
                    // the "required" message comes only from the button tap.
                    errorView.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
