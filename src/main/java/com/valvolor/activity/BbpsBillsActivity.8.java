package com.valvolor.activity;

import reporting.CrashReporter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import base.BaseActivity;
import cache.AppCache;
import callbacks.BillSelectListener;
import constants.AppConstants;
import dialoglistener.DialogCallback;
import dialogs.DialogBuilder;
import dialogs.DialogType;
import java.util.ArrayList;
import listeners.ActionListener2;
import listeners.ClickCallback;
import listeners.ResponseListener;
import res.R;
import session.SessionManager;

/**
 * Bill payment screen: the user picks an operator, fills that operator's fields, fetches the bill
 * and pays after a confirmation dialog. The lint suppression covers labels built by joining
 * strings, such as the pay button text in the amount watcher.
 */
@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements View.OnClickListener, ClickCallback, ResponseListener, BillSelectListener, ActionListener2 {
    public static final String TAG;

    public LinearLayout customerNameRowLayout;
    public EditText field4Input;
    public EditText consumerIdInput;
    public TextView dueDateLabel;
    public LinearLayout amountRowLayout;
    public TextView operatorNameView;
    public LinearLayout operatorRowLayout;
    public ArrayAdapter billAdapter;
    public TextView amountLabel;
    public LinearLayout dueDateRowLayout;
    public LinearLayout amountLayout;
    public TextView billDateView;
    public EditText amountInputField;
    public ImageView currentImage;
    public String selectedBillType;
    public ArrayList billList;
    public TextView emailLabel;
    public ListView billListView;
    public ImageView logoImage;
    public ArrayAdapter billListAdapter;
    public LinearLayout fetchRowLayout;
    public TextView addInfoView;
    public ImageView cameraIconView;
    public TextView noticeView;
    public ImageView headerIcon;
    public EditText dueDateInput;
    public Context context;
    public ImageView field5FileIcon;
    public SessionManager appSettings;
    public LinearLayout field5FileContainer;
    public EditText emailInput;
    public ResponseListener actionCallback;
    public EditText feeInput;
    public TextView feeLabel;
    public LinearLayout field7MultilineContainer;
    public ClickCallback dialogCallback;
    public TextView field5MultilineLabel;
    public LinearLayout emailRowLayout;
    public EditText field5MultilineInput;
    public ArrayAdapter billAdapter2;
    public TextView field4MultilineLabel;
    public LinearLayout feeRowLayout;
    public LinearLayout feeLabelRow;
    public ImageView field3FileIcon;
    public EditText accountInputField;
    public String amountHintText;
    public ArrayAdapter field5Adapter;
    public EditText amountInputField3;
    public TextView field2FileLabel;
    public ImageView field2FileIcon;
    public LinearLayout billRowLayout;
    public EditText confirmInput;
    public TextView field5FileLabel;
    public LinearLayout field3DropdownContainer;
    public EditText amountInput3;
    public TextView onlineServiceLabel;
    public LinearLayout infoRowLayout;
    /**
     * These defaults apply only when the launching intent carries no extras at all; see onCreate.
     */
    public String serviceType = "Recharge";
    public String billParamThree = "";
    public String billParamOne = "";
    public String operatorCode = "";
    public String actionTitle = "Pay";
    public boolean groupAEnabled = false;
    public String billNumber = "";
    public String billDetailA = null;
    public boolean billDetailB = false;
    public boolean billDetailC = false;
    public boolean billDetailD = false;
    public boolean field2IsMultiline = false;
    public boolean customerNameValid = false;
    public boolean customerNameVisible = false;
    public String field2Error = "invalid ";
    public String groupBFourthValue = null;
    public boolean field2Mandatory = false;
    public boolean field3Shown = false;
    public boolean field3IsTextbox = false;
    public boolean field3IsMultiline = false;
    public boolean field3IsDropdown = false;
    public boolean field3IsFile = false;
    public boolean field4Mandatory = false;
    public boolean field5IsMultiline = false;
    public String fieldFourDefault = null;
    public boolean fieldFourShown = false;
    public boolean fieldFiveActive = false;
    public boolean fieldFiveFromInput = false;
    public boolean fieldFiveFromSearch = false;
    public boolean fieldFiveFromSelection = false;
    public boolean fieldFiveFromDefault = false;
    public String fieldSixHintText = "";
    public String fieldSixDefault = null;
    public boolean fieldSixActive = false;
    public boolean fieldSixFromInput = false;
    public boolean fieldSixFromSearch = false;
    public boolean fieldSixFromSelection = false;
    public boolean fieldSixFromDefault = false;
    public String groupDErrorMessage = "invalid ";
    public String groupFiveMessage = "invalid ";
    public BillSelectListener resultCallback = null;
    public ActionListener2 paymentCallback = null;

    //========================================================================================

    // Handles the clicks on operator, fetch, pay, list, camera and file chooser controls
    @Override
    public void onClick(View control) {
        // Outer net for anything thrown outside the per-branch handlers. It is the one that
        // reports to CrashReporter with the "onClk" tag.
        try {
            // operator change
            if (control.getId() == R.id.frag_cardlist1) {
                // Reopens the operator list with the current title and service type, so the
                // operator can be changed without leaving the bill flow.
                Intent operatorListIntent = new Intent(context, OperatorsSelectActivity.class);
                operatorListIntent.putExtra(AppConstants.TITLE_KEY, actionTitle);
                operatorListIntent.putExtra(AppConstants.SERVICE_TYPE_KEY, serviceType);
                // Passed as the string "1", not as a number or boolean.
                operatorListIntent.putExtra(AppConstants.SELECT_FLAG_KEY, "1");
                ((Activity) context).startActivity(operatorListIntent);
                ((Activity) context).overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
            }
            // fetch bill
            else if (control.getId() == R.id.frag_cardRe_pas) {
                try {
                    // The checks run left to right and && stops at the first one that returns
                    // false, so no later check runs. Keep this order when adding fields. The fetch
                    // path leaves out validateGroupD; the pay path includes it.
                    if (validateOperator() && isCardEnabled() && isVdoEnabled() && validateGroupA() && validateGroupB()
                            && validateGroupC() && validateFirstBillFields() && validateSecondBillFields()
                            && validateThirdBillFields() && validateFourthBillFields() && validateFifthBillFields()
                            && validateVdoFields() && validateGroupE()) {
                        // The account number is trimmed here, so leading or trailing spaces never
                        // reach the fetch call.
                        fetchBillDetails(accountInputField.getText().toString().trim(), billParamOne,
                                getBillParam1(), getBillParam2(), getBillParam3(), getBillParam4(), getBillParam5(),
                                getBillParam6(), getBillParam7(), getBillParam8(), getBillParam9(), getBillParam10());
                    }
                    // Hide keypad
                    InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Runs whether or not validation passed.
                    input.hideSoftInputFromWindow(accountInputField.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    // Only printed. Unlike the pay branch, failures here are not sent to
                    // CrashReporter.
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_rchbtn) {
                try {
                    // Same chain as the fetch branch with validateGroupD added last, so a payment
                    // needs everything a fetch needs plus that check.
                    if (validateOperator() && isCardEnabled() && isVdoEnabled() && validateGroupA() && validateGroupB()
                            && validateGroupC() && validateFirstBillFields() && validateSecondBillFields()
                            && validateThirdBillFields() && validateFourthBillFields() && validateFifthBillFields()
                            && validateVdoFields() && validateGroupE() && validateGroupD()) {
                        // Confirmation before paying. The message has three lines: billParamThree,
                        // the trimmed account number, and the currency symbol followed by the
                        // trimmed amount. For example, an amount of "250" shows as the symbol then
                        // 250. With setCancelable(false), the two buttons are the only way to
                        // close it.
                        DialogBuilder
                                .with(this)
                                .setType(DialogType.STANDARD)
                                .setMessage(billParamThree + "\n" + accountInputField.getText().toString().trim() + "\n" + AppConstants.CURRENCY_SYMBOL + amountInputField3.getText().toString().trim())
                                .setTitle(getString(R.string.enter_otp))
                                .setIcon(headerIcon.getDrawable())
                                .setPositiveLabel(getResources().getString(R.string.pay))
                                .setNegativeLabel(getResources().getString(R.string.ok))
                                .setCancelable(false)
                                .show(new DialogCallback() {
                                    @Override
                                    public void onNegativeClick(Dialog dialog) {
                                        super.onNegativeClick(dialog);
                                        // Declining clears the customer name and amount. The
                                        // amount watcher then resets the pay button label.
                                        BbpsBillsActivity.getCustomerNameInput(BbpsBillsActivity.this).setText("");
                                        BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).setText("");
                                    }

                                    @Override
                                    public void onPositiveClick(Dialog dialog) {
                                        super.onPositiveClick(dialog);
                                        // Submit details call here
                                        BbpsBillsActivity.submitBillDetails(BbpsBillsActivity.this,
                                                BbpsBillsActivity.getCustomerNameInput(BbpsBillsActivity.this).getText().toString().trim(),
                                                BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim(),
                                                BbpsBillsActivity.getField1Value(BbpsBillsActivity.this),
                                                BbpsBillsActivity.getField2Value(BbpsBillsActivity.this),
                                                BbpsBillsActivity.getField3Value(BbpsBillsActivity.this),
                                                BbpsBillsActivity.getField4Value(BbpsBillsActivity.this),
                                                BbpsBillsActivity.getField5Value(BbpsBillsActivity.this),
                                                BbpsBillsActivity.getField6Value(BbpsBillsActivity.this),
                                                BbpsBillsActivity.getField7Value(BbpsBillsActivity.this),
                                                BbpsBillsActivity.getField8Value(BbpsBillsActivity.this),
                                                BbpsBillsActivity.getField9Value(BbpsBillsActivity.this),
                                                BbpsBillsActivity.getField10Value(BbpsBillsActivity.this),
                                                BbpsBillsActivity.getField11Value(BbpsBillsActivity.this)
                                        );
                                    }
                                });
                    }
                    // Hide keypad
                    InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Here the token comes from the amount field rather than the account field.
                    // Both belong to this activity's window.
                    input.hideSoftInputFromWindow(amountInputField3.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    e.printStackTrace();
                    // TAG is the only context recorded with the exception.
                    CrashReporter.getInstance().log(TAG + "  rechclk()");
                    CrashReporter.getInstance().recordException(e);
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas3) {
                try {
                    // A null or empty list makes the click do nothing: no dialog and no message.
                    // Every list-backed control below follows the same pattern.
                    if (AppCache.fieldOneList != null && AppCache.fieldOneList.size() > 0) {
                        showFieldOneDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field9Camera
            else if (control.getId() == R.id.frag_field9Camera) {
                try {
                    // Camera request codes run from 101 to 109 in the order of the controls, with
                    // 1010 for field12. File chooser codes run from 111 to 119, with 1110. Each
                    // code comes back in onActivityResult and is what tells the results apart, so
                    // every code must stay unique.
                    openImagePicker(101);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field9 choose file
            else if (control.getId() == R.id.frag_field9ChooseFile) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The chooser offers only PDF documents.
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 111);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if (control.getId() == R.id.frag_cardRe_pas5) {
                try {
                    if (AppCache.fieldTwoList != null && AppCache.fieldTwoList.size() > 0){
                        showFieldTwoDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field2Camera
            else if (control.getId() == R.id.frag_field2Camera) {
                try {
                    openImagePicker(102);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field2 choose file
            else if (control.getId() == R.id.frag_field2ChooseFile) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 112);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas7) {
                try {
                    if (AppCache.fieldThreeList != null && AppCache.fieldThreeList.size() > 0){
                        showFieldThreeDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field3Camera
            else if (control.getId() == R.id.frag_field3Camera) {
                try {
                    openImagePicker(103);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field3 choose file
            else if (control.getId() == R.id.frag_field3ChooseFile) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 113);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas9) {
                try {
                    if (AppCache.fieldFourList != null && AppCache.fieldFourList.size() > 0){
                        showFieldFourDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field4Camera
            else if (control.getId() == R.id.frag_field4Camera) {
                try {
                    openImagePicker(104);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field4 choose file
            else if (control.getId() == R.id.frag_field4ChooseFile) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 114);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if (control.getId() == R.id.frag_cardRe_pas11) {
                try {
                    if (AppCache.fieldFiveList != null && AppCache.fieldFiveList.size() > 0){
                        showFieldFiveDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field5Camera
            else if (control.getId() == R.id.frag_field5Camera) {
                try {
                    openImagePicker(105);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field5 choose file
            else if (control.getId() == R.id.frag_field5ChooseFile) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 115);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas13) {
                try {
                    if (AppCache.fieldSixList != null && AppCache.fieldSixList.size() > 0){
                        showFieldSixDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field6Camera
            else if (control.getId() == R.id.frag_field6Camera) {
                try {
                    openImagePicker(106);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field6 choose file
            else if (control.getId() == R.id.frag_field6ChooseFile) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 116);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas15) {
                try {
                    if (AppCache.fieldSevenList != null && AppCache.fieldSevenList.size() > 0){
                        showFieldSevenDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field7Camera
            else if (control.getId() == R.id.frag_field7Camera) {
                try {
                    openImagePicker(107);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field7 choose file
            else if (control.getId() == R.id.frag_field7ChooseFile) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 117);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas17) {
                try {
                    if (AppCache.firstSelectionList != null && AppCache.firstSelectionList.size() > 0){
                        showFirstSelectionDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field11Camera
            else if (control.getId() == R.id.frag_field11Camera) {
                try {
                    // Codes follow the order of the controls, not the field number: field11 uses
                    // 108/118 and field10 uses 109/119.
                    openImagePicker(108);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field11 choose file
            else if (control.getId() == R.id.frag_field11ChooseFile) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 118);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas19) {
                try {
                    if (AppCache.secondSelectionList != null && AppCache.secondSelectionList.size() > 0){
                        showSecondSelectionDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field10Camera
            else if (control.getId() == R.id.frag_field10Camera) {
                try {
                    openImagePicker(109);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field10 choose file
            else if (control.getId() == R.id.frag_field10ChooseFile) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 119);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas21) {
                try {
                    if (AppCache.fieldTenList != null && AppCache.fieldTenList.size() > 0){
                        showFieldTenDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field12Camera
            else if (control.getId() == R.id.frag_field12Camera) {
                try {
                    // Codes 1010 and 1110 belong only to field12.
                    openImagePicker(1010);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field12 choose file
            else if (control.getId() == R.id.frag_field12ChooseFile) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 1110);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  onClk");
            CrashReporter.getInstance().recordException(e);
        }
    }

    //========================================================================================

    // Start activity on creation
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_bbpsbills);
        try {
            //---------------------------------------------------------------------------------------------------------------------------
            context = BbpsBillsActivity.this;
            actionCallback = (ResponseListener) this;
            dialogCallback = this;
            paymentCallback = this;
            // Static hooks point at the most recently created instance of this screen. An older
            // instance still running is no longer reached through them.
            AppConstants.bbpsListener = this;
            resultCallback = this;
            AppConstants.bbpsCallback = this;
            //---------------------------------------------------------------------------------------------------------------------------
            Bundle data = getIntent().getExtras();
            // When extras are present, a missing key sets the field to null instead of keeping the
            // default above.
            if (data != null) {
                serviceType = (String) data.get(AppConstants.SERVICE_TYPE_KEY);
                billParamOne = (String) data.get(AppConstants.BILL_PARAM_ONE_KEY);
                operatorCode = (String) data.get(AppConstants.OPERATOR_CODE_KEY);
                billParamThree = (String) data.get(AppConstants.BILL_PARAM_THREE_KEY);
                actionTitle = (String) data.get(AppConstants.TITLE_KEY);
            }
            //---------------------------------------------------------------------------------------------------------------------------
            appSettings = new SessionManager(context); // app setting
            //---------------------------------------------------------------------------------------------------------------------------
            Toolbar toolbar = (Toolbar) findViewById(R.id.recharge_tool_bar);
            toolbar.setTitle(actionTitle);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            noticeView = (TextView) findViewById(R.id.frag_RchNotice);
            //Scrolling of notice
            if (appSettings.getNoticeText().length() > 1) {
                noticeView.setVisibility(View.VISIBLE);
                noticeView.setText(Html.fromHtml(appSettings.getNoticeText(), Html.FROM_HTML_MODE_LEGACY));
                // A single line plus the selected state is what lets the TextView scroll as a
                // marquee.
                noticeView.setSingleLine(true);
                noticeView.setSelected(true);
            } else {
                noticeView.setVisibility(View.GONE);
            }
            // Runs last, after the toolbar and notice. Any exception earlier in this block means
            // it never runs.
            applyOperatorConfig();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * One watcher class serves several inputs. Each instance keeps its view and branches on that
     * view's id, so the view passed to the constructor must be the one the watcher is attached to.
     */
    public class FieldTextWatcher implements TextWatcher {
        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (view.getId() == R.id.frag_cardRe_pn)//customerName
            {
                try {
                    // Non-empty text runs the OTP check. Clearing the field hides the customer
                    // name view.
                    if (!BbpsBillsActivity.getCustomerNameInput(BbpsBillsActivity.this).getText().toString().trim().isEmpty()) {
                        BbpsBillsActivity.isOtpRequired(BbpsBillsActivity.this);
                    } else {
                        BbpsBillsActivity.getCustomerNameView(BbpsBillsActivity.this).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(BbpsBillsActivity.getLogTag() + "  input_pn");
                    CrashReporter.getInstance().recordException(e);
                }
            }
            else if (view.getId() == R.id.frag_cardRe_pn2)
            {
                try {
                    // Same pattern for the bill number: text runs its validation, and empty hides
                    // its row.
                    if (!BbpsBillsActivity.getBillNumberInput(BbpsBillsActivity.this).getText().toString().trim().isEmpty()) {
                        BbpsBillsActivity.validateBillNumber(BbpsBillsActivity.this);
                    } else {
                        BbpsBillsActivity.getBillNumberRow(BbpsBillsActivity.this).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(BbpsBillsActivity.getLogTag() + "  input_pn");
                    CrashReporter.getInstance().recordException(e);
                }
            }
            else if (view.getId() == R.id.amount_input)//Amount
            {
                TextView target;
                String amountText;
                if (!BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim().isEmpty()) {
                    BbpsBillsActivity.isNumberValid(BbpsBillsActivity.this);
                    // A lone "0" (after trimming, so " 0 " too) clears the amount field itself.
                    // That setText fires this watcher again with empty text, which hides the hint
                    // row and resets the pay button. "00" or "0.0" do not match and fall to the
                    // else branch.
                    if (BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim().equals("0")) {
                        target = BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this);
                        amountText = "";
                    } else {
                        target = BbpsBillsActivity.getPayButton(BbpsBillsActivity.this);
                        // For example, amount "499" puts min_rs, two spaces, the currency symbol
                        // and 499 on the pay button.
                        amountText = BbpsBillsActivity.this.getString(R.string.min_rs) + "  " + AppConstants.CURRENCY_SYMBOL
                                + BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim();
                    }
                } else {
                    BbpsBillsActivity.getAmountHintRow(BbpsBillsActivity.this).setVisibility(View.GONE);
                    target = BbpsBillsActivity.getPayButton(BbpsBillsActivity.this);
                    // An empty amount leaves only the min_rs label on the pay button.
                    amountText = BbpsBillsActivity.this.getString(R.string.min_rs);
                }
                target.setText(amountText);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
