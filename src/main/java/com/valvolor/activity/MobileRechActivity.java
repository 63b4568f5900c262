/*
 * Runs a prepaid mobile recharge screen: the user enters a number, the operator is found by lookup
 * or chosen by hand, the form is set up from that operator's cached rules, and a recharge request
 * is sent. Typing a number of exactly ten characters posts it to the operator-lookup URL. onResult
 * handles the reply and calls selectOperator, which copies the matching row from
 * AppCache.operatorList into the provider fields. selectOperator then calls refreshOperatorView,
 * which applies the number-length limits, amount range and optional field1/field2 rows, and
 * requests the last-ten list and plan offers. The pay button runs the validators in a fixed order
 * and shows a confirm dialog; submitRecharge then either opens the transaction-PIN screen or posts
 * to RechargeApi, whose reply comes back through onRechargeResponse. Nearly all state sits in
 * mutable fields of the activity and in static AppCache lists, so each step reads what the step
 * before it stored.
 */
package com.valvolor.activity;

import crash.CrashReporter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.AttrIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import listener.ActionListener2;
import listener.ClickCallback;
import listener.ResponseListener;

import image.ImageLoader;

import com.valvolor.model.FieldOneContent;
import com.valvolor.model.FieldTwoContent;
import com.valvolor.model.LastTenBean;
import com.valvolor.model.ProviderTypes;
import com.valvolor.model.RechargeBean;
import com.valvolor.plan.activity.PlanActivity;
import com.valvolor.secure.TransactionPinActivity;

import base.BaseActivity;

import app.model.OfferInfo;

import listener.BillSelectListener;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import callback.DialogCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import app.login.CustomerInfoApi;
import app.login.DthDetailsApi;
import app.login.RechargeApi;

import config.AppConstants;

import listener.AmountSelectListener;

import cache.AppCache;
import util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity implements all five callback interfaces itself, and onCreate also stores it in the
 * static amountListener, operatorListener and rechargeListener fields of AppConstants. Any code
 * that reaches those fields therefore calls into the most recently created instance of this
 * screen. The lint suppression covers the many setText calls built by joining strings, such as the
 * currency prefix and an amount.
 */
@SuppressLint("SetTextI18n")
public class MobileRechActivity extends BaseActivity implements View.OnClickListener, ClickCallback, AmountSelectListener, ResponseListener, ActionListener2, BillSelectListener {
    /**
     * Used as the prefix of the messages passed to CrashReporter.log, often with a short suffix
     * that marks the method that failed.
     */
    public static final String TAG = "MobileRechActivity";
    /**
     * Set to this in onCreate. Every dialog, intent, network check and API call passes it, so none
     * of those paths work before onCreate has run.
     */
    public Context activityContext;
    /**
     * Created in onCreate. It supplies the session id, the wallet balances, the notice text, the
     * offer-operator JSON, the PIN settings and the alert and progress dialogs.
     */
    public SessionManager session;
    /**
     * responseListener, rechargeListener and operatorSelectListener are all set to this activity
     * in onCreate. Operator-lookup and last-ten replies therefore land in onResult, and
     * RechargeApi replies land in onRechargeResponse.
     */
    public ResponseListener responseListener;
    public ClickCallback rechargeListener;
    public BillSelectListener operatorSelectListener;
    /**
     * Holds whichever progress dialog fetchBill or submitRecharge opened last. onResult and
     * onRechargeResponse dismiss it before handling the reply. fetchLastTen sends its request
     * without one.
     */
    public DialogBuilder progressDialog;
    public EditText mobileInput;
    public TextView mobileError;
    public EditText amountInput;
    public TextView amountError;
    public Button payButton;
    /**
     * Rebuilt from the session's offer-operator JSON on every loadOperatorPlans call, so it always
     * reflects the current session value.
     */
    public List<OfferInfo> offers;
    /**
     * Fixed at "Prepaid". refreshBalance matches it against the cached provider types to choose a
     * wallet, and submitRecharge uses it to ask SessionManager whether a PIN is required.
     */
    public String providerType = "Prepaid";
    /**
     * providerName, providerCode and providerIcon start empty and are filled by selectOperator or
     * onRechargeSelected. An empty providerCode means no operator is chosen, and checkOperator
     * blocks the recharge in that case.
     */
    public String providerName = "";
    public String providerCode = "";
    public String providerIcon = "";
    /**
     * Holds the cname from the last successful lookup, even the literal "null". The browse-plans
     * intent passes it on as the circle.
     */
    public String circleName = "";
    public String lastPlan = "";
    public String pendingCode = "";
    /**
     * The id of the selected operator row, copied in selectOperator. fetchLastTen sends it as the
     * provider id, so the last-ten list is scoped to the current operator.
     */
    public String operatorId = "";
    /**
     * Guards against repeated lookups: cleared when a 10-char number starts a lookup, set again
     * when a lookup result or error arrives, or when the lookup cannot be sent offline.
     */
    public boolean lookupEnabled = true;
    public String serviceType = "MOBILE";
    /**
     * Both offer fields are cleared by selectOperator and then filled by loadOperatorPlans only
     * when the operator code appears in the session offer list. If either stays empty, both plan
     * buttons are hidden. Both values go to PlanActivity, and offerOperator also heads the PIN
     * summary.
     */
    public String offerCode = "";
    public String offerOperator = "";
    /**
     * A non-empty simplePlan shows the browse-plans button, and a non-empty rofferPlan shows the
     * offers button. loadOperatorPlans reads them only after it has found a matching offer.
     */
    public String simplePlan = "";
    public String rofferPlan = "";
    public TextView marqueeText;
    public TextView balanceText;

    public ImageView operatorIcon;
    public TextView operatorNameText;
    public TextView circleText;
    /**
     * Looked up again in every refreshOperatorView call and given a horizontal layout manager. The
     * LAST branch of onResult then replaces that with a vertical one when it attaches the adapter.
     */
    public RecyclerView lastTenList;
    public LastTenAdapter lastTenAdapter;

    /**
     * The dropdown rows show the chosen option's name. field1Value and field2Value hold the
     * option's value, which is what the recharge request sends.
     */
    public LinearLayout field1DropdownLayout, field2DropdownLayout;
    public EditText field1DropdownInput, field2DropdownInput;
    public String field1Value, field2Value;
    public String field1Label = "", field2Label = "";
    /**
     * Raw lists of option names for the current providerCode, rebuilt from the cache by
     * loadField1Options and loadField2Options. While the user types a search, each list is
     * replaced by the filtered names, so list positions always match the rows on screen.
     */
    public ArrayList field1Names, field2Names;

    /**
     * Both option dialogs share these fields. Opening the field2 dialog overwrites the views
     * stored by the field1 dialog, and the reverse.
     */
    public AlertDialog.Builder optionDialogBuilder;
    public ListView optionListView;
    public ArrayAdapter optionAdapter;
    public EditText searchInput;
    public TextView selectedValueText;
    /**
     * Both are set to this in onCreate.
     */
    public AmountSelectListener billSelectListener = null;
    public ActionListener2 actionListener = null;
    /**
     * Defaults used until refreshOperatorView copies the selected operator's limits. Number limits
     * count characters of the trimmed text and are inclusive. Amount limits are compared as
     * doubles in checkAmount.
     */
    public int minNumberLength = 1, maxNumberLength = 9, minAmount = 1, maxAmount = 100000;
    /**
     * Set per operator in refreshOperatorView. For each field, a shown field has exactly one of
     * its textbox or dropdown flags set, and a hidden field has neither. The mandatory flags
     * change only when a field is shown, but every check also needs the matching textbox or
     * dropdown flag.
     */
    public boolean fetchBillEnabled = false, field1Shown = false, field1Dropdown = false, field1Textbox = false, field2Shown = false, field2Dropdown = false, field2Textbox = false, field1Mandatory = false, field2Mandatory = false;
    public LinearLayout field1Layout, field2Layout;
    public EditText field1Input, field2Input;
    public TextView field1Error, field2Error;
    /**
     * Each message starts as "invalid " and becomes "invalid " plus the operator's label for that
     * input, so a label "Mobile Number" gives "invalid Mobile Number".
     */
    public String invalidNumberMessage = "invalid ", invalidField1Message = "invalid ", invalidField2Message = "invalid ", invalidAmountMessage = "invalid ";

    /**
     * The static helpers below take the activity as an argument and read or write one field, or
     * call one private method. The anonymous listeners and the inner classes reach the activity's
     * state through them.
     */
    public static EditText getField1DropdownInput(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field1DropdownInput;
    }

    public static ListView getOperatorListView(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.optionListView;
    }

    public static EditText getField2DropdownInput(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field2DropdownInput;
    }

    public static String getProviderCode(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.providerCode;
    }

    public static boolean isField2Shown(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field2Shown;
    }

    public static EditText getField2Input(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field2Input;
    }

    /**
     * Stores the flag and returns the same value, so a call can be used inside an expression.
     */
    public static boolean setLookupEnabled(MobileRechActivity mobileRechActivity, boolean z2) {
        mobileRechActivity.lookupEnabled = z2;
        return z2;
    }

    public static boolean isLookupEnabled(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.lookupEnabled;
    }

    public static TextView getAmountError(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.amountError;
    }

