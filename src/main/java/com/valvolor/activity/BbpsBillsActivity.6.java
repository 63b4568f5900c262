package com.valvolor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvolor.model.AddInfo;
import com.valvolor.model.ProviderTypes;
import com.valvolor.model.ViewBillBean;
import com.valvolor.secure.TransactionPinActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import c5.ActionListener2;
import c5.ClickCallback;
import c5.ResponseListener;
import app.res.AnimIds;
import app.res.StringIds;
import app.res.ViewIds;
import n4.SessionManager;
import n5.DialogBuilder;
import n5.DialogConfig;
import n5.DialogType;
import o5.DialogCallback;
import app.login.RechargeApi;
import q4.AppConstants;
import q5.BillSelectListener;
import u5.AppCache;

/**
 * This screen fetches and shows a bill, then either sends the payment directly or passes the same
 * data to the transaction PIN screen.
 */
@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends AppCompatActivity implements
        View.OnClickListener, ClickCallback, ResponseListener, BillSelectListener, ActionListener2 {

    /**
     * Crashlytics log lines are this tag followed by a short suffix that marks which method
     * failed.
     */
    public static final String TAG;

    //region Member Variables
    public EditText groupCTextInput;
    public Button fetchBillButton;
    public EditText groupCMultilineInput;
    public TextView customerNameView;
    public EditText groupATextInput;
    public TextView billNumberView;
    public TextView billAmountView;
    public EditText groupCDropdownInput;
    public TextView billDateView;
    public EditText groupAMultilineInput;
    public TextView billPeriodView;
    public TextView billInfoView;
    public TextView dueDateView;
    public EditText groupADropdownInput;
    public TextView maxBillAmountView;
    public TextView billNoteView;
    public EditText groupETextInput;
    public TextView billExtraView;
    public TextView addInfoView;
    public EditText groupEMultilineInput;
    public EditText groupEDropdownInput;
    public String billAmountValue;
    public TextView titleText;
    public Context context;
    public DialogBuilder presenter;
    public ImageView groupEFileImage;
    public SessionManager appSettings;
    public EditText groupBTextInput;
    public ClickCallback dialogCallback;
    public EditText amountInputField3;
    public TextView amountErrorView;
    public EditText groupBMultilineInput;
    public TextView groupBFileNameView;
    public LinearLayout groupCContainer;
    public TextView groupCFileNameView;
    public EditText groupBDropdownInput;
    public ImageView groupCFileImage;
    public EditText accountInputField;
    public TextView accountLabelText;
    public EditText amountInput;
    public ImageView groupBFileImage;
    public LinearLayout groupEContainer;
    public LinearLayout groupDContainer;
    public EditText groupDTextInput;
    /**
     * The service type is the key for the per-service PIN status and for the wallet lookup. It is
     * also compared with "Electricity" and FIXED_BILL_SERVICE to choose the mobile-number and
     * part-pay rules.
     */
    public String serviceType = "Recharge";
    public String billParamOne = "";
    public String operatorCode = "";
    public String billParamThree = "";
    //endregion

    //region Operator Config Fields
    public int minLength = 1;
    public int maxLength = 9;
    public String mainInputError = "invalid ";

    /**
     * For each group, the Shown and Mandatory flags gate validation. Only one type flag is
     * expected to be true. If several are, the validators use the first in the order textbox,
     * multiline, dropdown, file.
     */
    public boolean groupAShown = false;
    public boolean groupAIsTextbox = false;
    public boolean groupAIsMultiline = false;
    public boolean groupAIsDropdown = false;
    public boolean groupAIsFile = false;
    /**
     * The group error text is shown as the alert message when a mandatory group input is empty.
     */
    public String groupAError = "invalid ";
    public String groupAFileName = null;
    public boolean groupAMandatory = false;

    public boolean groupBShown = false;
    public boolean groupBIsTextbox = false;
    public boolean groupBIsMultiline = false;
    public boolean groupBIsDropdown = false;
    public boolean groupBIsFile = false;
    public String groupBError = "invalid ";
    public String groupBFileName = null;
    public boolean groupBMandatory = false;

    public boolean groupCShown = false;
    public boolean groupCIsTextbox = false;
    public boolean groupCIsMultiline = false;
    public boolean groupCIsDropdown = false;
    public boolean groupCIsFile = false;
    public String groupCError = "invalid ";
    public String groupCFileName = null;
    public boolean groupCMandatory = false;

    public String groupDFileName = null;
    public boolean groupDMandatory = false;
    public boolean groupDShown = false;
    public boolean groupDIsTextbox = false;
    public boolean groupDIsMultiline = false;
    public boolean groupDIsDropdown = false;
    public String groupDError = "invalid ";

    public boolean groupEShown = false;
    public boolean groupEIsTextbox = false;
    public boolean groupEIsMultiline = false;
    public boolean groupEIsDropdown = false;
    public boolean groupEIsFile = false;
    public String groupEError = "invalid ";
    public String groupEFileName = null;
    public boolean groupEMandatory = false;
    //endregion

    //region Process Bill Payment
    public final void processBillPayment(
            String operatorValue, String amountValue, String param6, String param7,
            String param8, String param9, String param10, String param11,
            String param12, String param13, String param14, String param15, String param16) {
        try {
            // Without a connection, nothing is sent and no screen is opened. Only an alert is
            // shown.
            if (SessionManager.networkUtil.isConnected(context)) {
                // The PIN screen is used only when the per-service PIN status is the string "true"
                // and a PIN is set on this device. Otherwise the payment goes straight to the
                // recharge URL with the session token and no PIN.
                if (SessionManager.getPinStatus(serviceType).equals("true") && appSettings.isPinSet()) {
                    // Example: billParamOne "Board", number "1234567890" and amount "500" give
                    // "Operator : Board\nNumber : 1234567890\nAmount " + CURRENCY + "500". There
                    // is no colon after "Amount".
                    String confirmMessage = "Operator : " + billParamOne + "\nNumber : " +
                            operatorValue + "\nAmount " + AppConstants.CURRENCY + amountValue;

                    // The PIN screen receives the same number, operator, amount, mobile and ten
                    // fields that the direct request would send, plus BILL_PARAM and the
                    // confirmation text.
                    Intent pinIntent = new Intent(context, TransactionPinActivity.class);
                    pinIntent.putExtra(AppConstants.SERVICE_TYPE, serviceType);
                    pinIntent.putExtra(AppConstants.NUMBER, operatorValue);
                    pinIntent.putExtra(AppConstants.OPERATOR_CODE, param6);
                    pinIntent.putExtra(AppConstants.AMOUNT, amountValue);

                    pinIntent.putExtra(AppConstants.CUSTOMER_MOBILE, amountInputField3.getText().toString().trim());
                    pinIntent.putExtra(AppConstants.FIELD1, param7);
                    pinIntent.putExtra(AppConstants.FIELD2, param8);
                    pinIntent.putExtra(AppConstants.FIELD3, param9);
                    pinIntent.putExtra(AppConstants.FIELD4, param10);
                    pinIntent.putExtra(AppConstants.FIELD5, param11);
                    pinIntent.putExtra(AppConstants.FIELD6, param12);
                    pinIntent.putExtra(AppConstants.FIELD7, param13);
                    pinIntent.putExtra(AppConstants.FIELD8, param14);
                    pinIntent.putExtra(AppConstants.FIELD9, param15);
                    pinIntent.putExtra(AppConstants.FIELD10, param16);
                    pinIntent.putExtra(AppConstants.BILL_PARAM, billParamThree);
                    pinIntent.putExtra(AppConstants.CONFIRM_MESSAGE, confirmMessage);

                    ((Activity) context).startActivity(pinIntent);
                    ((Activity) context).overridePendingTransition(AnimIds.slideIn, AnimIds.slideOut);

                    // The intent extras already hold the values read above, so clearing the inputs
                    // and reapplying the operator config cannot change what the PIN screen
                    // receives.
                    accountInputField.setText("");
                    amountInput.setText("");
                    applyOperatorConfig();
                } else {
                    // This progress dialog is stored in presenter so that onResult can dismiss it
                    // when the response arrives.
                    presenter = appSettings.createDialog(context, DialogType.PROGRESS, 0, false);

                    // The direct request sends the ten fields in order as FIELD1 to FIELD10, taken
                    // from param7 to param16. param6 is sent as the operator code.
                    Map<String, String> params = new HashMap<>();
                    params.put(AppConstants.SESSION_ID, appSettings.getSessionToken());
                    params.put(AppConstants.NUMBER, operatorValue);
                    params.put(AppConstants.OPERATOR_CODE, param6);
                    params.put(AppConstants.AMOUNT, amountValue);
                    params.put(AppConstants.CUSTOMER_MOBILE, amountInputField3.getText().toString().trim());
                    params.put(AppConstants.FIELD1, param7);
                    params.put(AppConstants.FIELD2, param8);
                    params.put(AppConstants.FIELD3, param9);
                    params.put(AppConstants.FIELD4, param10);
                    params.put(AppConstants.FIELD5, param11);
                    params.put(AppConstants.FIELD6, param12);
                    params.put(AppConstants.FIELD7, param13);
                    params.put(AppConstants.FIELD8, param14);
                    params.put(AppConstants.FIELD9, param15);
                    params.put(AppConstants.FIELD10, param16);
                    params.put(AppConstants.MODE, AppConstants.PAYMENT_MODE_VALUE);

                    RechargeApi.getInstance(context).request(dialogCallback, AppConstants.RECHARGE_URL, params);
                }
            } else {
                appSettings.showMessage(context, DialogType.ALERT,
                        getString(StringIds.alertTitle),
                        getString(StringIds.networkError));
            }
        } catch (Exception e) {
            // Any exception while building or sending the payment is logged to Crashlytics and not
            // rethrown, so the caller gets no signal that nothing was sent.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    //endregion

    //region Image Picker
    public void openImagePicker(int requestCode) {
        try {
            uc.a_2.b(this).g().e().f(1024).k(1080, 1080)
                    .l(getExternalFilesDir(null))
                    .l(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                    .l(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                    .l(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    .l(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                    .l(getExternalFilesDir("ImagePicker"))
                    .l(new File(getExternalCacheDir(), "ImagePicker"))
                    .l(new File(getCacheDir(), "ImagePicker"))
                    .l(new File(getFilesDir(), "ImagePicker"))
                    .p(requestCode);
        } catch (Exception e) {
            // Failures while starting the picker are logged and not rethrown, so the caller cannot
            // tell whether the picker opened.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    //endregion

    //region Refresh Wallet Balance
    public void refreshWalletBalance() {
        try {
            // With no cached provider types, the wallet comes from the session's secondary-wallet
            // setting instead of the per-provider flag.
            if (AppCache.providerTypes == null || AppCache.providerTypes.size() <= 0) {
                if (appSettings.isSecondaryWallet()) {
                    titleText.setText(AppConstants.CURRENCY + appSettings.getSecondaryBalance());
                } else {
                    titleText.setText(AppConstants.CURRENCY + appSettings.getMainBalance());
                }
            } else {
                for (int i = 0; i < AppCache.providerTypes.size(); i++) {
                    // Only the entry whose provider type equals serviceType decides the wallet. If
                    // no entry matches, the balance text is left unchanged. If several match, the
                    // last one wins.
                    if (((ProviderTypes) AppCache.providerTypes.get(i)).getProvidertype().equals(serviceType)) {
                        if (((ProviderTypes) AppCache.providerTypes.get(i)).getUsemainwallet().equals("true")) {
                            titleText.setText(AppConstants.CURRENCY + appSettings.getMainBalance());
                        } else {
                            titleText.setText(AppConstants.CURRENCY + appSettings.getSecondaryBalance());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region Validation Methods
    public final boolean isVdoEnabled() {
        // The mobile number is checked only for the "Electricity" service, and only when the
        // session requires a mobile number. Every other case passes.
        try {
            if (appSettings.isMobileRequired() && serviceType.equals("Electricity")) {
                if (amountInputField3.getText().toString().trim().length() < 1) {
                    amountErrorView.setText(getString(StringIds.mobileEmpty));
                    amountErrorView.setVisibility(View.VISIBLE);
                    focusAndShowKeyboard(amountInputField3);
                    return false;
                } else if (amountInputField3.getText().toString().trim().length() <= 9) {
                    amountErrorView.setText(getString(StringIds.mobileInvalid));
                    amountErrorView.setVisibility(View.VISIBLE);
                    focusAndShowKeyboard(amountInputField3);
                    return false;
                } else {
                    amountErrorView.setVisibility(View.GONE);
                    return true;
                }
            } else {
                // When the mobile number is not required, the field is cleared here, so both
                // payment paths send an empty CUSTOMER_MOBILE instead of whatever the user typed
                // earlier.
                amountInputField3.setText("");
                return true;
            }
        } catch (Exception e) {
            // Exceptions count as a failed check.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VN");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean isCardEnabled() {
        try {
            // The trimmed length must lie within minLength..maxLength inclusive. With the
            // defaults, 1 to 9 characters pass and 10 fail. The same error text is used for too
            // short and too long.
            if (accountInputField.getText().toString().trim().length() < minLength) {
                accountLabelText.setText(mainInputError);
                accountLabelText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(accountInputField);
                return false;
            } else if (accountInputField.getText().toString().trim().length() > maxLength) {
                accountLabelText.setText(mainInputError);
                accountLabelText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(accountInputField);
                return false;
            } else {
                accountLabelText.setVisibility(View.GONE);
                // Focus moves to the account input on success too, not only on error.
                focusAndShowKeyboard(accountInputField);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    public final boolean validateOperator() {
        try {
            // An empty operator code means no operator has been chosen. Only the empty string is
            // rejected here.
            if (operatorCode.equals("")) {
                appSettings.showMessage(context, DialogType.ALERT,
                        getString(StringIds.alertTitle),
                        getString(StringIds.selectOperator));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateGroupA() {
        try {
            // The group is checked only when it is both shown and mandatory. Only the first true
            // type flag is checked, in the order textbox, multiline, dropdown, file.
            if (groupAShown && groupAMandatory) {
                if (groupAIsTextbox) {
                    if (groupATextInput.getText().toString().trim().length() < 1) {
                        // The configured group error text is shown as the alert message. Returning
                        // false stops the caller's chain of checks.
                        appSettings.showMessage(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), groupAError);
                        return false;
                    }
                } else if (groupAIsMultiline) {
                    if (groupAMultilineInput.getText().toString().trim().length() < 1) {
                        appSettings.showMessage(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), groupAError);
                        return false;
                    }
                } else if (groupAIsDropdown) {
                    if (groupADropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showMessage(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), groupAError);
                        return false;
                    }
                } else if (groupAIsFile && groupAFileName.length() < 1) {
                    appSettings.showMessage(context, DialogType.ALERT,
                            getString(StringIds.alertTitle), groupAError);
                    return false;
                }
            }
        } catch (Exception e) {
            // Exceptions count as a failed check, so the payment flow stops.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateGroupE() {
        try {
            // The rules are the same as for group A: checked only when shown and mandatory, with
            // the first true type flag deciding which input is read.
            if (groupEShown && groupEMandatory) {
                if (groupEIsTextbox) {
                    if (groupETextInput.getText().toString().trim().length() < 1) {
                        appSettings.showMessage(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), groupEError);
                        return false;
                    }
                } else if (groupEIsMultiline) {
                    if (groupEMultilineInput.getText().toString().trim().length() < 1) {
                        appSettings.showMessage(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), groupEError);
                        return false;
                    }
                } else if (groupEIsDropdown) {
                    if (groupEDropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showMessage(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), groupEError);
                        return false;
                    }
                } else if (groupEIsFile && groupEFileName.length() < 1) {
                    appSettings.showMessage(context, DialogType.ALERT,
                            getString(StringIds.alertTitle), groupEError);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    public final boolean validateGroupB() {
        try {
            // The rules are the same as for group A: checked only when shown and mandatory, with
            // the first true type flag deciding which input is read.
            if (groupBShown && groupBMandatory) {
                if (groupBIsTextbox) {
                    if (groupBTextInput.getText().toString().trim().length() < 1) {
                        appSettings.showMessage(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), groupBError);
                        return false;
                    }
                } else if (groupBIsMultiline) {
                    if (groupBMultilineInput.getText().toString().trim().length() < 1) {
                        appSettings.showMessage(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), groupBError);
                        return false;
                    }
                } else if (groupBIsDropdown) {
                    if (groupBDropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showMessage(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), groupBError);
                        return false;
                    }
                } else if (groupBIsFile && groupBFileName.length() < 1) {
                    appSettings.showMessage(context, DialogType.ALERT,
                            getString(StringIds.alertTitle), groupBError);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    // Handles the bill fetch result as well as error and status messages from the server
    @Override
    public void onResult(String status, String message) {
        try {
            // The progress dialog is dismissed before any branch, so it also closes when the
            // result is an error or the parsing below throws.
            DialogBuilder dialogBuilder = presenter;
            if (dialogBuilder != null) {
                dialogBuilder.dismiss();
            }
            // A "BILL" status with message "true" means details were cached in
            // AppCache.billDetails. "false" shows the status message of the first cached bill. Any
            // other message is shown as it arrives.
            boolean isBill = status.equals("BILL");
            // The index is declared here and used only by the additional-info loop below.
            int i = 0;
            if (isBill) {
                try {
                    if (message.equals("true")) {
                        // An empty or missing bill list leaves the whole details area untouched,
                        // even though the message was "true".
                        List billList = AppCache.billDetails;
                        if (billList != null && !billList.isEmpty()) {
                            findViewById(ViewIds.billDetailsLayout).setVisibility(View.VISIBLE);
                            String customername = ((ViewBillBean) AppCache.billDetails.get(0)).getCustomername();
                            String addInfoText = "";
                            // Text fields from the bill may come back as the literal string
                            // "null". That value, null and the empty string are all treated as
                            // absent, and the matching view is hidden.
                            if (customername != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getCustomername().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getCustomername().isEmpty()) {
                                customerNameView.setText(((ViewBillBean) AppCache.billDetails.get(0)).getCustomername());
                            } else {
                                customerNameView.setText("");
                                customerNameView.setVisibility(View.GONE);
                            }
                            if (((ViewBillBean) AppCache.billDetails.get(0)).getBillnumber() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBillnumber().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBillnumber().isEmpty()) {
                                billNumberView.setText("Bill Number : " + ((ViewBillBean) AppCache.billDetails.get(0)).getBillnumber());
                            } else {
                                billNumberView.setText("Bill Number : ");
                                billNumberView.setVisibility(View.GONE);
                            }
                            if (((ViewBillBean) AppCache.billDetails.get(0)).getBillAmount() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBillAmount().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBillAmount().isEmpty()) {
                                billAmountView.setText("\u20b9 " + ((ViewBillBean) AppCache.billDetails.get(0)).getBillAmount());
                                // The fetched amount is copied into the editable amount input
                                // before the pay label is built below. This ordering makes the
                                // button show the fetched amount.
                                amountInput.setText(((ViewBillBean) AppCache.billDetails.get(0)).getBillAmount());
                                amountInput.setSelection(((ViewBillBean) AppCache.billDetails.get(0)).getBillAmount().length());
                                focusAndShowKeyboard(amountInput);
                                billAmountValue = ((ViewBillBean) AppCache.billDetails.get(0)).getBillAmount();
                                findViewById(ViewIds.billAmountLayout).setVisibility(View.VISIBLE);
                            } else {
                                billAmountView.setText("N/A");
                                billAmountView.setVisibility(View.GONE);
                                amountInput.setText("");
                                findViewById(ViewIds.billAmountLayout).setVisibility(View.GONE);
                            }
                            if (((ViewBillBean) AppCache.billDetails.get(0)).getBilldate() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBilldate().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBilldate().isEmpty()) {
                                billDateView.setText("Bill Date : " + ((ViewBillBean) AppCache.billDetails.get(0)).getBilldate());
                            } else {
                                billDateView.setText("Bill Date : ");
                                billDateView.setVisibility(View.GONE);
                            }
                            if (((ViewBillBean) AppCache.billDetails.get(0)).getBillperiod() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBillperiod().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBillperiod().isEmpty()) {
                                billPeriodView.setText("Bill Period : " + ((ViewBillBean) AppCache.billDetails.get(0)).getBillperiod());
                            } else {
                                billPeriodView.setText("Bill Period : ");
                                billPeriodView.setVisibility(View.GONE);
                            }
                            billInfoView.setVisibility(View.GONE);
                            // The due date also treats "NA" as absent, a check that none of the
                            // other bill fields make.
                            if (((ViewBillBean) AppCache.billDetails.get(0)).getDueDate() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getDueDate().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getDueDate().equals("NA")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getDueDate().isEmpty()) {
                                ((ViewBillBean) AppCache.billDetails.get(0)).getDueDate();
                                dueDateView.setText("Bill Due Date : " + ((ViewBillBean) AppCache.billDetails.get(0)).getDueDate());
                            } else {
                                dueDateView.setText("");
                                dueDateView.setVisibility(View.GONE);
                            }
                            ((ViewBillBean) AppCache.billDetails.get(0)).getMaxBillAmount();
                            if (((ViewBillBean) AppCache.billDetails.get(0)).getMaxBillAmount() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getMaxBillAmount().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getMaxBillAmount().isEmpty()) {
                                maxBillAmountView.setText("Max Bill Amt : " + ((ViewBillBean) AppCache.billDetails.get(0)).getMaxBillAmount());
                            } else {
                                maxBillAmountView.setText("");
                                maxBillAmountView.setVisibility(View.GONE);
                            }
                            billNoteView.setVisibility(View.GONE);
                            billExtraView.setVisibility(View.GONE);
                            TextView view;
                            String payLabel;
                            if (serviceType.equals(AppConstants.FIXED_BILL_SERVICE)) {
                                findViewById(ViewIds.partPayLayout).setVisibility(View.GONE);
                                view = fetchBillButton;
                                // Example label: the pay text, two spaces, the currency, then the
                                // trimmed amount, such as "Pay  " + CURRENCY + "450". The label
                                // uses the input's text at this moment, not billAmountValue.
                                payLabel = getString(StringIds.payLabel) + "  " + AppConstants.CURRENCY + amountInput.getText().toString().trim();
                                view.setText(payLabel);
                            } else if (((ViewBillBean) AppCache.billDetails.get(0)).getAcceptPartPay() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getAcceptPartPay().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getAcceptPartPay().isEmpty()) {
                                // Only "true", in any case, shows the part-pay layout. Any other
                                // non-empty value hides it.
                                if (((ViewBillBean) AppCache.billDetails.get(0)).getAcceptPartPay().equalsIgnoreCase("true")) {
                                    findViewById(ViewIds.partPayLayout).setVisibility(View.VISIBLE);
                                    view = fetchBillButton;
                                    payLabel = getString(StringIds.payLabel) + "  " + AppConstants.CURRENCY + amountInput.getText().toString().trim();
                                } else {
                                    findViewById(ViewIds.partPayLayout).setVisibility(View.GONE);
                                    view = fetchBillButton;
                                    payLabel = getString(StringIds.payLabel) + "  " + AppConstants.CURRENCY + amountInput.getText().toString().trim();
                                }
                                view.setText(payLabel);
                            }
                            // Each entry becomes one "name : value" line. For example, (Units,
                            // 120) and (Tariff, LT) give "Units : 120\nTariff : LT\n", with a
                            // trailing newline.
                            if (!AppCache.additionalInfo.isEmpty()) {
                                findViewById(ViewIds.addInfoLayout).setVisibility(View.VISIBLE);
                                for (; i < AppCache.additionalInfo.size(); i++) {
                                    addInfoText = addInfoText + ((AddInfo) AppCache.additionalInfo.get(i)).getName() + " : "
                                            + ((AddInfo) AppCache.additionalInfo.get(i)).getValue() + "\n";
                                }
                                addInfoView.setText(addInfoText);
                            }
                            // The fetch layout is hidden only after the details have been filled
                            // in, so an exception above leaves the fetch form visible.
                            findViewById(ViewIds.fetchBillLayout).setVisibility(View.GONE);
                        }
                    } else {
                        DialogConfig dialog;
                        DialogCallback callback;
                        if (message.equals("false")) {
                            dialog = DialogBuilder.with(this).setType(DialogType.ALERT).setTitle(getString(StringIds.alertTitle))
                                    .setMessage(((ViewBillBean) AppCache.billDetails.get(0)).getStatusMessage()).setCancelable(false);
                            callback = new DialogCallback() {
                                @Override
                                public void onButtonClick(Dialog dialog) {
                                    super.onButtonClick(dialog);
                                }
                            };
                        } else {
                            dialog = DialogBuilder.with(this).setType(DialogType.ALERT).setTitle(getString(StringIds.alertTitle))
                                    .setMessage(message).setCancelable(false);
                            callback = new DialogCallback() {
                                @Override
                                public void onButtonClick(Dialog dialog) {
                                    super.onButtonClick(dialog);
                                }
                            };
                        }
                        // The dialog cannot be cancelled. It closes only through its button.
                        dialog.show(callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " BILL ST");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                DialogConfig dialog;
                DialogCallback callback;
                // For non-bill results, "ERROR" gets the standard alert title. Any other status
                // string is itself used as the dialog title.
                if (status.equals("ERROR")) {
                    dialog = DialogBuilder.with(this).setType(DialogType.ALERT).setTitle(getString(StringIds.alertTitle))
                            .setMessage(message).setCancelable(false);
                    callback = new DialogCallback() {
                        @Override
                        public void onButtonClick(Dialog dialog) {
                            super.onButtonClick(dialog);
                        }
                    };
                } else {
                    dialog = DialogBuilder.with(this).setType(DialogType.ALERT).setTitle(status)
                            .setMessage(message).setCancelable(false);
                    callback = new DialogCallback() {
                        @Override
                        public void onButtonClick(Dialog dialog) {
                            super.onButtonClick(dialog);
                        }
                    };
                }
                dialog.show(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONST");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final boolean validateGroupC() {
        try {
            // The rules are the same as for group A: checked only when shown and mandatory, with
            // the first true type flag deciding which input is read.
            if (groupCShown && groupCMandatory) {
                if (groupCIsTextbox) {
                    if (groupCTextInput.getText().toString().trim().length() < 1) {
                        appSettings.showMessage(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), groupCError);
                        return false;
                    }
                } else if (groupCIsMultiline) {
                    if (groupCMultilineInput.getText().toString().trim().length() < 1) {
                        appSettings.showMessage(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), groupCError);
                        return false;
                    }
                } else if (groupCIsDropdown) {
                    if (groupCDropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showMessage(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), groupCError);
                        return false;
                    }
                } else if (groupCIsFile && groupCFileName.length() < 1) {
                    appSettings.showMessage(context, DialogType.ALERT,
                            getString(StringIds.alertTitle), groupCError);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    //endregion
}
