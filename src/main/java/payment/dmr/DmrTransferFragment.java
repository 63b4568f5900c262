/*
 * Collects a beneficiary's account number, bank, IFSC code and name, checks them, and sends either
 * an add-beneficiary request or a money-transfer request, picking the action constant from the
 * session's DMR type. Edits pass through FieldWatcher into the check methods, which show or hide
 * the matching error views, and onClick chains those checks before any request is built. The bank
 * picker dialog fills the bank field, the IFSC field and bankId from FieldConfigStore.bankEntries,
 * and it can also send an OTP request for the chosen bank. Replies arrive at onResult and
 * onRechargeResponse, which dismiss the shared progressDialog and then fill fields, open dialogs
 * or start other activities. State shared across these paths lives in public fields such as
 * bankId, loadMode and bankNames, and in static values on AppConstants and FieldConfigStore.
 */
package payment.dmr;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.res.AttrIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import store.FieldConfigStore;
import crash.CrashReporter;
import listener.ActionListener2;
import listener.ClickCallback;
import listener.ResponseListener;

import com.valvolor.ipaydmr.activity.IPayOTPActivity;
import com.valvolor.ipaydmr.activity.IPayTabsActivity;
import com.valvolor.model.RechargeBean;

import base.BaseFragment;
import session.SessionManager;
import dialog.DialogBuilder;
import dialog.DialogType;
import callback.DialogCallback;
import config.AppConstants;
import auth.AuthCallback;
import auth.AuthHelper;
import request.AccountRequest;
import request.BeneficiaryRequest;
import request.OtpRequest;
import request.TransferRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click handler and as the listener for every request it sends, so the form, the
 * request methods and the reply handlers all work on the same field set.
 */
public class DmrTransferFragment extends BaseFragment implements View.OnClickListener, ResponseListener, ClickCallback {
    public TextView nameError;
    /**
     * Only passed to CrashReporter.log in the catch blocks, as a marker before the exception is
     * recorded.
     */
    public static final String TAG = "a";
    public Button submitButton;
    public EditText bankField, ifscField;
    public View rootView;
    public EditText accountField;
    public TextView bankError, ifscError, accountError;
    public EditText nameField;
    public CoordinatorLayout coordinatorLayout;
    public SessionManager helper;
    /**
     * Sent unchanged as the transfer type when the confirm dialog's OK button calls
     * submitTransfer; nothing in this class changes it.
     */
    public String transferType = "1";
    /**
     * Holds the most recent progress dialog opened by a request method. Each new request
     * overwrites it, and both reply handlers dismiss it when it is not null.
     */
    public DialogBuilder progressDialog;
    public ResponseListener statusListener;
    /**
     * Names shown in the bank picker, in store order. Each search keystroke replaces this
     * reference with a new list, so list positions in onItemClick refer to whichever list is shown
     * at that moment.
     */
    public ArrayList bankNames;
    public ClickCallback transferListener;
    public ListView bankList;
    public TextView ifscLabel;
    public ArrayAdapter bankAdapter;
    public EditText searchField;
    /**
     * loadMode becomes "2" after a LOAD2 reply, which makes bank picks also toggle the extra rows
     * and the submit button. bankId keeps "0" until a bank entry is picked, and checkBankSelected
     * rejects that value.
     */
    public String loadMode = "0", bankId = "0";
    public LinearLayout extraLayout;
    public TextView extraLabel;
    /**
     * Keeps the builder of the last bank picker, which is created and shown from this reference.
     */
    public AlertDialog.Builder dialog;
    /**
     * Listeners for the tab screens, called one after another when a TXN reply arrives.
     */
    public ActionListener2 firstTab, secondTab, thirdTab, fourthTab;
    public ImageView clearIfscButton;