    /**
     * Forwards to fetchBill, which posts the number to the operator-lookup URL. The reply arrives
     * in onResult with code "OPCODE".
     */
    public static void lookupBill(MobileRechActivity mobileRechActivity, String str) {
        mobileRechActivity.fetchBill(str);
    }

    public static boolean isField1Textbox(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field1Textbox;
    }

    public static boolean isField2Textbox(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field2Textbox;
    }

    public static TextView getMobileError(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.mobileError;
    }

    public static String getTag() {
        return TAG;
    }

    public static EditText getField1Input(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field1Input;
    }

    public static boolean validateField1(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.checkField1Input();
    }

    public static TextView getField1Error(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field1Error;
    }

    public static boolean isField2Dropdown(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field2Dropdown;
    }

    public static TextView getField2Error(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field2Error;
    }

    public static boolean validateField2(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.checkField2Input();
    }

    public static Button getPayButton(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.payButton;
    }

    public static boolean validateAmount(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.checkAmount();
    }

    public static TextView getSelectedValueText(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.selectedValueText;
    }

    /**
     * Rebuilds field2Names from the cache for the current providerCode. Any search filter applied
     * by showField2Dialog is lost.
     */
    public static void reloadField2Names(MobileRechActivity mobileRechActivity) {
        mobileRechActivity.loadField2Options();
    }

    public static ArrayList getField2Names(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field2Names;
    }

    /**
     * Replaces the list reference outright. The search filters use this to swap in the filtered
     * names.
     */
    public static ArrayList setField2Names(MobileRechActivity mobileRechActivity, ArrayList arrayList) {
        mobileRechActivity.field2Names = arrayList;
        return arrayList;
    }

    public static void reloadField1Names(MobileRechActivity mobileRechActivity) {
        mobileRechActivity.loadField1Options();
    }

    public static ArrayList getField1Names(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field1Names;
    }

    public static ArrayList setField1Names(MobileRechActivity mobileRechActivity, ArrayList arrayList) {
        mobileRechActivity.field1Names = arrayList;
        return arrayList;
    }

    public static ArrayAdapter getOperatorAdapter(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.optionAdapter;
    }

    public static boolean isField1Dropdown(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field1Dropdown;
    }

    public static SessionManager getSession(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.session;
    }

    /**
     * Forwards to submitRecharge. The confirm dialog's OK handler calls it with the field values
     * chosen from the shown/textbox/dropdown flags.
     */
    public static void startRecharge(MobileRechActivity mobileRechActivity, String number, String amount, String operatorCode, String field1, String field2) {
        mobileRechActivity.submitRecharge(number, amount, operatorCode, field1, field2);
    }

    public static boolean isField1Shown(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field1Shown;
    }

    public static EditText getMobileInput(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.mobileInput;
    }

    public static EditText getAmountInput(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.amountInput;
    }

    public static String getField2Value(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field2Value;
    }

    public static String setField2Value(MobileRechActivity mobileRechActivity, String str) {
        mobileRechActivity.field2Value = str;
        return str;
    }

    public static String getField1Value(MobileRechActivity mobileRechActivity) {
        return mobileRechActivity.field1Value;
    }

    public static String setField1Value(MobileRechActivity mobileRechActivity, String str) {
        mobileRechActivity.field1Value = str;
        return str;
    }

