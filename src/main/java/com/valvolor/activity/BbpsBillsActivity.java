package com.valvolor.activity;

import crash.CrashReporter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import dialog.DialogType;

import app.res.StringIds;

import selection.BillSelectListener;

/**
 * Bill payment screen that serves as its own click, response, bill-selection and action listener.
 * SetTextI18n is suppressed because several labels get text from fields and concatenations rather
 * than from resources.
 */
@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends base.BaseActivity
        implements
        View.OnClickListener,
        listener.ClickCallback,listener.ResponseListener, BillSelectListener, listener.ActionListener2 {
    public static final String TAG = "BbpsBillsActivity";

    public LinearLayout field5MultilineContainer;
    public EditText confirmInput;
    public ListView secondBillerList;
    public LinearLayout field3Container;
    public EditText field5MultilineInput;
    public String fieldSixSelectedName;
    public ArrayAdapter secondBillerAdapter;
    public EditText field3Input;
    public TextView field5MultilineLabel;
    public LinearLayout field9FileContainer;
    public Button fetchBillButton;
    public TextView field3Label;
    public LinearLayout field5DropdownContainer;
    public ArrayList fieldSevenItems;
    public TextView field9FileLabel;
    public LinearLayout field3MultilineContainer;
    public EditText field5DropdownInput;
    public ListView fieldSevenList;
    public ImageView field9FileIcon;
    public TextView detailText1;
    public LinearLayout field1Container;
    public EditText field3MultilineInput;
    public String fieldFourSelectedName;
    public ArrayAdapter fieldSevenAdapter;
    public TextView detailText2;
    public EditText field1Input;
    public TextView field3MultilineLabel;
    public LinearLayout field7FileContainer;
    public TextView detailText3;
    public TextView field1Label;
    public LinearLayout field3DropdownContainer;
    public ArrayList fieldFiveItems;
    public TextView field7FileLabel;
    public TextView detailText4;
    public LinearLayout field1MultilineContainer;
    public EditText field3DropdownInput;
    public ListView billerList;
    public ImageView field7FileIcon;
    public TextView detailText5;
    public EditText field1MultilineInput;
    public String fieldFourSelectedValue;
    public ArrayAdapter fieldFiveAdapter;
    public TextView detailText6;
    public TextView field1MultilineLabel;
    public LinearLayout field5FileContainer;
    public TextView detailText7;
    public LinearLayout field1DropdownContainer;
    public ArrayList fieldFourItemsAll;
    public TextView field5FileLabel;
    public TextView detailText8;
    public EditText amountInput;
    public ListView fieldFourList;
    public ImageView field5FileIcon;
    public TextView detailText9;
    public String oneValue;
    public ArrayAdapter fieldFourAdapter;
    public LinearLayout field10Container;
    public TextView detailText10;
    public LinearLayout field3FileContainer;
    public EditText field10Input;
    public TextView detailText11;
    public ArrayList billList;
    public TextView field3FileLabel;
    public TextView field10Label;
    public TextView detailText12;
    public ListView billListView;
    public ImageView field3FileIcon;
    public LinearLayout field10MultilineContainer;
    public CheckBox optionCheckBox1;
    public ArrayAdapter billListAdapter;
    public LinearLayout field8Container;
    public EditText eighthInputField;
    public CheckBox optionCheckBox2;
    public LinearLayout field1FileContainer;
    public EditText field8Input;
    public TextView field10MultilineLabel;
    public CheckBox optionCheckBox3;
    public TextView field1FileLabel;
    public TextView field8Label;
    public LinearLayout field10DropdownContainer;
    public CheckBox optionCheckBox4;
    public ImageView field1FileIcon;
    public LinearLayout field8MultilineContainer;
    public EditText field10DropdownInput;
    public CheckBox optionCheckBox5;
    public LinearLayout field6Container;
    public EditText field8MultilineInput;
    public String groupEThirdValue;
    public String billerInfo;
    public EditText field6Input;
    public TextView field8MultilineLabel;
    public TextView titleText;
    public TextView field6Label;
    public LinearLayout field8DropdownContainer;
    public ArrayList fieldTenNames;
    public TextView noteText;
    public LinearLayout field6MultilineContainer;
    public EditText field8DropdownInput;
    public ListView tenList;
    public TextView referenceText;
    public LinearLayout field4Container;
    public EditText field6MultilineInput;
    public String fieldSevenSelectedValue;
    public ArrayAdapter tenAdapter;
    public ImageView headerIcon;
    public EditText field4Input;
    public TextView field6MultilineLabel;
    public LinearLayout field10FileContainer;
    public Context context;
    public TextView field4Label;
    public LinearLayout field6DropdownContainer;
    public ArrayList firstBillerItems;
    public TextView field10FileLabel;
    public dialog.DialogBuilder presenter;
    public LinearLayout field4MultilineContainer;
    public EditText field6DropdownInput;
    public ListView firstBillerList;
    public ImageView field10FileIcon;
    public session.SessionManager appSettings;
    public LinearLayout field2Container;
    public EditText field4MultilineInput;
    public String fieldSixSelectedValue;
    public ArrayAdapter firstBillerAdapter;
    public listener.ResponseListener actionCallback;
    public EditText field2Input;
    public TextView field4MultilineLabel;
    public LinearLayout field8FileContainer;
    public listener.ClickCallback dialogCallback;
    public TextView field2Label;
    public LinearLayout field4DropdownContainer;
    public ArrayList billList2;
    public TextView field8FileLabel;
    public EditText amountInputField2;
    public LinearLayout field2MultilineContainer;
    public EditText field4DropdownInput;
    public ListView billListView2;
    public ImageView field8FileIcon;
    public TextView amountErrorView;
    public EditText field2MultilineInput;
    public String fieldFiveSelectedValue;
    public ArrayAdapter billAdapter;
    public TextView field2MultilineLabel;
    public LinearLayout field6FileContainer;
    public LinearLayout field2DropdownContainer;
    public ArrayList fieldFourItems;
    public TextView field6FileLabel;
    public EditText field2DropdownInput;
    public ListView fieldSevenSelectList;
    public ImageView field6FileIcon;
    public EditText accountInputField;
    public String selectedBillType;
    public ArrayAdapter billAdapter2;
    public TextView accountLabelText;
    public LinearLayout field4FileContainer;
    public ArrayList fieldTwoNames;
    public TextView field4FileLabel;
    public ListView twoList;
    public ImageView field4FileIcon;
    public ArrayAdapter twoAdapter;
    public LinearLayout field9Container;
    public EditText amountInputField3;
    public LinearLayout field2FileContainer;
    public EditText field9Input;
    public TextView amountLabelText;
    public TextView field2FileLabel;
    public TextView field9Label;
    public TextView amountHintLabel;
    public ImageView field2FileIcon;
    public LinearLayout field9MultilineContainer;
    public LinearLayout field7Container;
    public EditText field9MultilineInput;
    public EditText field7Input;
    public TextView field9MultilineLabel;
    public TextView field7Label;
    public LinearLayout field9DropdownContainer;
    public androidx.appcompat.app.a_2.a_3 dialogBuilder;
    public LinearLayout field7MultilineContainer;
    public EditText field9DropdownInput;
    public EditText customerNameInput;
    public LinearLayout field5Container;
    public EditText field7MultilineInput;
    public String selectedManualValue;
    public TextView dialogTitle;
    public EditText field5Input;
    public TextView field7MultilineLabel;
    public TextView field5Label;
    public LinearLayout field7DropdownContainer;
    public ArrayList secondBillerItems;
    /**
     * Starts false. No shown code in this class reads or changes it.
     */
    public boolean busy = false;
    public String serviceType = "Recharge";
    public String billParamOne = "";
    public String operatorCode = "";
    public String billParamThree = "";
    public String actionTitle = "Pay";
    /**
     * Customer input length limits, defaults 1 to 9, with customerErrorText as the matching
     * message. The error strings all default to "invalid " with a trailing space.
     */
    public int minLength = 1;
    public int maxLength = 9;
    public String customerErrorText = "invalid ";
    /**
     * Inclusive amount limits read by validateAmount. The ints are widened to double for the
     * comparison.
     */
    public int minAmount = 1;
    public int maxAmount = 100000;
    public String amountError = "invalid ";
    public boolean field1Shown = false;
    public boolean field1IsTextbox = false;
    public boolean field1IsMultiline = false;
    public boolean field1IsDropdown = false;
    public boolean field1IsFile = false;
    public String field1Error = "invalid ";
    public String field1DropdownData = "";
    /**
     * Each fieldNFileData starts as null rather than "". Anything calling length() on it must
     * first be sure it was assigned.
     */
    public String field1FileData = null;
    public boolean field1Mandatory = false;
    public boolean field2Shown = false;
    public boolean field2IsTextbox = false;
    public boolean field2IsMultiline = false;
    public boolean field2IsDropdown = false;
    public boolean field2IsFile = false;
    public String field2Error = "invalid ";
    public String field2DropdownData = "";
    public String field2FileData = null;
    public boolean field2Mandatory = false;
    public boolean field3Shown = false;
    public boolean field3IsTextbox = false;
    public boolean field3IsMultiline = false;
    public boolean field3IsDropdown = false;
    public boolean field3IsFile = false;
    public String field3Error = "invalid ";
    public String field3DropdownData = "";
    public String field3FileData = null;
    public boolean field3Mandatory = false;
    public boolean field4Shown = false;
    public boolean field4IsTextbox = false;
    public boolean field4IsMultiline = false;
    public boolean field4IsDropdown = false;
    public boolean field4IsFile = false;
    public String field4Error = "invalid ";
    public String field4DropdownData = "";
    public String field4FileData = null;
    public boolean field4Mandatory = false;
    public boolean field5Shown = false;
    public boolean field5IsTextbox = false;
    public boolean field5IsMultiline = false;
    public boolean field5IsDropdown = false;
    public boolean field5IsFile = false;
    public String field5Error = "invalid ";
    public String field5DropdownData = "";
    public String field5FileData = null;
    public boolean field5Mandatory = false;
    public boolean field6Shown = false;
    public boolean field6IsTextbox = false;
    public boolean field6IsMultiline = false;
    public boolean field6IsDropdown = false;
    public boolean field6IsFile = false;
    public String field6Error = "invalid ";
    public String field6DropdownData = "";
    public String field6FileData = null;
    public boolean field6Mandatory = false;
    public boolean field7Shown = false;
    public boolean field7IsTextbox = false;
    public boolean field7IsMultiline = false;
    public boolean field7IsDropdown = false;
    public boolean field7IsFile = false;
    public String field7Error = "invalid ";
    public String field7DropdownData = "";
    public String field7FileData = null;
    public boolean field7Mandatory = false;
    public boolean field8Shown = false;
    public boolean field8IsTextbox = false;
    public boolean field8IsMultiline = false;
    public boolean field8IsDropdown = false;
    public boolean field8IsFile = false;
    public String field8Error = "invalid ";
    public String field8DropdownData = "";
    public String field8FileData = null;
    public boolean field8Mandatory = false;
    public boolean field9Shown = false;
    /**
     * Input kind for the ninth parameter, as checked in validateVdoFields. useManualCustomer reads
     * field9Input, useManualAmount reads field9MultilineInput, useManualValue reads
     * field9DropdownInput, and useSelectedValue reads photoData9. If more than one is set, the
     * earliest in that order wins.
     */
    public boolean useManualCustomer = false;
    public boolean useManualAmount = false;
    public boolean useManualValue = false;
    public boolean useSelectedValue = false;
    public String vdoErrorMessage = "invalid ";
    public String field9DropdownData = "";
    public String photoData9 = null;
    public boolean vdoSelectionActive = false;
    /**
     * Switches for getVdoValue. Only groupEEnabled together with one of the four type flags yields
     * a non-empty value.
     */
    public boolean groupEEnabled = false;
    public boolean groupEIsFirstType = false;
    public boolean groupEIsSecondType = false;
    public boolean groupEIsThirdType = false;
    public boolean groupEIsFourthType = false;
    public String field10Error = "invalid ";
    public String field10DropdownData = "";
    public String groupEFourthValue = null;
    public boolean field10Mandatory = false;
    /**
     * Both callbacks start as null and stay null until assigned elsewhere.
     */
    public BillSelectListener resultCallback = null;
    public listener.ActionListener2 paymentCallback = null;

    /**
     * Static bridges that take the activity as their first argument and touch its members
     * directly. Each write method returns the value it stored, so it can be used inside an
     * expression.
     */
    public static void refreshFieldThreeNames(BbpsBillsActivity x) { x.loadFieldThreeNames(); }
    public static String setSelectedManualValue(BbpsBillsActivity x, String v) { x.selectedManualValue = v; return v; }
    public static ArrayList readFieldFourItemsAll(BbpsBillsActivity x) { return x.fieldFourItemsAll; }
    public static void refreshTenNames(BbpsBillsActivity x) { x.loadTenNames(); }
    public static ArrayList writeFieldFourItemsAll(BbpsBillsActivity x, ArrayList v) { x.fieldFourItemsAll = v; return v; }
    public static String readFieldFourValue(BbpsBillsActivity x) { return x.getFieldFourValue(); }
    public static ListView readFieldFourList(BbpsBillsActivity x) { return x.fieldFourList; }
    public static ArrayList readFieldTenNames(BbpsBillsActivity x) { return x.fieldTenNames; }
    public static String readBillerName(BbpsBillsActivity x) { return x.getBillerName(); }
    public static ArrayList writeFieldTenNames(BbpsBillsActivity x, ArrayList v) { x.fieldTenNames = v; return v; }
    public static ArrayAdapter readFieldFourAdapter(BbpsBillsActivity x) { return x.fieldFourAdapter; }
    public static ListView readTenList(BbpsBillsActivity x) { return x.tenList; }
    public static EditText readField3DropdownInput(BbpsBillsActivity x) { return x.field3DropdownInput; }
    public static ArrayAdapter readTenAdapter(BbpsBillsActivity x) { return x.tenAdapter; }
    public static String writeFieldFourSelectedValue(BbpsBillsActivity x, String v) { x.fieldFourSelectedValue = v; return v; }
    public static EditText readField10DropdownInput(BbpsBillsActivity x) { return x.field10DropdownInput; }
    public static void refreshFieldFourNames(BbpsBillsActivity x) { x.loadFieldFourNames(); }
    public static String writeGroupEThirdValue(BbpsBillsActivity x, String v) { x.groupEThirdValue = v; return v; }
    public static ArrayList readFieldFourItems(BbpsBillsActivity x) { return x.fieldFourItems; }
    public static String readFieldFiveValue(BbpsBillsActivity x) { return x.getFieldFiveValue(); }
    public static ArrayList writeFieldFourItems(BbpsBillsActivity x, ArrayList v) { x.fieldFourItems = v; return v; }
    public static ListView readFieldSevenSelectList(BbpsBillsActivity x) { return x.fieldSevenSelectList; }
    public static ArrayAdapter readBillAdapter2(BbpsBillsActivity x) { return x.billAdapter2; }
    public static EditText readField4DropdownInput(BbpsBillsActivity x) { return x.field4DropdownInput; }
    public static String writeFieldFiveSelectedValue(BbpsBillsActivity x, String v) { x.fieldFiveSelectedValue = v; return v; }
    public static void refreshFieldFiveNames(BbpsBillsActivity x) { x.loadFieldFiveNames(); }
    public static String readCustomerId(BbpsBillsActivity x) { return x.getCustomerId(); }
    public static ArrayList readFieldFiveItems(BbpsBillsActivity x) { return x.fieldFiveItems; }
    public static ArrayList writeFieldFiveItems(BbpsBillsActivity x, ArrayList v) { x.fieldFiveItems = v; return v; }
    public static ListView readBillerList(BbpsBillsActivity x) { return x.billerList; }
    public static EditText readAccountInputField(BbpsBillsActivity x) { return x.accountInputField; }
    public static ArrayAdapter readFieldFiveAdapter(BbpsBillsActivity x) { return x.fieldFiveAdapter; }
    public static String readFieldSixValue(BbpsBillsActivity x) { return x.getFieldSixValue(); }
    public static EditText readField5DropdownInput(BbpsBillsActivity x) { return x.field5DropdownInput; }
    public static String readAccountNumber(BbpsBillsActivity x) { return x.getAccountNumber(); }
    public static String writeFieldFourSelectedName(BbpsBillsActivity x, String v) { x.fieldFourSelectedName = v; return v; }
    public static String readAmountText(BbpsBillsActivity x) { return x.getAmountText(); }
    public static void refreshFieldSixNames(BbpsBillsActivity x) { x.loadFieldSixNames(); }
    public static String readVdoValue(BbpsBillsActivity x) { return x.getVdoValue(); }
    public static ArrayList readBillList2(BbpsBillsActivity x) { return x.billList2; }
    /**
     * Passes all thirteen arguments to processBillPayment in the same order. Swapping two
     * arguments at a call site is not caught at compile time because they are all strings.
     */
    public static void callProcessBillPayment(BbpsBillsActivity x, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13) {
        x.processBillPayment(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13);
    }
    public static ArrayList writeBillList2(BbpsBillsActivity x, ArrayList v) { x.billList2 = v; return v; }
    /**
     * Returns isCardEnabled(). Nothing here requests or checks an OTP.
     */
    public static boolean isOtpRequired(BbpsBillsActivity x) { return x.isCardEnabled(); }
    public static ListView readBillListView2(BbpsBillsActivity x) { return x.billListView2; }
    public static TextView readAccountLabelText(BbpsBillsActivity x) { return x.accountLabelText; }
    public static ArrayAdapter readBillAdapter(BbpsBillsActivity x) { return x.billAdapter; }
    public static String getLogTag() { return TAG; }
    public static EditText readField6DropdownInput(BbpsBillsActivity x) { return x.field6DropdownInput; }
    public static EditText readAmountInputField2(BbpsBillsActivity x) { return x.amountInputField2; }
    public static String readFieldThreeValue(BbpsBillsActivity x) { return x.getFieldThreeValue(); }
    /**
     * Delegates to isVdoEnabled, not to the amount check. The amount range check is reached
     * through isNumberValid.
     */
    public static boolean isAmountValid(BbpsBillsActivity x) { return x.isVdoEnabled(); }
    public static String writeFieldSixSelectedValue(BbpsBillsActivity x, String v) { x.fieldSixSelectedValue = v; return v; }

    /**
     * Reads the whole file in one call and returns it as a single Base64 line; NO_WRAP keeps line
     * breaks out of the result. Any IOException is printed and turned into an empty string, so
     * callers cannot tell a failed read from an empty result.
     */
    public static String encodeFileToBase64(String path) {
        try {
            File f = new File(path);
            // The buffer is 100 bytes longer than the file. Only the byte count reported by the
            // read below is encoded, so the unused tail of the buffer never reaches the output.
            byte[] data = new byte[(int) f.length() + 100];
            int read = new FileInputStream(f).read(data);
            // Encodes bytes 0 to read-1. For a 2048-byte file the buffer is 2148 bytes, read is
            // 2048, and 2048 bytes are encoded.
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static EditText readAmountInputField3(BbpsBillsActivity x) { return x.amountInputField3; }
    public static void refreshSevenNames(BbpsBillsActivity x) { x.loadFieldSevenNames(); }
    public static TextView readAmountErrorView(BbpsBillsActivity x) { return x.amountErrorView; }
    public static ArrayList readFieldSevenItems(BbpsBillsActivity x) { return x.fieldSevenItems; }
    /**
     * Runs validateAmount, which has side effects: on failure it shows the error label, moves
     * focus and opens the keyboard.
     */
    public static boolean isNumberValid(BbpsBillsActivity x) { return x.validateAmount(); }
    public static ArrayList writeFieldSevenItems(BbpsBillsActivity x, ArrayList v) { x.fieldSevenItems = v; return v; }
    public static Button readFetchBillButton(BbpsBillsActivity x) { return x.fetchBillButton; }
    public static ListView readFieldSevenList(BbpsBillsActivity x) { return x.fieldSevenList; }
    public static TextView readAmountLabel(BbpsBillsActivity x) { return x.amountLabelText; }
    public static ArrayAdapter readFieldSevenAdapter(BbpsBillsActivity x) { return x.fieldSevenAdapter; }
    public static void refreshFieldOne(BbpsBillsActivity x) { x.loadFieldOneNames(); }
    public static EditText readConfirmInput(BbpsBillsActivity x) { return x.confirmInput; }
    public static ArrayList readBillList(BbpsBillsActivity x) { return x.billList; }
    public static String writeFieldSixSelectedName(BbpsBillsActivity x, String v) { x.fieldSixSelectedName = v; return v; }
    public static ArrayList writeBillList(BbpsBillsActivity x, ArrayList v) { x.billList = v; return v; }
    public static void loadFirstBillerItemsStatic(BbpsBillsActivity x) { x.loadFirstBillerItems(); }

    /**
     * If requestFocus() returns false, the keyboard mode is left as it is. The mode is set on the
     * whole window, so it stays in effect after this call returns.
     */
    private void focusAndShowKeyboard(View target){
        if(target.requestFocus()) {
            // after giving focus we show keyboard:
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    public static ListView readBillListView(BbpsBillsActivity x) { return x.billListView; }
    public static ArrayList readFirstBillerItems(BbpsBillsActivity x) { return x.firstBillerItems; }

    /**
     * Validates amountInputField3 against the inclusive range minAmount to maxAmount. With the
     * defaults 1 and 100000, "0.5" and "100000.01" fail, while "1" and "100000" pass. Every
     * failure writes amountError into amountLabelText, not amountErrorView, then focuses the field
     * and forces the keyboard open.
     */
    private boolean validateAmount() {
        try {
            // Blank text and the literal text "null" are rejected before any parsing is tried.
            if (amountInputField3.getText().toString().trim().isEmpty() ||
                    amountInputField3.getText().toString().trim().equals("null")) {
                amountLabelText.setText(amountError);
                amountLabelText.setVisibility(android.view.View.VISIBLE);
                focusAndShowKeyboard(amountInputField3);
                return false;
            } else if (Double.isNaN(Double.parseDouble(amountInputField3.getText().toString().trim()))) {
                amountLabelText.setText(amountError);
                amountLabelText.setVisibility(android.view.View.VISIBLE);
                focusAndShowKeyboard(amountInputField3);
                return false;
            } else if (Double.parseDouble(amountInputField3.getText().toString().trim())
                    < Double.parseDouble(Integer.toString(minAmount))) {
                amountLabelText.setText(amountError);
                amountLabelText.setVisibility(android.view.View.VISIBLE);
                focusAndShowKeyboard(amountInputField3);
                return false;
            } else if (Double.parseDouble(amountInputField3.getText().toString().trim())
                    > Double.parseDouble(Integer.toString(maxAmount))) {
                amountLabelText.setText(amountError);
                amountLabelText.setVisibility(android.view.View.VISIBLE);
                focusAndShowKeyboard(amountInputField3);
                return false;
            } else {
                // The error label is hidden only on success. A message left from an earlier
                // failure stays visible until a valid amount is entered.
                amountLabelText.setVisibility(android.view.View.GONE);
                return true;
            }
        } catch (NumberFormatException e) {
            amountLabelText.setText(amountError);
            amountLabelText.setVisibility(android.view.View.VISIBLE);
            focusAndShowKeyboard(amountInputField3);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateAmount");
            CrashReporter.getInstance().recordException(e);
            return true;
        }
    }

    public static ArrayAdapter readBillListAdapter(BbpsBillsActivity x) { return x.billListAdapter; }
    public static ArrayList writeFirstBillerItems(BbpsBillsActivity x, ArrayList v) { x.firstBillerItems = v; return v; }
    public static EditText readAmountInput(BbpsBillsActivity x) { return x.amountInput; }
    public static ListView readFirstBillerList(BbpsBillsActivity x) { return x.firstBillerList; }
    public static String writeOneValue(BbpsBillsActivity x, String v) { x.oneValue = v; return v; }
    public static String readFieldTenValue(BbpsBillsActivity x) { return x.getFieldTenValue(); }
    public static String readOperatorCode(BbpsBillsActivity x) { return x.operatorCode; }
    public static ArrayAdapter readFirstBillerAdapter(BbpsBillsActivity x) { return x.firstBillerAdapter; }
    public static TextView readDialogTitle(BbpsBillsActivity x) { return x.dialogTitle; }
    public static EditText readField8DropdownInput(BbpsBillsActivity x) { return x.field8DropdownInput; }
    public static void refreshFieldTwoNames(BbpsBillsActivity x) { x.loadFieldTwoNames(); }
    public static String writeFieldSevenSelectedValue(BbpsBillsActivity x, String v) { x.fieldSevenSelectedValue = v; return v; }
    public static ArrayList readFieldTwoNames(BbpsBillsActivity x) { return x.fieldTwoNames; }
    public static void refreshSecondBillerItems(BbpsBillsActivity x) { x.loadSecondBillerItems(); }
    public static ArrayList writeFieldTwoNames(BbpsBillsActivity x, ArrayList v) { x.fieldTwoNames = v; return v; }
    public static ArrayList readSecondBillerItems(BbpsBillsActivity x) { return x.secondBillerItems; }
    public static ListView readTwoList(BbpsBillsActivity x) { return x.twoList; }
    public static ArrayList writeSecondBillerItems(BbpsBillsActivity x, ArrayList v) { x.secondBillerItems = v; return v; }
    public static ArrayAdapter readTwoAdapter(BbpsBillsActivity x) { return x.twoAdapter; }
    public static ListView readSecondBillerList(BbpsBillsActivity x) { return x.secondBillerList; }
    public static EditText readField2DropdownInput(BbpsBillsActivity x) { return x.field2DropdownInput; }
    public static ArrayAdapter readSecondBillerAdapter(BbpsBillsActivity x) { return x.secondBillerAdapter; }
    public static String writeSelectedBillType(BbpsBillsActivity x, String v) { x.selectedBillType = v; return v; }
    public static EditText readField9DropdownInput(BbpsBillsActivity x) { return x.field9DropdownInput; }

    // Checks that the ninth parameter is filled in when it is shown and mandatory
    public final boolean validateVdoFields() {
        try {
            if (field9Shown && vdoSelectionActive) {
                // Only the first set flag is checked, in the order useManualCustomer,
                // useManualAmount, useManualValue, useSelectedValue. Text is trimmed first, so
                // input that is only spaces counts as empty.
                if (useManualCustomer) {
                    if (field9Input.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), vdoErrorMessage);
                        return false;
                    }
                } else if (useManualAmount) {
                    if (field9MultilineInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), vdoErrorMessage);
                        return false;
                    }
                } else if (useManualValue) {
                    if (field9DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), vdoErrorMessage);
                        return false;
                    }
                } else if (useSelectedValue) {
                    // photoData9 starts as null. If it is never assigned, this line throws, and
                    // the catch below returns false without showing the alert dialog.
                    if (photoData9.length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), vdoErrorMessage);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    // Returns the tenth parameter's value according to its input type
    public final String getVdoValue() {
        try {
            if (groupEEnabled) {
                if (groupEIsFirstType) return field10Input.getText().toString().trim();
                else if (groupEIsSecondType) return eighthInputField.getText().toString().trim();
                else if (groupEIsThirdType) return groupEThirdValue;
                else if (groupEIsFourthType) return groupEFourthValue;
                else return "";
            } else return "";
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return "";
        }
    }

}
