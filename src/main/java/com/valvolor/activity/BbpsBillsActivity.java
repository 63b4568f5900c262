/*
 * Runs a bill payment screen whose form is built from the cached settings of the chosen operator.
 * The form collects an account number, an amount, an optional mobile number and up to ten extra
 * values, then uses them to fetch the bill or to pay it. applyOperatorConfig is the hub: onCreate,
 * onRechargeSelected, onRechargeResponse and the PIN path of processBillPayment call it, and it
 * rebinds views, resets per-field flags and picks, and sets the limits that the validators later
 * read. A fetch or pay tap passes through a chain of validators, and all of them must succeed
 * before fetchBillDetails or the confirmation leading to processBillPayment runs. List values come
 * from AppCache lists filtered by operatorCode, attachments arrive through onActivityResult as
 * Base64 strings, and replies come back through onResult and onRechargeResponse, which first
 * dismiss the progress dialog held in presenter.
 */
package com.valvolor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valvolor.model.AddInfo;
import com.valvolor.model.FieldEightContent;
import com.valvolor.model.FieldFiveContent;
import com.valvolor.model.FieldFourContent;
import com.valvolor.model.FieldNineContent;
import com.valvolor.model.FieldOneContent;
import com.valvolor.model.FieldSevenContent;
import com.valvolor.model.FieldSixContent;
import com.valvolor.model.FieldTenContent;
import com.valvolor.model.FieldThreeContent;
import com.valvolor.model.FieldTwoContent;
import com.valvolor.model.GetOperatorBean;
import com.valvolor.model.ProviderTypes;
import com.valvolor.model.RechargeBean;
import com.valvolor.model.ViewBillBean;
import com.valvolor.secure.TransactionPinActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.login.RechargeApi;
import app.res.AnimIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.ViewIds;
import base.BaseActivity;
import cache.AppCache;
import callback.DialogCallback;
import config.AppConstants;
import crash.CrashReporter;
import dialog.DialogBuilder;
import dialog.DialogConfig;
import dialog.DialogType;
import image.ImageLoader;
import listener.ActionListener2;
import listener.BillSelectListener;
import listener.ClickCallback;
import listener.ResponseListener;
import network.BillPayRequest;
import res.R;
import session.SessionManager;

/**
 * The bill payment (BBPS) screen: the user picks a biller, fills the number and the biller's own
 * fields (each a text box, a searchable list or an attached photo or PDF), fetches the bill where
 * the biller offers it, and pays after a confirmation, directly or through the transaction PIN
 * screen. It serves as its own click, reply, operator-choice and refresh listener.
 * SetTextI18n is suppressed because several labels get text from fields and concatenations rather
 * than from resources.
 */