    /**
     * Shows the wallet balance that applies to providerType, prefixed with the currency.
     */
    public void refreshBalance() {

        try {
            // When provider types are cached, every entry whose providertype equals providerType
            // sets the text. If several entries match, the last one wins; if none matches, the
            // text is left as it was.
            if(AppCache.providerTypes!=null && !AppCache.providerTypes.isEmpty()) {
                for (int i = 0; i < AppCache.providerTypes.size(); i++) {
                    if (((ProviderTypes) AppCache.providerTypes.get(i)).getProvidertype().equals(providerType)) {
                        // The literal string "true" selects the main-wallet balance. Any other
                        // value, including "TRUE", selects the other balance.
                        if (((ProviderTypes) AppCache.providerTypes.get(i)).getUsemainwallet().equals("true")) {
                            balanceText.setText(AppConstants.CURRENCY + session.getBalance());
                        } else {
                            balanceText.setText(AppConstants.CURRENCY + session.getOtherBalance());
                        }
                    }
                }
            }else{
                // Without cached provider types, the session's own wallet preference chooses which
                // balance is shown.
                if(session.useOtherWallet()) {
                    balanceText.setText(AppConstants.CURRENCY + session.getOtherBalance());
                }else {
                    balanceText.setText(AppConstants.CURRENCY + session.getBalance());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the RechargeApi reply for the direct, non-PIN path. The progress dialog opened by
     * submitRecharge is dismissed first, so it closes whichever branch runs.
     */
    @Override
    public void onRechargeResponse(String code, String message, RechargeBean rechargeBean) {

        try {
            DialogBuilder dialogBuilder = progressDialog;
            if (dialogBuilder != null) {
                dialogBuilder.dismiss();
            }
            // A "RECHARGE" code with a null bean does not enter this branch; it reaches the last
            // branch, which uses the code as the dialog title.
            if (code.equals("RECHARGE") && rechargeBean != null) {
                // SUCCESS and PENDING both use the SUCCESS dialog type and FAILED uses FAILED. Any
                // other status gets an ALERT. In every case the title is the status and the
                // message is the remark.
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onDismiss(Dialog dialog) {
                            super.onDismiss(dialog);
                        }
                    });
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onDismiss(Dialog dialog) {
                            super.onDismiss(dialog);
                        }
                    });
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    DialogBuilder.create(this).setType(DialogType.FAILED).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onDismiss(Dialog dialog) {
                            super.onDismiss(dialog);
                        }
                    });
                } else {
                    DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onDismiss(Dialog dialog) {
                            super.onDismiss(dialog);
                        }
                    });
                }

                // Clearing the inputs fires their InputWatchers. The empty number hides its error,
                // and the empty amount hides its error and resets the pay button to the plain pay
                // text.
                mobileInput.setText("");
                amountInput.setText("");
                // Rebuilding the operator view also refreshes the balance and requests the
                // last-ten list again, so both show the result of the recharge just made.
                refreshOperatorView(providerCode);
            } else if (code.equals("ERROR")) {
                // "ERROR" replies get the localized alert title, and the server message is shown
                // as it was received.
                DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(StringIds.alertTitle)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onDismiss(Dialog dialog) {
                        super.onDismiss(dialog);
                    }
                });
            } else {
                DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(code).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onDismiss(Dialog dialog) {
                        super.onDismiss(dialog);
                    }
                });
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oR");
            CrashReporter.getInstance().recordException(e2);
        }
    }

    /**
     * Every action callback rebuilds the operator view for the current providerCode, whatever
     * code, message or params it carries.
     */
    @Override
    public void onAction(SessionManager session, String code, String message, Map params) {
        try {
            refreshOperatorView(providerCode);
        } catch (Exception e2) {
            e2.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().recordException(e2);
        }
    }

    /**
     * Fills the amount field from a chosen plan. Only the amount argument is read.
     */
    @Override
    public void onAmountSelected(String amount, String description, String validity) {
        try {
            // A null or empty amount leaves the field as it is. A value such as "199" is placed in
            // the field, which fires the amount watcher and updates the pay button.
            if (amount != null) {
                if (amount.length() > 0) {
                    amountInput.setText(amount);
                    // Moves the cursor to the end, then focusView requests focus and forces the
                    // soft keyboard visible so the user can edit the amount at once.
                    amountInput.setSelection(amountInput.length());
                    focusView(amountInput);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e2);
        }
    }

    /**
     * Handles both operator-lookup replies ("OPCODE") and last-ten replies ("LAST"). Any other
     * code is treated as an error message.
     */
    @Override
    public void onResult(String code, String message) {


        try {
            // Dismissed on every reply, including LAST replies, which open no dialog of their own.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (code.equals("OPCODE")) {
                try {
                    // Lookup is allowed again as soon as any OPCODE reply arrives. Even an empty
                    // or unparseable reply therefore lets the next 10-character entry start a new
                    // lookup.
                    lookupEnabled = true;
                    // The text "null", an empty string and "[]" all mean no match, and the screen
                    // is left unchanged. Otherwise the message must be a JSON object with "opid"
                    // and "cname" strings; a parse or missing-key error is only logged.
                    if (!message.equals("null") && !message.equals("") && !message.equals("[]")) {
                        JSONObject jSONObject = new JSONObject(message);
                        String opid = jSONObject.getString("opid");
                        String cname = jSONObject.getString("cname");
                        // If either value is empty, the user picks an operator by hand in
                        // OperatorsSelectActivity, which gets the mobile-recharge title, the
                        // recharge service type and an empty field1 extra.
                        if (opid.length() <= 0 || cname.length() <= 0) {
                            findViewById(ResourceIds.circleText).setVisibility(View.GONE);
                            Intent intent = new Intent(activityContext, OperatorsSelectActivity.class);
                            intent.putExtra(AppConstants.EXTRA_TITLE, activityContext.getResources().getString(StringIds.mobileRecharge));
                            intent.putExtra(AppConstants.EXTRA_SERVICE, AppConstants.TYPE_RECHARGE);
                            intent.putExtra(AppConstants.KEY_FIELD1, "");
                            ((Activity) activityContext).startActivity(intent);
                            ((Activity) activityContext).overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                        } else {
                            // A full match reveals the circle line and the change-operator link.
                            // The circle text is left unchanged when cname is the literal "null",
                            // but circleName still stores it.
                            findViewById(ResourceIds.circleText).setVisibility(View.VISIBLE);
                            findViewById(ResourceIds.changeOperator).setVisibility(View.VISIBLE);
                            if (!cname.equalsIgnoreCase("null")) {
                                circleText.setText(cname);
                            }
                            circleName = cname;
                            // If opid matches no enabled Prepaid row, selectOperator changes
                            // nothing, and the form stays as it was before the lookup.
                            selectOperator(opid);
                        }
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            } else if (code.equals("LAST")) {
                // Builds the list from AppCache.lastTenList, not from the message text, and shows
                // it in a vertical layout.
                lastTenAdapter = new LastTenAdapter(AppCache.lastTenList);
                lastTenList.setLayoutManager(new LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false));
                lastTenList.setAdapter(lastTenAdapter);
            } else {
                // Error replies also re-enable lookup, so the user can retype the number and try
                // again.
                lookupEnabled = true;
                session.showDialog(activityContext, DialogType.ALERT, getString(StringIds.alertTitle), message);
            }
        } catch (Exception e2) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e2);
            e2.printStackTrace();
        }

    }

    /**
     * Called when an operator is chosen outside the lookup path. Only the code, name and icon
     * arguments are read.
     */
    @Override
    public void onRechargeSelected(SessionManager session, RechargeBean rechargeBean, final String code, String name, String icon) {
        try {
            // These values are overwritten by selectOperator when the cache has an enabled Prepaid
            // row with this code. If it has none, they remain, but the form is not rebuilt.
            providerCode = code;
            providerName = name;
            providerIcon = icon;
            selectOperator(code);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            // 91 is the request code passed to startActivityForResult by the contact-picker branch
            // of onClick; only RESULT_OK is taken, so cancelled picks are ignored.
            if (requestCode == 91 && resultCode == RESULT_OK) {
                // Reads the "data1" column from the first row of the picked phone contact. The
                // string "null" marks that no row was found.
                Uri data = intent.getData();
                Cursor query = activityContext.getContentResolver().query(data, null, null, null, null);
                String string = "null";
                if (query.moveToFirst()) {
                    string = query.getString(query.getColumnIndex("data1"));
                }
                query.close();
                // Spaces and hyphens are removed, and numbers of eight characters or fewer are
                // rejected with a toast that shows the cleaned text.
                if (!string.equals("null")) {
                    String replace = string.replace(" ", "").replace("-", "");
                    if (replace.length() > 8) {
                        String substring = replace.substring(0, 1);
                        String substring2 = replace.substring(0, 3);
                        String substring3 = replace.substring(0, 4);
                        // The prefix checks run in order: a leading "0", then "+910", then "+91".
                        // Examples: "09876543210" gives "9876543210", "+91 98765-43210" gives
                        // "9876543210", and "+9109876543210" loses four characters, so no leading
                        // zero remains.
                        if (substring.equals("0")) {
                            mobileInput.setText(replace.substring(1));
                        } else if (substring3.equals("+910")) {
                            // Setting the text fires the number watcher, so a result of exactly
                            // ten characters starts an operator lookup at once.
                            mobileInput.setText(replace.substring(4));
                        } else if (substring2.equals("+91")) {
                            mobileInput.setText(replace.substring(3));
                        } else {
                            mobileInput.setText(replace);
                        }

                    } else {
                        Toast.makeText(activityContext, getString(StringIds.invalidContact) + replace, Toast.LENGTH_LONG).show();
                    }
                }
                // The cursor goes to the end only when the field holds more than seven characters.
                if (mobileInput.length() > 7) {
                    mobileInput.setSelection(mobileInput.length());
                }
            }
        } catch (Exception e2) {
            CrashReporter.getInstance().log(TAG + " == " + e2.toString());
            CrashReporter.getInstance().recordException(e2);
        }
    }

    /**
     * Dispatches every click wired to this activity by view id. The whole body runs inside a catch
     * that logs to CrashReporter, so a failing branch leaves the screen open.
     */
    @Override
    public void onClick(View view) {
        try {
            // Opens the system contact picker on phone numbers with request code 91.
            // onActivityResult reads the result.
            if (view.getId() == ResourceIds.contactPicker) {
                startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 91, null);
            } else if (view.getId() == ResourceIds.changeOperator) {
                // Hides the circle line before manual selection, because the old circle may not
                // apply to the operator the user picks next.
                findViewById(ResourceIds.circleText).setVisibility(View.GONE);
                Intent intent = new Intent(activityContext, OperatorsSelectActivity.class);
                intent.putExtra(AppConstants.EXTRA_TITLE, activityContext.getResources().getString(StringIds.mobileRecharge));
                intent.putExtra(AppConstants.EXTRA_SERVICE, AppConstants.TYPE_RECHARGE);
                intent.putExtra(AppConstants.KEY_FIELD1, "");
                ((Activity) activityContext).startActivity(intent);
                ((Activity) activityContext).overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
            } else if (view.getId() == ResourceIds.browsePlansButton) {
                // Plans open only after the number passes checkMobile. PlanActivity receives the
                // simple plan type, the offer code and operator, the trimmed number and the
                // circle.
                if (checkMobile()) {
                    Intent intent = new Intent(activityContext, PlanActivity.class);
                    intent.putExtra(AppConstants.EXTRA_SERVICE, AppConstants.SERVICE_PLANS);
                    intent.putExtra(AppConstants.EXTRA_PLAN_TYPE, AppConstants.PLAN_SIMPLE);
                    intent.putExtra(AppConstants.EXTRA_OPERATOR_CODE, offerCode);
                    intent.putExtra(AppConstants.EXTRA_OPERATOR_NAME, offerOperator);
                    intent.putExtra(AppConstants.EXTRA_NUMBER, mobileInput.getText().toString().trim());
                    intent.putExtra(AppConstants.EXTRA_CIRCLE, circleName);
                    ((Activity) activityContext).startActivity(intent);
                    ((Activity) activityContext).overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                }
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                // The keyboard is hidden whether or not the plan screen opened. The check above
                // may have forced it visible through focusView.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else if (view.getId() == ResourceIds.offersButton) {
                // Same as browse plans but with the roffer plan type, and without the circle
                // extra.
                if (checkMobile()) {
                    Intent intent = new Intent(activityContext, PlanActivity.class);
                    intent.putExtra(AppConstants.EXTRA_SERVICE, AppConstants.SERVICE_PLANS);
                    intent.putExtra(AppConstants.EXTRA_PLAN_TYPE, AppConstants.PLAN_ROFFER);
                    intent.putExtra(AppConstants.EXTRA_OPERATOR_CODE, offerCode);
                    intent.putExtra(AppConstants.EXTRA_OPERATOR_NAME, offerOperator);
                    intent.putExtra(AppConstants.EXTRA_NUMBER, mobileInput.getText().toString().trim());
                    ((Activity) activityContext).startActivity(intent);
                    ((Activity) activityContext).overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);
                }
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else if (view.getId() == ResourceIds.field1DropdownButton) {
                try {
                    // The field1 dialog opens only when the option cache has entries; otherwise
                    // the tap does nothing.
                    if(AppCache.fieldOneList!=null && !AppCache.fieldOneList.isEmpty()) {
                        showOperatorDialog(activityContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == ResourceIds.field2DropdownButton) {
                try {
                    // The field2 dialog likewise needs a non-empty cache.
                    if(AppCache.fieldTwoList!=null && AppCache.fieldTwoList.size()>0) {
                        showField2Dialog(activityContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == ResourceIds.rechargeButton) {
                try {
                    // The checks are joined with &&, so they stop at the first failure, and only
                    // that input shows its error or alert. The order is operator, number, field1
                    // dropdown, field1 text, field2 dropdown, field2 text, then amount.
                    if (checkOperator() && checkMobile() && checkField1Dropdown() && checkField1Input() && checkField2Dropdown() && checkField2Input() && checkAmount()) {

                        // The confirm dialog's title has three lines: provider name, trimmed
                        // number, and currency plus trimmed amount. It also shows the operator
                        // icon and cannot be dismissed by tapping outside.
                        DialogBuilder.create(this).setType(DialogType.STANDARD).setTitle(providerName + "\n" + mobileInput.getText().toString().trim() + "\n" + AppConstants.CURRENCY + amountInput.getText().toString().trim()).setMessage(getString(StringIds.confirmRecharge)).setIcon(operatorIcon.getDrawable()).setPositiveText(getResources().getString(StringIds.confirmText)).setNegativeText(getResources().getString(StringIds.cancelText)).setCancelable(false).show(new DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                super.onCancel(dialog);
                                // Cancelling clears both the number and the amount, so the user
                                // starts over. The selected operator and the field values stay as
                                // they were.
                                mobileInput.setText("");
                                amountInput.setText("");
                            }

                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);

                                // Each field value follows its flags: a dropdown sends its stored
                                // option value, a textbox sends its trimmed text, and a hidden
                                // field sends "". All four shown-and-typed combinations are listed
                                // for the case where both fields are shown.
                                if (isField1Shown(MobileRechActivity.this) && isField2Shown(MobileRechActivity.this)) {
                                    if (isField1Dropdown(MobileRechActivity.this) && isField2Dropdown(MobileRechActivity.this)) {
                                        startRecharge(MobileRechActivity.this, mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, field1Value, field2Value);
                                    } else if (isField1Dropdown(MobileRechActivity.this) && isField2Textbox(MobileRechActivity.this)) {
                                        startRecharge(MobileRechActivity.this, mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, field1Value, field2Input.getText().toString().trim());
                                    } else if (isField1Textbox(MobileRechActivity.this) && isField2Dropdown(MobileRechActivity.this)) {
                                        startRecharge(MobileRechActivity.this, mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, field1Input.getText().toString().trim(), field2Value);
                                    } else if (isField1Textbox(MobileRechActivity.this) && isField2Textbox(MobileRechActivity.this)) {
                                        startRecharge(MobileRechActivity.this, mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, field1Input.getText().toString().trim(), field2Input.getText().toString().trim());
                                    }
                                } else if (isField1Shown(MobileRechActivity.this)) {
                                    // Only field1 is shown here, so field2 is sent as an empty
                                    // string.
                                    if (isField1Textbox(MobileRechActivity.this)) {
                                        startRecharge(MobileRechActivity.this, mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, field1Input.getText().toString().trim(), "");
                                    } else if (isField1Dropdown(MobileRechActivity.this)) {
                                        startRecharge(MobileRechActivity.this, mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, field1Value, "");
                                    } else {
                                        startRecharge(MobileRechActivity.this, mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", "");
                                    }
                                } else if (isField2Shown(MobileRechActivity.this)) {
                                    // Only field2 is shown here, so field1 is sent as an empty
                                    // string.
                                    if (isField2Textbox(MobileRechActivity.this)) {
                                        startRecharge(MobileRechActivity.this, mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", field2Input.getText().toString().trim());
                                    } else if (isField2Dropdown(MobileRechActivity.this)) {
                                        startRecharge(MobileRechActivity.this, mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", field2Value);
                                    } else {
                                        startRecharge(MobileRechActivity.this, mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", "");
                                    }
                                } else {
                                    // Neither optional field is shown, so both are sent as empty
                                    // strings.
                                    startRecharge(MobileRechActivity.this, mobileInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", "");
                                }
                            }
                        });
                    }
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    CrashReporter.getInstance().log(TAG + "  rechclk()");
                    CrashReporter.getInstance().recordException(e2);
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  onClk");
            CrashReporter.getInstance().recordException(e3);
        }
    }

    /**
     * Builds the screen with the operator and recharge sections hidden, registers this activity as
     * every listener, and shows the balance and notice.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate so the keyboard does not pop up over the empty form when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(bundle);
        setContentView(LayoutIds.activityMobileRecharge);
        activityContext = this;
        responseListener = this;
        rechargeListener = this;

        // These static AppConstants fields are how other screens deliver amount, operator and
        // recharge callbacks. Each new instance of this screen replaces the previous one in them.
        billSelectListener = this;
        AppConstants.amountListener = this;
        operatorSelectListener = this;
        AppConstants.operatorListener = this;

        actionListener = this;
        AppConstants.rechargeListener = this;
        session = new SessionManager(activityContext);
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(StringIds.mobileRecharge));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        marqueeText = findViewById(ResourceIds.marqueeText);
        // A notice longer than one character is rendered as legacy HTML in a single line. The text
        // must also be selected before Android's marquee scrolling runs.
        if (session.getNoticeText().length() > 1) {
            marqueeText.setVisibility(View.VISIBLE);
            marqueeText.setText(Html.fromHtml(session.getNoticeText(), Html.FROM_HTML_MODE_LEGACY));
            marqueeText.setSingleLine(true);
            marqueeText.setSelected(true);
        } else {
            marqueeText.setVisibility(View.GONE);
        }
        balanceText = findViewById(ResourceIds.balanceText);
        refreshBalance();

        operatorIcon = findViewById(ResourceIds.operatorIcon);
        operatorNameText = findViewById(ResourceIds.operatorName);
        circleText = findViewById(ResourceIds.circleText);
        // Both sections stay hidden until refreshOperatorView reveals them after an operator is
        // selected.
        findViewById(ResourceIds.operatorSection).setVisibility(View.GONE);
        findViewById(ResourceIds.rechargeSection).setVisibility(View.GONE);
        mobileInput = (EditText) findViewById(ResourceIds.mobileInput);
        mobileError = (TextView) findViewById(ResourceIds.mobileError);
        // The watchers on the number and amount inputs drive lookup, validation and the pay-button
        // label as the user types.
        mobileInput.addTextChangedListener(new InputWatcher(mobileInput));
        amountInput = (EditText) findViewById(ResourceIds.amountInput);
        amountError = (TextView) findViewById(ResourceIds.amountError);
        amountInput.addTextChangedListener(new InputWatcher(amountInput));
        payButton = (Button) findViewById(ResourceIds.rechargeButton);
        // Only the contact picker and change-operator views are wired here. Pay, plans and
        // dropdown buttons get their listeners in refreshOperatorView, so they do nothing before
        // an operator is chosen.
        findViewById(ResourceIds.contactPicker).setOnClickListener(this);
        findViewById(ResourceIds.changeOperator).setOnClickListener(this);

    }

    /**
     * Always starts a new list, so the result is empty when the cache is null or empty or holds no
     * entries for this operator.
     */
    private void loadField1Options() {
        field1Names = new ArrayList<>();
        if (AppCache.fieldOneList != null && AppCache.fieldOneList.size() > 0) {
            int i = 0;
            for (int i2 = 0; i2 < AppCache.fieldOneList.size(); i2++) {
                if (((FieldOneContent) AppCache.fieldOneList.get(i2)).getId().equals(providerCode)) {
                    // The insert index always equals the current size, so each call to add
                    // appends. Names keep their cache order, and duplicates are kept.
                    field1Names.add(i, ((FieldOneContent) AppCache.fieldOneList.get(i2)).getName());
                    i++;
                }
            }
        }
    }

    /**
     * Builds field2Names from AppCache.fieldTwoList the same way, keeping only entries whose id
     * equals providerCode.
     */
    private void loadField2Options() {
        field2Names = new ArrayList<>();
        if (AppCache.fieldTwoList != null && AppCache.fieldTwoList.size() > 0) {
            int i = 0;
            for (int i2 = 0; i2 < AppCache.fieldTwoList.size(); i2++) {
                if (((FieldTwoContent) AppCache.fieldTwoList.get(i2)).getId().equals(providerCode)) {
                    field2Names.add(i, ((FieldTwoContent) AppCache.fieldTwoList.get(i2)).getName());
                    i++;
                }
            }
        }
    }

    /**
     * Starts an operator lookup for a number. The reply goes to onResult through responseListener.
     */
    private void fetchBill(final String str) {
        try {
            if (SessionManager.network.isConnected(activityContext)) {
                // The progress dialog is stored so that onResult can dismiss it when the reply
                // arrives.
                progressDialog = session.showDialog(activityContext, DialogType.PROGRESS, 0, false);
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
                hashMap.put(AppConstants.KEY_NUMBER, str);
                hashMap.put(AppConstants.KEY_CLIENT, AppConstants.CLIENT_VALUE);
                // The request carries the session id, the number and the client value.
                CustomerInfoApi.getInstance(activityContext).request(responseListener, AppConstants.URL_OPERATOR_LOOKUP, hashMap);
                return;
            }
            // Offline, no request is sent, so lookup is re-enabled here. Otherwise the number
            // watcher would never trigger again.
            lookupEnabled = true;
            session.showDialog(activityContext, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkError));
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Configures the whole form for providerCode in two stages, each in its own try block.
     */
    private void refreshOperatorView(String str) {
        String sb;
        try {
            lastTenList = findViewById(ResourceIds.lastTenList);
            // The first stage refreshes the balance, requests the last-ten list and offers, shows
            // the operator icon and name, reveals the sections and wires the remaining buttons. A
            // failure here returns before any field is configured.
            lastTenList.setLayoutManager(new LinearLayoutManager(activityContext, RecyclerView.HORIZONTAL, false));
            refreshBalance();
            fetchLastTen();
            // loadOperatorPlans shows or hides the plan buttons, so it runs before those buttons
            // get their click listeners below.
            loadOperatorPlans(providerCode);
            ImageLoader.get().load(providerIcon).into(operatorIcon);
            operatorNameText.setText(providerName);
            findViewById(ResourceIds.operatorSection).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.rechargeSection).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.bottomSection).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.rechargeButton).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.rechargeButton).setOnClickListener(this);
            findViewById(ResourceIds.browsePlansButton).setOnClickListener(this);
            findViewById(ResourceIds.offersButton).setOnClickListener(this);
            mobileInput.addTextChangedListener(new InputWatcher(mobileInput));
            amountInput.addTextChangedListener(new InputWatcher(amountInput));
            // The keyboard stays hidden while the sections appear.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // The second stage finds the optional-field views first, because the operator rules
            // below set their visibility and hints.
            field1DropdownLayout = findViewById(ResourceIds.field1DropdownLayout);
            field1DropdownInput = findViewById(ResourceIds.field1DropdownInput);
            findViewById(ResourceIds.field1DropdownButton).setOnClickListener(this);
            field1Layout = findViewById(ResourceIds.field1Layout);
            field1Input = findViewById(ResourceIds.field1Input);
            field1Error = findViewById(ResourceIds.field1Error);
            field2DropdownLayout = findViewById(ResourceIds.field2DropdownLayout);
            field2DropdownInput = findViewById(ResourceIds.field2DropdownInput);
            findViewById(ResourceIds.field2DropdownButton).setOnClickListener(this);
            field2Layout = findViewById(ResourceIds.field2Layout);
            field2Input = findViewById(ResourceIds.field2Input);
            field2Error = findViewById(ResourceIds.field2Error);
            // Every cached row with this providerCode whose isenabled is "true" is applied in
            // turn. If several rows match, the last one decides the final settings.
            if (AppCache.operatorList != null && AppCache.operatorList.size() > 0) {
                for (int i = 0; i < AppCache.operatorList.size(); i++) {
                    if (AppCache.operatorList.get(i).getProvidercode().equals(providerCode) && AppCache.operatorList.get(i).getIsenabled().equals("true")) {
                        mobileInput.setHint(AppCache.operatorList.get(i).getMnlabel());

                        // The number limits become the bounds checkMobile uses. Data types other
                        // than ALPHANUMERIC and NUMERIC leave the number input type unchanged.
                        minNumberLength = AppCache.operatorList.get(i).getMnlengthmin();
                        maxNumberLength = AppCache.operatorList.get(i).getMnlengthmax();
                        if (AppCache.operatorList.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            mobileInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (AppCache.operatorList.get(i).getMndatatype().equals("NUMERIC")) {
                            mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        // The amount hint and range come from the same row. A row with minamt 10
                        // and maxamt 1000 makes checkAmount reject 5 and 1500.
                        amountInput.setHint(AppCache.operatorList.get(i).getAmtlabel());
                        minAmount = AppCache.operatorList.get(i).getMinamt();
                        maxAmount = AppCache.operatorList.get(i).getMaxamt();
                        // showfield "true" with type "textbox" gives a textbox. "true" with
                        // "dropdown" gives a dropdown; each clears the other kind's flag and row.
                        // Any other combination hides the field and clears its
                        // shown/textbox/dropdown flags.
                        if (!AppCache.operatorList.get(i).getShowfield1().equals("true") || !AppCache.operatorList.get(i).getField1type().equals("textbox")) {
                            // Selecting the dropdown clears both its text and field1Value, so a
                            // choice made for the previous operator is never sent. The options are
                            // then loaded for the new providerCode.
                            if (!AppCache.operatorList.get(i).getShowfield1().equals("true") || !AppCache.operatorList.get(i).getField1type().equals("dropdown")) {
                                field1Shown = false;
                                field1Textbox = false;
                                field1Layout.setVisibility(View.GONE);
                                field1Dropdown = false;
                                field1DropdownLayout.setVisibility(View.GONE);
                            } else {
                                field1Shown = true;
                                field1Dropdown = true;
                                field1DropdownLayout.setVisibility(View.VISIBLE);
                                field1Textbox = false;
                                field1Layout.setVisibility(View.GONE);
                                field1Label = AppCache.operatorList.get(i).getField1label();
                                field1DropdownInput.setHint(field1Label);
                                field1DropdownInput.setText("");
                                field1Value = "";
                                loadField1Options();
                                field1Mandatory = AppCache.operatorList.get(i).isField1ismandatory();
                            }
                        } else {
                            field1Shown = true;
                            field1Textbox = true;
                            field1Layout.setVisibility(View.VISIBLE);
                            field1Dropdown = false;
                            field1DropdownLayout.setVisibility(View.GONE);
                            field1Input.setHint(AppCache.operatorList.get(i).getField1label());
                            // For textboxes, any data type other than ALPHANUMERIC or NUMERIC
                            // falls back to plain text input.
                            if (AppCache.operatorList.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField1datatype().equals("NUMERIC")) {
                                field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field1Mandatory = AppCache.operatorList.get(i).isField1ismandatory();
                        }
                        if (!AppCache.operatorList.get(i).getShowfield2().equals("true") || !AppCache.operatorList.get(i).getField2type().equals("textbox")) {
                            // Field2 follows the same three-way rule as field1, using the field2
                            // settings, label and options.
                            if (!AppCache.operatorList.get(i).getShowfield2().equals("true") || !AppCache.operatorList.get(i).getField2type().equals("dropdown")) {
                                field2Shown = false;
                                field2Dropdown = false;
                                field2DropdownLayout.setVisibility(View.GONE);
                                field2Textbox = false;
                                field2Layout.setVisibility(View.GONE);
                            } else {
                                field2Shown = true;
                                field2Dropdown = true;
                                field2DropdownLayout.setVisibility(View.VISIBLE);
                                field2Textbox = false;
                                field2Layout.setVisibility(View.GONE);
                                field2Label = AppCache.operatorList.get(i).getField2label();
                                field2DropdownInput.setHint(field2Label);
                                field2DropdownInput.setText("");
                                field2Value = "";
                                loadField2Options();
                                field2Mandatory = AppCache.operatorList.get(i).isField2ismandatory();
                            }
                        } else {
                            field2Shown = true;
                            field2Textbox = true;
                            field2Layout.setVisibility(View.VISIBLE);
                            field2Dropdown = false;
                            field2DropdownLayout.setVisibility(View.GONE);
                            field2Input.setHint(AppCache.operatorList.get(i).getField2label());
                            if (AppCache.operatorList.get(i).getField2datatype().equals("ALPHANUMERIC")) {
                                field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField2datatype().equals("NUMERIC")) {
                                field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field2Mandatory = AppCache.operatorList.get(i).isField2ismandatory();
                        }
                        fetchBillEnabled = AppCache.operatorList.get(i).isEnablefetchbill();
                        // Each message is rebuilt from the operator's labels, so validators show
                        // text such as "invalid Amount".
                        sb = "invalid " + AppCache.operatorList.get(i).getMnlabel();
                        invalidNumberMessage = sb;
                        sb = "invalid " + AppCache.operatorList.get(i).getField1label();
                        invalidField1Message = sb;
                        sb = "invalid " + AppCache.operatorList.get(i).getField2label();
                        invalidField2Message = sb;
                        sb = "invalid " + AppCache.operatorList.get(i).getAmtlabel();
                        invalidAmountMessage = sb;
                        field1Input.addTextChangedListener(new InputWatcher(field1Input));
                        field2Input.addTextChangedListener(new InputWatcher(field2Input));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }


    }

    /**
     * Requests the recent transactions for operatorId. Replies go to responseListener, which is
     * this activity's onResult.
     */
    private void fetchLastTen() {
        try {
            // No progress dialog is shown here. When offline, only an alert appears and the
            // previous list stays in place.
            if (SessionManager.network.isConnected(activityContext)) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
                hashMap.put(AppConstants.KEY_PROVIDER_ID, operatorId);
                hashMap.put(AppConstants.KEY_CLIENT, AppConstants.CLIENT_VALUE);
                DthDetailsApi.getInstance(activityContext).request(responseListener, AppConstants.URL_LAST_TEN, hashMap);
            }else{
                session.showDialog(activityContext, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkError));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Sends a recharge either through the PIN screen or directly, depending on the session's PIN
     * settings.
     */
    private void submitRecharge(String number, String amount, final String operatorCode, final String field1, final String field2) {
        try {
            if (SessionManager.network.isConnected(activityContext)) {
                // A PIN is needed only when SessionManager reports "true" for providerType and the
                // user has PIN entry enabled.
                if (SessionManager.getPinRequired(providerType).equals("true") && session.isPinEnabled()) {
                    // The summary has three lines: operator, number, and currency plus amount. If
                    // no offer matched the operator, offerOperator is empty and the first line
                    // shows only the label.
                    String summary = "Operator : " + offerOperator + "\nMobile Number : " + number + "\nAmount " + AppConstants.CURRENCY + amount;
                    Intent intent = new Intent(activityContext, TransactionPinActivity.class);
                    intent.putExtra(AppConstants.EXTRA_PIN_FLOW, AppConstants.TYPE_RECHARGE);
                    intent.putExtra(AppConstants.KEY_NUMBER, number);
                    intent.putExtra(AppConstants.KEY_OPERATOR, operatorCode);
                    intent.putExtra(AppConstants.KEY_AMOUNT, amount);
                    // Extra info is an empty string and fields three to ten are "0". Only field1
                    // and field2 carry values from this form.
                    intent.putExtra(AppConstants.KEY_EXTRA_INFO, "");
                    intent.putExtra(AppConstants.KEY_FIELD1, field1);
                    intent.putExtra(AppConstants.KEY_FIELD2, field2);
                    intent.putExtra(AppConstants.KEY_FIELD3, "0");
                    intent.putExtra(AppConstants.KEY_FIELD4, "0");
                    intent.putExtra(AppConstants.KEY_FIELD5, "0");
                    intent.putExtra(AppConstants.KEY_FIELD6, "0");
                    intent.putExtra(AppConstants.KEY_FIELD7, "0");
                    intent.putExtra(AppConstants.KEY_FIELD8, "0");
                    intent.putExtra(AppConstants.KEY_FIELD9, "0");
                    intent.putExtra(AppConstants.KEY_FIELD10, "0");
                    intent.putExtra(AppConstants.KEY_ICON, providerIcon);
                    intent.putExtra(AppConstants.KEY_SUMMARY, summary);
                    ((Activity) activityContext).startActivity(intent);
                    ((Activity) activityContext).overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim);

                    // The inputs are cleared as soon as the PIN screen opens, because the recharge
                    // finishes there and does not return through onRechargeResponse here.
                    mobileInput.setText("");
                    amountInput.setText("");
                    return;

                }
                // The direct path shows a progress dialog that onRechargeResponse dismisses. The
                // reply goes to rechargeListener, which is this activity.
                this.progressDialog = this.session.showDialog(this.activityContext, DialogType.PROGRESS, 0, false);
                // The direct request holds the session id, number, operator code, amount, field1,
                // field2 and the client value.
                HashMap hashMap = new HashMap();
                hashMap.put(AppConstants.KEY_SESSION_ID, this.session.getSessionId());
                hashMap.put(AppConstants.KEY_NUMBER, number);
                hashMap.put(AppConstants.KEY_OPERATOR, operatorCode);
                hashMap.put(AppConstants.KEY_AMOUNT, amount);
                hashMap.put(AppConstants.KEY_FIELD1, field1);
                hashMap.put(AppConstants.KEY_FIELD2, field2);
                hashMap.put(AppConstants.KEY_CLIENT, AppConstants.CLIENT_VALUE);
                RechargeApi.getInstance(this.activityContext).request(this.rechargeListener, AppConstants.URL_RECHARGE, hashMap);
                return;
            }
            // Offline, nothing is sent and the inputs keep their text, so the user can retry.
            session.showDialog(activityContext, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkError));
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Chooses an operator by code from the cached operator rows and rebuilds the form for it.
     */
    private void selectOperator(final String str) {
        try {
            if(AppCache.operatorList!=null && !AppCache.operatorList.isEmpty()) {
                for (int i = 0; i < AppCache.operatorList.size(); i++) {

                    // A row is accepted only when its code matches, its type is "Prepaid" and
                    // isenabled is "true". Rows failing either test are skipped, and the search
                    // continues.
                    if (AppCache.operatorList.get(i).getProvidercode().equals(str)) {
                        if (AppCache.operatorList.get(i).getProvidertype().equals("Prepaid")) {
                            if (AppCache.operatorList.get(i).getIsenabled().equals("true")) {
                                providerCode = AppCache.operatorList.get(i).getProvidercode();
                                providerName = AppCache.operatorList.get(i).getProvidername();
                                providerIcon = AppCache.operatorList.get(i).getProvidericon();
                                operatorId = AppCache.operatorList.get(i).getId();
                                // The offer fields are cleared so that loadOperatorPlans cannot
                                // keep the previous operator's offer when the new operator has
                                // none. With no match, the plan buttons are hidden.
                                offerCode = "";
                                offerOperator = "";
                                refreshOperatorView(providerCode);
                                // Stops at the first accepted row. If no row is accepted, the
                                // provider fields and the form stay as they were.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is forced visible only when the view actually takes focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Finds the plan offer for operator code str and sets the visibility of the browse-plans and
     * offers buttons.
     */
    private void loadOperatorPlans(final String str) {
        try {
            offers = new ArrayList<>();
            // The session value is parsed only when longer than one character. Each element must
            // have operator, code, simple and roffer strings. A parse error skips everything after
            // it, including the button updates.
            if (session.getOfferOperators().length() > 1) {
                JSONArray jSONArray = new JSONArray(session.getOfferOperators());
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    OfferInfo offerInfo = new OfferInfo();
                    offerInfo.setOperator(jSONObject.getString("operator"));
                    offerInfo.setCode(jSONObject.getString("code"));
                    offerInfo.setSimple(jSONObject.getString("simple"));
                    offerInfo.setRoffer(jSONObject.getString("roffer"));
                    offers.add(offerInfo);
                }
            }
            if (offers.size() > 0) {
                int i2 = 0;
                while (i2 < offers.size()) {
                    // Every offer is scanned without stopping, so if several share the code, the
                    // last one supplies the four values.
                    if (offers.get(i2).getCode().equals(str)) {
                        offerOperator = offers.get(i2).getOperator();
                        offerCode = offers.get(i2).getCode();
                        simplePlan = offers.get(i2).getSimple();
                        rofferPlan = offers.get(i2).getRoffer();
                    }
                    i2++;
                }
                // With no matching offer, both buttons are hidden. Each button otherwise depends
                // on its own plan string being non-empty.
                if (offerCode.length() <= 0 || offerOperator.length() <= 0) {
                    findViewById(ResourceIds.browsePlansButton).setVisibility(View.GONE);
                    findViewById(ResourceIds.offersButton).setVisibility(View.GONE);
                    return;
                }
                if (simplePlan.length() > 0) {
                    findViewById(ResourceIds.browsePlansButton).setVisibility(View.VISIBLE);
                } else {
                    findViewById(ResourceIds.browsePlansButton).setVisibility(View.GONE);
                }
                if (rofferPlan.length() > 0) {
                    findViewById(ResourceIds.offersButton).setVisibility(View.VISIBLE);
                } else {
                    findViewById(ResourceIds.offersButton).setVisibility(View.GONE);
                }
            } else {
                // With no offers at all, the fields are cleared, but the buttons keep whatever
                // visibility they had before.
                offerCode = "";
                offerOperator = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    private boolean checkOperator() {
        try {
            // Any non-empty providerCode passes. Otherwise the user sees the select-operator
            // alert.
            if (!providerCode.equals("")) {
                return true;
            }
            session.showDialog(activityContext, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.selectOperator));
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateOP");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Checks the trimmed number's length against the operator's limits. It also moves focus to the
     * number input.
     */
    private boolean checkMobile() {
        try {
            if (mobileInput.getText().toString().trim().length() <= 0) {
                mobileError.setText(invalidNumberMessage);
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            }
            // Both bounds are inclusive. With limits 10 and 10, "98765" fails and "9876543210"
            // passes; with the defaults 1 and 9, ten characters would fail.
            if (mobileInput.getText().toString().trim().length() >= minNumberLength) {
                if (mobileInput.getText().toString().trim().length() <= maxNumberLength) {
                    mobileError.setVisibility(View.GONE);
                    // Focus moves to the number input even when the check passes.
                    focusView(mobileInput);
                    return true;
                }
            }
            mobileError.setText(invalidNumberMessage);
            mobileError.setVisibility(View.VISIBLE);
            focusView(mobileInput);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateNumber");
            CrashReporter.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Accepts an amount only when it is non-empty, not the literal "null", and between minAmount
     * and maxAmount inclusive.
     */
    private boolean checkAmount() {
        try {
            if (amountInput.getText().toString().trim().length() > 0) {
                if (!amountInput.getText().toString().trim().equals("null")) {
                    // Both sides are compared as doubles. With the default range 1 to 100000,
                    // "0.5" fails, "99.5" passes and "100000.5" fails.
                    if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(Integer.toString(minAmount))) {
                        amountError.setText(invalidAmountMessage);
                        amountError.setVisibility(View.VISIBLE);
                        focusView(amountInput);
                        return false;
                    } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(Integer.toString(maxAmount))) {
                        amountError.setText(invalidAmountMessage);
                        amountError.setVisibility(View.VISIBLE);
                        focusView(amountInput);
                        return false;
                    } else {
                        amountError.setVisibility(View.GONE);
                        return true;
                    }
                }
            }
            amountError.setText(invalidAmountMessage);
            amountError.setVisibility(View.VISIBLE);
            focusView(amountInput);
            return false;
        } catch (Exception e) {
            // Text that is not a number makes parseDouble throw. It ends here and shows the same
            // invalid-amount error.
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateAmount");
            CrashReporter.getInstance().recordException(e);
            amountError.setText(invalidAmountMessage);
            amountError.setVisibility(View.VISIBLE);
            focusView(amountInput);
            return false;
        }
    }

    /**
     * Only a mandatory textbox is checked. An optional field, or one shown as a dropdown or
     * hidden, always passes.
     */
    private boolean checkField1Input() {
        try {
            if (field1Mandatory && field1Textbox) {
                if (field1Input.getText().toString().trim().length() < 1) {
                    field1Error.setText(invalidField1Message);
                    field1Error.setVisibility(View.VISIBLE);
                    focusView(field1Input);
                    return false;
                }
                // A filled mandatory textbox also clears any error shown from an earlier attempt.
                field1Error.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VTO");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Same rule as the field1 check, applied to the field2 textbox and its error view.
     */
    private boolean checkField2Input() {
        try {
            if (field2Mandatory && field2Textbox) {
                if (field2Input.getText().toString().trim().length() < 1) {
                    field2Error.setText(invalidField2Message);
                    field2Error.setVisibility(View.VISIBLE);
                    focusView(field2Input);
                    return false;
                }
                field2Error.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDT");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    private boolean checkField1Dropdown() {
        try {
            // Passes unless the field is both mandatory and a dropdown with no visible choice. It
            // checks the name shown in the dropdown input, not the stored value.
            if (!field1Mandatory || !field1Dropdown || field1DropdownInput.getText().toString().trim().length() >= 1) {
                return true;
            }
            // The alert's message is just the field's label, for example the name of the list the
            // user must pick from.
            session.showDialog(activityContext, DialogType.ALERT, getString(StringIds.alertTitle), field1Label);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Same rule for the field2 dropdown, using field2Label as the alert message.
     */
    private boolean checkField2Dropdown() {
        try {
            if (!field2Mandatory || !field2Dropdown || field2DropdownInput.getText().toString().trim().length() >= 1) {
                return true;
            }
            session.showDialog(activityContext, DialogType.ALERT, getString(StringIds.alertTitle), field2Label);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDT");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Opens a searchable list of field1 option names. Tapping a name stores that option's value at
     * once, so the Select and Cancel buttons only close the dialog.
     */
    public void showOperatorDialog(final Context context) {
        try {
            View inflate = View.inflate(context, LayoutIds.dialogSearchList, null);
            reloadField1Names(MobileRechActivity.this);
            selectedValueText = inflate.findViewById(ResourceIds.selectedValueText);
            optionListView = inflate.findViewById(ResourceIds.optionList);
            // The adapter wraps the list object field1Names held at this moment. The search
            // handler below later attaches new adapters.
            optionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, field1Names);
            searchInput = inflate.findViewById(ResourceIds.searchInput);
            searchInput.setHint(field1Label);

            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty search restores the full option list for the current operator.
                    if (s.length() == 0) {
                        reloadField1Names(MobileRechActivity.this);
                        getOperatorListView(MobileRechActivity.this).setAdapter(new ArrayAdapter<>(activityContext, android.R.layout.simple_list_item_1, getField1Names(MobileRechActivity.this)));
                    } else {
                        // Each keystroke reloads the full list before filtering, so deleting
                        // characters widens the results again. For example, names "Delhi" and
                        // "Mumbai" with query "mu" leave only "Mumbai".
                        reloadField1Names(MobileRechActivity.this);
                        ArrayList<String> arrayList = new ArrayList<>(getField1Names(MobileRechActivity.this).size());
                        for (int i = 0; i < getField1Names(MobileRechActivity.this).size(); i++) {
                            String str = (String) getField1Names(MobileRechActivity.this).get(i);
                            // Each name is lower-cased before the test against the typed text.
                            if (str.toLowerCase().contains(s)) {
                                arrayList.add(str);
                            }
                        }
                        getField1Names(MobileRechActivity.this).clear();
                        // The filtered list replaces field1Names, so a tapped position maps to the
                        // same name in the item-click handler.
                        setField1Names(MobileRechActivity.this, arrayList);
                        getOperatorListView(MobileRechActivity.this).setAdapter(new ArrayAdapter<>(activityContext, android.R.layout.simple_list_item_1, getField1Names(MobileRechActivity.this)));
                    }
                    getOperatorAdapter(MobileRechActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            optionListView.setAdapter(optionAdapter);
            optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppCache.fieldOneList != null && AppCache.fieldOneList.size() > 0) {
                            for (int i = 0; i < AppCache.fieldOneList.size(); i++) {
                                // The tapped name is matched among this operator's cached field1
                                // contents only.
                                if (((FieldOneContent) AppCache.fieldOneList.get(i)).getId().equals(getProviderCode(MobileRechActivity.this)) && ((FieldOneContent) AppCache.fieldOneList.get(i)).getName().equals(getField1Names(MobileRechActivity.this).get(position))) {
                                    // The first cached entry with the current providerCode and the
                                    // tapped name wins. The dropdown shows its name, and its value
                                    // goes to field1Value and to the dialog's value line.
                                    getField1DropdownInput(MobileRechActivity.this).setText(((FieldOneContent) AppCache.fieldOneList.get(i)).getName());
                                    setField1Value(MobileRechActivity.this, ((FieldOneContent) AppCache.fieldOneList.get(i)).getValue());
                                    getSelectedValueText(MobileRechActivity.this).setText(((FieldOneContent) AppCache.fieldOneList.get(i)).getValue());
                                    break;
                                }
                            }

                    }
                }

            });
            // Neither button has an action of its own. The choice was already stored when the row
            // was tapped, so Cancel does not undo it.
            optionDialogBuilder = new AlertDialog.Builder(context).setView(inflate).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            optionDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Opens the searchable field2 list. It works like the field1 dialog but uses field2Names,
     * field2Label and the field2 cache.
     */
    public void showField2Dialog(final Context context) {
        try {
            View inflate = View.inflate(context, LayoutIds.dialogSearchList, null);
            reloadField2Names(MobileRechActivity.this);
            selectedValueText = inflate.findViewById(ResourceIds.selectedValueText);
            optionListView = inflate.findViewById(ResourceIds.optionList);
            optionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, field2Names);
            searchInput = inflate.findViewById(ResourceIds.searchInput);
            searchInput.setHint(field2Label);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        reloadField2Names(MobileRechActivity.this);
                        getOperatorListView(MobileRechActivity.this).setAdapter(new ArrayAdapter<>(activityContext, android.R.layout.simple_list_item_1, getField2Names(MobileRechActivity.this)));
                    } else {
                        // Reloads the full field2 list and filters it by the lower-cased name on
                        // every keystroke. The filtered result replaces field2Names, so tapped
                        // positions still match.
                        reloadField2Names(MobileRechActivity.this);
                        ArrayList<String> arrayList = new ArrayList<>(getField2Names(MobileRechActivity.this).size());
                        for (int i = 0; i < getField2Names(MobileRechActivity.this).size(); i++) {
                            String str = (String) getField2Names(MobileRechActivity.this).get(i);
                            if (str.toLowerCase().contains(s)) {
                                arrayList.add(str);
                            }
                        }
                        getField2Names(MobileRechActivity.this).clear();
                        setField2Names(MobileRechActivity.this, arrayList);
                        getOperatorListView(MobileRechActivity.this).setAdapter(new ArrayAdapter<>(activityContext, android.R.layout.simple_list_item_1, getField2Names(MobileRechActivity.this)));
                    }
                    getOperatorAdapter(MobileRechActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            optionListView.setAdapter(optionAdapter);
            optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppCache.fieldTwoList != null && AppCache.fieldTwoList.size() > 0) {
                            for (int i = 0; i < AppCache.fieldTwoList.size(); i++) {
                                // Matches among this operator's cached field2 contents; its entry
                                // with the tapped name supplies the value.
                                if (((FieldTwoContent) AppCache.fieldTwoList.get(i)).getId().equals(getProviderCode(MobileRechActivity.this)) && ((FieldTwoContent) AppCache.fieldTwoList.get(i)).getName().equals(getField2Names(MobileRechActivity.this).get(position))) {
                                    // The first field2 entry with the current providerCode and the
                                    // tapped name supplies the shown name and the stored
                                    // field2Value.
                                    getField2DropdownInput(MobileRechActivity.this).setText(((FieldTwoContent) AppCache.fieldTwoList.get(i)).getName());
                                    setField2Value(MobileRechActivity.this, ((FieldTwoContent) AppCache.fieldTwoList.get(i)).getValue());
                                    getSelectedValueText(MobileRechActivity.this).setText(((FieldTwoContent) AppCache.fieldTwoList.get(i)).getValue());
                                    break;
                                }
                            }

                    }
                }

            });
            optionDialogBuilder = new AlertDialog.Builder(context).setView(inflate).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            optionDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Shows the recent transactions given by onResult. It keeps the list reference it was built
     * with, so its content is whatever that list holds.
     */
    public class LastTenAdapter extends RecyclerView.Adapter<LastTenAdapter.LastTenViewHolder> {
        public List<LastTenBean> items;

        public class LastTenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ProgressBar statusProgress;
            public TextView numberText;
            public TextView amountText;
            public TextView statusText;
            public ImageView providerIcon;
            public TextView providerNameText;
            public TextView timeText;

            /**
             * Finds the row's views once for each holder, so bindItem only fills them in.
             */
            public LastTenViewHolder(View itemView) {
                super(itemView);
                statusProgress = itemView.findViewById(ResourceIds.statusProgress);
                numberText = itemView.findViewById(ResourceIds.numberText);
                amountText = itemView.findViewById(ResourceIds.amountText);
                statusText = itemView.findViewById(ResourceIds.statusText);
                providerIcon = itemView.findViewById(ResourceIds.providerIcon);
                providerNameText = itemView.findViewById(ResourceIds.providerNameText);
                timeText = itemView.findViewById(ResourceIds.timeText);
                itemView.findViewById(ResourceIds.itemLayout).setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                try {
                    v.getId();
                } catch (Exception e) {
                    CrashReporter.getInstance().log(getTag());
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }


        /**
         * The list is held as given, without copying.
         */
        public LastTenAdapter(List<LastTenBean> items) {
            this.items = items;
        }

        @Override
        public LastTenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemLastTen, parent, false);
            LastTenViewHolder notificationViewHolder = new LastTenViewHolder(view);
            return notificationViewHolder;
        }

        @Override
        public void onBindViewHolder(LastTenViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * Fills one row. Each status branch sets the same views, differing only in text colour and
         * spinner visibility.
         */
        public void bindItem(final LastTenViewHolder holder, final int position) {
            try {
                // An empty list binds nothing. Each status is compared with the AppConstants
                // status strings.
                if (!items.isEmpty()) {
                    // Every branch sets the spinner visibility explicitly. Holders are reused, so
                    // a row that once showed PENDING would otherwise keep its spinner.
                    if (items.get(position).getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                        holder.statusProgress.setVisibility(View.GONE);
                        // The amount is shown through Double.toString, so a stored 199 appears as
                        // "199.0".
                        holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        holder.numberText.setText(items.get(position).getMn());
                        holder.statusText.setText(items.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_SUCCESS));
                        holder.providerNameText.setText(items.get(position).getProvidername());
                        // The icon URL joins the session base URL, the icon path, the provider
                        // name and the icon extension. The provider name must therefore match an
                        // icon file name.
                        String imgUrl = getSession(MobileRechActivity.this).getBaseUrl() + getSession(MobileRechActivity.this).getIconPath() + items.get(position).getProvidername() + AppConstants.ICON_EXTENSION;
                        ImageLoader.get().load(imgUrl).into(holder.providerIcon);
                        try {
                            // A timestamp equal to the empty-timestamp constant is shown as
                            // stored. Any other is parsed and reformatted, and a parse failure
                            // falls back to the raw text.
                            if (!items.get(position).getTimestamp().equals(AppConstants.EMPTY_TIMESTAMP)) {
                                Date d = DateUtils.parse(items.get(position).getTimestamp());
                                holder.timeText.setText(DateUtils.format(d));
                            } else {
                                holder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(position).getTimestamp());
                            CrashReporter.getInstance().recordException(e);
                        }
                    } else if (items.get(position).getStatus().equals(AppConstants.STATUS_PENDING)) {
                        // Only PENDING rows show the progress spinner next to the status.
                        holder.statusProgress.setVisibility(View.VISIBLE);
                        holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        holder.numberText.setText(items.get(position).getMn());
                        holder.statusText.setText(items.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_PENDING));
                        holder.providerNameText.setText(items.get(position).getProvidername());
                        String imgUrl = getSession(MobileRechActivity.this).getBaseUrl() + getSession(MobileRechActivity.this).getIconPath() + items.get(position).getProvidername() + AppConstants.ICON_EXTENSION;
                        ImageLoader.get().load(imgUrl).into(holder.providerIcon);
                        try {
                            if (!items.get(position).getTimestamp().equals(AppConstants.EMPTY_TIMESTAMP)) {
                                Date d = DateUtils.parse(items.get(position).getTimestamp());
                                holder.timeText.setText(DateUtils.format(d));
                            } else {
                                holder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(position).getTimestamp());
                            CrashReporter.getInstance().recordException(e);
                        }
                    } else if (items.get(position).getStatus().equals(AppConstants.STATUS_REFUNDED)) {
                        holder.statusProgress.setVisibility(View.GONE);
                        holder.numberText.setText(items.get(position).getMn());
                        holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        holder.statusText.setText(items.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_REFUNDED));
                        holder.providerNameText.setText(items.get(position).getProvidername());
                        String imgUrl = getSession(MobileRechActivity.this).getBaseUrl() + getSession(MobileRechActivity.this).getIconPath() + items.get(position).getProvidername() + AppConstants.ICON_EXTENSION;
                        ImageLoader.get().load(imgUrl).into(holder.providerIcon);
                        try {
                            if (!items.get(position).getTimestamp().equals(AppConstants.EMPTY_TIMESTAMP)) {
                                Date d = DateUtils.parse(items.get(position).getTimestamp());
                                holder.timeText.setText(DateUtils.format(d));
                            } else {
                                holder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(position).getTimestamp());
                            CrashReporter.getInstance().recordException(e);
                        }
                    } else if (items.get(position).getStatus().equals(AppConstants.STATUS_FAILED)) {
                        holder.statusProgress.setVisibility(View.GONE);
                        holder.numberText.setText(items.get(position).getMn());
                        holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        holder.statusText.setText(items.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_FAILED));
                        holder.providerNameText.setText(items.get(position).getProvidername());
                        String imgUrl = getSession(MobileRechActivity.this).getBaseUrl() + getSession(MobileRechActivity.this).getIconPath() + items.get(position).getProvidername() + AppConstants.ICON_EXTENSION;
                        ImageLoader.get().load(imgUrl).into(holder.providerIcon);
                        try {
                            if (!items.get(position).getTimestamp().equals(AppConstants.EMPTY_TIMESTAMP)) {
                                Date d = DateUtils.parse(items.get(position).getTimestamp());
                                holder.timeText.setText(DateUtils.format(d));
                            } else {
                                holder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(position).getTimestamp());
                            CrashReporter.getInstance().recordException(e);
                        }
                    } else {
                        // Unknown statuses are still shown, in black with no spinner.
                        holder.statusProgress.setVisibility(View.GONE);
                        holder.amountText.setText(Double.valueOf(items.get(position).getAmt()).toString());
                        holder.numberText.setText(items.get(position).getMn());
                        holder.statusText.setText(items.get(position).getStatus());
                        holder.statusText.setTextColor(Color.BLACK);
                        holder.providerNameText.setText(items.get(position).getProvidername());
                        String imgUrl = getSession(MobileRechActivity.this).getBaseUrl() + getSession(MobileRechActivity.this).getIconPath() + items.get(position).getProvidername() + AppConstants.ICON_EXTENSION;
                        ImageLoader.get().load(imgUrl).into(holder.providerIcon);
                        try {
                            if (!items.get(position).getTimestamp().equals(AppConstants.EMPTY_TIMESTAMP)) {
                                Date d = DateUtils.parse(items.get(position).getTimestamp());
                                holder.timeText.setText(DateUtils.format(d));
                            } else {
                                holder.timeText.setText(items.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.timeText.setText(items.get(position).getTimestamp());
                            CrashReporter.getInstance().recordException(e);
                        }
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.getInstance().recordException(e);
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the held list's current size, so growth in that list shows
            // after the next refresh.
            return items.size();
        }
    }

    /**
     * One watcher per input. It reads the view it was created for and branches on that view's id.
     */
    public class InputWatcher implements TextWatcher {
        public View view;

        public InputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do Nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The number branch triggers a lookup. The field branches run their validators, and
            // the amount branch validates the amount and updates the pay button.
            if (view.getId() == ResourceIds.mobileInput) {
                try {
                    if (!mobileInput.getText().toString().trim().isEmpty()) {
                        // The length is measured on the untrimmed text, so " 987654321" also
                        // counts as ten characters and starts a lookup.
                        String str = mobileInput.getText().toString().toLowerCase(Locale.getDefault());
                        // a full 10-digit number triggers a single operator lookup
                        if (str.length() == 10 && isLookupEnabled(MobileRechActivity.this)) {
                            // The flag is cleared before the request starts, so later edits cannot
                            // start a second lookup. It stays cleared until a reply arrives or the
                            // offline path resets it.
                            setLookupEnabled(MobileRechActivity.this, false);
                            lookupBill(MobileRechActivity.this, str);
                        }
                    } else {
                        // Clearing the number also hides any earlier number error.
                        getMobileError(MobileRechActivity.this).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(getTag() + "  input_pn");
                    CrashReporter.getInstance().recordException(e);
                }
            } else if (view.getId() == ResourceIds.field1Input) {
                // Field inputs are validated only while they have visible text. Emptying one hides
                // its error until the next pay attempt.
                try {
                    if (!getField1Input(MobileRechActivity.this).getText().toString().trim().isEmpty()) {
                        validateField1(MobileRechActivity.this);
                    } else {
                        getField1Error(MobileRechActivity.this).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(getTag() + "  input_pn");
                    CrashReporter.getInstance().recordException(e);
                }
            } else if (view.getId() == ResourceIds.field2Input) {
                try {
                    if (!getField2Input(MobileRechActivity.this).getText().toString().trim().isEmpty()) {
                        validateField2(MobileRechActivity.this);
                    } else {
                        getField2Error(MobileRechActivity.this).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(getTag() + "  input_pn");
                    CrashReporter.getInstance().recordException(e);
                }
            }else if (view.getId() == ResourceIds.amountInput) {
                // A non-empty amount is checked at once, so an out-of-range value shows its error
                // while the user is still typing.
                if(!getAmountInput(MobileRechActivity.this).getText().toString().trim().isEmpty()) {
                    validateAmount(MobileRechActivity.this);
                    // A lone "0" is cleared. Clearing fires this watcher again with empty text,
                    // which hides the error and resets the pay button.
                    if(getAmountInput(MobileRechActivity.this).getText().toString().trim().equals("0")){
                        getAmountInput(MobileRechActivity.this).setText("");
                    }else{
                        // The pay button shows the pay text, two spaces, the currency and the
                        // trimmed amount, so "150" appends the currency and 150.
                        getPayButton(MobileRechActivity.this).setText(getString(StringIds.payText)+"  "+AppConstants.CURRENCY+getAmountInput(MobileRechActivity.this).getText().toString().trim());
                    }
                }else{
                    // An empty amount resets the button to the plain pay text.
                    getAmountError(MobileRechActivity.this).setVisibility(View.GONE);
                    getPayButton(MobileRechActivity.this).setText(getString(StringIds.payText));
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Do Nothing
        }
    }
}