    /**
     * Hides the soft keyboard before the super call and sets up the session helper and listener
     * fields. These must be ready before any click or reply can reach this instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Requests get these fields as their listeners, so replies come back to onResult and
        // onRechargeResponse on this instance.
        statusListener = this;
        transferListener = this;
        secondTab = AppConstants.TAB_SECOND;
        thirdTab = AppConstants.TAB_THIRD;
        fourthTab = AppConstants.TAB_FOURTH;
        // A static shared across the app; submitBeneficiary later overwrites it with the IFSC code
        // it sends.
        AppConstants.TRANSFER_MODE_KEY = "IFSC";
        // Every check, request and dialog below goes through this helper, so it must be created
        // before onCreateView hooks up any listener.
        helper = new SessionManager(requireActivity());
    }

    /**
     * Inflates the form and binds each view to a field. The order matters: the watchers and click
     * handlers are added only after every view they read has been looked up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(LayoutIds.fragmentDmrTransfer, container, false);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(ResourceIds.coordinatorLayout);
        nameField = (EditText) rootView.findViewById(ResourceIds.etName);
        nameError = (TextView) rootView.findViewById(ResourceIds.tvNameError);
        bankField = (EditText) rootView.findViewById(ResourceIds.etBankName);
        bankError = (TextView) rootView.findViewById(ResourceIds.tvBankError);
        extraLayout = (LinearLayout) rootView.findViewById(ResourceIds.llExtra);
        extraLabel = (TextView) rootView.findViewById(ResourceIds.tvExtra);
        ifscField = (EditText) rootView.findViewById(ResourceIds.etIFSC);
        clearIfscButton = (ImageView) rootView.findViewById(ResourceIds.ivClearIFSC);
        // Shown from the start, so the user can clear the IFSC code and fetch the account details
        // again at any time.
        clearIfscButton.setVisibility(View.VISIBLE);
        ifscError = (TextView) rootView.findViewById(ResourceIds.tvIfscError);
        accountField = (EditText) rootView.findViewById(ResourceIds.etAccountNo);
        accountError = (TextView) rootView.findViewById(ResourceIds.tvAccountError);
        // The name, account and IFSC fields share one watcher class; each instance checks its own
        // target id to pick the matching check. The bank field gets no watcher and is checked only
        // on clicks.
        nameField.addTextChangedListener(new FieldWatcher(nameField));
        accountField.addTextChangedListener(new FieldWatcher(accountField));
        ifscField.addTextChangedListener(new FieldWatcher(ifscField));
        submitButton = (Button) rootView.findViewById(ResourceIds.btnSubmit);
        // All three buttons go to onClick, which branches on the view id.
        rootView.findViewById(ResourceIds.ivClearIFSC).setOnClickListener(this);
        rootView.findViewById(ResourceIds.btnSubmit).setOnClickListener(this);
        rootView.findViewById(ResourceIds.btnAddBeneficiary).setOnClickListener(this);
        return rootView;
    }

    /**
     * Runs the check that belongs to its target field after each edit. An empty name or IFSC field
     * just hides its error view, so clearing a field never shows an error.
     */
    public class FieldWatcher implements TextWatcher {

        public View target;

        public FieldWatcher(View target) {
            this.target = target;
        }