@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity
        implements
        View.OnClickListener,
        ClickCallback, ResponseListener, BillSelectListener, ActionListener2 {
    /**
     * Prefix for the crash-report log lines from this screen. The handlers and validators append
     * short markers such as " VDO" or "UI", so reports from different places can be told apart.
     */
    public static final String TAG = "BbpsBillsActivity";

    /**
     * Set to this activity in onCreate. The dialog helpers, the network check and both request
     * singletons take it, and processBillPayment and onClick cast it to Activity to start screens,
     * so it has to stay an Activity.
     */
    public Context context;
    /**
     * Created in onCreate after the intent extras are read and before applyOperatorConfig runs.
     * That method, the validators and refreshWalletBalance all read it, so a call made before
     * onCreate assigns it would fail on null.
     */
    public SessionManager appSettings;
    /**
     * Holds the progress dialog opened by fetchBillDetails or by the direct branch of
     * processBillPayment. onResult and onRechargeResponse dismiss it before anything else, so a
     * reply closes the spinner even when it reports an error.
     */
    public DialogBuilder presenter;
    /**
     * Listener handed to BillPayRequest for the bill fetch. onCreate points it at this activity.
     */
    public ResponseListener actionCallback;
    /**
     * Listener handed to RechargeApi for the direct payment request. onCreate points it at this
     * activity.
     */
    public ClickCallback dialogCallback;
    /**
     * Both callbacks start as null and stay null until onCreate assigns them.
     */
    public BillSelectListener resultCallback = null;
    public ActionListener2 paymentCallback = null;

    /**
     * Header text that shows the wallet balance. applyOperatorConfig binds it just before it calls
     * refreshWalletBalance, which writes the currency and a balance into it.
     */
    public TextView titleText;
    /**
     * Logo of the chosen operator, loaded from billParamThree. Its drawable becomes the icon of
     * the pay confirmation dialog in onClick.
     */
    public ImageView operatorLogo;
    public TextView operatorNameText;
    /**
     * Scrolling notice bound in onCreate. It is shown only when the stored notice text is longer
     * than one character.
     */
    public TextView noticeView;
    public TextView noteText;
    /**
     * Account or consumer number typed by the user. isCardEnabled requires its trimmed length to
     * lie between minLength and maxLength. It is sent as the number in both the fetch and the
     * payment, and it is cleared after a payment reply or a PIN hand-off.
     */
    public EditText accountInputField;
    /**
     * Error label under the account number. isCardEnabled fills it with mainInputError, and the
     * text watcher hides it when the input is emptied.
     */
    public TextView accountLabelText;
    /**
     * Amount to pay. applyOperatorConfig may lock it to a fixed price, and onResult may fill it
     * from a fetched bill. fetchBillDetails reads it directly for KEY_AMOUNT.
     */
    public EditText amountInput;
    /**
     * Error label for the amount. validateAmount writes amountError here and hides the label again
     * once the amount passes.
     */
    public TextView amountLabelText;
    /**
     * Label into which the list-dialog item handlers of all ten fields write the picked entry's
     * value, through getSelectedValueView. A later pick in any field overwrites an earlier one.
     */
    public TextView amountHintLabel;
    /**
     * Mobile number input, bound to second_number_input. It is checked only for the Electricity
     * service when the mobile setting is on, and its trimmed text is sent as CUSTOMER_MOBILE with
     * the payment.
     */
    public EditText secondNumberInput;
    /**
     * Error label for the mobile number. It is bound to second_number_label and written by
     * isVdoEnabled.
     */
    public TextView amountErrorView;
    /**
     * Pay button. onResult and the amount text watcher rewrite its text to show the amount, and
     * applyOperatorConfig hides it when the operator uses bill fetching.
     */
    public Button proceedButton;
    public CheckBox checkBox1;
    public CheckBox checkBox2;
    public CheckBox checkBox3;
    public CheckBox checkBox4;
    public CheckBox checkBox5;

    /**
     * Rows of the fetched-bill panel. onResult fills them from the first entry of
     * AppCache.billDetails and hides each row whose value is absent.
     */
    public TextView customerNameView;
    public TextView billNumberView;
    public TextView billAmountView;
    public TextView billDateView;
    public TextView billPeriodView;
    public TextView billInfoView;
    public TextView dueDateView;
    public TextView maxBillAmountView;
    public TextView billNoteView;
    public TextView billExtraView;
    public TextView addInfoView;
    /**
     * Bill amount last received in onResult, kept as the raw string the server sent.
     */
    public String billAmountValue;

    /**
     * Builder of the most recently opened list dialog. Each show*Dialog method replaces it.
     */
    public AlertDialog.Builder dialogBuilder;
    /**
     * Search box of the list dialog opened last. Each dialog method rebinds it to its own freshly
     * inflated layout before attaching a watcher.
     */
    public EditText dialogSearchEdit;
    public TextView dialogTitle;
    /**
     * Field one: billList holds the names listed in its dialog, and billListView and
     * billListAdapter show them. oneValue keeps the value of the picked name, which getBillerName
     * returns in dropdown mode.
     */
    public ArrayList billList;
    public ListView billListView;
    public ArrayAdapter billListAdapter;
    public String oneValue;
    /**
     * Field two: the names, list view and adapter of its dialog. twoValue keeps the picked entry's
     * value for getFieldTwoValue.
     */
    public ArrayList fieldTwoNames;
    public ListView fieldTwoListView;
    public ArrayAdapter fieldTwoAdapter;
    public String twoValue;
    /**
     * Field three: the names, list view and adapter of its dialog. threeValue keeps the picked
     * value for getFieldThreeValue.
     */
    public ArrayList fieldThreeNames;
    public ListView fieldThreeListView;
    public ArrayAdapter fieldThreeAdapter;
    public String threeValue;
    /**
     * Field four: fieldFourItems are the names shown in fieldSevenSelectList through billAdapter2.
     * fourValue keeps the picked value for getFieldFourValue.
     */
    public ArrayList fieldFourItems;
    public ListView fieldSevenSelectList;
    public ArrayAdapter billAdapter2;
    public String fourValue;
    /**
     * Field five: fieldFiveItems are shown in billerList through fieldFiveAdapter. The picked
     * value lands in fieldFourSelectedName, which getFieldFiveValue returns.
     */
    public ArrayList fieldFiveItems;
    public ListView billerList;
    public ArrayAdapter fieldFiveAdapter;
    public String fieldFourSelectedName;
    /**
     * Field six: billList2 is shown in billListView2 through billAdapter. The picked value lands
     * in fieldSixSelectedValue for getFieldSixValue.
     */
    public ArrayList billList2;
    public ListView billListView2;
    public ArrayAdapter billAdapter;
    public String fieldSixSelectedValue;
    /**
     * Field seven: fieldSevenItems are shown in fieldSevenList. The picked value lands in
     * fieldSixSelectedName, which getFieldSevenValue returns.
     */
    public ArrayList fieldSevenItems;
    public ListView fieldSevenList;
    public ArrayAdapter fieldSevenAdapter;
    public String fieldSixSelectedName;
    /**
     * Field eight: firstBillerItems are shown in firstBillerList. The picked value lands in
     * fieldSevenSelectedValue, which getAccountNumber returns.
     */
    public ArrayList firstBillerItems;
    public ListView firstBillerList;
    public ArrayAdapter firstBillerAdapter;
    public String fieldSevenSelectedValue;
    /**
     * Field nine: secondBillerItems are shown in secondBillerList. The picked value lands in
     * selectedManualValue, which getAmount returns.
     */
    public ArrayList secondBillerItems;
    public ListView secondBillerList;
    public ArrayAdapter secondBillerAdapter;
    public String selectedManualValue;
    /**
     * Field ten: fieldTenNames are shown in fieldTenListView. The picked value lands in
     * groupEThirdValue, which getVdoValue returns.
     */
    public ArrayList fieldTenNames;
    public ListView fieldTenListView;
    public ArrayAdapter fieldTenAdapter;
    public String groupEThirdValue;

    public boolean busy = false;
    /**
     * Service name from the intent. It picks the wallet in refreshWalletBalance, decides whether
     * processBillPayment asks for a PIN, and selects the uppercase input rule and the fixed-bill
     * label in onResult. When it equals "Electricity" it also turns on the mobile number check.
     */
    public String serviceType = "Recharge";
    /**
     * Operator display name, taken from the intent or from onRechargeSelected. It is shown beside
     * the logo and placed first in both confirmation messages.
     */
    public String billParamOne = "";
    /**
     * Code of the chosen operator. It selects the matching entry of AppCache.operatorList, filters
     * every dropdown list by id, and is sent as the operator in both fetch and payment. An empty
     * value makes validateOperator fail.
     */
    public String operatorCode = "";
    /**
     * Image source for the operator logo. It is also passed to the PIN screen under BILL_PARAM.
     */
    public String billParamThree = "";
    /**
     * Toolbar title. It is also passed on when the operator list screen is opened.
     */
    public String actionTitle = "Pay";
    /**
     * Customer input length limits, defaults 1 to 9, with mainInputError as the matching
     * message. The error strings all default to "invalid " with a trailing space.
     */
    public int minLength = 1;
    public int maxLength = 9;
    public String mainInputError = "invalid ";
    /**
     * Inclusive amount limits, overwritten by minamt and maxamt of the matched operator.
     * validateAmount compares the parsed amount against them as doubles.
     */
    public int minAmount = 1;
    public int maxAmount = 100000;
    public String amountError = "invalid ";
    /**
     * Set from the operator's enablefetchbill flag. True shows only the fetch button and keeps the
     * amount and pay button hidden until a bill arrives; false shows the amount and the pay button
     * straight away.
     */
    public boolean fetchBillEnabled = false;
    /**
     * Field one's four alternative inputs and their labels. When an operator matches,
     * applyOperatorConfig looks them up again, clears their text and hides all four before it
     * shows the one that the operator's field type asks for.
     */
    public LinearLayout field1TextLayout;
    public EditText field1TextInput;
    public TextView field1TextLabel;
    public LinearLayout field1MultiLayout;
    public EditText field1MultiInput;
    public TextView field1MultiLabel;
    public LinearLayout field1DropdownLayout;
    public EditText field1DropdownInput;
    public LinearLayout field1FileLayout;
    public TextView field1FileName;
    /**
     * Preview view for an attached image. applyOperatorConfig hides it in file mode, and
     * onActivityResult loads the picked image into it only to read the bitmap back for encoding.
     */
    public ImageView field1FileImage;
    public LinearLayout field2TextLayout;
    public EditText field2TextInput;
    public TextView field2TextLabel;
    public LinearLayout field2MultiLayout;
    public EditText field2MultiInput;
    public TextView field2MultiLabel;
    public LinearLayout field2DropdownLayout;
    public EditText field2DropdownInput;
    public LinearLayout field2FileLayout;
    public TextView field2FileName;
    public ImageView field2FileImage;
    public LinearLayout field3TextLayout;
    public EditText field3TextInput;
    public TextView field3TextLabel;
    public LinearLayout field3MultiLayout;
    public EditText field3MultiInput;
    public TextView field3MultiLabel;
    public LinearLayout field3DropdownLayout;
    public EditText field3DropdownInput;
    public LinearLayout field3FileLayout;
    public TextView field3FileName;
    public ImageView field3FileImage;
    public LinearLayout field4TextLayout;
    public EditText field4TextInput;
    public TextView field4TextLabel;
    public LinearLayout field4MultiLayout;
    public EditText field4MultiInput;
    public TextView field4MultiLabel;
    public LinearLayout field4DropdownLayout;
    public EditText field4DropdownInput;
    public LinearLayout field4FileLayout;
    public TextView field4FileName;
    public ImageView field4FileImage;
    public LinearLayout field5TextLayout;
    public EditText field5TextInput;
    public TextView field5TextLabel;
    public LinearLayout field5MultiLayout;
    public EditText field5MultiInput;
    public TextView field5MultiLabel;
    public LinearLayout field5DropdownLayout;
    public EditText field5DropdownInput;
    public LinearLayout field5FileLayout;
    public TextView field5FileName;
    public ImageView field5FileImage;
    public LinearLayout field6TextLayout;
    public EditText field6TextInput;
    public TextView field6TextLabel;
    public LinearLayout field6MultiLayout;
    public EditText field6MultiInput;
    public TextView field6MultiLabel;
    public LinearLayout field6DropdownLayout;
    public EditText field6DropdownInput;
    public LinearLayout field6FileLayout;
    public TextView field6FileName;
    public ImageView field6FileImage;
    public LinearLayout field7TextLayout;
    public EditText field7TextInput;
    public TextView field7TextLabel;
    public LinearLayout field7MultiLayout;
    public EditText field7MultiInput;
    public TextView field7MultiLabel;
    public LinearLayout field7DropdownLayout;
    public EditText field7DropdownInput;
    public LinearLayout field7FileLayout;
    public TextView field7FileName;
    public ImageView field7FileImage;
    public LinearLayout field8TextLayout;
    public EditText field8TextInput;
    public TextView field8TextLabel;
    public LinearLayout field8MultiLayout;
    public EditText field8MultiInput;
    public TextView field8MultiLabel;
    public LinearLayout field8DropdownLayout;
    public EditText field8DropdownInput;
    public LinearLayout field8FileLayout;
    public TextView field8FileName;
    public ImageView field8FileImage;
    public LinearLayout field9TextLayout;
    public EditText field9TextInput;
    public TextView field9TextLabel;
    public LinearLayout field9MultiLayout;
    public EditText field9MultiInput;
    public TextView field9MultiLabel;
    public LinearLayout field9DropdownLayout;
    public EditText field9DropdownInput;
    public LinearLayout field9FileLayout;
    public TextView field9FileName;
    public ImageView field9FileImage;
    public LinearLayout field10TextLayout;
    public EditText field10TextInput;
    public TextView field10TextLabel;
    public LinearLayout field10MultiLayout;
    public EditText field10MultiInput;
    public TextView field10MultiLabel;
    public LinearLayout field10DropdownLayout;
    public EditText field10DropdownInput;
    public LinearLayout field10FileLayout;
    public TextView field10FileName;
    public ImageView field10FileImage;
    /**
     * Each of the ten optional fields is shown (fieldNEnabled) as one of four inputs: a text box, a
     * multiline text box, a searchable list, or an attached photo or PDF (its Base64 in
     * fieldNFileData). The getters and validators test the type flags in that order, so if more
     * than one is set, the earliest wins.
     */
    public boolean field1Enabled = false;
    public boolean field1IsTextbox = false;
    public boolean field1IsMultiline = false;
    public boolean field1IsDropdown = false;
    public boolean field1IsFile = false;
    /**
     * Alert text for field one, rebuilt by applyOperatorConfig as "invalid " followed by the
     * operator's label. A label "Consumer ID" gives "invalid Consumer ID".
     */
    public String field1Error = "invalid ";
    /**
     * Label of field one in dropdown mode. It is used as the input hint and as the search hint of
     * the field's list dialog.
     */
    public String field1DropdownLabel = "";
    /**
     * Base64 of field one's attachment. It starts as null, but applyOperatorConfig sets it to ""
     * before the field can be put in file mode, so validateGroupA can call length() on it.
     */
    public String field1FileData = null;
    /**
     * Read from the operator config only in the branches that show the field. A field that is
     * shown but not mandatory is not checked by its validator.
     */
    public boolean field1Mandatory = false;
    /**
     * Fields two to ten repeat field one's flags, alert text, dropdown label, attachment and
     * mandatory mark. Their getters and validators read them in the same order.
     */
    public boolean field2Enabled = false;
    public boolean field2IsTextbox = false;
    public boolean field2IsMultiline = false;
    public boolean field2IsDropdown = false;
    public boolean field2IsFile = false;
    public String field2Error = "invalid ";
    public String field2DropdownLabel = "";
    public String field2FileData = null;
    public boolean field2Mandatory = false;
    public boolean field3Enabled = false;
    public boolean field3IsTextbox = false;
    public boolean field3IsMultiline = false;
    public boolean field3IsDropdown = false;
    public boolean field3IsFile = false;
    public String field3Error = "invalid ";
    public String field3DropdownLabel = "";
    public String field3FileData = null;
    public boolean field3Mandatory = false;
    public boolean field4Enabled = false;
    public boolean field4IsTextbox = false;
    public boolean field4IsMultiline = false;
    public boolean field4IsDropdown = false;
    public boolean field4IsFile = false;
    public String field4Error = "invalid ";
    public String field4DropdownLabel = "";
    public String field4FileData = null;
    public boolean field4Mandatory = false;
    public boolean field5Enabled = false;
    public boolean field5IsTextbox = false;
    public boolean field5IsMultiline = false;
    public boolean field5IsDropdown = false;
    public boolean field5IsFile = false;
    public String field5Error = "invalid ";
    public String field5DropdownLabel = "";
    public String field5FileData = null;
    public boolean field5Mandatory = false;
    public boolean field6Enabled = false;
    public boolean field6IsTextbox = false;
    public boolean field6IsMultiline = false;
    public boolean field6IsDropdown = false;
    public boolean field6IsFile = false;
    public String field6Error = "invalid ";
    public String field6DropdownLabel = "";
    public String field6FileData = null;
    public boolean field6Mandatory = false;
    public boolean field7Enabled = false;
    public boolean field7IsTextbox = false;
    public boolean field7IsMultiline = false;
    public boolean field7IsDropdown = false;
    public boolean field7IsFile = false;
    public String field7Error = "invalid ";
    public String field7DropdownLabel = "";
    public String field7FileData = null;
    public boolean field7Mandatory = false;
    public boolean field8Enabled = false;
    public boolean field8IsTextbox = false;
    public boolean field8IsMultiline = false;
    public boolean field8IsDropdown = false;
    public boolean field8IsFile = false;
    public String field8Error = "invalid ";
    public String field8DropdownLabel = "";
    public String field8FileData = null;
    public boolean field8Mandatory = false;
    public boolean field9Enabled = false;
    public boolean field9IsTextbox = false;
    public boolean field9IsMultiline = false;
    public boolean field9IsDropdown = false;
    public boolean field9IsFile = false;
    public String field9Error = "invalid ";
    public String field9DropdownLabel = "";
    public String field9FileData = null;
    public boolean field9Mandatory = false;
    public boolean field10Enabled = false;
    public boolean field10IsTextbox = false;
    public boolean field10IsMultiline = false;
    public boolean field10IsDropdown = false;
    public boolean field10IsFile = false;
    public String field10Error = "invalid ";
    public String field10DropdownLabel = "";
    public String field10FileData = null;
    public boolean field10Mandatory = false;

    /**
     * Static helpers that hand members of a given activity to the anonymous listeners below.
     * Several names differ from what they return, so read each body: getFieldThreeListView returns
     * fieldThreeListView, but getFieldFourList returns fieldSevenSelectList.
     */
    public static void reloadFieldThreeNames(BbpsBillsActivity x) { x.loadFieldThreeNames(); }
    public static String setSecondSelectedValue(BbpsBillsActivity x, String v) { x.selectedManualValue = v; return v; }
    public static ArrayList getFieldThreeNames(BbpsBillsActivity x) { return x.fieldThreeNames; }
    public static void reloadFieldTenNames(BbpsBillsActivity x) { x.loadTenNames(); }
    public static ArrayList setFieldThreeNames(BbpsBillsActivity x, ArrayList v) { x.fieldThreeNames = v; return v; }
    /**
     * The getFieldNValue helpers return the field one below their number: getField5Value gives
     * field four through getFieldFourValue, and getField1Value gives operatorCode. onClick relies
     * on this shift when it builds the payment arguments.
     */
    public static String getField5Value(BbpsBillsActivity x) { return x.getFieldFourValue(); }
    public static ListView getFieldThreeListView(BbpsBillsActivity x) { return x.fieldThreeListView; }
    public static ArrayList getFieldTenNames(BbpsBillsActivity x) { return x.fieldTenNames; }
    public static String getField2Value(BbpsBillsActivity x) { return x.getBillerName(); }
    public static ArrayList setFieldTenNames(BbpsBillsActivity x, ArrayList v) { x.fieldTenNames = v; return v; }
    public static ArrayAdapter getFieldThreeAdapter(BbpsBillsActivity x) { return x.fieldThreeAdapter; }
    public static ListView getFieldTenListView(BbpsBillsActivity x) { return x.fieldTenListView; }
    public static EditText getFieldThreeDropdownInput(BbpsBillsActivity x) { return x.field3DropdownInput; }
    public static ArrayAdapter getFieldTenAdapter(BbpsBillsActivity x) { return x.fieldTenAdapter; }
    public static String setFieldTwoDropdownValue(BbpsBillsActivity x, String v) { x.twoValue = v; return v; }
    public static EditText getFieldTenDropdownInput(BbpsBillsActivity x) { return x.field10DropdownInput; }
    public static void reloadFieldFourItems(BbpsBillsActivity x) { x.loadFieldFourNames(); }
    public static String setFieldTenDropdownValue(BbpsBillsActivity x, String v) { x.groupEThirdValue = v; return v; }
    public static ArrayList getFieldFourItems(BbpsBillsActivity x) { return x.fieldFourItems; }
    public static String getField6Value(BbpsBillsActivity x) { return x.getFieldFiveValue(); }
    public static ArrayList setFieldFourItems(BbpsBillsActivity x, ArrayList v) { x.fieldFourItems = v; return v; }
    public static ListView getFieldFourList(BbpsBillsActivity x) { return x.fieldSevenSelectList; }
    public static ArrayAdapter getFieldFourAdapter(BbpsBillsActivity x) { return x.billAdapter2; }
    public static EditText getFieldFourInput(BbpsBillsActivity x) { return x.field4DropdownInput; }
    public static String setFieldThreeDropdownValue(BbpsBillsActivity x, String v) { x.threeValue = v; return v; }
    public static void reloadFieldFiveItems(BbpsBillsActivity x) { x.loadFieldFiveNames(); }
    public static String getField3Value(BbpsBillsActivity x) { return x.getFieldTwoValue(); }
    public static ArrayList getFieldFiveItems(BbpsBillsActivity x) { return x.fieldFiveItems; }
    public static ArrayList setFieldFiveItems(BbpsBillsActivity x, ArrayList v) { x.fieldFiveItems = v; return v; }
    public static ListView getFieldFiveList(BbpsBillsActivity x) { return x.billerList; }
    /**
     * Returns the account number input, which the text watcher and the confirmation dialog read.
     */
    public static EditText getCustomerNameInput(BbpsBillsActivity x) { return x.accountInputField; }
    public static ArrayAdapter getFieldFiveAdapter(BbpsBillsActivity x) { return x.fieldFiveAdapter; }
    public static String getField7Value(BbpsBillsActivity x) { return x.getFieldSixValue(); }
    public static String getField8Value(BbpsBillsActivity x) { return x.getFieldSevenValue(); }
    public static EditText getFieldFiveInput(BbpsBillsActivity x) { return x.field5DropdownInput; }
    public static String getField9Value(BbpsBillsActivity x) { return x.getAccountNumber(); }
    public static String setFieldFiveValue(BbpsBillsActivity x, String v) { x.fieldFourSelectedName = v; return v; }
    public static String getField10Value(BbpsBillsActivity x) { return x.getAmount(); }
    public static void reloadFieldSixItems(BbpsBillsActivity x) { x.loadFieldSixNames(); }
    public static String getField11Value(BbpsBillsActivity x) { return x.getVdoValue(); }
    public static ArrayList getFieldSixItems(BbpsBillsActivity x) { return x.billList2; }
    /**
     * Passes all thirteen strings to processBillPayment in the same order.
     */
    public static void callProcessBillPayment(BbpsBillsActivity x, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13) {
        x.processBillPayment(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13);
    }
    public static ArrayList setFieldSixItems(BbpsBillsActivity x, ArrayList v) { x.billList2 = v; return v; }
    /**
     * Runs the account number length check, isCardEnabled, which also shows or hides its error
     * label.
     */
    public static boolean isOtpRequired(BbpsBillsActivity x) { return x.isCardEnabled(); }
    public static ListView getFieldSixList(BbpsBillsActivity x) { return x.billListView2; }
    /**
     * Returns the account number's error label, not a name view.
     */
    public static TextView getCustomerNameView(BbpsBillsActivity x) { return x.accountLabelText; }
    public static ArrayAdapter getFieldSixAdapter(BbpsBillsActivity x) { return x.billAdapter; }
    public static String getLogTag() { return TAG; }
    public static EditText getFieldSixInput(BbpsBillsActivity x) { return x.field6DropdownInput; }
    public static EditText getFieldOneDropdownInput(BbpsBillsActivity x) { return x.field1DropdownInput; }
    public static String getField4Value(BbpsBillsActivity x) { return x.getFieldThreeValue(); }
    /**
     * Runs the mobile number check, isVdoEnabled.
     */
    public static boolean isAmountValid(BbpsBillsActivity x) { return x.isVdoEnabled(); }
    public static String setFieldSixValue(BbpsBillsActivity x, String v) { x.fieldSixSelectedValue = v; return v; }

    /**
     * Reads the whole document behind the Uri (what the document picker hands back, a content://
     * Uri, or a file) and returns it as a single Base64 line; NO_WRAP keeps line breaks out of the
     * result. Any IOException is printed and turned into an empty string, so callers cannot tell a
     * failed read from an empty result.
     */
    public String encodeFileToBase64(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8192-byte blocks until read returns -1. A 20000-byte PDF takes three reads,
            // of 8192, 8192 and 3616 bytes.
            for (int read; (read = in.read(buffer)) != -1; ) {
                data.write(buffer, 0, read);
            }
            // Base64 turns every 3 bytes into 4 characters, so those 20000 bytes become 26668
            // characters. The whole string is held in memory and later sent as one form value.
            return Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Hides each of the views. */
    private static void hideViews(View... views) {
        // A null argument stops the loop with a NullPointerException, and the views after it keep
        // their visibility.
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /** Empties an input before the operator's rules apply to it. */
    private void configureInput(EditText input) {
        // applyOperatorConfig runs this on the account number and the mobile number, so every
        // rebuild of the form, including the one after a payment, empties both.
        input.setText("");
    }

    public static EditText getBillNumberInput(BbpsBillsActivity x) { return x.secondNumberInput; }
    public static void reloadFieldSevenItems(BbpsBillsActivity x) { x.loadFieldSevenNames(); }
    public static TextView getBillNumberRow(BbpsBillsActivity x) { return x.amountErrorView; }
    public static ArrayList getFieldSevenItems(BbpsBillsActivity x) { return x.fieldSevenItems; }
    public static boolean isNumberValid(BbpsBillsActivity x) { return x.validateAmount(); }
    public static ArrayList setFieldSevenItems(BbpsBillsActivity x, ArrayList v) { x.fieldSevenItems = v; return v; }
    public static Button getPayButton(BbpsBillsActivity x) { return x.proceedButton; }
    public static ListView getFieldSevenList(BbpsBillsActivity x) { return x.fieldSevenList; }
    public static TextView getAmountHintRow(BbpsBillsActivity x) { return x.amountLabelText; }
    public static ArrayAdapter getFieldSevenAdapter(BbpsBillsActivity x) { return x.fieldSevenAdapter; }
    public static void reloadFieldOneNames(BbpsBillsActivity x) { x.loadFieldOneNames(); }
    public static EditText getFieldSevenInput(BbpsBillsActivity x) { return x.field7DropdownInput; }
    public static ArrayList getFieldOneNames(BbpsBillsActivity x) { return x.billList; }
    public static String setFieldSevenValue(BbpsBillsActivity x, String v) { x.fieldSixSelectedName = v; return v; }
    public static ArrayList setFieldOneNames(BbpsBillsActivity x, ArrayList v) { x.billList = v; return v; }
    public static void reloadFirstBillerItems(BbpsBillsActivity x) { x.loadFirstBillerItems(); }

    private void focusAndShowKeyboard(View target){
        // The keyboard mode changes only when the view takes focus. The amount input of a
        // fixed-price operator is made unfocusable, so an error on it leaves the keyboard as it
        // was.
        if(target.requestFocus()) {
            // after giving focus we show keyboard:
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public static ListView getFieldOneListView(BbpsBillsActivity x) { return x.billListView; }
    public static ArrayList getFirstBillerItems(BbpsBillsActivity x) { return x.firstBillerItems; }

    /**
     * Validates amountInput against the inclusive range minAmount to maxAmount. With the
     * defaults 1 and 100000, "0.5" and "100000.01" fail, while "1" and "100000" pass. Every
     * failure writes amountError into amountLabelText, not amountErrorView, then focuses the field
     * and forces the keyboard open.
     */
    private boolean validateAmount() {
        try {
            // Input that is blank after trimming, or is the literal text "null", fails before any
            // parsing.
            if (amountInput.getText().toString().trim().isEmpty() ||
                    amountInput.getText().toString().trim().equals("null")) {
                amountLabelText.setText(amountError);
                amountLabelText.setVisibility(android.view.View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            } else if (Double.isNaN(Double.parseDouble(amountInput.getText().toString().trim()))) {
                amountLabelText.setText(amountError);
                amountLabelText.setVisibility(android.view.View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim())
                    < Double.parseDouble(Integer.toString(minAmount))) {
                amountLabelText.setText(amountError);
                amountLabelText.setVisibility(android.view.View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim())
                    > Double.parseDouble(Integer.toString(maxAmount))) {
                amountLabelText.setText(amountError);
                amountLabelText.setVisibility(android.view.View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            } else {
                amountLabelText.setVisibility(android.view.View.GONE);
                return true;
            }
        } catch (NumberFormatException e) {
            amountLabelText.setText(amountError);
            amountLabelText.setVisibility(android.view.View.VISIBLE);
            focusAndShowKeyboard(amountInput);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  validateAmount");
            CrashReporter.getInstance().recordException(e);
            return true;
        }
    }

    public static ArrayAdapter getFieldOneAdapter(BbpsBillsActivity x) { return x.billListAdapter; }
    public static ArrayList setFirstBillerItems(BbpsBillsActivity x, ArrayList v) { x.firstBillerItems = v; return v; }
    public static EditText getAmountInput(BbpsBillsActivity x) { return x.amountInput; }
    public static ListView getFirstBillerList(BbpsBillsActivity x) { return x.firstBillerList; }
    public static String setFieldOneDropdownValue(BbpsBillsActivity x, String v) { x.oneValue = v; return v; }
    public static TextView getSelectedValueView(BbpsBillsActivity x) { return x.amountHintLabel; }
    public static String getField1Value(BbpsBillsActivity x) { return x.operatorCode; }
    public static ArrayAdapter getFirstBillerAdapter(BbpsBillsActivity x) { return x.firstBillerAdapter; }
    public static TextView readDialogTitle(BbpsBillsActivity x) { return x.dialogTitle; }
    public static EditText getFirstSelectionInput(BbpsBillsActivity x) { return x.field8DropdownInput; }
    public static void reloadFieldTwoNames(BbpsBillsActivity x) { x.loadFieldTwoNames(); }
    public static String setFirstSelectedValue(BbpsBillsActivity x, String v) { x.fieldSevenSelectedValue = v; return v; }
    public static ArrayList getFieldTwoNames(BbpsBillsActivity x) { return x.fieldTwoNames; }
    public static void reloadSecondBillerItems(BbpsBillsActivity x) { x.loadSecondBillerItems(); }
    public static ArrayList setFieldTwoNames(BbpsBillsActivity x, ArrayList v) { x.fieldTwoNames = v; return v; }
    public static ArrayList getSecondBillerItems(BbpsBillsActivity x) { return x.secondBillerItems; }
    public static ListView getFieldTwoListView(BbpsBillsActivity x) { return x.fieldTwoListView; }
    public static ArrayList setSecondBillerItems(BbpsBillsActivity x, ArrayList v) { x.secondBillerItems = v; return v; }
    public static ArrayAdapter getFieldTwoAdapter(BbpsBillsActivity x) { return x.fieldTwoAdapter; }
    public static ListView getSecondBillerList(BbpsBillsActivity x) { return x.secondBillerList; }
    public static EditText getFieldTwoDropdownInput(BbpsBillsActivity x) { return x.field2DropdownInput; }
    public static ArrayAdapter getSecondBillerAdapter(BbpsBillsActivity x) { return x.secondBillerAdapter; }
    public static String setFieldFourValue(BbpsBillsActivity x, String v) { x.fourValue = v; return v; }
    public static EditText getSecondSelectionInput(BbpsBillsActivity x) { return x.field9DropdownInput; }

    // Checks that the ninth parameter is filled in when it is shown and mandatory
    public final boolean validateVdoFields() {
        try {
            if (field9Enabled && field9Mandatory) {
                // Only the first set flag is checked, in the order field9IsTextbox,
                // field9IsMultiline, field9IsDropdown, field9IsFile. Text is trimmed first, so
                // input that is only spaces counts as empty.
                if (field9IsTextbox) {
                    if (field9TextInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field9Error);
                        return false;
                    }
                } else if (field9IsMultiline) {
                    if (field9MultiInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field9Error);
                        return false;
                    }
                } else if (field9IsDropdown) {
                    if (field9DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field9Error);
                        return false;
                    }
                } else if (field9IsFile) {
                    // field9FileData is emptied when the operator's config is applied, so a
                    // missing attachment gets the alert too.
                    if (field9FileData.length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field9Error);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            // Any exception makes the check fail with no alert, so the fetch or pay tap stops with
            // only the crash report.
            return false;
        }
        return true;
    }

    // Returns the tenth parameter's value according to its input type
    public final String getVdoValue() {
        // Supplies the last value of the fetch and FIELD10 of the payment. In dropdown mode it
        // returns groupEThirdValue, the value of the picked entry, not the name shown in
        // field10DropdownInput.
        try {
            if (field10Enabled) {
                if (field10IsTextbox) return field10TextInput.getText().toString().trim();
                else if (field10IsMultiline) return field10MultiInput.getText().toString().trim();
                else if (field10IsDropdown) return groupEThirdValue;
                else if (field10IsFile) return field10FileData;
                else return "";
            } else return "";
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return "";
        }
    }

    /**
     * Opens a searchable list of field-one names for the current operator. loadFieldOneNames first
     * rebuilds billList from the cache, so the dialog starts with every matching name. Typing
     * narrows the list, tapping an item fills the field, and the Select and Cancel buttons only
     * close the dialog. If building the dialog throws, the error is reported and no dialog
     * appears.
     */
    public void showFieldOneDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.searchListDialog, null);
            loadFieldOneNames();
            dialogTitle = (TextView) dialogView.findViewById(ResourceIds.dialogTitle);
            billListView = (ListView) dialogView.findViewById(ResourceIds.itemList);
            // The adapter wraps billList itself. The search watcher later swaps in new adapters
            // over new lists instead of changing this one.
            billListAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, billList);
            dialogSearchEdit = (EditText) dialogView.findViewById(ResourceIds.searchInput);
            dialogSearchEdit.setHint(field1DropdownLabel);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // Clearing the search reloads every name for the operator and shows the full
                    // list again.
                    if (charSequence.length() == 0) {
                        reloadFieldOneNames(BbpsBillsActivity.this);
                        getFieldOneListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldOneNames(BbpsBillsActivity.this)));
                    } else {
                        reloadFieldOneNames(BbpsBillsActivity.this);
                        // Each keystroke starts again from the full reloaded list, so deleting
                        // characters widens the result. Names "Zone A", "Zone B" and "City" with
                        // the query "zo" keep the first two, because both sides are compared in
                        // lower case.
                        ArrayList filterList = new ArrayList<>(getFieldOneNames(BbpsBillsActivity.this).size());

                        for (int j = 0; j < getFieldOneNames(BbpsBillsActivity.this).size(); j++) {
                            String str = (String) getFieldOneNames(BbpsBillsActivity.this).get(j);

                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filterList.add(str);
                            }
                        }

                        // billList is pointed at the filtered copy, so the position passed to the
                        // click handler indexes the filtered names the user sees.
                        getFieldOneNames(BbpsBillsActivity.this).clear();
                        setFieldOneNames(BbpsBillsActivity.this, filterList);
                        getFieldOneListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldOneNames(BbpsBillsActivity.this)));

                    }
                    getFieldOneAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            billListView.setAdapter(billListAdapter);
            billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    // The tapped name is matched against AppCache.fieldOneList by name alone, not
                    // by operator id. When two entries share a name, the first one in the cache
                    // supplies the value.
                    List contents = AppCache.fieldOneList;
                    if (contents == null || contents.size() <= 0) {
                        return;
                    }
                    for (int i2 = 0; i2 < AppCache.fieldOneList.size(); i2++) {
                        if (((FieldOneContent) AppCache.fieldOneList.get(i2)).getName().equals(getFieldOneNames(BbpsBillsActivity.this).get(i))) {
                            // The visible input gets the name while oneValue gets the entry's
                            // value. getBillerName sends the value, and validateGroupA checks the
                            // name in the input.
                            getFieldOneDropdownInput(BbpsBillsActivity.this).setText(((FieldOneContent) AppCache.fieldOneList.get(i2)).getName());
                            setFieldOneDropdownValue(BbpsBillsActivity.this, ((FieldOneContent) AppCache.fieldOneList.get(i2)).getValue());
                            getSelectedValueView(BbpsBillsActivity.this).setText(((FieldOneContent)
                                    AppCache.fieldOneList.get(i2)).getValue());
                            return;
                        }
                    }
                }
            });
            // Both buttons have empty handlers. AlertDialog closes on either one, and the choice
            // was already stored when the item was tapped.
            AlertDialog.Builder view2 = new AlertDialog.Builder(context).setView(dialogView).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            dialogBuilder = view2;
            view2.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    // Value of field one, read from whichever input type it is shown with.
    public final String getBillerName() {
        String name = "";
        try {
            if (field1Enabled) {
                // Text inputs are trimmed. Dropdown and file values are returned untrimmed, empty
                // until picked or attached.
                if (field1IsTextbox)
                    name = field1TextInput.getText().toString().trim();
                else if (field1IsMultiline)
                    name = field1MultiInput.getText().toString().trim();
                else if (field1IsDropdown)
                    name = oneValue;
                else if (field1IsFile)
                    name = field1FileData;
            }
            return name;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Works like the field-one dialog, but over the field-ten names and cached contents, and uses
     * field10DropdownLabel as the search hint. Failures are logged and reported, and no dialog appears.
     */
    public void showFieldTenDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.searchListDialog, null);
            loadTenNames();
            dialogTitle = (TextView) dialogView.findViewById(ResourceIds.dialogTitle);
            fieldTenListView = (ListView) dialogView.findViewById(ResourceIds.itemList);
            fieldTenAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldTenNames);
            dialogSearchEdit = (EditText) dialogView.findViewById(ResourceIds.searchInput);
            dialogSearchEdit.setHint(field10DropdownLabel);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    if (charSequence.length() == 0) {
                        reloadFieldTenNames(BbpsBillsActivity.this);
                        getFieldTenListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldTenNames(BbpsBillsActivity.this)));
                    } else {
                        reloadFieldTenNames(BbpsBillsActivity.this);
                        ArrayList filterList = new ArrayList<>(getFieldTenNames(BbpsBillsActivity.this).size());

                        for (int j = 0; j < getFieldTenNames(BbpsBillsActivity.this).size(); j++) {
                            String str = (String) getFieldTenNames(BbpsBillsActivity.this).get(j);

                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filterList.add(str);
                            }
                        }

                        getFieldTenNames(BbpsBillsActivity.this).clear();
                        setFieldTenNames(BbpsBillsActivity.this, filterList);
                        getFieldTenListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldTenNames(BbpsBillsActivity.this)));

                    }
                    getFieldTenAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            fieldTenListView.setAdapter(fieldTenAdapter);
            fieldTenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    List contents = AppCache.fieldTenList;
                    if (contents == null || contents.size() <= 0) {
                        return;
                    }
                    for (int i2 = 0; i2 < AppCache.fieldTenList.size(); i2++) {
                        if (((FieldTenContent) AppCache.fieldTenList.get(i2)).getName().equals(getFieldTenNames(BbpsBillsActivity.this).get(i))) {
                            getFieldTenDropdownInput(BbpsBillsActivity.this).setText(((FieldTenContent) AppCache.fieldTenList.get(i2)).getName());
                            // The picked value goes to groupEThirdValue, which getVdoValue returns
                            // for field ten.
                            setFieldTenDropdownValue(BbpsBillsActivity.this, ((FieldTenContent) AppCache.fieldTenList.get(i2)).getValue());
                            getSelectedValueView(BbpsBillsActivity.this).setText(((FieldTenContent)
                                    AppCache.fieldTenList.get(i2)).getValue());
                            return;
                        }
                    }
                }
            });
            AlertDialog.Builder view2 = new AlertDialog.Builder(context).setView(dialogView).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            dialogBuilder = view2;
            view2.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    // Value of field two, read from whichever input type it is shown with.
    public final String getFieldTwoValue() {
        String value = "";
        try {
            if (field2Enabled) {
                // Text inputs are trimmed. twoValue and field2FileData are returned as they are, empty
                // until set.
                if (field2IsTextbox)
                    value = field2TextInput.getText().toString().trim();
                else if (field2IsMultiline)
                    value = field2MultiInput.getText().toString().trim();
                else if (field2IsDropdown)
                    value = twoValue;
                else if (field2IsFile)
                    value = field2FileData;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Same flow as showFieldOneDialog over fieldTwoNames and AppCache.fieldTwoList, with
     * field2DropdownLabel as the search hint. A pick stores its value in twoValue.
     */
    public void showFieldTwoDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.searchListDialog, null);
            loadFieldTwoNames();
            dialogTitle = (TextView) dialogView.findViewById(ResourceIds.dialogTitle);
            fieldTwoListView = (ListView) dialogView.findViewById(ResourceIds.itemList);
            fieldTwoAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldTwoNames);
            dialogSearchEdit = (EditText) dialogView.findViewById(ResourceIds.searchInput);
            dialogSearchEdit.setHint(field2DropdownLabel);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    if (charSequence.length() == 0) {
                        reloadFieldTwoNames(BbpsBillsActivity.this);
                        getFieldTwoListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldTwoNames(BbpsBillsActivity.this)));
                    } else {
                        reloadFieldTwoNames(BbpsBillsActivity.this);
                        ArrayList filterList = new ArrayList<>(getFieldTwoNames(BbpsBillsActivity.this).size());

                        for (int j = 0; j < getFieldTwoNames(BbpsBillsActivity.this).size(); j++) {
                            String str = (String) getFieldTwoNames(BbpsBillsActivity.this).get(j);

                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filterList.add(str);
                            }
                        }

                        getFieldTwoNames(BbpsBillsActivity.this).clear();
                        setFieldTwoNames(BbpsBillsActivity.this, filterList);
                        getFieldTwoListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldTwoNames(BbpsBillsActivity.this)));

                    }
                    getFieldTwoAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            fieldTwoListView.setAdapter(fieldTwoAdapter);
            fieldTwoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    List contents = AppCache.fieldTwoList;
                    if (contents == null || contents.size() <= 0) {
                        return;
                    }
                    for (int i2 = 0; i2 < AppCache.fieldTwoList.size(); i2++) {
                        if (((FieldTwoContent) AppCache.fieldTwoList.get(i2)).getName().equals(getFieldTwoNames(BbpsBillsActivity.this).get(i))) {
                            getFieldTwoDropdownInput(BbpsBillsActivity.this).setText(((FieldTwoContent) AppCache.fieldTwoList.get(i2)).getName());
                            // twoValue receives the entry's value, and getFieldTwoValue returns it
                            // in dropdown mode.
                            setFieldTwoDropdownValue(BbpsBillsActivity.this, ((FieldTwoContent) AppCache.fieldTwoList.get(i2)).getValue());
                            getSelectedValueView(BbpsBillsActivity.this).setText(((FieldTwoContent)
                                    AppCache.fieldTwoList.get(i2)).getValue());
                            return;
                        }
                    }
                }
            });
            AlertDialog.Builder view2 = new AlertDialog.Builder(context).setView(dialogView).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            dialogBuilder = view2;
            view2.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    // Value of field three, read from whichever input type it is shown with.
    public final String getFieldThreeValue() {
        String value = "";
        try {
            if (field3Enabled) {
                // Text inputs are trimmed. threeValue and field3FileData are returned as they are,
                // empty until set.
                if (field3IsTextbox)
                    value = field3TextInput.getText().toString().trim();
                else if (field3IsMultiline)
                    value = field3MultiInput.getText().toString().trim();
                else if (field3IsDropdown)
                    value = threeValue;
                else if (field3IsFile)
                    value = field3FileData;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Same flow as showFieldOneDialog over fieldThreeNames and AppCache.fieldThreeList. A pick
     * stores its value in threeValue for getFieldThreeValue.
     */
    public void showFieldThreeDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.searchListDialog, null);
            loadFieldThreeNames();
            dialogTitle = (TextView) dialogView.findViewById(ResourceIds.dialogTitle);
            fieldThreeListView = (ListView) dialogView.findViewById(ResourceIds.itemList);
            fieldThreeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldThreeNames);
            dialogSearchEdit = (EditText) dialogView.findViewById(ResourceIds.searchInput);
            dialogSearchEdit.setHint(field3DropdownLabel);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    if (charSequence.length() == 0) {
                        reloadFieldThreeNames(BbpsBillsActivity.this);
                        getFieldThreeListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldThreeNames(BbpsBillsActivity.this)));
                    } else {
                        reloadFieldThreeNames(BbpsBillsActivity.this);
                        ArrayList filterList = new ArrayList<>(getFieldThreeNames(BbpsBillsActivity.this).size());

                        for (int j = 0; j < getFieldThreeNames(BbpsBillsActivity.this).size(); j++) {
                            String str = (String) getFieldThreeNames(BbpsBillsActivity.this).get(j);

                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filterList.add(str);
                            }
                        }

                        getFieldThreeNames(BbpsBillsActivity.this).clear();
                        setFieldThreeNames(BbpsBillsActivity.this, filterList);
                        getFieldThreeListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldThreeNames(BbpsBillsActivity.this)));

                    }
                    getFieldThreeAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            fieldThreeListView.setAdapter(fieldThreeAdapter);
            fieldThreeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    List contents = AppCache.fieldThreeList;
                    if (contents == null || contents.size() <= 0) {
                        return;
                    }
                    for (int i2 = 0; i2 < AppCache.fieldThreeList.size(); i2++) {
                        if (((FieldThreeContent) AppCache.fieldThreeList.get(i2)).getName().equals(getFieldThreeNames(BbpsBillsActivity.this).get(i))) {
                            getFieldThreeDropdownInput(BbpsBillsActivity.this).setText(((FieldThreeContent) AppCache.fieldThreeList.get(i2)).getName());
                            // threeValue receives the entry's value, and getFieldThreeValue
                            // returns it in dropdown mode.
                            setFieldThreeDropdownValue(BbpsBillsActivity.this, ((FieldThreeContent) AppCache.fieldThreeList.get(i2)).getValue());
                            getSelectedValueView(BbpsBillsActivity.this).setText(((FieldThreeContent)
                                    AppCache.fieldThreeList.get(i2)).getValue());
                            return;
                        }
                    }
                }
            });
            AlertDialog.Builder view2 = new AlertDialog.Builder(context).setView(dialogView).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            dialogBuilder = view2;
            view2.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    // Value of field four, read from whichever input type it is shown with.
    public final String getFieldFourValue() {
        String value = "";
        try {
            if (field4Enabled) {
                // Text inputs are trimmed. fourValue and field4FileData are returned as they are,
                // empty until set.
                if (field4IsTextbox)
                    value = field4TextInput.getText().toString().trim();
                else if (field4IsMultiline)
                    value = field4MultiInput.getText().toString().trim();
                else if (field4IsDropdown)
                    value = fourValue;
                else if (field4IsFile)
                    value = field4FileData;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Opens a searchable list dialog of field-four names. Picking a name writes that name to the
     * input and stores its value, both looked up by name in AppCache.fieldFourList. Any
     * exception while building or showing the dialog is caught, so nothing is shown and the caller
     * is not told.
     */
    public void showFieldFourDialog(Context context) {
        try {
            // Fields four to seven inflate listDialog and look up dialogList and dialogSearch.
            // Fields one to three and eight to ten use searchListDialog with itemList and
            // searchInput instead.
            View dialogView = View.inflate(context, LayoutIds.listDialog, null);

            loadFieldFourNames();

            dialogTitle = dialogView.findViewById(ResourceIds.dialogTitle);
            fieldSevenSelectList = dialogView.findViewById(ResourceIds.dialogList);
            billAdapter2 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldFourItems);
            dialogSearchEdit = dialogView.findViewById(ResourceIds.dialogSearch);
            dialogSearchEdit.setHint(field4DropdownLabel);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence str, int i, int i1, int i2) {
                    if (str.length() == 0) {
                        reloadFieldFourItems(BbpsBillsActivity.this);
                        getFieldFourList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getFieldFourItems(BbpsBillsActivity.this)));
                    } else {
                        reloadFieldFourItems(BbpsBillsActivity.this);
                        // Keep only the names that contain the typed text
                        String query = str.toString().toLowerCase();
                        ArrayList arrayList2 = new ArrayList(getFieldFourItems(BbpsBillsActivity.this).size());
                        for (int j = 0; j < getFieldFourItems(BbpsBillsActivity.this).size(); j++) {
                            String msg = (String) getFieldFourItems(BbpsBillsActivity.this).get(j);
                            if (msg.toLowerCase().contains(query)) {
                                arrayList2.add(msg);
                            }
                        }
                        getFieldFourItems(BbpsBillsActivity.this).clear();
                        setFieldFourItems(BbpsBillsActivity.this, arrayList2);
                        getFieldFourList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getFieldFourItems(BbpsBillsActivity.this)));
                    }
                    getFieldFourAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            fieldSevenSelectList.setAdapter(billAdapter2);
            fieldSevenSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView adapterView, View view, int i, long j) {
                    if (AppCache.fieldFourList != null && AppCache.fieldFourList.size() > 0) {
                        for (int a = 0; a < AppCache.fieldFourList.size(); a++) {
                            if (((FieldFourContent) AppCache.fieldFourList.get(a)).getName().equals(getFieldFourItems(BbpsBillsActivity.this).get(i))) {

                                getFieldFourInput(BbpsBillsActivity.this).setText(((FieldFourContent) AppCache.fieldFourList.get(a)).getName());
                                setFieldFourValue(BbpsBillsActivity.this, ((FieldFourContent) AppCache.fieldFourList.get(a)).getValue());
                                getSelectedValueView(BbpsBillsActivity.this).setText(((FieldFourContent) AppCache.fieldFourList.get(a)).getValue());
                                // break ends the scan at the first cache entry with the tapped
                                // name, just as return does in the field-one handler.
                                break;
                            }
                        }
                    }
                }
            });

            // The buttons get null listeners, which still close the dialog when tapped.
            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton("Select", null)
                    .setNegativeButton("Cancel", null);

            androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        } catch (Exception ex) {
            // The failure is printed and then passed to CrashReporter with TAG before returning.
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
        }
    }

    /**
     * Returns the current field-four value, or "" when field5Enabled is false or no mode flag is
     * set. The field5* flags pick the source here. Text inputs are trimmed. In dropdown or file
     * mode the stored string is returned as-is, empty until set.
     */
    public final String getFieldFiveValue() {
        String val = "";
        try {
            if (field5Enabled) {
                if (field5IsTextbox) {
                    val = field5TextInput.getText().toString().trim();
                } else if (field5IsMultiline) {
                    val = field5MultiInput.getText().toString().trim();
                } else if (field5IsDropdown) {
                    // fieldFourSelectedName holds field five's picked value; setFieldFiveValue
                    // writes it from the field-five dialog.
                    val = fieldFourSelectedName;
                } else if (field5IsFile) {
                    val = field5FileData;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG+" VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return val;
    }

    /**
     * Same flow as showFieldFourDialog, over fieldFiveItems, billerList and
     * AppCache.fieldFiveList.
     */
    public void showFieldFiveDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.listDialog, null);

            loadFieldFiveNames();

            dialogTitle = dialogView.findViewById(ResourceIds.dialogTitle);
            billerList = dialogView.findViewById(ResourceIds.dialogList);
            fieldFiveAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldFiveItems);
            dialogSearchEdit = dialogView.findViewById(ResourceIds.dialogSearch);
            dialogSearchEdit.setHint(field5DropdownLabel);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence str, int i, int i1, int i2) {
                    if (str.length() == 0) {
                        reloadFieldFiveItems(BbpsBillsActivity.this);
                        getFieldFiveList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getFieldFiveItems(BbpsBillsActivity.this)));
                    } else {
                        reloadFieldFiveItems(BbpsBillsActivity.this);
                        // Keep only the names that contain the typed text
                        String query = str.toString().toLowerCase();
                        ArrayList arrayList2 = new ArrayList(getFieldFiveItems(BbpsBillsActivity.this).size());
                        for (int j = 0; j < getFieldFiveItems(BbpsBillsActivity.this).size(); j++) {
                            String msg = (String) getFieldFiveItems(BbpsBillsActivity.this).get(j);
                            if (msg.toLowerCase().contains(query)) {
                                arrayList2.add(msg);
                            }
                        }
                        getFieldFiveItems(BbpsBillsActivity.this).clear();
                        setFieldFiveItems(BbpsBillsActivity.this, arrayList2);
                        getFieldFiveList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getFieldFiveItems(BbpsBillsActivity.this)));
                    }
                    getFieldFiveAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            billerList.setAdapter(fieldFiveAdapter);
            billerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView adapterView, View view, int i, long j) {
                    if (AppCache.fieldFiveList != null && AppCache.fieldFiveList.size() > 0) {
                        for (int a = 0; a < AppCache.fieldFiveList.size(); a++) {
                            if (((FieldFiveContent) AppCache.fieldFiveList.get(a)).getName().equals(getFieldFiveItems(BbpsBillsActivity.this).get(i))) {

                                getFieldFiveInput(BbpsBillsActivity.this).setText(((FieldFiveContent) AppCache.fieldFiveList.get(a)).getName());
                                // setFieldFiveValue stores the value in fieldFourSelectedName,
                                // which getFieldFiveValue reads.
                                setFieldFiveValue(BbpsBillsActivity.this, ((FieldFiveContent) AppCache.fieldFiveList.get(a)).getValue());
                                getSelectedValueView(BbpsBillsActivity.this).setText(((FieldFiveContent) AppCache.fieldFiveList.get(a)).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton("Select", null)
                    .setNegativeButton("Cancel", null);

            androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
        }
    }

    /**
     * Same shape as getFieldFiveValue, driven by the field6* flags. It returns "" when
     * field6Enabled is false or no source flag is set, and the stored pick or attachment
     * otherwise (empty until set).
     */
    public final String getFieldSixValue() {
        String val = "";
        try {
            if (field6Enabled) {
                if (field6IsTextbox) {
                    val = field6TextInput.getText().toString().trim();
                } else if (field6IsMultiline) {
                    val = field6MultiInput.getText().toString().trim();
                } else if (field6IsDropdown) {
                    // Selection mode here reads fieldSixSelectedValue, and default mode reads
                    // field6FileData.
                    val = fieldSixSelectedValue;
                } else if (field6IsFile) {
                    val = field6FileData;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG+" VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return val;
    }

    /**
     * Same flow as showFieldFourDialog, over billList2, billListView2 and
     * AppCache.fieldSixList.
     */
    public void showFieldSixDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.listDialog, null);

            loadFieldSixNames();

            dialogTitle = dialogView.findViewById(ResourceIds.dialogTitle);
            billListView2 = dialogView.findViewById(ResourceIds.dialogList);
            billAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, billList2);
            dialogSearchEdit = dialogView.findViewById(ResourceIds.dialogSearch);
            dialogSearchEdit.setHint(field6DropdownLabel);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence str, int i, int i1, int i2) {
                    if (str.length() == 0) {
                        reloadFieldSixItems(BbpsBillsActivity.this);
                        getFieldSixList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getFieldSixItems(BbpsBillsActivity.this)));
                    } else {
                        reloadFieldSixItems(BbpsBillsActivity.this);
                        // Keep only the names that contain the typed text
                        String query = str.toString().toLowerCase();
                        ArrayList arrayList2 = new ArrayList(getFieldSixItems(BbpsBillsActivity.this).size());
                        for (int j = 0; j < getFieldSixItems(BbpsBillsActivity.this).size(); j++) {
                            String msg = (String) getFieldSixItems(BbpsBillsActivity.this).get(j);
                            if (msg.toLowerCase().contains(query)) {
                                arrayList2.add(msg);
                            }
                        }
                        getFieldSixItems(BbpsBillsActivity.this).clear();
                        setFieldSixItems(BbpsBillsActivity.this, arrayList2);
                        getFieldSixList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getFieldSixItems(BbpsBillsActivity.this)));
                    }
                    getFieldSixAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            billListView2.setAdapter(billAdapter);
            billListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView adapterView, View view, int i, long j) {
                    if (AppCache.fieldSixList != null && AppCache.fieldSixList.size() > 0) {
                        for (int a = 0; a < AppCache.fieldSixList.size(); a++) {
                            if (((FieldSixContent) AppCache.fieldSixList.get(a)).getName().equals(getFieldSixItems(BbpsBillsActivity.this).get(i))) {

                                getFieldSixInput(BbpsBillsActivity.this).setText(((FieldSixContent) AppCache.fieldSixList.get(a)).getName());
                                // The value goes to fieldSixSelectedValue, which getFieldSixValue
                                // reads.
                                setFieldSixValue(BbpsBillsActivity.this, ((FieldSixContent) AppCache.fieldSixList.get(a)).getValue());
                                getSelectedValueView(BbpsBillsActivity.this).setText(((FieldSixContent) AppCache.fieldSixList.get(a)).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton("Select", null)
                    .setNegativeButton("Cancel", null);

            androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
        }
    }

    /**
     * Driven by the field7* flags. It returns "" when field7Enabled is false or no source flag
     * is set. Text inputs are trimmed, and the selection and default branches return the stored value.
     */
    public final String getFieldSevenValue() {
        String val = "";
        try {
            if (field7Enabled) {
                if (field7IsTextbox) {
                    val = field7TextInput.getText().toString().trim();
                } else if (field7IsMultiline) {
                    val = field7MultiInput.getText().toString().trim();
                } else if (field7IsDropdown) {
                    // Selection mode returns the chosen name field, not a value field, and default
                    // mode reads field7FileData.
                    val = fieldSixSelectedName;
                } else if (field7IsFile) {
                    val = field7FileData;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG+" VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return val;
    }

    /**
     * Same flow as showFieldFourDialog, over fieldSevenItems, fieldSevenList and
     * AppCache.fieldSevenList.
     */
    public void showFieldSevenDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.listDialog, null);

            loadFieldSevenNames();

            dialogTitle = dialogView.findViewById(ResourceIds.dialogTitle);
            fieldSevenList = dialogView.findViewById(ResourceIds.dialogList);
            fieldSevenAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldSevenItems);
            dialogSearchEdit = dialogView.findViewById(ResourceIds.dialogSearch);
            dialogSearchEdit.setHint(field7DropdownLabel);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence str, int i, int i1, int i2) {
                    if (str.length() == 0) {
                        reloadFieldSevenItems(BbpsBillsActivity.this);
                        getFieldSevenList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getFieldSevenItems(BbpsBillsActivity.this)));
                    } else {
                        reloadFieldSevenItems(BbpsBillsActivity.this);
                        // Keep only the names that contain the typed text
                        String query = str.toString().toLowerCase();
                        ArrayList arrayList2 = new ArrayList(getFieldSevenItems(BbpsBillsActivity.this).size());
                        for (int j = 0; j < getFieldSevenItems(BbpsBillsActivity.this).size(); j++) {
                            String msg = (String) getFieldSevenItems(BbpsBillsActivity.this).get(j);
                            if (msg.toLowerCase().contains(query)) {
                                arrayList2.add(msg);
                            }
                        }
                        getFieldSevenItems(BbpsBillsActivity.this).clear();
                        setFieldSevenItems(BbpsBillsActivity.this, arrayList2);
                        getFieldSevenList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getFieldSevenItems(BbpsBillsActivity.this)));
                    }
                    getFieldSevenAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            fieldSevenList.setAdapter(fieldSevenAdapter);
            fieldSevenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView adapterView, View view, int i, long j) {
                    if (AppCache.fieldSevenList != null && AppCache.fieldSevenList.size() > 0) {
                        for (int a = 0; a < AppCache.fieldSevenList.size(); a++) {
                            if (((FieldSevenContent) AppCache.fieldSevenList.get(a)).getName().equals(getFieldSevenItems(BbpsBillsActivity.this).get(i))) {

                                getFieldSevenInput(BbpsBillsActivity.this).setText(((FieldSevenContent) AppCache.fieldSevenList.get(a)).getName());
                                // setFieldSevenValue writes fieldSixSelectedName, which
                                // getFieldSevenValue returns for field seven.
                                setFieldSevenValue(BbpsBillsActivity.this, ((FieldSevenContent) AppCache.fieldSevenList.get(a)).getValue());
                                getSelectedValueView(BbpsBillsActivity.this).setText(((FieldSevenContent) AppCache.fieldSevenList.get(a)).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setPositiveButton("Select", null)
                    .setNegativeButton("Cancel", null);

            androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
        }
    }

    /**
     * Driven by the field8* flags. The two text modes read field8TextInput and
     * field8MultiInput, both trimmed. It returns "" when field8Enabled is false, no flag is
     * set, or reading a view throws.
     */
    public final String getAccountNumber() {
        String val = "";
        try {
            if (field8Enabled) {
                if (field8IsTextbox) {
                    val = field8TextInput.getText().toString().trim();
                } else if (field8IsMultiline) {
                    val = field8MultiInput.getText().toString().trim();
                } else if (field8IsDropdown) {
                    // fieldSevenSelectedValue is written by the field-eight dialog through
                    // setFirstSelectedValue.
                    val = fieldSevenSelectedValue;
                } else if (field8IsFile) {
                    // Default mode reads field8FileData, empty until a file is attached.
                    val = field8FileData;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG+" VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return val;
    }


    /**
     * Searchable list for field eight, built like showFieldOneDialog from firstBillerItems and
     * AppCache.fieldEightList. A pick stores its value in fieldSevenSelectedValue, which
     * getAccountNumber returns.
     */
    public void showFirstSelectionDialog(Context context) {
        try {
            View view = View.inflate(context, LayoutIds.searchListDialog, null);
            loadFirstBillerItems();
            dialogTitle = view.findViewById(ResourceIds.dialogTitle);
            firstBillerList = view.findViewById(ResourceIds.itemList);
            firstBillerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, firstBillerItems);
            dialogSearchEdit = view.findViewById(ResourceIds.searchInput);
            dialogSearchEdit.setHint(field8DropdownLabel);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (charSequence.length() == 0) {
                        reloadFirstBillerItems(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFirstBillerList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getFirstBillerItems(BbpsBillsActivity.this)));
                    } else {
                        BbpsBillsActivity.reloadFirstBillerItems(BbpsBillsActivity.this);
                        String query = charSequence.toString().toLowerCase();
                        ArrayList filtered = new ArrayList(BbpsBillsActivity.getFirstBillerItems(BbpsBillsActivity.this).size());
                        for (int index = 0; index < BbpsBillsActivity.getFirstBillerItems(BbpsBillsActivity.this).size(); index++) {
                            String item = (String) BbpsBillsActivity.getFirstBillerItems(BbpsBillsActivity.this).get(index);
                            if (item.toLowerCase().contains(query)) {
                                filtered.add(item);
                            }
                        }
                        BbpsBillsActivity.getFirstBillerItems(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setFirstBillerItems(BbpsBillsActivity.this, filtered);
                        BbpsBillsActivity.getFirstBillerList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getFirstBillerItems(BbpsBillsActivity.this)));
                    }
                    BbpsBillsActivity.getFirstBillerAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }
            });
            firstBillerList.setAdapter(firstBillerAdapter);
            firstBillerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppCache.fieldEightList == null || AppCache.fieldEightList.size() <= 0)
                        return;

                    for (int i = 0; i < AppCache.fieldEightList.size(); i++) {
                        if (((FieldEightContent) AppCache.fieldEightList.get(i)).getName().equals(getFirstBillerItems(BbpsBillsActivity.this).get(position))) {
                            getFirstSelectionInput(BbpsBillsActivity.this).setText(((FieldEightContent) AppCache.fieldEightList.get(i)).getName());
                            // fieldSevenSelectedValue receives the value, which is what field
                            // eight sends, while the input shows the name.
                            BbpsBillsActivity.setFirstSelectedValue(BbpsBillsActivity.this, ((FieldEightContent) AppCache.fieldEightList.get(i)).getValue());
                            getSelectedValueView(BbpsBillsActivity.this).setText(((FieldEightContent) AppCache.fieldEightList.get(i)).getValue());
                            break;
                        }
                    }
                }
            });

            dialogBuilder = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialogBuilder
                    .create()
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Returns the value of the one active input mode, checked in this order: manual customer text,
     * multiline text, manually selected value, then field9FileData. If selection is disabled, or no
     * mode flag is set, the result is "". Any exception also yields "".
     */
    public final String getAmount() {
        try {
            // The text inputs are trimmed. selectedManualValue and field9FileData are returned as
            // stored, empty until set.
            return field9Enabled ? field9IsTextbox
                    ? field9TextInput.getText().toString().trim() : field9IsMultiline
                    ? field9MultiInput.getText().toString().trim() : field9IsDropdown
                    ? selectedManualValue : field9IsFile ? field9FileData : "" : "";
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return "";
        }
    }

    /**
     * Searchable list for field nine, built from secondBillerItems and AppCache.fieldNineList. A
     * pick stores its value in selectedManualValue, which getAmount returns.
     */
    public void showSecondSelectionDialog(Context context) {
        try {
            View view = View.inflate(context, LayoutIds.searchListDialog, null);
            loadSecondBillerItems();
            dialogTitle = view.findViewById(ResourceIds.dialogTitle);
            secondBillerList = view.findViewById(ResourceIds.itemList);
            secondBillerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, secondBillerItems);
            dialogSearchEdit = view.findViewById(ResourceIds.searchInput);
            dialogSearchEdit.setHint(field9DropdownLabel);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (charSequence.length() == 0) {
                        reloadSecondBillerItems(BbpsBillsActivity.this);
                       BbpsBillsActivity.getSecondBillerList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getSecondBillerItems(BbpsBillsActivity.this)));
                    } else {
                        reloadSecondBillerItems(BbpsBillsActivity.this);
                        String query = charSequence.toString().toLowerCase();
                        ArrayList filtered = new ArrayList(BbpsBillsActivity.getSecondBillerItems(BbpsBillsActivity.this).size());
                        for (int index = 0; index < BbpsBillsActivity.getSecondBillerItems(BbpsBillsActivity.this).size(); index++) {
                            String item = (String) BbpsBillsActivity.getSecondBillerItems(BbpsBillsActivity.this).get(index);
                            if (item.toLowerCase().contains(query)) {
                                filtered.add(item);
                            }
                        }

                        BbpsBillsActivity.getSecondBillerItems(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setSecondBillerItems(BbpsBillsActivity.this, filtered);
                        BbpsBillsActivity.getSecondBillerList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getSecondBillerItems(BbpsBillsActivity.this)));
                    }
                    getSecondBillerAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }
            });
            secondBillerList.setAdapter(secondBillerAdapter);
            secondBillerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppCache.fieldNineList == null || AppCache.fieldNineList.size() <= 0)
                        return;

                    for (int i = 0; i < AppCache.fieldNineList.size(); i++) {
                        if (((FieldNineContent) AppCache.fieldNineList.get(i)).getName().equals(getSecondBillerItems(BbpsBillsActivity.this).get(position))) {
                            getSecondSelectionInput(BbpsBillsActivity.this).setText(((FieldNineContent) AppCache.fieldNineList.get(i)).getName());
                            // selectedManualValue receives the value, which is what field nine
                            // sends, while the input shows the name.
                            BbpsBillsActivity.setSecondSelectedValue(BbpsBillsActivity.this, ((FieldNineContent) AppCache.fieldNineList.get(i)).getValue());
                            getSelectedValueView(BbpsBillsActivity.this).setText(((FieldNineContent) AppCache.fieldNineList.get(i)).getValue());
                            break;
                        }
                    }
                }
            });

            dialogBuilder = new AlertDialog.Builder(context).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Rebuilds billList with the names of the field-one cache entries whose id equals
     * operatorCode, in cache order. i counts the matches, so add(i++, name) always appends:
     * entries (A, "X"), (B, "Y"), (A, "Z") with operatorCode A give ["X", "Z"]. A new list is made
     * on each call, so an adapter built over the old list keeps the old contents. A null or empty
     * cache leaves the list empty.
     */
    public final void loadFieldOneNames() {
        billList = new ArrayList();
        if (AppCache.fieldOneList != null && AppCache.fieldOneList.size() > 0) {
            for (int i = 0, cnt = 0; cnt < AppCache.fieldOneList.size(); cnt++) {
                if (((FieldOneContent) AppCache.fieldOneList.get(cnt)).getId().equals(operatorCode)) {
                    billList.add(i++, ((FieldOneContent) AppCache.fieldOneList.get(cnt)).getName());
                }
            }
        }
    }

    /**
     * Same filtering as loadFieldOneNames, for field ten, into fieldTenNames.
     */
    public final void loadTenNames() {
        fieldTenNames = new ArrayList();
        if (AppCache.fieldTenList != null && AppCache.fieldTenList.size() > 0) {
            for (int i = 0, cnt = 0; cnt < AppCache.fieldTenList.size(); cnt++) {
                if (((FieldTenContent) AppCache.fieldTenList.get(cnt)).getId().equals(operatorCode)) {
                    fieldTenNames.add(i++, ((FieldTenContent) AppCache.fieldTenList.get(cnt)).getName());
                }
            }
        }
    }

    /**
     * Same filtering as loadFieldOneNames, for field two, into fieldTwoNames.
     */
    public final void loadFieldTwoNames() {
        fieldTwoNames = new ArrayList();
        if (AppCache.fieldTwoList != null && AppCache.fieldTwoList.size() > 0) {
            for (int i = 0, cnt = 0; cnt < AppCache.fieldTwoList.size(); cnt++) {
                if (((FieldTwoContent) AppCache.fieldTwoList.get(cnt)).getId().equals(operatorCode)) {
                    fieldTwoNames.add(i++, ((FieldTwoContent) AppCache.fieldTwoList.get(cnt)).getName());
                }
            }
        }
    }

    /**
     * Same filtering as loadFieldOneNames, reading fieldThreeList into fieldThreeNames.
     */
    public final void loadFieldThreeNames() {
        fieldThreeNames = new ArrayList();
        if (AppCache.fieldThreeList != null && AppCache.fieldThreeList.size() > 0) {
            for (int i = 0, cnt = 0; cnt < AppCache.fieldThreeList.size(); cnt++) {
                if (((FieldThreeContent) AppCache.fieldThreeList.get(cnt)).getId().equals(operatorCode)) {
                    fieldThreeNames.add(i++, ((FieldThreeContent) AppCache.fieldThreeList.get(cnt)).getName());
                }
            }
        }
    }

    /**
     * Same filtering as loadFieldOneNames, for field four, into fieldFourItems.
     */
    public final void loadFieldFourNames() {
        fieldFourItems = new ArrayList();
        if (AppCache.fieldFourList != null && AppCache.fieldFourList.size() > 0) {
            for (int i = 0, cnt = 0; cnt < AppCache.fieldFourList.size(); cnt++) {
                if (((FieldFourContent) AppCache.fieldFourList.get(cnt)).getId().equals(operatorCode)) {
                    fieldFourItems.add(i++, ((FieldFourContent) AppCache.fieldFourList.get(cnt)).getName());
                }
            }
        }
    }

    /**
     * Same filtering as loadFieldOneNames, for field five, into fieldFiveItems.
     */
    public final void loadFieldFiveNames() {
        fieldFiveItems = new ArrayList();
        if (AppCache.fieldFiveList != null && AppCache.fieldFiveList.size() > 0) {
            for (int i = 0, cnt = 0; cnt < AppCache.fieldFiveList.size(); cnt++) {
                if (((FieldFiveContent) AppCache.fieldFiveList.get(cnt)).getId().equals(operatorCode)) {
                    fieldFiveItems.add(i++, ((FieldFiveContent) AppCache.fieldFiveList.get(cnt)).getName());
                }
            }
        }
    }

    /**
     * Same filtering as loadFieldOneNames, for field six, into billList2.
     */
    public final void loadFieldSixNames() {
        billList2 = new ArrayList();
        if (AppCache.fieldSixList != null && AppCache.fieldSixList.size() > 0) {
            for (int i = 0, cnt = 0; cnt < AppCache.fieldSixList.size(); cnt++) {
                if (((FieldSixContent) AppCache.fieldSixList.get(cnt)).getId().equals(operatorCode)) {
                    billList2.add(i++, ((FieldSixContent) AppCache.fieldSixList.get(cnt)).getName());
                }
            }
        }
    }

    /**
     * Same filtering as loadFieldOneNames, for field seven, into fieldSevenItems.
     */
    public final void loadFieldSevenNames() {
        fieldSevenItems = new ArrayList();
        if (AppCache.fieldSevenList != null && AppCache.fieldSevenList.size() > 0) {
            for (int i = 0, cnt = 0; cnt < AppCache.fieldSevenList.size(); cnt++) {
                if (((FieldSevenContent) AppCache.fieldSevenList.get(cnt)).getId().equals(operatorCode)) {
                    fieldSevenItems.add(i++, ((FieldSevenContent) AppCache.fieldSevenList.get(cnt)).getName());
                }
            }
        }
    }

    /**
     * Same filtering as loadFieldOneNames, for field eight, into firstBillerItems.
     */
    public final void loadFirstBillerItems() {
        firstBillerItems = new ArrayList();

        if (AppCache.fieldEightList != null && AppCache.fieldEightList.size() > 0) {
            for (int i = 0, cnt = 0; cnt < AppCache.fieldEightList.size(); cnt++) {
                if (((FieldEightContent) AppCache.fieldEightList.get(cnt)).getId().equals(operatorCode)) {
                    firstBillerItems.add(i++, ((FieldEightContent) AppCache.fieldEightList.get(cnt)).getName());
                }
            }
        }
    }

    @Override
    public void onRechargeResponse(String command, String message, RechargeBean bean) {
        // Shows the outcome of a payment. For a RECHARGE command with a bean, the bean's status is
        // the title and its remark is the message: SUCCESS and PENDING use the success style,
        // FAILED uses the failure style, and any other status gets a plain alert. A RECHARGE
        // command with a null bean falls to the last branch and shows "RECHARGE" as the title.
        try {
            // The progress dialog opened by fetchBillDetails is closed first, so it goes away
            // whatever the outcome.
            if (presenter != null) {
                presenter.dismiss();
            }

            // A null command throws here, and the failure is only reported, with no dialog.
            if (command.equals("RECHARGE") && bean != null) {
                if (bean.getStatus().equals("SUCCESS")) {
                    DialogBuilder.create(this)
                            .setType(DialogType.SUCCESS)
                            .setTitle(bean.getStatus())
                            .setMessage(bean.getRemark())
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onOk(Dialog dialog) {
                                    super.onOk(dialog);
                                }
                            });
                } else {
                    if (bean.getStatus().equals("PENDING")) {
                        DialogBuilder.create(this)
                                .setType(DialogType.SUCCESS)
                                .setTitle(bean.getStatus())
                                .setMessage(bean.getRemark())
                                .setCancelable(false)
                                .show(new DialogCallback() {
                                    @Override
                                    public void onOk(Dialog dialog) {
                                        super.onOk(dialog);
                                    }
                                });
                    } else {
                        if (bean.getStatus().equals("FAILED")) {
                            DialogBuilder.create(this)
                                    .setType(DialogType.FAILED)
                                    .setTitle(bean.getStatus())
                                    .setMessage(bean.getRemark())
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onOk(Dialog dialog) {
                                            super.onOk(dialog);
                                        }
                                    });
                        } else {
                            DialogBuilder.create(this)
                                    .setType(DialogType.ALERT)
                                    .setTitle(bean.getStatus())
                                    .setMessage(bean.getRemark())
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onOk(Dialog dialog) {
                                            super.onOk(dialog);
                                        }
                                    });
                        }
                    }
                }
                // After a RECHARGE reply with a bean, the account number and amount are cleared
                // and the form is rebuilt, which also empties every extra field, pick and
                // attachment.
                accountInputField.setText("");
                amountInput.setText("");
                applyOperatorConfig();
            } else {
                // ERROR replies use the standard alert title. Any other command is itself used as
                // the title, with the message as the text.
                if (command.equals("ERROR")) {
                    DialogBuilder.create(this)
                            .setType(DialogType.ALERT)
                            .setTitle(getString(StringIds.alertTitle)).setMessage(message)
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onOk(Dialog dialog) {
                                    super.onOk(dialog);
                                }
                            });
                } else {
                    DialogBuilder.create(this)
                            .setType(DialogType.ALERT)
                            .setTitle(command).setMessage(message)
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onOk(Dialog dialog) {
                                    super.onOk(dialog);
                                }
                            });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oR");
            CrashReporter.getInstance().recordException(ex);
        }
    }

    /**
     * Same filtering as loadFieldOneNames, for field nine, into secondBillerItems.
     */
    public final void loadSecondBillerItems() {
        secondBillerItems = new ArrayList();
        if (AppCache.fieldNineList != null && AppCache.fieldNineList.size() > 0) {
            for (int i = 0, cnt = 0; cnt < AppCache.fieldNineList.size(); cnt++) {
                if (((FieldNineContent) AppCache.fieldNineList.get(cnt)).getId().equals(operatorCode)) {
                    secondBillerItems.add(i++, ((FieldNineContent) AppCache.fieldNineList.get(cnt)).getName());
                }
            }
        }
    }

    @Override
    public void onAction(SessionManager appSettings, String command, String message, Map responseHash) {
        // Whatever the command, this callback only refreshes the balance header.
        try {
            refreshWalletBalance();
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + "  oRC");
            CrashReporter.getInstance().recordException(ex);
        }
    }

    public String getFileName(Uri uri) {
        try {
            String value = "";
            String uriString = uri.toString();
            File file = new File(uriString);
            Cursor cursor = null;

            if (uriString.startsWith("content://")) {

                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // If the provider has no _display_name column, getColumnIndex returns -1,
                        // getString throws, and the outer catch returns "".
                        value = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (uriString.startsWith("file://")) {
                // new File(uriString).getName() keeps the text after the last slash of the whole
                // Uri string, which is then decoded as UTF-8.
                value = URLDecoder.decode(file.getName(), "UTF-8");
            }

            return value;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return "";
        }

    }

    public String encodeBitmapToBase64(Bitmap bmp) {

        // Compresses the bitmap as JPEG at quality 80 and returns it as one Base64 line. A null
        // bitmap or any failure gives "". The result is a re-encoding of the decoded pixels, not
        // the original file bytes, and JPEG keeps no transparency.
        try {

            if (bmp != null) {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);

                byte[] byteArray = baos.toByteArray();

                return Base64.encodeToString(byteArray, Base64.NO_WRAP);
            }

            return "";
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return "";
        }
    }

    public final void fetchBillDetails(String operatorId, String customerNo, String customerName, String amount, String mobile, String email, String balance, String blank, String date, String extraInfo, String first, String second) {
        // Sends a bill fetch. onClick passes fields one to ten, in order, as customerName through
        // second, so KEY_FIELD_ONE to KEY_FIELD_TEN carry fields one to ten whatever the parameter
        // names say. Without a connection only an alert appears and nothing is sent.
        try {
            if (SessionManager.network.isConnected(context)) {

                // The progress dialog is kept in presenter so that the reply handler can dismiss
                // it.
                presenter = appSettings.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> requestMap = new HashMap<>();
                requestMap.put(AppConstants.KEY_SESSION_ID, appSettings.getSessionId());
                requestMap.put(AppConstants.KEY_OPERATOR, operatorId);
                requestMap.put(AppConstants.KEY_NUMBER, customerNo);
                // KEY_AMOUNT is read from amountInput at send time, not from the amount
                // argument. The amount argument is sent under KEY_FIELD_TWO.
                requestMap.put(AppConstants.KEY_AMOUNT, amountInput.getText().toString().trim());
                requestMap.put(AppConstants.KEY_FIELD_ONE, customerName);
                requestMap.put(AppConstants.KEY_FIELD_TWO, amount);
                requestMap.put(AppConstants.KEY_FIELD_THREE, mobile);
                requestMap.put(AppConstants.KEY_FIELD_FOUR, email);
                requestMap.put(AppConstants.KEY_FIELD_FIVE, balance);
                requestMap.put(AppConstants.KEY_FIELD_SIX, blank);
                requestMap.put(AppConstants.KEY_FIELD_SEVEN, date);
                requestMap.put(AppConstants.KEY_FIELD_EIGHT, extraInfo);
                requestMap.put(AppConstants.KEY_FIELD_NINE, first);
                requestMap.put(AppConstants.KEY_FIELD_TEN, second);
                // KEY_TYPE is always DEFAULT_TYPE for this request.
                requestMap.put(AppConstants.KEY_TYPE, AppConstants.DEFAULT_TYPE);
                // The reply goes to actionCallback, which onCreate sets to this activity.
                BillPayRequest.getInstance(context).send(actionCallback, AppConstants.URL_BILL_PAYMENT, requestMap);
            } else {
                appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.noInternetMessage));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + " GETALOP");
            CrashReporter.getInstance().recordException(ex);
        }
    }

    // Binds the biller screen and shows, for each of the ten optional fields, the input type the selected biller asks for.
    public final void applyOperatorConfig() {
        try {
            // The notice row is shown for one operator code only, compared ignoring case, and
            // hidden for every other code.
            if (operatorCode.equalsIgnoreCase("WEST00000WBL75")) {
                findViewById(ResourceIds.operator_notice).setVisibility(View.VISIBLE);
            } else {
                findViewById(ResourceIds.operator_notice).setVisibility(View.GONE);
            }
            titleText = findViewById(ResourceIds.header_text);
            // titleText is assigned before refreshWalletBalance() is called.
            refreshWalletBalance();
            operatorLogo = findViewById(ResourceIds.operator_logo);
            // Loads the operator image from billParamThree into the logo. onClick later uses the
            // loaded drawable as the dialog icon.
            ImageLoader.get().load(billParamThree).into(operatorLogo);
            (operatorNameText = findViewById(ResourceIds.operator_name)).setText(billParamOne);
            configureInput(accountInputField = findViewById(ResourceIds.number_input));
            accountLabelText = findViewById(ResourceIds.number_label);
            accountInputField.addTextChangedListener(new FieldTextWatcher(accountInputField));
            amountInput = findViewById(ResourceIds.amount_input);
            amountLabelText = findViewById(ResourceIds.amount_label);
            noteText = findViewById(ResourceIds.note_text);
            amountInput.addTextChangedListener(new FieldTextWatcher(amountInput));
            configureInput(secondNumberInput = findViewById(ResourceIds.second_number_input));
            amountErrorView = findViewById(ResourceIds.second_number_label);
            secondNumberInput.addTextChangedListener(new FieldTextWatcher(secondNumberInput));
            proceedButton = findViewById(ResourceIds.proceed_button);
            // The proceed, fetch, info and operator card views all report taps to onClick, which
            // tells them apart by id.
            findViewById(ResourceIds.proceed_button).setOnClickListener(this);
            findViewById(ResourceIds.fetch_bill_button).setOnClickListener(this);
            findViewById(ResourceIds.info_button).setOnClickListener(this);
            findViewById(R.id.frag_cardlist1).setOnClickListener(this);
            // The keyboard starts hidden each time the form is rebuilt.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            customerNameView = findViewById(ResourceIds.detail_text_1);
            billNumberView = findViewById(ResourceIds.detail_text_2);
            billAmountView = findViewById(ResourceIds.detail_text_3);
            billDateView = findViewById(ResourceIds.detail_text_4);
            billPeriodView = findViewById(ResourceIds.detail_text_5);
            billInfoView = findViewById(ResourceIds.detail_text_6);
            dueDateView = findViewById(ResourceIds.detail_text_7);
            maxBillAmountView = findViewById(ResourceIds.detail_text_8);
            billNoteView = findViewById(ResourceIds.detail_text_9);
            billExtraView = findViewById(ResourceIds.detail_text_10);
            addInfoView = findViewById(ResourceIds.detail_text_11);
            amountHintLabel = findViewById(ResourceIds.detail_text_12);
            checkBox1 = findViewById(ResourceIds.check_box_1);
            checkBox2 = findViewById(ResourceIds.check_box_2);
            checkBox3 = findViewById(ResourceIds.check_box_3);
            checkBox4 = findViewById(ResourceIds.check_box_4);
            checkBox5 = findViewById(ResourceIds.check_box_5);
            findViewById(ResourceIds.fetch_bill_button).setOnClickListener(this);
            findViewById(ResourceIds.info_layout).setVisibility(View.GONE);
            // The form comes back and a bill fetched before is hidden.
            findViewById(ViewIds.fetchBillLayout).setVisibility(View.VISIBLE);
            findViewById(ViewIds.billDetailsLayout).setVisibility(View.GONE);
            List<GetOperatorBean> operators = AppCache.operatorList;
            if (operators != null && operators.size() > 0) {
                // Each cached operator with this code whose isenabled is exactly "true" configures
                // the form. If several match, each runs in turn and the last one's settings stay.
                // If none matches, the limits keep their earlier values and the extra-field views
                // are not bound here.
                for (int i = 0; i < AppCache.operatorList.size(); i++) {
                    if (AppCache.operatorList.get(i).getProvidercode().equals(operatorCode)
                            && AppCache.operatorList.get(i).getIsenabled().equals("true")) {
                        accountInputField.setHint(AppCache.operatorList.get(i).getMnlabel());
                        // Length limits for the account number, checked inclusively by
                        // isCardEnabled.
                        minLength = AppCache.operatorList.get(i).getMnlengthmin();
                        maxLength = AppCache.operatorList.get(i).getMnlengthmax();
                        // A data type other than ALPHANUMERIC or NUMERIC leaves the input type as
                        // it was.
                        if (AppCache.operatorList.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            accountInputField.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (AppCache.operatorList.get(i).getMndatatype().equals("NUMERIC")) {
                            accountInputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        // For the uppercase service, the number input becomes capitalised text,
                        // overriding the data type set just above.
                        if (serviceType.equals(AppConstants.UPPERCASE_INPUT_SERVICE)) {
                            accountInputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        }
                        // The amount hint and limits come from the same operator entry, and
                        // validateAmount reads minAmount and maxAmount.
                        amountInput.setHint(AppCache.operatorList.get(i).getAmtlabel());
                        minAmount = AppCache.operatorList.get(i).getMinamt();
                        maxAmount = AppCache.operatorList.get(i).getMaxamt();
                        // A fixed price fills the amount with the operator's price and locks the
                        // field: it becomes unfocusable and disabled, with no key listener and no
                        // visible cursor, so the user cannot change it.
                        if (AppCache.operatorList.get(i).getIsfixedprice().equals("true")) {
                            amountInput.setText(AppCache.operatorList.get(i).getPrice());
                            amountInput.setFocusable(false);
                            amountInput.setEnabled(false);
                            amountInput.setCursorVisible(false);
                            amountInput.setKeyListener(null);
                            amountInput.setBackgroundColor(Color.TRANSPARENT);
                        } else {
                            // An operator without a fixed price gets the amount input back empty
                            // and editable, whatever the operator shown before had locked.
                            amountInput.setText("");
                            amountInput.setEnabled(true);
                            amountInput.setFocusableInTouchMode(true);
                            amountInput.setCursorVisible(true);
                            // setInputType installs a key listener again, and
                            // setFocusableInTouchMode(true) also makes the view focusable, which
                            // undoes the locking done for a fixed-price operator shown earlier.
                            amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        }
                        // The operator's note is shown as the hint of the note view, not as its
                        // text.
                        noteText.setHint(AppCache.operatorList.get(i).getNote());

                        // This field's views are looked up and cleared only when an enabled
                        // operator matches operatorCode. If none matches, field1TextLayout and the
                        // other field views stay null.
                        field1TextLayout = findViewById(ResourceIds.field1_text_layout);
                        (field1TextInput = findViewById(ResourceIds.field1_text_input)).setText("");
                        field1TextLabel = findViewById(ResourceIds.field1_text_label);
                        field1MultiLayout = findViewById(ResourceIds.field1_multi_layout);
                        (field1MultiInput = findViewById(ResourceIds.field1_multi_input)).setText("");
                        field1MultiLabel = findViewById(ResourceIds.field1_multi_label);
                        field1DropdownLayout = findViewById(ResourceIds.field1_dropdown_layout);
                        (field1DropdownInput = findViewById(ResourceIds.field1_dropdown_input)).setText("");
                        findViewById(ResourceIds.field1_dropdown_button).setOnClickListener(this);
                        field1FileLayout = findViewById(ResourceIds.field1_file_layout);
                        (field1FileName = findViewById(ResourceIds.field1_file_name)).setText("");
                        findViewById(ResourceIds.field1_file_button).setOnClickListener(this);
                        findViewById(ResourceIds.field1_image_button).setOnClickListener(this);
                        field1FileImage = findViewById(ResourceIds.field1_file_image);
                        // A field keeps nothing from the operator shown before: its flags are
                        // cleared, its attachment and pick emptied and its four inputs hidden, and
                        // only the branch below shows one.
                        field1Enabled = field1IsTextbox = field1IsMultiline = field1IsDropdown = field1IsFile = field1Mandatory = false;
                        field1FileData = oneValue = "";
                        hideViews(field1TextLayout, field1MultiLayout, field1DropdownLayout, field1FileLayout);
                        if (AppCache.operatorList.get(i).getShowfield1().equals("true")
                                && AppCache.operatorList.get(i).getField1type().equals("textbox")) {
                            field1Enabled = true;
                            field1IsTextbox = true;
                            // Only the chosen layout is made visible; the other three were hidden
                            // above.
                            field1TextLayout.setVisibility(View.VISIBLE);
                            field1TextInput.setHint(AppCache.operatorList.get(i).getField1label());
                            if (AppCache.operatorList.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField1datatype().equals("NUMERIC")) {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            // Only field one's text box applies the uppercase service rule. Fields
                            // two to ten keep the type chosen from their data type.
                            if (serviceType.equals(AppConstants.UPPERCASE_INPUT_SERVICE)) {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                            }
                            // The mandatory flag is read only in the branches that show the field.
                            // A hidden field keeps the false it was reset to above.
                            field1Mandatory = AppCache.operatorList.get(i).isField1ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield1().equals("true")
                                && AppCache.operatorList.get(i).getField1type().equals("textboxmultiline")) {
                            field1Enabled = true;
                            field1IsMultiline = true;
                            field1MultiLayout.setVisibility(View.VISIBLE);
                            field1MultiInput.setHint(AppCache.operatorList.get(i).getField1label());
                            field1Mandatory = AppCache.operatorList.get(i).isField1ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield1().equals("true")
                                && AppCache.operatorList.get(i).getField1type().equals("dropdown")) {
                            field1Enabled = true;
                            field1IsDropdown = true;
                            field1DropdownLayout.setVisibility(View.VISIBLE);
                            // The dropdown label is kept in a field as well as used as the hint,
                            // and it is stored before loadFieldOneNames() runs.
                            field1DropdownLabel = AppCache.operatorList.get(i).getField1label();
                            field1DropdownInput.setHint(field1DropdownLabel);
                            // The names are loaded when the field is configured, and each dialog
                            // reloads them again when it opens.
                            loadFieldOneNames();
                            field1Mandatory = AppCache.operatorList.get(i).isField1ismandatory();
                        } else if (!AppCache.operatorList.get(i).getShowfield1().equals("true")
                                || !AppCache.operatorList.get(i).getField1type().equals("file")) {
                            // Reached when the field is not shown, or when it is shown with a type
                            // other than textbox, textboxmultiline, dropdown or file. A shown
                            // field of type "date" therefore stays hidden and disabled.
                            field1Enabled = false;
                            field1IsTextbox = false;
                            field1TextLayout.setVisibility(View.GONE);
                            field1IsMultiline = false;
                            field1MultiLayout.setVisibility(View.GONE);
                            field1IsDropdown = false;
                            field1DropdownLayout.setVisibility(View.GONE);
                            field1IsFile = false;
                            field1FileLayout.setVisibility(View.GONE);
                        } else {
                            // Only a shown field of type "file" gets here. Its preview stays
                            // hidden, and the operator's label is shown as the name view's hint
                            // until a file is picked.
                            field1Enabled = true;
                            field1IsFile = true;
                            field1FileLayout.setVisibility(View.VISIBLE);
                            field1FileName.setHint(AppCache.operatorList.get(i).getField1label());
                            field1FileImage.setVisibility(View.GONE);
                            field1Mandatory = AppCache.operatorList.get(i).isField1ismandatory();
                        }

                        // Field two repeats field one's steps, except that its text box ignores
                        // the uppercase service rule. twoValue is cleared, and a dropdown reloads
                        // fieldTwoNames.
                        field2TextLayout = findViewById(ResourceIds.field2_text_layout);
                        (field2TextInput = findViewById(ResourceIds.field2_text_input)).setText("");
                        field2TextLabel = findViewById(ResourceIds.field2_text_label);
                        field2MultiLayout = findViewById(ResourceIds.field2_multi_layout);
                        (field2MultiInput = findViewById(ResourceIds.field2_multi_input)).setText("");
                        field2MultiLabel = findViewById(ResourceIds.field2_multi_label);
                        field2DropdownLayout = findViewById(ResourceIds.field2_dropdown_layout);
                        (field2DropdownInput = findViewById(ResourceIds.field2_dropdown_input)).setText("");
                        findViewById(ResourceIds.field2_dropdown_button).setOnClickListener(this);
                        field2FileLayout = findViewById(ResourceIds.field2_file_layout);
                        (field2FileName = findViewById(ResourceIds.field2_file_name)).setText("");
                        findViewById(ResourceIds.field2_file_button).setOnClickListener(this);
                        findViewById(ResourceIds.field2_image_button).setOnClickListener(this);
                        field2FileImage = findViewById(ResourceIds.field2_file_image);
                        field2Enabled = field2IsTextbox = field2IsMultiline = field2IsDropdown = field2IsFile = field2Mandatory = false;
                        field2FileData = twoValue = "";
                        hideViews(field2TextLayout, field2MultiLayout, field2DropdownLayout, field2FileLayout);
                        if (AppCache.operatorList.get(i).getShowfield2().equals("true")
                                && AppCache.operatorList.get(i).getField2type().equals("textbox")) {
                            field2Enabled = true;
                            field2IsTextbox = true;
                            field2TextLayout.setVisibility(View.VISIBLE);
                            field2TextInput.setHint(AppCache.operatorList.get(i).getField2label());
                            if (AppCache.operatorList.get(i).getField2datatype().equals("ALPHANUMERIC")) {
                                field2TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField2datatype().equals("NUMERIC")) {
                                field2TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field2TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field2Mandatory = AppCache.operatorList.get(i).isField2ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield2().equals("true")
                                && AppCache.operatorList.get(i).getField2type().equals("textboxmultiline")) {
                            field2Enabled = true;
                            field2IsMultiline = true;
                            field2MultiLayout.setVisibility(View.VISIBLE);
                            field2MultiInput.setHint(AppCache.operatorList.get(i).getField2label());
                            field2Mandatory = AppCache.operatorList.get(i).isField2ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield2().equals("true")
                                && AppCache.operatorList.get(i).getField2type().equals("dropdown")) {
                            field2Enabled = true;
                            field2IsDropdown = true;
                            field2DropdownLayout.setVisibility(View.VISIBLE);
                            field2DropdownLabel = AppCache.operatorList.get(i).getField2label();
                            field2DropdownInput.setHint(field2DropdownLabel);
                            loadFieldTwoNames();
                            field2Mandatory = AppCache.operatorList.get(i).isField2ismandatory();
                        } else if (!AppCache.operatorList.get(i).getShowfield2().equals("true")
                                || !AppCache.operatorList.get(i).getField2type().equals("file")) {
                            field2Enabled = false;
                            field2IsTextbox = false;
                            field2TextLayout.setVisibility(View.GONE);
                            field2IsMultiline = false;
                            field2MultiLayout.setVisibility(View.GONE);
                            field2IsDropdown = false;
                            field2DropdownLayout.setVisibility(View.GONE);
                            field2IsFile = false;
                            field2FileLayout.setVisibility(View.GONE);
                        } else {
                            field2Enabled = true;
                            field2IsFile = true;
                            field2FileLayout.setVisibility(View.VISIBLE);
                            field2FileName.setHint(AppCache.operatorList.get(i).getField2label());
                            field2FileImage.setVisibility(View.GONE);
                            field2Mandatory = AppCache.operatorList.get(i).isField2ismandatory();
                        }

                        // Field three follows the same steps; its dropdown list is fieldThreeNames
                        // and its pick is threeValue.
                        field3TextLayout = findViewById(ResourceIds.field3_text_layout);
                        (field3TextInput = findViewById(ResourceIds.field3_text_input)).setText("");
                        field3TextLabel = findViewById(ResourceIds.field3_text_label);
                        field3MultiLayout = findViewById(ResourceIds.field3_multi_layout);
                        (field3MultiInput = findViewById(ResourceIds.field3_multi_input)).setText("");
                        field3MultiLabel = findViewById(ResourceIds.field3_multi_label);
                        field3DropdownLayout = findViewById(ResourceIds.field3_dropdown_layout);
                        (field3DropdownInput = findViewById(ResourceIds.field3_dropdown_input)).setText("");
                        findViewById(ResourceIds.field3_dropdown_button).setOnClickListener(this);
                        field3FileLayout = findViewById(ResourceIds.field3_file_layout);
                        (field3FileName = findViewById(ResourceIds.field3_file_name)).setText("");
                        findViewById(ResourceIds.field3_file_button).setOnClickListener(this);
                        findViewById(ResourceIds.field3_image_button).setOnClickListener(this);
                        field3FileImage = findViewById(ResourceIds.field3_file_image);
                        field3Enabled = field3IsTextbox = field3IsMultiline = field3IsDropdown = field3IsFile = field3Mandatory = false;
                        field3FileData = threeValue = "";
                        hideViews(field3TextLayout, field3MultiLayout, field3DropdownLayout, field3FileLayout);
                        if (AppCache.operatorList.get(i).getShowfield3().equals("true")
                                && AppCache.operatorList.get(i).getField3type().equals("textbox")) {
                            field3Enabled = true;
                            field3IsTextbox = true;
                            field3TextLayout.setVisibility(View.VISIBLE);
                            field3TextInput.setHint(AppCache.operatorList.get(i).getField3label());
                            if (AppCache.operatorList.get(i).getField3datatype().equals("ALPHANUMERIC")) {
                                field3TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField3datatype().equals("NUMERIC")) {
                                field3TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field3TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field3Mandatory = AppCache.operatorList.get(i).isField3ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield3().equals("true")
                                && AppCache.operatorList.get(i).getField3type().equals("textboxmultiline")) {
                            field3Enabled = true;
                            field3IsMultiline = true;
                            field3MultiLayout.setVisibility(View.VISIBLE);
                            field3MultiInput.setHint(AppCache.operatorList.get(i).getField3label());
                            field3Mandatory = AppCache.operatorList.get(i).isField3ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield3().equals("true")
                                && AppCache.operatorList.get(i).getField3type().equals("dropdown")) {
                            field3Enabled = true;
                            field3IsDropdown = true;
                            field3DropdownLayout.setVisibility(View.VISIBLE);
                            field3DropdownLabel = AppCache.operatorList.get(i).getField3label();
                            field3DropdownInput.setHint(field3DropdownLabel);
                            loadFieldThreeNames();
                            field3Mandatory = AppCache.operatorList.get(i).isField3ismandatory();
                        } else if (!AppCache.operatorList.get(i).getShowfield3().equals("true")
                                || !AppCache.operatorList.get(i).getField3type().equals("file")) {
                            field3Enabled = false;
                            field3IsTextbox = false;
                            field3TextLayout.setVisibility(View.GONE);
                            field3IsMultiline = false;
                            field3MultiLayout.setVisibility(View.GONE);
                            field3IsDropdown = false;
                            field3DropdownLayout.setVisibility(View.GONE);
                            field3IsFile = false;
                            field3FileLayout.setVisibility(View.GONE);
                        } else {
                            field3Enabled = true;
                            field3IsFile = true;
                            field3FileLayout.setVisibility(View.VISIBLE);
                            field3FileName.setHint(AppCache.operatorList.get(i).getField3label());
                            field3FileImage.setVisibility(View.GONE);
                            field3Mandatory = AppCache.operatorList.get(i).isField3ismandatory();
                        }

                        // Field four follows the same steps; its dropdown list is fieldFourItems
                        // and its pick is fourValue.
                        field4TextLayout = findViewById(ResourceIds.field4_text_layout);
                        (field4TextInput = findViewById(ResourceIds.field4_text_input)).setText("");
                        field4TextLabel = findViewById(ResourceIds.field4_text_label);
                        field4MultiLayout = findViewById(ResourceIds.field4_multi_layout);
                        (field4MultiInput = findViewById(ResourceIds.field4_multi_input)).setText("");
                        field4MultiLabel = findViewById(ResourceIds.field4_multi_label);
                        field4DropdownLayout = findViewById(ResourceIds.field4_dropdown_layout);
                        (field4DropdownInput = findViewById(ResourceIds.field4_dropdown_input)).setText("");
                        findViewById(ResourceIds.field4_dropdown_button).setOnClickListener(this);
                        field4FileLayout = findViewById(ResourceIds.field4_file_layout);
                        (field4FileName = findViewById(ResourceIds.field4_file_name)).setText("");
                        findViewById(ResourceIds.field4_file_button).setOnClickListener(this);
                        findViewById(ResourceIds.field4_image_button).setOnClickListener(this);
                        field4FileImage = findViewById(ResourceIds.field4_file_image);
                        field4Enabled = field4IsTextbox = field4IsMultiline = field4IsDropdown = field4IsFile = field4Mandatory = false;
                        field4FileData = fourValue = "";
                        hideViews(field4TextLayout, field4MultiLayout, field4DropdownLayout, field4FileLayout);
                        if (AppCache.operatorList.get(i).getShowfield4().equals("true")
                                && AppCache.operatorList.get(i).getField4type().equals("textbox")) {
                            field4Enabled = true;
                            field4IsTextbox = true;
                            field4TextLayout.setVisibility(View.VISIBLE);
                            field4TextInput.setHint(AppCache.operatorList.get(i).getField4label());
                            if (AppCache.operatorList.get(i).getField4datatype().equals("ALPHANUMERIC")) {
                                field4TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField4datatype().equals("NUMERIC")) {
                                field4TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field4TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field4Mandatory = AppCache.operatorList.get(i).isField4ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield4().equals("true")
                                && AppCache.operatorList.get(i).getField4type().equals("textboxmultiline")) {
                            field4Enabled = true;
                            field4IsMultiline = true;
                            field4MultiLayout.setVisibility(View.VISIBLE);
                            field4MultiInput.setHint(AppCache.operatorList.get(i).getField4label());
                            field4Mandatory = AppCache.operatorList.get(i).isField4ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield4().equals("true")
                                && AppCache.operatorList.get(i).getField4type().equals("dropdown")) {
                            field4Enabled = true;
                            field4IsDropdown = true;
                            field4DropdownLayout.setVisibility(View.VISIBLE);
                            field4DropdownLabel = AppCache.operatorList.get(i).getField4label();
                            field4DropdownInput.setHint(field4DropdownLabel);
                            loadFieldFourNames();
                            field4Mandatory = AppCache.operatorList.get(i).isField4ismandatory();
                        } else if (!AppCache.operatorList.get(i).getShowfield4().equals("true")
                                || !AppCache.operatorList.get(i).getField4type().equals("file")) {
                            field4Enabled = false;
                            field4IsTextbox = false;
                            field4TextLayout.setVisibility(View.GONE);
                            field4IsMultiline = false;
                            field4MultiLayout.setVisibility(View.GONE);
                            field4IsDropdown = false;
                            field4DropdownLayout.setVisibility(View.GONE);
                            field4IsFile = false;
                            field4FileLayout.setVisibility(View.GONE);
                        } else {
                            field4Enabled = true;
                            field4IsFile = true;
                            field4FileLayout.setVisibility(View.VISIBLE);
                            field4FileName.setHint(AppCache.operatorList.get(i).getField4label());
                            field4FileImage.setVisibility(View.GONE);
                            field4Mandatory = AppCache.operatorList.get(i).isField4ismandatory();
                        }

                        // Field five follows the same steps; its pick is kept in
                        // fieldFourSelectedName, which is cleared below.
                        field5TextLayout = findViewById(ResourceIds.field5_text_layout);
                        (field5TextInput = findViewById(ResourceIds.field5_text_input)).setText("");
                        field5TextLabel = findViewById(ResourceIds.field5_text_label);
                        field5MultiLayout = findViewById(ResourceIds.field5_multi_layout);
                        (field5MultiInput = findViewById(ResourceIds.field5_multi_input)).setText("");
                        field5MultiLabel = findViewById(ResourceIds.field5_multi_label);
                        field5DropdownLayout = findViewById(ResourceIds.field5_dropdown_layout);
                        (field5DropdownInput = findViewById(ResourceIds.field5_dropdown_input)).setText("");
                        findViewById(ResourceIds.field5_dropdown_button).setOnClickListener(this);
                        field5FileLayout = findViewById(ResourceIds.field5_file_layout);
                        (field5FileName = findViewById(ResourceIds.field5_file_name)).setText("");
                        findViewById(ResourceIds.field5_file_button).setOnClickListener(this);
                        findViewById(ResourceIds.field5_image_button).setOnClickListener(this);
                        field5FileImage = findViewById(ResourceIds.field5_file_image);
                        field5Enabled = field5IsTextbox = field5IsMultiline = field5IsDropdown = field5IsFile = field5Mandatory = false;
                        field5FileData = fieldFourSelectedName = "";
                        hideViews(field5TextLayout, field5MultiLayout, field5DropdownLayout, field5FileLayout);
                        if (AppCache.operatorList.get(i).getShowfield5().equals("true")
                                && AppCache.operatorList.get(i).getField5type().equals("textbox")) {
                            field5Enabled = true;
                            field5IsTextbox = true;
                            field5TextLayout.setVisibility(View.VISIBLE);
                            field5TextInput.setHint(AppCache.operatorList.get(i).getField5label());
                            if (AppCache.operatorList.get(i).getField5datatype().equals("ALPHANUMERIC")) {
                                field5TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField5datatype().equals("NUMERIC")) {
                                field5TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field5TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field5Mandatory = AppCache.operatorList.get(i).isField5ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield5().equals("true")
                                && AppCache.operatorList.get(i).getField5type().equals("textboxmultiline")) {
                            field5Enabled = true;
                            field5IsMultiline = true;
                            field5MultiLayout.setVisibility(View.VISIBLE);
                            field5MultiInput.setHint(AppCache.operatorList.get(i).getField5label());
                            field5Mandatory = AppCache.operatorList.get(i).isField5ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield5().equals("true")
                                && AppCache.operatorList.get(i).getField5type().equals("dropdown")) {
                            field5Enabled = true;
                            field5IsDropdown = true;
                            field5DropdownLayout.setVisibility(View.VISIBLE);
                            field5DropdownLabel = AppCache.operatorList.get(i).getField5label();
                            field5DropdownInput.setHint(field5DropdownLabel);
                            loadFieldFiveNames();
                            field5Mandatory = AppCache.operatorList.get(i).isField5ismandatory();
                        } else if (!AppCache.operatorList.get(i).getShowfield5().equals("true")
                                || !AppCache.operatorList.get(i).getField5type().equals("file")) {
                            field5Enabled = false;
                            field5IsTextbox = false;
                            field5TextLayout.setVisibility(View.GONE);
                            field5IsMultiline = false;
                            field5MultiLayout.setVisibility(View.GONE);
                            field5IsDropdown = false;
                            field5DropdownLayout.setVisibility(View.GONE);
                            field5IsFile = false;
                            field5FileLayout.setVisibility(View.GONE);
                        } else {
                            field5Enabled = true;
                            field5IsFile = true;
                            field5FileLayout.setVisibility(View.VISIBLE);
                            field5FileName.setHint(AppCache.operatorList.get(i).getField5label());
                            field5FileImage.setVisibility(View.GONE);
                            field5Mandatory = AppCache.operatorList.get(i).isField5ismandatory();
                        }

                        // Field six follows the same steps; its dropdown list is billList2 and its
                        // pick is fieldSixSelectedValue.
                        field6TextLayout = findViewById(ResourceIds.field6_text_layout);
                        (field6TextInput = findViewById(ResourceIds.field6_text_input)).setText("");
                        field6TextLabel = findViewById(ResourceIds.field6_text_label);
                        field6MultiLayout = findViewById(ResourceIds.field6_multi_layout);
                        (field6MultiInput = findViewById(ResourceIds.field6_multi_input)).setText("");
                        field6MultiLabel = findViewById(ResourceIds.field6_multi_label);
                        field6DropdownLayout = findViewById(ResourceIds.field6_dropdown_layout);
                        (field6DropdownInput = findViewById(ResourceIds.field6_dropdown_input)).setText("");
                        findViewById(ResourceIds.field6_dropdown_button).setOnClickListener(this);
                        field6FileLayout = findViewById(ResourceIds.field6_file_layout);
                        (field6FileName = findViewById(ResourceIds.field6_file_name)).setText("");
                        findViewById(ResourceIds.field6_file_button).setOnClickListener(this);
                        findViewById(ResourceIds.field6_image_button).setOnClickListener(this);
                        field6FileImage = findViewById(ResourceIds.field6_file_image);
                        field6Enabled = field6IsTextbox = field6IsMultiline = field6IsDropdown = field6IsFile = field6Mandatory = false;
                        field6FileData = fieldSixSelectedValue = "";
                        hideViews(field6TextLayout, field6MultiLayout, field6DropdownLayout, field6FileLayout);
                        if (AppCache.operatorList.get(i).getShowfield6().equals("true")
                                && AppCache.operatorList.get(i).getField6type().equals("textbox")) {
                            field6Enabled = true;
                            field6IsTextbox = true;
                            field6TextLayout.setVisibility(View.VISIBLE);
                            field6TextInput.setHint(AppCache.operatorList.get(i).getField6label());
                            if (AppCache.operatorList.get(i).getField6datatype().equals("ALPHANUMERIC")) {
                                field6TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField6datatype().equals("NUMERIC")) {
                                field6TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field6TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field6Mandatory = AppCache.operatorList.get(i).isField6ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield6().equals("true")
                                && AppCache.operatorList.get(i).getField6type().equals("textboxmultiline")) {
                            field6Enabled = true;
                            field6IsMultiline = true;
                            field6MultiLayout.setVisibility(View.VISIBLE);
                            field6MultiInput.setHint(AppCache.operatorList.get(i).getField6label());
                            field6Mandatory = AppCache.operatorList.get(i).isField6ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield6().equals("true")
                                && AppCache.operatorList.get(i).getField6type().equals("dropdown")) {
                            field6Enabled = true;
                            field6IsDropdown = true;
                            field6DropdownLayout.setVisibility(View.VISIBLE);
                            field6DropdownLabel = AppCache.operatorList.get(i).getField6label();
                            field6DropdownInput.setHint(field6DropdownLabel);
                            loadFieldSixNames();
                            field6Mandatory = AppCache.operatorList.get(i).isField6ismandatory();
                        } else if (!AppCache.operatorList.get(i).getShowfield6().equals("true")
                                || !AppCache.operatorList.get(i).getField6type().equals("file")) {
                            field6Enabled = false;
                            field6IsTextbox = false;
                            field6TextLayout.setVisibility(View.GONE);
                            field6IsMultiline = false;
                            field6MultiLayout.setVisibility(View.GONE);
                            field6IsDropdown = false;
                            field6DropdownLayout.setVisibility(View.GONE);
                            field6IsFile = false;
                            field6FileLayout.setVisibility(View.GONE);
                        } else {
                            field6Enabled = true;
                            field6IsFile = true;
                            field6FileLayout.setVisibility(View.VISIBLE);
                            field6FileName.setHint(AppCache.operatorList.get(i).getField6label());
                            field6FileImage.setVisibility(View.GONE);
                            field6Mandatory = AppCache.operatorList.get(i).isField6ismandatory();
                        }

                        // Field seven follows the same steps; its dropdown list is fieldSevenItems
                        // and its pick is fieldSixSelectedName.
                        field7TextLayout = findViewById(ResourceIds.field7_text_layout);
                        (field7TextInput = findViewById(ResourceIds.field7_text_input)).setText("");
                        field7TextLabel = findViewById(ResourceIds.field7_text_label);
                        field7MultiLayout = findViewById(ResourceIds.field7_multi_layout);
                        (field7MultiInput = findViewById(ResourceIds.field7_multi_input)).setText("");
                        field7MultiLabel = findViewById(ResourceIds.field7_multi_label);
                        field7DropdownLayout = findViewById(ResourceIds.field7_dropdown_layout);
                        (field7DropdownInput = findViewById(ResourceIds.field7_dropdown_input)).setText("");
                        findViewById(ResourceIds.field7_dropdown_button).setOnClickListener(this);
                        field7FileLayout = findViewById(ResourceIds.field7_file_layout);
                        (field7FileName = findViewById(ResourceIds.field7_file_name)).setText("");
                        findViewById(ResourceIds.field7_file_button).setOnClickListener(this);
                        findViewById(ResourceIds.field7_image_button).setOnClickListener(this);
                        field7FileImage = findViewById(ResourceIds.field7_file_image);
                        field7Enabled = field7IsTextbox = field7IsMultiline = field7IsDropdown = field7IsFile = field7Mandatory = false;
                        field7FileData = fieldSixSelectedName = "";
                        hideViews(field7TextLayout, field7MultiLayout, field7DropdownLayout, field7FileLayout);
                        if (AppCache.operatorList.get(i).getShowfield7().equals("true")
                                && AppCache.operatorList.get(i).getField7type().equals("textbox")) {
                            field7Enabled = true;
                            field7IsTextbox = true;
                            field7TextLayout.setVisibility(View.VISIBLE);
                            field7TextInput.setHint(AppCache.operatorList.get(i).getField7label());
                            if (AppCache.operatorList.get(i).getField7datatype().equals("ALPHANUMERIC")) {
                                field7TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField7datatype().equals("NUMERIC")) {
                                field7TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field7TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field7Mandatory = AppCache.operatorList.get(i).isField7ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield7().equals("true")
                                && AppCache.operatorList.get(i).getField7type().equals("textboxmultiline")) {
                            field7Enabled = true;
                            field7IsMultiline = true;
                            field7MultiLayout.setVisibility(View.VISIBLE);
                            field7MultiInput.setHint(AppCache.operatorList.get(i).getField7label());
                            field7Mandatory = AppCache.operatorList.get(i).isField7ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield7().equals("true")
                                && AppCache.operatorList.get(i).getField7type().equals("dropdown")) {
                            field7Enabled = true;
                            field7IsDropdown = true;
                            field7DropdownLayout.setVisibility(View.VISIBLE);
                            field7DropdownLabel = AppCache.operatorList.get(i).getField7label();
                            field7DropdownInput.setHint(field7DropdownLabel);
                            loadFieldSevenNames();
                            field7Mandatory = AppCache.operatorList.get(i).isField7ismandatory();
                        } else if (!AppCache.operatorList.get(i).getShowfield7().equals("true")
                                || !AppCache.operatorList.get(i).getField7type().equals("file")) {
                            field7Enabled = false;
                            field7IsTextbox = false;
                            field7TextLayout.setVisibility(View.GONE);
                            field7IsMultiline = false;
                            field7MultiLayout.setVisibility(View.GONE);
                            field7IsDropdown = false;
                            field7DropdownLayout.setVisibility(View.GONE);
                            field7IsFile = false;
                            field7FileLayout.setVisibility(View.GONE);
                        } else {
                            field7Enabled = true;
                            field7IsFile = true;
                            field7FileLayout.setVisibility(View.VISIBLE);
                            field7FileName.setHint(AppCache.operatorList.get(i).getField7label());
                            field7FileImage.setVisibility(View.GONE);
                            field7Mandatory = AppCache.operatorList.get(i).isField7ismandatory();
                        }

                        // Field eight follows the same steps; its dropdown list is
                        // firstBillerItems and its pick is fieldSevenSelectedValue.
                        field8TextLayout = findViewById(ResourceIds.field8_text_layout);
                        (field8TextInput = findViewById(ResourceIds.field8_text_input)).setText("");
                        field8TextLabel = findViewById(ResourceIds.field8_text_label);
                        field8MultiLayout = findViewById(ResourceIds.field8_multi_layout);
                        (field8MultiInput = findViewById(ResourceIds.field8_multi_input)).setText("");
                        field8MultiLabel = findViewById(ResourceIds.field8_multi_label);
                        field8DropdownLayout = findViewById(ResourceIds.field8_dropdown_layout);
                        (field8DropdownInput = findViewById(ResourceIds.field8_dropdown_input)).setText("");
                        findViewById(ResourceIds.field8_dropdown_button).setOnClickListener(this);
                        field8FileLayout = findViewById(ResourceIds.field8_file_layout);
                        (field8FileName = findViewById(ResourceIds.field8_file_name)).setText("");
                        findViewById(ResourceIds.field8_file_button).setOnClickListener(this);
                        findViewById(ResourceIds.field8_image_button).setOnClickListener(this);
                        field8FileImage = findViewById(ResourceIds.field8_file_image);
                        field8Enabled = field8IsTextbox = field8IsMultiline = field8IsDropdown = field8IsFile = field8Mandatory = false;
                        field8FileData = fieldSevenSelectedValue = "";
                        hideViews(field8TextLayout, field8MultiLayout, field8DropdownLayout, field8FileLayout);
                        if (AppCache.operatorList.get(i).getShowfield8().equals("true")
                                && AppCache.operatorList.get(i).getField8type().equals("textbox")) {
                            field8Enabled = true;
                            field8IsTextbox = true;
                            field8TextLayout.setVisibility(View.VISIBLE);
                            field8TextInput.setHint(AppCache.operatorList.get(i).getField8label());
                            if (AppCache.operatorList.get(i).getField8datatype().equals("ALPHANUMERIC")) {
                                field8TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField8datatype().equals("NUMERIC")) {
                                field8TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field8TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field8Mandatory = AppCache.operatorList.get(i).isField8ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield8().equals("true")
                                && AppCache.operatorList.get(i).getField8type().equals("textboxmultiline")) {
                            field8Enabled = true;
                            field8IsMultiline = true;
                            field8MultiLayout.setVisibility(View.VISIBLE);
                            field8MultiInput.setHint(AppCache.operatorList.get(i).getField8label());
                            field8Mandatory = AppCache.operatorList.get(i).isField8ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield8().equals("true")
                                && AppCache.operatorList.get(i).getField8type().equals("dropdown")) {
                            field8Enabled = true;
                            field8IsDropdown = true;
                            field8DropdownLayout.setVisibility(View.VISIBLE);
                            field8DropdownLabel = AppCache.operatorList.get(i).getField8label();
                            field8DropdownInput.setHint(field8DropdownLabel);
                            loadFirstBillerItems();
                            field8Mandatory = AppCache.operatorList.get(i).isField8ismandatory();
                        } else if (!AppCache.operatorList.get(i).getShowfield8().equals("true")
                                || !AppCache.operatorList.get(i).getField8type().equals("file")) {
                            field8Enabled = false;
                            field8IsTextbox = false;
                            field8TextLayout.setVisibility(View.GONE);
                            field8IsMultiline = false;
                            field8MultiLayout.setVisibility(View.GONE);
                            field8IsDropdown = false;
                            field8DropdownLayout.setVisibility(View.GONE);
                            field8IsFile = false;
                            field8FileLayout.setVisibility(View.GONE);
                        } else {
                            field8Enabled = true;
                            field8IsFile = true;
                            field8FileLayout.setVisibility(View.VISIBLE);
                            field8FileName.setHint(AppCache.operatorList.get(i).getField8label());
                            field8FileImage.setVisibility(View.GONE);
                            field8Mandatory = AppCache.operatorList.get(i).isField8ismandatory();
                        }

                        // Field nine follows the same steps; its dropdown list is
                        // secondBillerItems and its pick is selectedManualValue.
                        field9TextLayout = findViewById(ResourceIds.field9_text_layout);
                        (field9TextInput = findViewById(ResourceIds.field9_text_input)).setText("");
                        field9TextLabel = findViewById(ResourceIds.field9_text_label);
                        field9MultiLayout = findViewById(ResourceIds.field9_multi_layout);
                        (field9MultiInput = findViewById(ResourceIds.field9_multi_input)).setText("");
                        field9MultiLabel = findViewById(ResourceIds.field9_multi_label);
                        field9DropdownLayout = findViewById(ResourceIds.field9_dropdown_layout);
                        (field9DropdownInput = findViewById(ResourceIds.field9_dropdown_input)).setText("");
                        findViewById(ResourceIds.field9_dropdown_button).setOnClickListener(this);
                        field9FileLayout = findViewById(ResourceIds.field9_file_layout);
                        (field9FileName = findViewById(ResourceIds.field9_file_name)).setText("");
                        findViewById(ResourceIds.field9_file_button).setOnClickListener(this);
                        findViewById(ResourceIds.field9_image_button).setOnClickListener(this);
                        field9FileImage = findViewById(ResourceIds.field9_file_image);
                        field9Enabled = field9IsTextbox = field9IsMultiline = field9IsDropdown = field9IsFile = field9Mandatory = false;
                        field9FileData = selectedManualValue = "";
                        hideViews(field9TextLayout, field9MultiLayout, field9DropdownLayout, field9FileLayout);
                        if (AppCache.operatorList.get(i).getShowfield9().equals("true")
                                && AppCache.operatorList.get(i).getField9type().equals("textbox")) {
                            field9Enabled = true;
                            field9IsTextbox = true;
                            field9TextLayout.setVisibility(View.VISIBLE);
                            field9TextInput.setHint(AppCache.operatorList.get(i).getField9label());
                            if (AppCache.operatorList.get(i).getField9datatype().equals("ALPHANUMERIC")) {
                                field9TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField9datatype().equals("NUMERIC")) {
                                field9TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field9TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field9Mandatory = AppCache.operatorList.get(i).isField9ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield9().equals("true")
                                && AppCache.operatorList.get(i).getField9type().equals("textboxmultiline")) {
                            field9Enabled = true;
                            field9IsMultiline = true;
                            field9MultiLayout.setVisibility(View.VISIBLE);
                            field9MultiInput.setHint(AppCache.operatorList.get(i).getField9label());
                            field9Mandatory = AppCache.operatorList.get(i).isField9ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield9().equals("true")
                                && AppCache.operatorList.get(i).getField9type().equals("dropdown")) {
                            field9Enabled = true;
                            field9IsDropdown = true;
                            field9DropdownLayout.setVisibility(View.VISIBLE);
                            field9DropdownLabel = AppCache.operatorList.get(i).getField9label();
                            field9DropdownInput.setHint(field9DropdownLabel);
                            loadSecondBillerItems();
                            field9Mandatory = AppCache.operatorList.get(i).isField9ismandatory();
                        } else if (!AppCache.operatorList.get(i).getShowfield9().equals("true")
                                || !AppCache.operatorList.get(i).getField9type().equals("file")) {
                            field9Enabled = false;
                            field9IsTextbox = false;
                            field9TextLayout.setVisibility(View.GONE);
                            field9IsMultiline = false;
                            field9MultiLayout.setVisibility(View.GONE);
                            field9IsDropdown = false;
                            field9DropdownLayout.setVisibility(View.GONE);
                            field9IsFile = false;
                            field9FileLayout.setVisibility(View.GONE);
                        } else {
                            field9Enabled = true;
                            field9IsFile = true;
                            field9FileLayout.setVisibility(View.VISIBLE);
                            field9FileName.setHint(AppCache.operatorList.get(i).getField9label());
                            field9FileImage.setVisibility(View.GONE);
                            field9Mandatory = AppCache.operatorList.get(i).isField9ismandatory();
                        }

                        // Field ten follows the same steps; its dropdown list is fieldTenNames and
                        // its pick is groupEThirdValue.
                        field10TextLayout = findViewById(ResourceIds.field10_text_layout);
                        (field10TextInput = findViewById(ResourceIds.field10_text_input)).setText("");
                        field10TextLabel = findViewById(ResourceIds.field10_text_label);
                        field10MultiLayout = findViewById(ResourceIds.field10_multi_layout);
                        (field10MultiInput = findViewById(ResourceIds.field10_multi_input)).setText("");
                        field10MultiLabel = findViewById(ResourceIds.field10_multi_label);
                        field10DropdownLayout = findViewById(ResourceIds.field10_dropdown_layout);
                        (field10DropdownInput = findViewById(ResourceIds.field10_dropdown_input)).setText("");
                        findViewById(ResourceIds.field10_dropdown_button).setOnClickListener(this);
                        field10FileLayout = findViewById(ResourceIds.field10_file_layout);
                        (field10FileName = findViewById(ResourceIds.field10_file_name)).setText("");
                        findViewById(ResourceIds.field10_file_button).setOnClickListener(this);
                        findViewById(ResourceIds.field10_image_button).setOnClickListener(this);
                        field10FileImage = findViewById(ResourceIds.field10_file_image);
                        field10Enabled = field10IsTextbox = field10IsMultiline = field10IsDropdown = field10IsFile = field10Mandatory = false;
                        field10FileData = groupEThirdValue = "";
                        hideViews(field10TextLayout, field10MultiLayout, field10DropdownLayout, field10FileLayout);
                        if (AppCache.operatorList.get(i).getShowfield10().equals("true")
                                && AppCache.operatorList.get(i).getField10type().equals("textbox")) {
                            field10Enabled = true;
                            field10IsTextbox = true;
                            field10TextLayout.setVisibility(View.VISIBLE);
                            field10TextInput.setHint(AppCache.operatorList.get(i).getField10label());
                            if (AppCache.operatorList.get(i).getField10datatype().equals("ALPHANUMERIC")) {
                                field10TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField10datatype().equals("NUMERIC")) {
                                field10TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field10TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field10Mandatory = AppCache.operatorList.get(i).isField10ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield10().equals("true")
                                && AppCache.operatorList.get(i).getField10type().equals("textboxmultiline")) {
                            field10Enabled = true;
                            field10IsMultiline = true;
                            field10MultiLayout.setVisibility(View.VISIBLE);
                            field10MultiInput.setHint(AppCache.operatorList.get(i).getField10label());
                            field10Mandatory = AppCache.operatorList.get(i).isField10ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield10().equals("true")
                                && AppCache.operatorList.get(i).getField10type().equals("dropdown")) {
                            field10Enabled = true;
                            field10IsDropdown = true;
                            field10DropdownLayout.setVisibility(View.VISIBLE);
                            field10DropdownLabel = AppCache.operatorList.get(i).getField10label();
                            field10DropdownInput.setHint(field10DropdownLabel);
                            loadTenNames();
                            field10Mandatory = AppCache.operatorList.get(i).isField10ismandatory();
                        } else if (!AppCache.operatorList.get(i).getShowfield10().equals("true")
                                || !AppCache.operatorList.get(i).getField10type().equals("file")) {
                            field10Enabled = false;
                            field10IsTextbox = false;
                            field10TextLayout.setVisibility(View.GONE);
                            field10IsMultiline = false;
                            field10MultiLayout.setVisibility(View.GONE);
                            field10IsDropdown = false;
                            field10DropdownLayout.setVisibility(View.GONE);
                            field10IsFile = false;
                            field10FileLayout.setVisibility(View.GONE);
                        } else {
                            field10Enabled = true;
                            field10IsFile = true;
                            field10FileLayout.setVisibility(View.VISIBLE);
                            field10FileName.setHint(AppCache.operatorList.get(i).getField10label());
                            field10FileImage.setVisibility(View.GONE);
                            field10Mandatory = AppCache.operatorList.get(i).isField10ismandatory();
                        }

                        // Alert texts are "invalid " plus the operator's label. A label that the
                        // config leaves null gives "invalid null", because string concatenation
                        // writes null as that word.
                        mainInputError = "invalid " + AppCache.operatorList.get(i).getMnlabel();
                        amountError = "invalid " + AppCache.operatorList.get(i).getAmtlabel();
                        field1Error = "invalid " + AppCache.operatorList.get(i).getField1label();
                        field2Error = "invalid " + AppCache.operatorList.get(i).getField2label();
                        field3Error = "invalid " + AppCache.operatorList.get(i).getField3label();
                        field4Error = "invalid " + AppCache.operatorList.get(i).getField4label();
                        field5Error = "invalid " + AppCache.operatorList.get(i).getField5label();
                        field6Error = "invalid " + AppCache.operatorList.get(i).getField6label();
                        field7Error = "invalid " + AppCache.operatorList.get(i).getField7label();
                        field8Error = "invalid " + AppCache.operatorList.get(i).getField8label();
                        field9Error = "invalid " + AppCache.operatorList.get(i).getField9label();
                        field10Error = "invalid " + AppCache.operatorList.get(i).getField10label();

                        // With bill fetching the amount comes from the fetched bill, so only the fetch button is shown
                        fetchBillEnabled = AppCache.operatorList.get(i).isEnablefetchbill();
                        if (fetchBillEnabled) {
                            findViewById(ResourceIds.fetch_bill_button).setVisibility(View.VISIBLE);
                            // With bill fetching the amount row is hidden, and onResult shows it
                            // again only for part payment.
                            findViewById(ResourceIds.amount_layout).setVisibility(View.GONE);
                            findViewById(ResourceIds.amount_label).setVisibility(View.GONE);
                            findViewById(ResourceIds.proceed_button).setVisibility(View.GONE);
                        } else {
                            findViewById(ResourceIds.fetch_bill_button).setVisibility(View.GONE);
                            findViewById(ResourceIds.amount_layout).setVisibility(View.VISIBLE);
                            findViewById(ResourceIds.proceed_button).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // This runs whether or not an operator matched. The option shows only when the setting
            // is on and serviceType is exactly "Electricity". appSettings must be assigned before
            // this method is called.
            if (appSettings.isMobileRequired() && serviceType.equals("Electricity")) {
                findViewById(ResourceIds.electricity_option_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(ResourceIds.electricity_option_layout).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + "UI");
            CrashReporter.getInstance().recordException(e);
        }
    }




    //region Process Bill Payment
    public final void processBillPayment(
            String operatorValue, String amountValue, String param6, String param7,
            String param8, String param9, String param10, String param11,
            String param12, String param13, String param14, String param15, String param16) {
        // Pays the bill. onClick passes the account number as operatorValue, the amount as
        // amountValue, operatorCode as param6, and fields one to ten as param7 to param16. When
        // this service needs a PIN and the PIN is enabled, the data goes to
        // TransactionPinActivity; otherwise the request is sent here behind a progress dialog.
        // Without a connection only an alert is shown.
        try {
            if (SessionManager.network.isConnected(context)) {
                // getPinRequired returns a string for the service, and only the exact text "true",
                // together with the user's PIN setting, takes the PIN path.
                if (SessionManager.getPinRequired(serviceType).equals("true") && appSettings.isPinEnabled()) {
                    // Confirmation text for the PIN screen. With billParamOne "Op1", number
                    // "12345" and amount "250", it reads "Operator : Op1", "Number : 12345", and
                    // "Amount " followed by the currency and 250, on three lines.
                    String confirmMessage = "Operator : " + billParamOne + "\nNumber : " +
                            operatorValue + "\nAmount " + AppConstants.CURRENCY + amountValue;

                    // The PIN path carries the same values as the direct request, plus BILL_PARAM
                    // and CONFIRM_MESSAGE, but adds no SESSION_ID or MODE here.
                    Intent pinIntent = new Intent(context, TransactionPinActivity.class);
                    pinIntent.putExtra(AppConstants.SERVICE_TYPE, serviceType);
                    pinIntent.putExtra(AppConstants.NUMBER, operatorValue);
                    pinIntent.putExtra(AppConstants.OPERATOR_CODE, param6);
                    pinIntent.putExtra(AppConstants.AMOUNT, amountValue);

                    pinIntent.putExtra(AppConstants.CUSTOMER_MOBILE, secondNumberInput.getText().toString().trim());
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
                    // An attached file's Base64 can pass the size an intent may carry between
                    // screens, so the extras reach the PIN screen in memory.
                    TransactionPinActivity.pendingExtras = pinIntent.getExtras();
                    // replaceExtras(null) strips every extra, so the started intent carries none;
                    // the values reach the PIN screen only through the static pendingExtras.
                    pinIntent.replaceExtras((Bundle) null);

                    ((Activity) context).startActivity(pinIntent);
                    ((Activity) context).overridePendingTransition(AnimIds.activityIn, AnimIds.activityOut);

                    // The form is cleared and rebuilt as soon as the PIN screen starts, so coming
                    // back shows an empty form whatever the PIN outcome.
                    accountInputField.setText("");
                    amountInput.setText("");
                    applyOperatorConfig();
                } else {
                    // Direct path: the progress dialog goes into presenter for onRechargeResponse
                    // to dismiss.
                    presenter = appSettings.showDialog(context, DialogType.PROGRESS, 0, false);

                    Map<String, String> params = new HashMap<>();
                    // The direct request adds SESSION_ID from the session and sends the remaining
                    // values under the same keys as the PIN path.
                    params.put(AppConstants.SESSION_ID, appSettings.getSessionId());
                    params.put(AppConstants.NUMBER, operatorValue);
                    params.put(AppConstants.OPERATOR_CODE, param6);
                    params.put(AppConstants.AMOUNT, amountValue);
                    // The mobile number is read from its input at send time; isVdoEnabled has
                    // already emptied it when the mobile check does not apply.
                    params.put(AppConstants.CUSTOMER_MOBILE, secondNumberInput.getText().toString().trim());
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
                    // MODE is always PAYMENT_MODE_VALUE on this path.
                    params.put(AppConstants.MODE, AppConstants.PAYMENT_MODE_VALUE);

                    // The reply goes to dialogCallback, which onCreate sets to this activity.
                    RechargeApi.getInstance(context).request(dialogCallback, AppConstants.RECHARGE_URL, params);
                }
            } else {
                appSettings.showDialog(context, DialogType.ALERT,
                        getString(StringIds.alertTitle),
                        getString(StringIds.networkError));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    //endregion

    //region Image Picker
    public void openImagePicker(int requestCode) {
        try {
            // requestCode is handed to the last call of the chain, and onActivityResult later uses
            // it to choose the field: 101 to 109 for fields one to nine, and 1010 for field ten.
            // Any exception is printed and sent to Crashlytics.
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
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    //endregion

    //region Refresh Wallet Balance
    public void refreshWalletBalance() {
        // Writes the currency and a balance into the header. Without cached provider types, the
        // useOtherWallet setting chooses between the other balance and the main one. Otherwise
        // each provider type equal to serviceType decides: usemainwallet "true" shows the main
        // balance and anything else shows the other. If several match, the last one wins; if none
        // matches, the text is left unchanged.
        try {
            if (AppCache.providerTypes == null || AppCache.providerTypes.size() <= 0) {
                if (appSettings.useOtherWallet()) {
                    titleText.setText(AppConstants.CURRENCY + appSettings.getOtherBalance());
                } else {
                    titleText.setText(AppConstants.CURRENCY + appSettings.getBalance());
                }
            } else {
                for (int i = 0; i < AppCache.providerTypes.size(); i++) {
                    if (((ProviderTypes) AppCache.providerTypes.get(i)).getProvidertype().equals(serviceType)) {
                        if (((ProviderTypes) AppCache.providerTypes.get(i)).getUsemainwallet().equals("true")) {
                            titleText.setText(AppConstants.CURRENCY + appSettings.getBalance());
                        } else {
                            titleText.setText(AppConstants.CURRENCY + appSettings.getOtherBalance());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures, such as a call made before titleText is bound, are only printed.
            e.printStackTrace();
        }
    }
    //endregion

    //region Validation Methods
    public final boolean isVdoEnabled() {
        // Checks the mobile number only when the mobile setting is on and serviceType is exactly
        // "Electricity". Blank input shows mobileEmpty, one to nine characters after trimming show
        // mobileInvalid, and ten or more pass: "98765" fails and "9876543210" passes.
        try {
            if (appSettings.isMobileRequired() && serviceType.equals("Electricity")) {
                if (secondNumberInput.getText().toString().trim().length() < 1) {
                    amountErrorView.setText(getString(StringIds.mobileEmpty));
                    amountErrorView.setVisibility(View.VISIBLE);
                    focusAndShowKeyboard(secondNumberInput);
                    return false;
                } else if (secondNumberInput.getText().toString().trim().length() <= 9) {
                    amountErrorView.setText(getString(StringIds.mobileInvalid));
                    amountErrorView.setVisibility(View.VISIBLE);
                    focusAndShowKeyboard(secondNumberInput);
                    return false;
                } else {
                    amountErrorView.setVisibility(View.GONE);
                    return true;
                }
            } else {
                // When the check does not apply the input is emptied, so CUSTOMER_MOBILE is sent
                // as an empty string.
                secondNumberInput.setText("");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VN");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public final boolean isCardEnabled() {
        try {
            // Checks the trimmed account number length inclusively against minLength and
            // maxLength. With the defaults 1 and 9, "123456789" passes and "1234567890" fails. The
            // input is focused and the keyboard requested in all three outcomes, including
            // success.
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
            // Only an empty operatorCode fails, and an alert asks the user to pick an operator.
            if (operatorCode.equals("")) {
                appSettings.showDialog(context, DialogType.ALERT,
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
            // Field one must not be empty when it is shown and mandatory. In dropdown mode the
            // check reads the name shown in field1DropdownInput, not oneValue; in file mode it
            // reads field1FileData, which request codes 101 and 111 fill.
            if (field1Enabled && field1Mandatory) {
                if (field1IsTextbox) {
                    if (field1TextInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field1Error);
                        return false;
                    }
                } else if (field1IsMultiline) {
                    if (field1MultiInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field1Error);
                        return false;
                    }
                } else if (field1IsDropdown) {
                    if (field1DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field1Error);
                        return false;
                    }
                } else if (field1IsFile && field1FileData.length() < 1) {
                    appSettings.showDialog(context, DialogType.ALERT,
                            getString(StringIds.alertTitle), field1Error);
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

    public final boolean validateGroupE() {
        try {
            // Same check for field ten, using field10Error. Its attachment comes from request
            // codes 1010 and 1110.
            if (field10Enabled && field10Mandatory) {
                if (field10IsTextbox) {
                    if (field10TextInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field10Error);
                        return false;
                    }
                } else if (field10IsMultiline) {
                    if (field10MultiInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field10Error);
                        return false;
                    }
                } else if (field10IsDropdown) {
                    if (field10DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field10Error);
                        return false;
                    }
                } else if (field10IsFile && field10FileData.length() < 1) {
                    appSettings.showDialog(context, DialogType.ALERT,
                            getString(StringIds.alertTitle), field10Error);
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
            // Same check for field two, using field2Error. Its attachment comes from request codes
            // 102 and 112.
            if (field2Enabled && field2Mandatory) {
                if (field2IsTextbox) {
                    if (field2TextInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field2Error);
                        return false;
                    }
                } else if (field2IsMultiline) {
                    if (field2MultiInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field2Error);
                        return false;
                    }
                } else if (field2IsDropdown) {
                    if (field2DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field2Error);
                        return false;
                    }
                } else if (field2IsFile && field2FileData.length() < 1) {
                    appSettings.showDialog(context, DialogType.ALERT,
                            getString(StringIds.alertTitle), field2Error);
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
        // Handles replies to the bill fetch and other status messages. A status of "BILL" with the
        // message "true" fills the bill panel from AppCache.billDetails, "false" shows the first
        // bill entry's status message, and any other message is shown as it is. Any other status
        // is shown in an alert, titled with the standard alert title for "ERROR" and with the
        // status itself otherwise.
        try {
            DialogBuilder dialogBuilder = presenter;
            if (dialogBuilder != null) {
                dialogBuilder.dismiss();
            }
            // i is reused below as the index of the additional-info loop.
            boolean isBill = status.equals("BILL");
            int i = 0;
            if (isBill) {
                try {
                    if (message.equals("true")) {
                        List billList = AppCache.billDetails;
                        // With the message "true" but no cached bill details, nothing is shown;
                        // only the progress dialog has closed.
                        if (billList != null && !billList.isEmpty()) {
                            findViewById(ViewIds.billDetailsLayout).setVisibility(View.VISIBLE);
                            String customername = ((ViewBillBean) AppCache.billDetails.get(0)).getCustomername();
                            String addInfoText = "";
                            // Each bill value is shown only when it is non-null, not the text
                            // "null" and not empty. Otherwise its row is hidden and its text
                            // reset.
                            if (customername != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getCustomername().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getCustomername().isEmpty()) {
                                customerNameView.setText(((ViewBillBean) AppCache.billDetails.get(0)).getCustomername());
                                customerNameView.setVisibility(View.VISIBLE);
                            } else {
                                customerNameView.setText("");
                                customerNameView.setVisibility(View.GONE);
                            }
                            if (((ViewBillBean) AppCache.billDetails.get(0)).getBillnumber() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBillnumber().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBillnumber().isEmpty()) {
                                billNumberView.setText("Bill Number : " + ((ViewBillBean) AppCache.billDetails.get(0)).getBillnumber());
                                billNumberView.setVisibility(View.VISIBLE);
                            } else {
                                billNumberView.setText("Bill Number : ");
                                billNumberView.setVisibility(View.GONE);
                            }
                            if (((ViewBillBean) AppCache.billDetails.get(0)).getBillAmount() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBillAmount().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBillAmount().isEmpty()) {
                                // The amount line uses the rupee sign written as a Unicode escape,
                                // not AppConstants.CURRENCY.
                                billAmountView.setText("\u20b9 " + ((ViewBillBean) AppCache.billDetails.get(0)).getBillAmount());
                                billAmountView.setVisibility(View.VISIBLE);
                                // The fetched amount fills the amount input, with the cursor at
                                // its end and the keyboard open. This setText also triggers the
                                // amount watcher, which validates the amount and updates the pay
                                // button.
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
                                billDateView.setVisibility(View.VISIBLE);
                            } else {
                                billDateView.setText("Bill Date : ");
                                billDateView.setVisibility(View.GONE);
                            }
                            if (((ViewBillBean) AppCache.billDetails.get(0)).getBillperiod() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBillperiod().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getBillperiod().isEmpty()) {
                                billPeriodView.setText("Bill Period : " + ((ViewBillBean) AppCache.billDetails.get(0)).getBillperiod());
                                billPeriodView.setVisibility(View.VISIBLE);
                            } else {
                                billPeriodView.setText("Bill Period : ");
                                billPeriodView.setVisibility(View.GONE);
                            }
                            billInfoView.setVisibility(View.GONE);
                            if (((ViewBillBean) AppCache.billDetails.get(0)).getDueDate() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getDueDate().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getDueDate().equals("NA")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getDueDate().isEmpty()) {
                                ((ViewBillBean) AppCache.billDetails.get(0)).getDueDate();
                                dueDateView.setText("Bill Due Date : " + ((ViewBillBean) AppCache.billDetails.get(0)).getDueDate());
                                dueDateView.setVisibility(View.VISIBLE);
                            } else {
                                dueDateView.setText("");
                                dueDateView.setVisibility(View.GONE);
                            }
                            ((ViewBillBean) AppCache.billDetails.get(0)).getMaxBillAmount();
                            if (((ViewBillBean) AppCache.billDetails.get(0)).getMaxBillAmount() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getMaxBillAmount().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getMaxBillAmount().isEmpty()) {
                                maxBillAmountView.setText("Max Bill Amt : " + ((ViewBillBean) AppCache.billDetails.get(0)).getMaxBillAmount());
                                maxBillAmountView.setVisibility(View.VISIBLE);
                            } else {
                                maxBillAmountView.setText("");
                                maxBillAmountView.setVisibility(View.GONE);
                            }
                            billNoteView.setVisibility(View.GONE);
                            billExtraView.setVisibility(View.GONE);
                            TextView view;
                            String payLabel;
                            // For the fixed-bill service, part payment is not offered. The pay
                            // button reads the pay label, two spaces, the currency and the trimmed
                            // amount, so an amount of 450.00 appears after the label and the
                            // currency.
                            if (serviceType.equals(AppConstants.FIXED_BILL_SERVICE)) {
                                findViewById(ViewIds.partPayLayout).setVisibility(View.GONE);
                                view = proceedButton;
                                payLabel = getString(StringIds.payLabel) + "  " + AppConstants.CURRENCY + amountInput.getText().toString().trim();
                                view.setText(payLabel);
                            } else if (((ViewBillBean) AppCache.billDetails.get(0)).getAcceptPartPay() != null
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getAcceptPartPay().equals("null")
                                    && !((ViewBillBean) AppCache.billDetails.get(0)).getAcceptPartPay().isEmpty()) {
                                // Only "true", in any case, shows the part-pay layout and the
                                // amount row to edit. Any other non-empty value hides it.
                                if (((ViewBillBean) AppCache.billDetails.get(0)).getAcceptPartPay().equalsIgnoreCase("true")) {
                                    findViewById(ViewIds.partPayLayout).setVisibility(View.VISIBLE);
                                    // Part payment shows the amount row, so the user can change
                                    // the fetched amount before paying.
                                    findViewById(ResourceIds.amount_layout).setVisibility(View.VISIBLE);
                                    view = proceedButton;
                                    payLabel = getString(StringIds.payLabel) + "  " + AppConstants.CURRENCY + amountInput.getText().toString().trim();
                                } else {
                                    findViewById(ViewIds.partPayLayout).setVisibility(View.GONE);
                                    view = proceedButton;
                                    payLabel = getString(StringIds.payLabel) + "  " + AppConstants.CURRENCY + amountInput.getText().toString().trim();
                                }
                                view.setText(payLabel);
                            } else {
                                // When acceptPartPay is absent, the part-pay row is hidden and the
                                // pay button keeps its previous text.
                                findViewById(ViewIds.partPayLayout).setVisibility(View.GONE);
                            }
                            if (!AppCache.additionalInfo.isEmpty()) {
                                findViewById(ViewIds.addInfoLayout).setVisibility(View.VISIBLE);
                                // Each additional item adds a line "name : value", so entries
                                // (Units, 120) and (Tariff, LT) give "Units : 120\nTariff : LT\n".
                                for (; i < AppCache.additionalInfo.size(); i++) {
                                    addInfoText = addInfoText + ((AddInfo) AppCache.additionalInfo.get(i)).getName() + " : "
                                            + ((AddInfo) AppCache.additionalInfo.get(i)).getValue() + "\n";
                                }
                                addInfoView.setText(addInfoText);
                            } else {
                                findViewById(ViewIds.addInfoLayout).setVisibility(View.GONE);
                            }
                            // The fetch form gives way to the pay button, so the next tap goes to
                            // the payment path with the fetched amount.
                            findViewById(ViewIds.fetchBillLayout).setVisibility(View.GONE);
                            proceedButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        DialogConfig dialog;
                        DialogCallback callback;
                        if (message.equals("false")) {
                            // A "false" fetch takes its message from the first bill entry. An
                            // empty list throws here, and the inner catch only reports it, with no
                            // alert.
                            dialog = DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(StringIds.alertTitle))
                                    .setMessage(((ViewBillBean) AppCache.billDetails.get(0)).getStatusMessage()).setCancelable(false);
                            callback = new DialogCallback() {
                                @Override
                                public void onOk(Dialog dialog) {
                                    super.onOk(dialog);
                                }
                            };
                        } else {
                            dialog = DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(StringIds.alertTitle))
                                    .setMessage(message).setCancelable(false);
                            callback = new DialogCallback() {
                                @Override
                                public void onOk(Dialog dialog) {
                                    super.onOk(dialog);
                                }
                            };
                        }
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
                if (status.equals("ERROR")) {
                    dialog = DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(StringIds.alertTitle))
                            .setMessage(message).setCancelable(false);
                    callback = new DialogCallback() {
                        @Override
                        public void onOk(Dialog dialog) {
                            super.onOk(dialog);
                        }
                    };
                } else {
                    dialog = DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(status)
                            .setMessage(message).setCancelable(false);
                    callback = new DialogCallback() {
                        @Override
                        public void onOk(Dialog dialog) {
                            super.onOk(dialog);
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
            // Same check for field three, using field3Error. Its attachment comes from request
            // codes 103 and 113.
            if (field3Enabled && field3Mandatory) {
                if (field3IsTextbox) {
                    if (field3TextInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field3Error);
                        return false;
                    }
                } else if (field3IsMultiline) {
                    if (field3MultiInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field3Error);
                        return false;
                    }
                } else if (field3IsDropdown) {
                    if (field3DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT,
                                getString(StringIds.alertTitle), field3Error);
                        return false;
                    }
                } else if (field3IsFile && field3FileData.length() < 1) {
                    appSettings.showDialog(context, DialogType.ALERT,
                            getString(StringIds.alertTitle), field3Error);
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

    /**
     * Checks the first extra group, but only when it is both shown and mandatory. The text kinds
     * fail on an empty or whitespace-only entry. The file kind fails on an empty field4FileData,
     * which only request codes 104 and 114 fill. On failure it shows field4Error and returns
     * false. Any exception also yields false, with a crash report and no alert.
     */
    public final boolean validateFirstBillFields() {
        try {
            if (field4Enabled && field4Mandatory) {
                if (field4IsTextbox) {
                    if (field4TextInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field4Error);
                        return false;
                    }
                } else if (field4IsMultiline) {
                    // The multiline kind of this group reads field4MultiInput, not a field4 view.
                    if (field4MultiInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field4Error);
                        return false;
                    }
                } else if (field4IsDropdown) {
                    if (field4DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field4Error);
                        return false;
                    }
                } else if (field4IsFile) {
                    if (field4FileData.length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field4Error);
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Checks the second group only when field5Enabled and field5Mandatory are both true. The file
     * kind reads field5FileData, which request codes 105 and 115 fill. On failure it shows
     * field5Error.
     */
    public final boolean validateSecondBillFields() {
        try {
            if (field5Enabled && field5Mandatory) {
                if (field5IsTextbox) {
                    if (field5TextInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field5Error);
                        return false;
                    }
                } else if (field5IsMultiline) {
                    if (field5MultiInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field5Error);
                        return false;
                    }
                } else if (field5IsDropdown) {
                    if (field5DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field5Error);
                        return false;
                    }
                } else if (field5IsFile) {
                    if (field5FileData.length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field5Error);
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Checks the third group only when field6Enabled and field6Mandatory are both true. The
     * input, search and selection kinds read field6TextInput, field6MultiInput and field6DropdownInput.
     * The default kind reads field6FileData, which request codes 106 and 116 fill.
     */
    public final boolean validateThirdBillFields() {
        try {
            // Input field validations (only when field is visible / active)
            if (field6Enabled && field6Mandatory) {
                if (field6IsTextbox) {
                    if (field6TextInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field6Error);
                        return false;
                    }
                } else if (field6IsMultiline) {
                    if (field6MultiInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field6Error);
                        return false;
                    }
                } else if (field6IsDropdown) {
                    if (field6DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field6Error);
                        return false;
                    }
                } else if (field6IsFile) {
                    if (field6FileData.length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field6Error);
                        return false;
                    }
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Checks the fourth group only when field7Enabled and field7Mandatory are both true. The
     * three text kinds read field7TextInput, field7MultiInput and field7DropdownInput. The default kind reads
     * field7FileData, which request codes 107 and 117 fill. On failure it shows
     * field7Error.
     */
    public final boolean validateFourthBillFields() {
        try {
            // Input field validations (only when field is visible / active)
            if (field7Enabled && field7Mandatory) {
                if (field7IsTextbox) {
                    if (field7TextInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field7Error);
                        return false;
                    }
                } else if (field7IsMultiline) {
                    if (field7MultiInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field7Error);
                        return false;
                    }
                } else if (field7IsDropdown) {
                    if (field7DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field7Error);
                        return false;
                    }
                } else if (field7IsFile) {
                    if (field7FileData.length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field7Error);
                        return false;
                    }
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    @Override
    public void onRechargeSelected(SessionManager appSettings, RechargeBean bean, String operatorCode, String param1, String param3) {
        // Takes a newly chosen operator: its code, display name and image source replace the
        // current ones, and applyOperatorConfig rebuilds the form for it, clearing what was
        // entered.
        try {
            this.operatorCode = operatorCode;
            this.billParamOne = param1;
            this.billParamThree = param3;

            applyOperatorConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the fifth group only when field8Enabled and field8Mandatory are both true. The
     * default kind reads field8FileData, which request codes 108 and 118 fill. On failure
     * it shows field8Error.
     */
    public final boolean validateFifthBillFields() {
        try {
            // Input field validations (only when field is visible / active)
            if (field8Enabled && field8Mandatory) {
                if (field8IsTextbox) {
                    if (field8TextInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field8Error);
                        return false;
                    }
                } else if (field8IsMultiline) {
                    if (field8MultiInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field8Error);
                        return false;
                    }
                } else if (field8IsDropdown) {
                    if (field8DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field8Error);
                        return false;
                    }
                } else if (field8IsFile) {
                    if (field8FileData.length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field8Error);
                        return false;
                    }
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled pick changes nothing. The Uri from
        // data.getData() names the picked image or document.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Uri selectedImageUri = data.getData();
            super.onActivityResult(requestCode, resultCode, data);
            // 101..109 and 1010 deliver an image, 111..119 and 1110 a file
            switch (requestCode) {
                // Image path: the URI is loaded into the ImageView and its drawable read back as a
                // bitmap to encode. If the drawable is missing or not a BitmapDrawable, the
                // exception is caught after the label has already changed. The label then shows
                // the new name while field1FileData keeps its previous value.
                case 101:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field1FileName.setText(fileName);
                        field1FileImage.setImageURI(selectedImageUri);

                        Drawable drawable = field1FileImage.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        // field1FileData becomes the JPEG re-encoding at quality 80, not the bytes
                        // of the original file.
                        field1FileData = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // File path: encodes the picked document through the content resolver and echoes the trimmed label
                // in a long toast. If encoding throws, the label keeps the new name and
                // field1FileData stays unchanged.
                case 111:
                    if (resultCode != RESULT_OK) {
                        Toast.makeText(this, getResources().getString(StringIds.pickCancelledMessage), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            String fileName = getFileName(selectedImageUri);
                            field1FileName.setText(fileName);
                            // encodeFileToBase64 returns "" when the read fails, so a mandatory
                            // field one still fails validateGroupA even though its label shows the
                            // file name.
                            field1FileData = encodeFileToBase64(selectedImageUri);
                            Toast.makeText(this, field1FileName.getText().toString().trim(), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashReporter.getInstance().recordException(e);
                        }
                    }
                    break;
                // Slot 2 stores into field2FileData, which validateGroupB checks.
                case 102:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field2FileName.setText(fileName);
                        field2FileImage.setImageURI(selectedImageUri);

                        Drawable drawable = field2FileImage.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        field2FileData = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Field two's document path, from request code 112. The long toast echoes the file
                // name.
                case 112:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field2FileName.setText(fileName);
                        field2FileData = encodeFileToBase64(selectedImageUri);
                        Toast.makeText(this, field2FileName.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Slot 3 stores into field3FileData, which validateGroupC checks.
                case 103:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field3FileName.setText(fileName);
                        field3FileImage.setImageURI(selectedImageUri);

                        Drawable drawable = field3FileImage.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        field3FileData = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Field three's document path, from request code 113. validateGroupC checks
                // field3FileData.
                case 113:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field3FileName.setText(fileName);
                        field3FileData = encodeFileToBase64(selectedImageUri);
                        Toast.makeText(this, field3FileName.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Slot 4 fills field4FileData, the value validateFirstBillFields checks when the
                // first group is in file mode.
                case 104:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field4FileName.setText(fileName);
                        field4FileImage.setImageURI(selectedImageUri);

                        Drawable drawable = field4FileImage.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        field4FileData = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Field four's document path, from request code 114.
                case 114:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field4FileName.setText(fileName);
                        field4FileData = encodeFileToBase64(selectedImageUri);
                        Toast.makeText(this, field4FileName.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Slot 5 fills field5FileData, the value validateSecondBillFields checks when
                // the second group is in file mode.
                case 105:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field5FileName.setText(fileName);
                        field5FileImage.setImageURI(selectedImageUri);

                        Drawable drawable = field5FileImage.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        field5FileData = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Field five's document path, from request code 115.
                case 115:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field5FileName.setText(fileName);
                        field5FileData = encodeFileToBase64(selectedImageUri);
                        Toast.makeText(this, field5FileName.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Slot 6 fills field6FileData, the value validateThirdBillFields checks when the
                // third group is in default mode. The image is shown in field6FileImage.
                case 106:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field6FileName.setText(fileName);
                        field6FileImage.setImageURI(selectedImageUri);

                        Drawable drawable = field6FileImage.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        field6FileData = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Field six's document path, from request code 116.
                case 116:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field6FileName.setText(fileName);
                        field6FileData = encodeFileToBase64(selectedImageUri);
                        Toast.makeText(this, field6FileName.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Slot 7 fills field7FileData, the value validateFourthBillFields checks when
                // the fourth group is in default mode.
                case 107:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field7FileName.setText(fileName);
                        field7FileImage.setImageURI(selectedImageUri);

                        Drawable drawable = field7FileImage.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        field7FileData = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Field seven's document path, from request code 117.
                case 117:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field7FileName.setText(fileName);
                        field7FileData = encodeFileToBase64(selectedImageUri);
                        Toast.makeText(this, field7FileName.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Slot 8 fills field8FileData, the value validateFifthBillFields checks
                // when the fifth group is in default mode.
                case 108:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field8FileName.setText(fileName);
                        field8FileImage.setImageURI(selectedImageUri);

                        Drawable drawable = field8FileImage.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        field8FileData = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Field eight's document path, from request code 118.
                case 118:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field8FileName.setText(fileName);
                        field8FileData = encodeFileToBase64(selectedImageUri);
                        Toast.makeText(this, field8FileName.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Slot 9 stores into field9FileData, which validateVdoFields checks.
                case 109:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field9FileName.setText(fileName);
                        field9FileImage.setImageURI(selectedImageUri);

                        Drawable drawable = field9FileImage.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        field9FileData = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Field nine's document path, from request code 119. validateVdoFields checks the
                // result.
                case 119:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field9FileName.setText(fileName);
                        field9FileData = encodeFileToBase64(selectedImageUri);
                        Toast.makeText(this, field9FileName.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Field ten's image path, from request code 1010. The result goes to
                // field10FileData, which validateGroupE checks.
                case 1010:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field10FileName.setText(fileName);
                        field10FileImage.setImageURI(selectedImageUri);

                        Drawable drawable = field10FileImage.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        field10FileData = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Field ten's document path, from request code 1110. A failed read leaves "",
                // which validateGroupE treats as no attachment.
                case 1110:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field10FileName.setText(fileName);
                        field10FileData = encodeFileToBase64(selectedImageUri);
                        Toast.makeText(this, field10FileName.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

            }
        }
    }

    //========================================================================================

    // Handles the clicks on operator, fetch, pay, list, camera and file chooser controls
    @Override
    public void onClick(View control) {
        // Routes taps by view id. The operator card opens the operator list, the fetch and pay
        // buttons run the validators, and the remaining ids open a field's list dialog, image
        // picker or PDF chooser.
        try {
            // operator change
            if (control.getId() == R.id.frag_cardlist1) {
                // The operator list is opened with the title, the service and the select flag "1".
                Intent operatorListIntent = new Intent(context, OperatorsSelectActivity.class);
                operatorListIntent.putExtra(AppConstants.TITLE_KEY, actionTitle);
                operatorListIntent.putExtra(AppConstants.SERVICE_TYPE_KEY, serviceType);
                operatorListIntent.putExtra(AppConstants.SELECT_FLAG_KEY, "1");
                ((Activity) context).startActivity(operatorListIntent);
                ((Activity) context).overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
            }
            // fetch bill
            else if (control.getId() == R.id.frag_cardRe_pas) {
                try {
                    // The validators run left to right and stop at the first false, so at most one
                    // error shows per tap: with no operator chosen, only the select-operator alert
                    // appears. The order is operator, account number, mobile, then fields one,
                    // two, three, four, five, six, seven, eight, nine and ten.
                    if (validateOperator() && isCardEnabled() && isVdoEnabled() && validateGroupA() && validateGroupB()
                            && validateGroupC() && validateFirstBillFields() && validateSecondBillFields()
                            && validateThirdBillFields() && validateFourthBillFields() && validateFifthBillFields()
                            && validateVdoFields() && validateGroupE()) {
                        // Sends the account number and the values of fields one to ten in order.
                        // fetchBillDetails reads the amount itself, from the amount input.
                        fetchBillDetails(operatorCode, accountInputField.getText().toString().trim(),
                                getBillerName(), getFieldTwoValue(), getFieldThreeValue(), getFieldFourValue(), getFieldFiveValue(),
                                getFieldSixValue(), getFieldSevenValue(), getAccountNumber(), getAmount(), getVdoValue());
                    }
                    // Hide keypad
                    InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is closed after the tap, whether or not validation passed.
                    input.hideSoftInputFromWindow(accountInputField.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_rchbtn) {
                try {
                    // Same chain as the fetch button, with validateAmount last, so the amount is
                    // checked only when every other input has passed.
                    if (validateOperator() && isCardEnabled() && isVdoEnabled() && validateGroupA() && validateGroupB()
                            && validateGroupC() && validateFirstBillFields() && validateSecondBillFields()
                            && validateThirdBillFields() && validateFourthBillFields() && validateFifthBillFields()
                            && validateVdoFields() && validateGroupE() && validateAmount()) {
                        // Confirmation before paying. The message has three lines: billParamOne (the operator),
                        // the trimmed account number, and the currency symbol followed by the
                        // trimmed amount. For example, an amount of "250" shows as the symbol then
                        // 250. With setCancelable(false), the two buttons are the only way to
                        // close it.
                        DialogBuilder
                                .create(this)
                                .setType(DialogType.STANDARD)
                                .setMessage(billParamOne + "\n" + accountInputField.getText().toString().trim() + "\n" + AppConstants.CURRENCY_SYMBOL + amountInput.getText().toString().trim())
                                .setTitle(getString(R.string.enter_otp))
                                .setIcon(operatorLogo.getDrawable())
                                .setPositiveText(getResources().getString(R.string.pay))
                                .setNegativeText(getResources().getString(R.string.ok))
                                .setCancelable(false)
                                .show(new DialogCallback() {
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        super.onCancel(dialog);
                                        // Tapping the negative button clears the account number
                                        // and the amount without paying.
                                        BbpsBillsActivity.getCustomerNameInput(BbpsBillsActivity.this).setText("");
                                        BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).setText("");
                                    }

                                    @Override
                                    public void onOk(Dialog dialog) {
                                        // The positive button pays with the account number, the
                                        // amount, then getField1Value to getField11Value, which
                                        // give operatorCode and fields one to ten because each
                                        // getter returns the field one below its number.
                                        super.onOk(dialog);
                                        // Submit details call here
                                        BbpsBillsActivity.callProcessBillPayment(BbpsBillsActivity.this,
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
                    input.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().log(TAG + "  rechclk()");
                    CrashReporter.getInstance().recordException(e);
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas3) {
                try {
                    // A field's list dialog opens only when its cache list has entries; otherwise
                    // the tap does nothing.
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
                    // Image for field one. The result arrives in onActivityResult with request
                    // code 101.
                    openImagePicker(101);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field9 choose file
            else if (control.getId() == R.id.frag_field9ChooseFile) {
                try {
                    Intent intent = new Intent();
                    // ACTION_GET_CONTENT with the type application/pdf lets the user pick a PDF.
                    // The result arrives with request code 111 and is stored for field one.
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 111);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if (control.getId() == R.id.frag_cardRe_pas5) {
                try {
                    // Field two's list opens only when its cache list has entries.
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
                    // Image for field two, from request code 102.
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
                    // PDF for field two, from request code 112.
                    startActivityForResult(intent, 112);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas7) {
                try {
                    // Field three's list opens only when its cache list has entries.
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
                    // Image for field three, from request code 103.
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
                    // PDF for field three, from request code 113.
                    startActivityForResult(intent, 113);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas9) {
                try {
                    // Field four's list opens only when its cache list has entries.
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
                    // Image for field four, from request code 104.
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
                    // PDF for field four, from request code 114.
                    startActivityForResult(intent, 114);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if (control.getId() == R.id.frag_cardRe_pas11) {
                try {
                    // Field five's list opens only when its cache list has entries.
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
                    // Image for field five, from request code 105.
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
                    // PDF for field five, from request code 115.
                    startActivityForResult(intent, 115);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas13) {
                try {
                    // Field six's list opens only when its cache list has entries.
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
                    // Image for field six, from request code 106.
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
                    // PDF for field six, from request code 116.
                    startActivityForResult(intent, 116);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas15) {
                try {
                    // Field seven's list opens only when its cache list has entries.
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
                    // Image for field seven, from request code 107.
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
                    // PDF for field seven, from request code 117.
                    startActivityForResult(intent, 117);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas17) {
                try {
                    // Field eight's list opens only when AppCache.fieldEightList has entries.
                    if (AppCache.fieldEightList != null && AppCache.fieldEightList.size() > 0){
                        showFirstSelectionDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field11Camera
            else if (control.getId() == R.id.frag_field11Camera) {
                try {
                    // Request code 108 stores the image for field eight.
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
                    // Request code 118 stores the PDF for field eight.
                    startActivityForResult(intent, 118);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas19) {
                try {
                    // Field nine's list opens only when AppCache.fieldNineList has entries.
                    if (AppCache.fieldNineList != null && AppCache.fieldNineList.size() > 0){
                        showSecondSelectionDialog(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //field10Camera
            else if (control.getId() == R.id.frag_field10Camera) {
                try {
                    // Request code 109 stores the image for field nine.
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
                    // Request code 119 stores the PDF for field nine.
                    startActivityForResult(intent, 119);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (control.getId() == R.id.frag_cardRe_pas21) {
                try {
                    // Field ten's list opens only when AppCache.fieldTenList has entries.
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
                    // Request code 1010 stores the image for field ten.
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
                    // Request code 1110 stores the PDF for field ten.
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
        // The layout must be set before any findViewById here or in applyOperatorConfig.
        setContentView(R.layout.frag_bbpsbills);
        try {
            //---------------------------------------------------------------------------------------------------------------------------
            context = BbpsBillsActivity.this;
            // This activity serves as the fetch listener, the payment listener and the operator
            // callbacks, and two static fields of AppConstants keep a reference to it.
            actionCallback = (ResponseListener) this;
            dialogCallback = this;
            paymentCallback = this;
            AppConstants.operatorListener = this;
            resultCallback = this;
            AppConstants.rechargeListener = this;
            //---------------------------------------------------------------------------------------------------------------------------
            Bundle data = getIntent().getExtras();
            if (data != null) {
                // Values come through an untyped get and a cast. A missing key sets the field to
                // null instead of keeping its default, and a non-String value throws, skipping the
                // rest of onCreate, including applyOperatorConfig.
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
                    // The back arrow closes this screen.
                    finish();
                }
            });
            noticeView = (TextView) findViewById(R.id.frag_RchNotice);
            //Scrolling of notice
            if (appSettings.getNoticeText().length() > 1) {
                noticeView.setVisibility(View.VISIBLE);
                noticeView.setText(Html.fromHtml(appSettings.getNoticeText(), Html.FROM_HTML_MODE_LEGACY));
                noticeView.setSingleLine(true);
                noticeView.setSelected(true);
            } else {
                noticeView.setVisibility(View.GONE);
            }
            // Builds the form for the operator given in the intent.
            applyOperatorConfig();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Text watcher that applyOperatorConfig adds to the account number, the amount and the mobile
     * number. onTextChanged checks the watched view's id to decide which live check to run.
     */
    public class FieldTextWatcher implements TextWatcher {
        /**
         * The watched view; only its id is read.
         */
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
            // Account number: non-empty text reruns the length check on each keystroke, showing or
            // hiding its error, while empty text only hides the error label.
            if (view.getId() == R.id.frag_cardRe_pn)//customerName
            {
                try {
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
                // Mobile number: non-empty text reruns isVdoEnabled, and empty text hides its
                // error label.
                try {
                    if (!BbpsBillsActivity.getBillNumberInput(BbpsBillsActivity.this).getText().toString().trim().isEmpty()) {
                        BbpsBillsActivity.isAmountValid(BbpsBillsActivity.this);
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
                // Amount: non-empty text is validated at once, so the error label follows each
                // keystroke.
                if (!BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim().isEmpty()) {
                    BbpsBillsActivity.isNumberValid(BbpsBillsActivity.this);
                    // An amount of exactly "0" is erased. Setting the text to "" runs this watcher
                    // again with empty text, which hides the error and resets the pay button to
                    // min_rs. "0.0" and "00" are not erased; they only fail validation.
                    if (BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim().equals("0")) {
                        target = BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this);
                        amountText = "";
                    } else {
                        target = BbpsBillsActivity.getPayButton(BbpsBillsActivity.this);
                        // Any other non-empty amount puts min_rs, two spaces, the currency symbol
                        // and the amount on the pay button; "250" shows min_rs followed by the
                        // symbol and 250.
                        amountText = BbpsBillsActivity.this.getString(R.string.min_rs) + "  " + AppConstants.CURRENCY_SYMBOL
                                + BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim();
                    }
                } else {
                    // An empty amount hides the error label and shows min_rs alone on the pay
                    // button.
                    BbpsBillsActivity.getAmountHintRow(BbpsBillsActivity.this).setVisibility(View.GONE);
                    target = BbpsBillsActivity.getPayButton(BbpsBillsActivity.this);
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