        /**
         * Any exception is logged and reported to CrashReporter, so a failing check cannot stop
         * later text edits.
         */
        public void afterTextChanged(Editable s) {
            try {
                if (target.getId() == ResourceIds.etName) {
                    if (!nameField.getText().toString().trim().isEmpty()) {
                        checkName();
                    } else {
                        nameError.setVisibility(View.GONE);
                    }
                } else if (target.getId() == ResourceIds.etAccountNo) {
                    // A non-empty account field shows the extra rows, empties the IFSC field and
                    // then checks the length. The empty case does nothing, so the account error
                    // stays visible after the field is cleared.
                    if (!accountField.getText().toString().trim().isEmpty()) {
                        extraLayout.setVisibility(View.VISIBLE);
                        extraLabel.setVisibility(View.VISIBLE);
                        // Emptying the IFSC field fires that field's own watcher, which sees an
                        // empty value and hides ifscError. Any code picked earlier has to be
                        // looked up again for the new account.
                        ifscField.setText("");
                        checkAccount();
                    }
                } else if (target.getId() == ResourceIds.etIFSC) {
                    // Any non-empty IFSC text hides the error, so the watcher path can only hide
                    // ifscError. The error view is shown only when a button click runs the check
                    // on an empty field.
                    if (!ifscField.getText().toString().trim().isEmpty()) {
                        checkIfscStatus();
                    } else {
                        ifscError.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                CrashReporter.getInstance().recordException(e);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

    }

    /**
     * Fails when the trimmed name is empty. On failure it sets the error text, shows it, moves
     * focus to the field and returns false. Returns false as well if an exception is thrown.
     */
    private boolean checkName() {
        try {
            if (nameField.getText().toString().trim().isEmpty()) {
                nameError.setText(getLocalizedString(StringIds.errName));
                nameError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(nameField);
                return false;
            } else {
                nameError.setVisibility(View.GONE);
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
     * Fails when the trimmed account number is shorter than five characters. For example "1234"
     * has length 4 and shows the error, while " 12345 " trims to "12345" and passes.
     */
    private boolean checkAccount() {
        try {
            if (accountField.getText().toString().trim().length() < 5) {
                accountError
                        .setText(getLocalizedString(StringIds.errAccountNo));
                accountError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(accountField);
                return false;
            } else {
                accountError.setVisibility(View.GONE);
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
     * Checks the bank name field, not a phone number: an empty trimmed value shows bankError and
     * moves focus to the bank field.
     */
    public final boolean checkMobile() {
        try {
            if (bankField.getText().toString().trim().isEmpty()) {
                bankError.setText(getLocalizedString(StringIds.errBankName));
                bankError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(bankField);
                return false;
            } else {
                bankError.setVisibility(View.GONE);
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
     * Passes for any non-empty trimmed IFSC text; it does not check the code's format or length.
     */
    private boolean checkIfscStatus() {
        try {
            if (ifscField.getText().toString().trim().isEmpty()) {
                ifscError.setText(getLocalizedString(StringIds.errIfsc));
                ifscError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(ifscField);
                return false;
            } else {
                ifscError.setVisibility(View.GONE);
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
     * Unlike the other checks, a failure here opens an alert dialog through the session helper
     * instead of showing an inline error view.
     */
    public final boolean checkBankSelected() {
        try {
            // This fails when bankId is null or still holds the starting value "0". Any other
            // value copied from a bank entry passes.
            if (bankId == null || bankId.equals("0")) {
                helper.showDialog(requireActivity(), DialogType.ALERT, getLocalizedString(StringIds.alertTitle), getLocalizedString(StringIds.errSelectBank));
                return false;
            } else
                return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            return false;
        }
    }

    /**
     * The fragment hides the keyboard on start, so this is the only place it is asked to show, and
     * only when the view actually takes focus.
     */
    private void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) {
            requireActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Each branch has its own try block, and the outer catch also reports to CrashReporter. A
     * failure in one button's path is logged without affecting the other buttons.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.ivClearIFSC) {
                try {
                    // Clearing the field fires its watcher first, which hides the IFSC error. A
                    // valid account number then starts a new account lookup, whose reply can
                    // reopen the bank picker.
                    ifscField.setText("");
                    if (checkAccount()) {
                        fetchAccountDetails(accountField.getText().toString().trim());
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            } else if (view.getId() == ResourceIds.btnSubmit) {
                try {
                    // The && chain stops at the first failed check, so only one error or alert
                    // appears per click. The bank check comes last because it opens a dialog
                    // instead of an inline error.
                    if (checkAccount() && checkIfscStatus() && checkBankSelected()) {
                        // The transfer is sent only from the OK callback; Cancel just closes the
                        // dialog, and setCancelable(false) stops it being dismissed any other way.
                        DialogBuilder.create(requireActivity())
                                .setType(DialogType.STANDARD)
                                .setTitle(getAppContext().getResources().getString(StringIds.confirmTitle))
                                .setMessage(helper.getConfirmMessage())
                                .setIcon(DrawableIds.dialogIcon)
                                .setPositiveText(getAppContext().getResources().getString(StringIds.confirmText))
                                .setNegativeText(getAppContext().getResources().getString(StringIds.cancelText))
                                .setCancelable(false)
                                .show(new DialogCallback() {
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        super.onCancel(dialog);
                                    }

                                    @Override
                                    public void onOk(Dialog dialog) {
                                        super.onOk(dialog);
                                        // The DMR type selects the action code. If it matches
                                        // neither role, OK sends nothing.
                                        if (helper.getDmrType().equals(AppConstants.ROLE_PRIMARY)) {
                                            submitTransfer(helper.getSenderMobile(), "504", transferType, "" + System.currentTimeMillis(),
                                                    accountField.getText().toString().trim(), ifscField.getText().toString().trim(), bankId);
                                        } else if (helper.getDmrType().equals(AppConstants.ROLE_SECONDARY)) {
                                            submitTransfer(helper.getSenderMobile(), "DMR6ACVERIFY", transferType, "" + System.currentTimeMillis(),
                                                    accountField.getText().toString().trim(), ifscField.getText().toString().trim(), bankId);
                                        }
                                    }
                                });
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            } else if (view.getId() == ResourceIds.btnAddBeneficiary) {
                try {
                    // Five checks are needed in total, split over two nested ifs; as with submit,
                    // the first failing check ends the click.
                    if (checkAccount() && checkMobile() && checkBankSelected()) {
                        if (checkIfscStatus() && checkName()) {
                            // The sender's mobile number from the session goes in as the mobile
                            // argument, which submitBeneficiary sends as both the customer and the
                            // beneficiary mobile.
                            submitBeneficiary(bankId, nameField.getText().toString().trim(), helper.getSenderMobile(),
                                    accountField.getText().toString().trim(), ifscField.getText().toString().trim());

                        }
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Builds the add-beneficiary parameters and sends them with statusListener as the reply
     * target. It sends only when the network is up and the DMR type matches one of the two roles;
     * otherwise it shows a network alert or sends nothing.
     */
    public final void submitBeneficiary(String bankId, String beneficiaryName, String mobile, String accountNo, String ifscCode) {
        try {
            if (SessionManager.network.isConnected(requireActivity())) {
                // Overwrites the static value that onCreate set to "IFSC" with the code being
                // submitted.
                AppConstants.TRANSFER_MODE_KEY = ifscCode;
                // The returned dialog is stored so the reply handlers can dismiss it.
                progressDialog = helper.showDialog(requireActivity(), DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_ID, helper.getUserId());
                params.put("mobile", mobile);
                params.put("bankid", bankId);
                params.put("benificiary_name", beneficiaryName);
                // The same mobile value fills both mobile keys. The parameter keys go to the
                // request exactly as they are spelled here.
                params.put("benificiary_mobile", mobile);
                params.put("benificiary_account_no", accountNo);
                params.put("benificiary_ifsc", ifscCode);
                params.put(AppConstants.KEY_SERVICE_CODE, AppConstants.SERVICE_DMR);
                // The role decides only which action constant goes to BeneficiaryRequest; both
                // roles get the same parameter map.
                if (helper.getDmrType().equals(AppConstants.ROLE_PRIMARY)) {
                    BeneficiaryRequest.getInstance(requireActivity())
                            .execute(statusListener, AppConstants.ACTION_ADD_BENEFICIARY_PRIMARY, params);
                } else if (helper.getDmrType().equals(AppConstants.ROLE_SECONDARY)) {
                    BeneficiaryRequest.getInstance(requireActivity())
                            .execute(statusListener, AppConstants.ACTION_ADD_BENEFICIARY_SECONDARY, params);
                }
            } else
                helper.showDialog(requireActivity(), DialogType.ALERT, getLocalizedString(StringIds.alertTitle),
                        getLocalizedString(StringIds.networkError));
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Dismisses the progress dialog, then branches on the action code: ADD, TXN, LOAD, LOAD2 and
     * IFSCCODE each have their own handling, and any other code shows message in an alert.
     */
    @Override
    public void onResult(String actionCode, String message) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
            // After an add-beneficiary reply the form is emptied. Each setText("") fires its field
            // watcher, which hides the name and IFSC errors for the empty values.
            if (actionCode.equals("ADD")) {
                nameField.setText("");
                accountField.setText("");
                ifscField.setText("");
                // A message of exactly "1" is treated as immediate success. Any other message is
                // passed on as the beneficiary id to the OTP activity.
                if (message.equals("1")) {
                    DialogBuilder.create(requireActivity())
                            .setType(DialogType.SUCCESS)
                            .setTitle(getAppContext().getString(StringIds.successTitle))
                            .setMessage("Transaction Successful")
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                    // The tabs activity opens only when the success dialog is
                                    // dismissed, and this activity then finishes.
                                    launchActivity(new Intent(requireActivity(), IPayTabsActivity.class));
                                    requireActivity().finish();
                                }
                            });
                } else {
                    // The OTP reference and transaction id extras are sent as empty strings; only
                    // the beneficiary id carries data from the reply.
                    Intent intent = new Intent(requireActivity(), IPayOTPActivity.class);
                    intent.putExtra("beneficiary_id", message);
                    intent.putExtra("otpReference", "");
                    intent.putExtra(AppConstants.KEY_TXN_ID, "");
                    // The extra key here is the string "false", with "ADD_BEN" as its value; the
                    // receiving activity must read it under that same key.
                    intent.putExtra("false", "ADD_BEN");
                    requireActivity().startActivity(intent);
                    requireActivity().finish();
                    requireActivity().overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                }
            } else if (actionCode.equals("TXN")) {
                // Each tab listener that is not null gets the same arguments, in the order fourth,
                // third, first, second.
                if (fourthTab != null)
                    fourthTab.onAction(helper, null, "1", "2", "");
                if (thirdTab != null)
                    thirdTab.onAction(helper, null, "1", "2", "");
                if (firstTab != null)
                    firstTab.onAction(helper, null, "1", "2", "");
                if (secondTab != null)
                    secondTab.onAction(helper, null, "1", "2", "");
            } else if (actionCode.equals("LOAD")) {
                if (checkAccount()) {
                    showBankDialog(requireActivity());
                }
            } else if (actionCode.equals("LOAD2")) {
                // LOAD2 sets loadMode to "2" before opening the picker. A later LOAD does not
                // reset it, so once set the picker keeps toggling the extra rows and the submit
                // button.
                loadMode = "2";
                if (checkAccount()) {
                    showBankDialog(requireActivity());
                }
            } else if (actionCode.equals("IFSCCODE")) {
                // ifscLabel exists only after showBankDialog has run, since that is where it is
                // looked up.
                ifscField.setText(message);
                ifscLabel.setText(message);
            } else
                helper.showDialog(requireActivity(), DialogType.ALERT, getLocalizedString(StringIds.alertTitle),
                        message);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Sends the account lookup with statusListener as the reply target. The argument is the
     * trimmed account number from the click handler, sent under KEY_LOOKUP_ACCOUNT.
     */
    public final void fetchAccountDetails(String customerMobile) {
        try {
            if (SessionManager.network.isConnected(requireActivity())) {
                progressDialog = helper.showDialog(requireActivity(), DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_ID, helper.getUserId());
                params.put(AppConstants.KEY_LOOKUP_ACCOUNT, customerMobile);
                params.put(AppConstants.KEY_SERVICE_CODE, AppConstants.SERVICE_DMR);
                if (helper.getDmrType().equals(AppConstants.ROLE_PRIMARY)) {
                    AccountRequest.getInstance(requireActivity())
                            .execute(statusListener, AppConstants.ACTION_ACCOUNT_PRIMARY, params);
                } else if (helper.getDmrType().equals(AppConstants.ROLE_SECONDARY)) {
                    AccountRequest.getInstance(requireActivity())
                            .execute(statusListener, AppConstants.ACTION_ACCOUNT_SECONDARY, params);
                }
            } else
                helper.showDialog(requireActivity(), DialogType.ALERT, getLocalizedString(StringIds.alertTitle),
                        getLocalizedString(StringIds.networkError));
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Sends the transfer with transferListener as the reply target. When PIN use is enabled and
     * the stored auth preference is the string "true", the request is built only after AuthHelper
     * reports success; otherwise it is built at once.
     */
    public final void submitTransfer(final String customerMobile, final String action, final String transferType, final String requestId,
                                     final String accountNo, final String ifscCode, final String bankId) {
        try {
            if (SessionManager.network.isConnected(requireActivity())) {
                // Authenticate first when the account and the settings ask for it
                if (helper.isPinEnabled() && SessionManager.getPreference(AppConstants.KEY_AUTH_ENABLED).equals("true")) {
                    // The progress dialog, the parameters and the send all happen inside the
                    // success callback, so no request goes out unless authentication succeeds.
                    AuthHelper.authenticate(requireActivity(), new AuthCallback() {
                        @Override
                        public void onAuthSuccess(String token, String userId, String time) {
                            progressDialog = helper.showDialog(requireActivity(), DialogType.PROGRESS, 0, false);
                            Map<String, String> params = new HashMap<>();
                            params.put(AppConstants.KEY_USER_ID, helper.getUserId());
                            params.put(AppConstants.KEY_MOBILE_NO, helper.getSenderMobile());
                            params.put(AppConstants.KEY_ACTION_CODE, action);
                            params.put(AppConstants.KEY_TRANSFER_TYPE, transferType);
                            params.put(AppConstants.KEY_ACCOUNT_NO, accountNo);
                            params.put(AppConstants.KEY_IFSC, ifscCode);
                            params.put(AppConstants.KEY_TRANSFER_BANK_ID, bankId);
                            // The request id is built from the user id and the current time, for
                            // example "U1_1700000000000". The requestId argument is not used for
                            // it.
                            params.put(AppConstants.KEY_REQUEST_ID, helper.getUserId() + "_" + System.currentTimeMillis());
                            // The PIN entered, which the auth callback gives first, is sent as the auth token.
                            params.put(AppConstants.KEY_AUTH_TOKEN, token);
                            params.put(AppConstants.KEY_SERVICE_CODE, AppConstants.SERVICE_DMR);
                            // The role decides the action constant exactly as in the branch
                            // without authentication below.
                            if (helper.getDmrType().equals(AppConstants.ROLE_PRIMARY)) {
                                TransferRequest.getInstance(requireActivity())
                                        .execute(transferListener, AppConstants.ACTION_TRANSFER_PRIMARY, params);
                            } else if (helper.getDmrType().equals(AppConstants.ROLE_SECONDARY)) {
                                TransferRequest.getInstance(requireActivity())
                                        .execute(transferListener, AppConstants.ACTION_TRANSFER_SECONDARY, params);
                            }
                        }
                    });
                } else {
                    // Same parameters as the authenticated branch but without the auth token.
                    progressDialog = helper.showDialog(requireActivity(), DialogType.PROGRESS, 0, false);
                    Map<String, String> params = new HashMap<>();
                    params.put(AppConstants.KEY_USER_ID, helper.getUserId());
                    params.put(AppConstants.KEY_MOBILE_NO, helper.getSenderMobile());
                    params.put(AppConstants.KEY_ACTION_CODE, action);
                    params.put(AppConstants.KEY_TRANSFER_TYPE, transferType);
                    params.put(AppConstants.KEY_ACCOUNT_NO, accountNo);
                    params.put(AppConstants.KEY_IFSC, ifscCode);
                    params.put(AppConstants.KEY_TRANSFER_BANK_ID, bankId);
                    params.put(AppConstants.KEY_REQUEST_ID, helper.getUserId() + "_" + System.currentTimeMillis());
                    params.put(AppConstants.KEY_SERVICE_CODE, AppConstants.SERVICE_DMR);
                    if (helper.getDmrType().equals(AppConstants.ROLE_PRIMARY)) {
                        TransferRequest.getInstance(requireActivity())
                                .execute(transferListener, AppConstants.ACTION_TRANSFER_PRIMARY, params);
                    } else if (helper.getDmrType().equals(AppConstants.ROLE_SECONDARY)) {
                        TransferRequest.getInstance(requireActivity())
                                .execute(transferListener, AppConstants.ACTION_TRANSFER_SECONDARY, params);
                    }
                }
            } else
                helper.showDialog(requireActivity(), DialogType.ALERT, getLocalizedString(StringIds.alertTitle),
                        getLocalizedString(StringIds.networkError));
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Builds a bank list dialog from the stored bank entries, with live search. Picking a row
     * fills the bank field, the IFSC field and bankId, and may send an OTP request.
     */
    public void showBankDialog(Context context) {
        try {
            AlertDialog.Builder builder;
            View view = View.inflate(context, LayoutIds.dialogBankList, null);
            // Fills bankNames before the adapter is created, so the first adapter is built on the
            // full list.
            refreshBankNames();
            ifscLabel = (TextView) view.findViewById(ResourceIds.tvIfsc);
            bankList = (ListView) view.findViewById(ResourceIds.lvBanks);
            // ifscLabel, bankList, bankAdapter and searchField are fields, so each new dialog
            // replaces the ones bound by the last dialog.
            bankAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, bankNames);
            searchField = (EditText) view.findViewById(ResourceIds.etSearch);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query rebuilds the full list and sets a fresh adapter on it.
                    if (s.length() == 0) {
                        refreshBankNames();
                        bankList.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, bankNames));
                        bankAdapter.notifyDataSetChanged();
                    } else {
                        refreshBankNames();
                        // Each keystroke starts again from the full store list through
                        // refreshBankNames, so deleting characters widens the results again.
                        ArrayList filteredList = new ArrayList(bankNames.size());
                        for (int index = 0; index < bankNames.size(); index++) {
                            String bankName = (String) bankNames.get(index);
                            // A name matches if it equals the query or contains it as typed, or if
                            // its lower- or upper-case form contains it. For "State Bank", the
                            // query "bank" matches through the lower-case form and "STA" through
                            // the upper-case form. A mixed-case query such as "sTa" matches only
                            // names with that exact casing.
                            if (bankName.contentEquals(s) || bankName.contains(s) || bankName.toLowerCase().contains(s) || bankName.toUpperCase().contains(s))
                                filteredList.add(bankName);
                        }
                        bankNames.clear();
                        // Replacing the field means bankNames.get(position) in onItemClick reads
                        // from the filtered list that is now on screen.
                        bankNames = filteredList;
                        bankList.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, bankNames));
                        bankAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // This adapter is used only until the first search keystroke; every later keystroke
            // sets a new adapter.
            bankList.setAdapter(bankAdapter);
            bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Looks up the chosen name in the store, taking the first matching entry; with
                    // duplicate names, later entries are never chosen.
                    if (FieldConfigStore.bankEntries != null && FieldConfigStore.bankEntries.size() > 0) {
                        for (int index = 0; index < FieldConfigStore.bankEntries.size(); index++) {
                            if (FieldConfigStore.bankEntries.get(index).getName().equals(bankNames.get(position))) {
                                // In mode "2" the entry's extra flag and submit flag also control
                                // the extra rows and the submit button; the other mode only fills
                                // the fields.
                                if (loadMode.equals("2")) {
                                    if (FieldConfigStore.bankEntries.get(index).getExtraFlag().equals("1")) {
                                        extraLayout.setVisibility(View.VISIBLE);
                                        extraLabel.setVisibility(View.VISIBLE);
                                    } else {
                                        extraLayout.setVisibility(View.GONE);
                                        extraLabel.setVisibility(View.GONE);
                                    }
                                    bankField.setText(FieldConfigStore.bankEntries.get(index).getName());
                                    // Setting the IFSC text fires its watcher, which hides any
                                    // IFSC error for the new non-empty code.
                                    ifscField.setText(FieldConfigStore.bankEntries.get(index).getIfsc());
                                    ifscLabel.setText(FieldConfigStore.bankEntries.get(index).getIfsc());
                                    bankId = FieldConfigStore.bankEntries.get(index).getBankId();
                                    if (FieldConfigStore.bankEntries.get(index).getSubmitFlag().equals("1")) {
                                        submitButton.setVisibility(View.VISIBLE);
                                    } else {
                                        // INVISIBLE keeps the button's space in the layout, unlike
                                        // the GONE used for the extra rows.
                                        submitButton.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    bankField.setText(FieldConfigStore.bankEntries.get(index).getName());
                                    ifscField.setText(FieldConfigStore.bankEntries.get(index).getIfsc());
                                    ifscLabel.setText(FieldConfigStore.bankEntries.get(index).getIfsc());
                                    bankId = FieldConfigStore.bankEntries.get(index).getBankId();
                                }

                                // An OTP request for the bank just stored in bankId is sent only
                                // when the entry's otpStatus is empty or the text "null".
                                if (FieldConfigStore.bankEntries.get(index).otpStatus.equals("") || FieldConfigStore.bankEntries.get(index).otpStatus.equals("null")) {
                                    requestOtp(bankId);
                                }
                                // Stops after the first matching entry.
                                break;
                            }
                        }
                    }
                }
            });
            // Neither button does any work; either one only closes the dialog, and the picks have
            // already been applied on row tap.
            builder = new AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialog = builder;
            // A new AlertDialog is built and shown on each call.
            dialog.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Builds a new list on each call instead of clearing the old one, so adapters built on an
     * earlier list keep their contents. Leaves the list empty when the store is null or has no
     * entries.
     */
    public final void refreshBankNames() {
        bankNames = new ArrayList();
        if (FieldConfigStore.bankEntries != null && FieldConfigStore.bankEntries.size() > 0) {
            for (int index = 0; index < FieldConfigStore.bankEntries.size(); index++)
                bankNames.add(index, FieldConfigStore.bankEntries.get(index).getName());
        }
    }

    /**
     * Sends the OTP request for the given bank id with statusListener as the reply target. As in
     * the other request methods, a role matching neither constant sends nothing and the progress
     * dialog stays open.
     */
    public final void requestOtp(String bankId) {
        try {
            if (SessionManager.network.isConnected(requireActivity())) {
                progressDialog = helper.showDialog(requireActivity(), DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_USER_ID, helper.getUserId());
                params.put(AppConstants.KEY_BANK_ID, bankId);
                params.put(AppConstants.KEY_SERVICE_CODE, AppConstants.SERVICE_DMR);
                if (helper.getDmrType().equals(AppConstants.ROLE_PRIMARY)) {
                    OtpRequest.getInstance(requireActivity())
                            .execute(statusListener, AppConstants.ACTION_OTP_PRIMARY, params);
                } else if (helper.getDmrType().equals(AppConstants.ROLE_SECONDARY)) {
                    OtpRequest.getInstance(requireActivity())
                            .execute(statusListener, AppConstants.ACTION_OTP_SECONDARY, params);
                }
            } else
                helper.showDialog(requireActivity(), DialogType.ALERT, getLocalizedString(StringIds.alertTitle),
                        getLocalizedString(StringIds.networkError));
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Dismisses the progress dialog, then reports the reply. Code "RVB0" with a bean reports the
     * bean's status, "ERROR" uses the standard alert title, and any other code becomes the alert
     * title.
     */
    @Override
    public void onRechargeResponse(String code, String responseMsg, RechargeBean bean) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
            // A bean is needed only in this branch; an "RVB0" reply without a bean falls through
            // to the last else, with "RVB0" as the title.
            if (code.equals("RVB0") && bean != null) {
                if (bean.getStatus().equals("SUCCESS")) {
                    // Only a SUCCESS status changes the form, filling the name field from field1;
                    // that setText fires the name watcher.
                    nameField.setText(bean.getField1());
                    helper.showDialog(requireActivity(), DialogType.SUCCESS, bean.getStatus(),
                            bean.getRemark());
                } else if (bean.getStatus().equals("PENDING")) {
                    helper.showDialog(requireActivity(), DialogType.SUCCESS, getLocalizedString(StringIds.pendingTitle),
                            bean.getRemark());
                } else if (bean.getStatus().equals("FAILED")) {
                    helper.showDialog(requireActivity(), DialogType.ALERT, bean.getStatus(),
                            bean.getRemark());
                } else
                    helper.showDialog(requireActivity(), DialogType.ALERT, bean.getStatus(),
                            bean.getRemark());
            } else if (code.equals("ERROR")) {
                helper.showDialog(requireActivity(), DialogType.ALERT, getLocalizedString(StringIds.alertTitle),
                        responseMsg);
            } else {
                // For unknown codes the raw code string becomes the dialog title and responseMsg
                // becomes its message.
                helper.showDialog(requireActivity(), DialogType.ALERT, code,
                        responseMsg);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }
}
