package com.valvolor.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;
import base.BaseActivity;
import cache.AppCache;
import callback.ActionListener2;
import callback.ClickCallback;
import callback.ResponseListener;
import com.valvolor.model.GetOperatorBean;
import constants.AppConstants;
import imaging.ImageLoader;
import java.util.List;
import listener.BillSelectListener;
import reporting.CrashReporter;
import session.SessionManager;

@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements View.OnClickListener, ClickCallback, ResponseListener, BillSelectListener, ActionListener2 {
    public static final String TAG;
    public LinearLayout field5MultiLayout;
    public EditText field7DropdownInput;
    public LinearLayout field3TextLayout;
    public EditText field5MultiInput;
    public EditText field3TextInput;
    public TextView field5MultiLabel;
    public LinearLayout field9FileLayout;
    public Button proceedButton;
    public TextView field3TextLabel;
    public LinearLayout field5DropdownLayout;
    public TextView field9FileName;
    public LinearLayout field3MultiLayout;
    public EditText field5DropdownInput;
    public ImageView field9FileImage;
    public TextView detailText1;
    public LinearLayout field1TextLayout;
    public EditText field3MultiInput;
    public TextView detailText2;
    public EditText field1TextInput;
    public TextView field3MultiLabel;
    public LinearLayout field7FileLayout;
    public TextView detailText3;
    public TextView field1TextLabel;
    public LinearLayout field3DropdownLayout;
    public TextView field7FileName;
    public TextView detailText4;
    public LinearLayout field1MultiLayout;
    public EditText field3DropdownInput;
    public ImageView field7FileImage;
    public TextView detailText5;
    public EditText field1MultiInput;
    public TextView detailText6;
    public TextView field1MultiLabel;
    public LinearLayout field5FileLayout;
    public TextView detailText7;
    public LinearLayout field1DropdownLayout;
    public TextView field5FileName;
    public TextView detailText8;
    public EditText field1DropdownInput;
    public ImageView field5FileImage;
    public TextView detailText9;
    public LinearLayout field10TextLayout;
    public TextView detailText10;
    public LinearLayout field3FileLayout;
    public EditText field10TextInput;
    public TextView detailText11;
    public TextView field3FileName;
    public TextView field10TextLabel;
    public TextView detailText12;
    public ImageView field3FileImage;
    public LinearLayout field10MultiLayout;
    public CheckBox checkBox1;
    public LinearLayout field8TextLayout;
    public EditText field10MultiInput;
    public CheckBox checkBox2;
    public LinearLayout field1FileLayout;
    public EditText field8TextInput;
    public TextView field10MultiLabel;
    public CheckBox checkBox3;
    public TextView field1FileName;
    public TextView field8TextLabel;
    public LinearLayout field10DropdownLayout;
    public CheckBox checkBox4;
    public ImageView field1FileImage;
    public LinearLayout field8MultiLayout;
    public EditText field10DropdownInput;
    public CheckBox checkBox5;
    public LinearLayout field6TextLayout;
    public EditText field8MultiInput;
    public EditText field6TextInput;
    public TextView field8MultiLabel;
    public TextView field6TextLabel;
    public LinearLayout field8DropdownLayout;
    public TextView headerText;
    public LinearLayout field6MultiLayout;
    public EditText field8DropdownInput;
    public TextView operatorNameText;
    public LinearLayout field4TextLayout;
    public EditText field6MultiInput;
    public ImageView operatorLogo;
    public EditText field4TextInput;
    public TextView field6MultiLabel;
    public LinearLayout field10FileLayout;
    public TextView field4TextLabel;
    public LinearLayout field6DropdownLayout;
    public TextView field10FileName;
    public LinearLayout field4MultiLayout;
    public EditText field6DropdownInput;
    public ImageView field10FileImage;
    public SessionManager appSettings;
    public LinearLayout field2TextLayout;
    public EditText field4MultiInput;
    public String field6DropdownValue;
    public EditText field2TextInput;
    public TextView field4MultiLabel;
    public LinearLayout field8FileLayout;
    public TextView field2TextLabel;
    public LinearLayout field4DropdownLayout;
    public TextView field8FileName;
    public EditText secondNumberInput;
    public LinearLayout field2MultiLayout;
    public EditText field4DropdownInput;
    public ImageView field8FileImage;
    public TextView secondNumberLabel;
    public EditText field2MultiInput;
    public TextView field2MultiLabel;
    public LinearLayout field6FileLayout;
    public LinearLayout field2DropdownLayout;
    public TextView field6FileName;
    public EditText field2DropdownInput;
    public ImageView field6FileImage;
    public EditText numberInput;
    public TextView numberLabel;
    public LinearLayout field4FileLayout;
    public TextView field4FileName;
    public ImageView field4FileImage;
    public LinearLayout field9TextLayout;
    public EditText amountInput;
    public LinearLayout field2FileLayout;
    public EditText field9TextInput;
    public TextView amountLabel;
    public TextView field2FileName;
    public TextView field9TextLabel;
    public TextView noteText;
    public ImageView field2FileImage;
    public LinearLayout field9MultiLayout;
    public LinearLayout field7TextLayout;
    public EditText field9MultiInput;
    public EditText field7TextInput;
    public TextView field9MultiLabel;
    public TextView field7TextLabel;
    public LinearLayout field9DropdownLayout;
    public LinearLayout field7MultiLayout;
    public EditText field9DropdownInput;
    public LinearLayout field5TextLayout;
    public EditText field7MultiInput;
    public EditText field5TextInput;
    public TextView field7MultiLabel;
    public TextView field5TextLabel;
    public LinearLayout field7DropdownLayout;
    /**
     * Set from the matched operator. It stays false when no enabled operator matches.
     */
    public boolean fetchBillEnabled = false;
    public String serviceName = "Recharge";
    public String operatorName = "";
    public String providerCode = "";
    public String logoUrl = "";
    /**
     * Fallback number length bounds, used until a matching operator replaces them.
     */
    public int minLength = 1;
    public int maxLength = 9;
    /**
     * The operator's number label is appended to this once an operator matches.
     */
    public String invalidMnInput = "invalid ";
    /**
     * Fallback amount bounds, used until a matching operator replaces them.
     */
    public int minAmount = 1;
    public int maxAmount = 100000;
    public String amountError = "invalid ";
    public boolean field1Enabled = false;
    public boolean field1IsTextbox = false;
    public boolean field1IsMultiline = false;
    public boolean field1IsDropdown = false;
    public boolean field1IsFile = false;
    public String field1Error = "invalid ";
    public String field1DropdownLabel = "";
    public boolean field1Mandatory = false;
    public boolean field2Enabled = false;
    public boolean field2IsTextbox = false;
    public boolean field2IsMultiline = false;
    public boolean field2IsDropdown = false;
    public boolean field2IsFile = false;
    public String field2Error = "invalid ";
    public String field2DropdownLabel = "";
    public boolean field2Mandatory = false;
    public boolean field3Enabled = false;
    public boolean field3IsTextbox = false;
    public boolean field3IsMultiline = false;
    public boolean field3IsDropdown = false;
    public boolean field3IsFile = false;
    public String field3Error = "invalid ";
    public String field3DropdownLabel = "";
    public boolean field3Mandatory = false;
    public boolean field4Enabled = false;
    public boolean field4IsTextbox = false;
    public boolean field4IsMultiline = false;
    public boolean field4IsDropdown = false;
    public boolean field4IsFile = false;
    public String field4Error = "invalid ";
    public String field4DropdownLabel = "";
    public boolean field4Mandatory = false;
    public boolean field5Enabled = false;
    public boolean field5IsTextbox = false;
    public boolean field5IsMultiline = false;
    public boolean field5IsDropdown = false;
    public boolean field5IsFile = false;
    public String field5Error = "invalid ";

    // Binds the biller screen and shows, for each of the ten optional fields, the input type the selected biller asks for.
    public final void initBillerViews() {
        try {
            // This match ignores case, while the operator lookup below is exact. So a code that
            // differs only in case shows the notice but binds no fields.
            if (providerCode.equalsIgnoreCase("WEST00000WBL75")) {
                findViewById(ResourceIds.operator_notice).setVisibility(View.VISIBLE);
            } else {
                findViewById(ResourceIds.operator_notice).setVisibility(View.GONE);
            }
            headerText = findViewById(ResourceIds.header_text);
            // headerText is assigned before initHeader() is called.
            initHeader();
            operatorLogo = findViewById(ResourceIds.operator_logo);
            ImageLoader.get().load(logoUrl).into(operatorLogo);
            (operatorNameText = findViewById(ResourceIds.operator_name)).setText(operatorName);
            // Only the number and second-number inputs go through configureInput(). The amount
            // input is bound directly.
            configureInput(numberInput = findViewById(ResourceIds.number_input));
            numberLabel = findViewById(ResourceIds.number_label);
            numberInput.addTextChangedListener(new FieldTextWatcher(numberInput));
            amountInput = findViewById(ResourceIds.amount_input);
            amountLabel = findViewById(ResourceIds.amount_label);
            noteText = findViewById(ResourceIds.note_text);
            amountInput.addTextChangedListener(new FieldTextWatcher(amountInput));
            configureInput(secondNumberInput = findViewById(ResourceIds.second_number_input));
            secondNumberLabel = findViewById(ResourceIds.second_number_label);
            secondNumberInput.addTextChangedListener(new FieldTextWatcher(secondNumberInput));
            proceedButton = findViewById(ResourceIds.proceed_button);
            findViewById(ResourceIds.proceed_button).setOnClickListener(this);
            findViewById(ResourceIds.fetch_bill_button).setOnClickListener(this);
            findViewById(ResourceIds.info_button).setOnClickListener(this);
            // The soft keyboard is kept hidden when the screen opens, so no input is focused with
            // the keyboard up.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            detailText1 = findViewById(ResourceIds.detail_text_1);
            detailText2 = findViewById(ResourceIds.detail_text_2);
            detailText3 = findViewById(ResourceIds.detail_text_3);
            detailText4 = findViewById(ResourceIds.detail_text_4);
            detailText5 = findViewById(ResourceIds.detail_text_5);
            detailText6 = findViewById(ResourceIds.detail_text_6);
            detailText7 = findViewById(ResourceIds.detail_text_7);
            detailText8 = findViewById(ResourceIds.detail_text_8);
            detailText9 = findViewById(ResourceIds.detail_text_9);
            detailText10 = findViewById(ResourceIds.detail_text_10);
            detailText11 = findViewById(ResourceIds.detail_text_11);
            detailText12 = findViewById(ResourceIds.detail_text_12);
            checkBox1 = findViewById(ResourceIds.check_box_1);
            checkBox2 = findViewById(ResourceIds.check_box_2);
            checkBox3 = findViewById(ResourceIds.check_box_3);
            checkBox4 = findViewById(ResourceIds.check_box_4);
            checkBox5 = findViewById(ResourceIds.check_box_5);
            findViewById(ResourceIds.fetch_bill_button).setOnClickListener(this);
            // The info layout always starts hidden. Its button is wired above to this activity's
            // click handler.
            findViewById(ResourceIds.info_layout).setVisibility(View.GONE);
            List<GetOperatorBean> operators = AppCache.operatorList;
            // If the operator cache is null or empty, nothing below runs. The screen then keeps
            // the field defaults: lengths 1 to 9, amounts 1 to 100000, "invalid " messages with no
            // label, and every extra field disabled. The fetch button, amount and proceed
            // visibility also stay as the layout file sets them.
            if (operators != null && operators.size() > 0) {
                for (int i = 0; i < AppCache.operatorList.size(); i++) {
                    // The provider code match here is case-sensitive, unlike the notice check at
                    // the top. Enablement counts only when the value is the exact string "true".
                    // The loop does not stop at the first match, so if several enabled entries
                    // share the code, the last one sets the screen.
                    if (AppCache.operatorList.get(i).getProvidercode().equals(providerCode)
                            && AppCache.operatorList.get(i).getIsenabled().equals("true")) {
                        numberInput.setHint(AppCache.operatorList.get(i).getMnlabel());
                        // These bounds replace the class defaults of 1 and 9 and hold the limits
                        // for the number entry.
                        minLength = AppCache.operatorList.get(i).getMnlengthmin();
                        maxLength = AppCache.operatorList.get(i).getMnlengthmax();
                        // A data type other than ALPHANUMERIC or NUMERIC leaves the number input
                        // with the input type it already has. Text-box fields below fall back to
                        // TYPE_CLASS_TEXT instead.
                        if (AppCache.operatorList.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            numberInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (AppCache.operatorList.get(i).getMndatatype().equals("NUMERIC")) {
                            numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        // This runs after the data type is applied, so for this service the
                        // uppercase input type replaces the ALPHANUMERIC or NUMERIC choice. Only
                        // the number input and field 1 get this override. Fields 2 to 10 keep
                        // their data-type input type.
                        if (serviceName.equals(AppConstants.UPPERCASE_INPUT_SERVICE)) {
                            numberInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        }
                        amountInput.setHint(AppCache.operatorList.get(i).getAmtlabel());
                        // These replace the defaults of 1 and 100000 and hold the allowed amount
                        // range for this operator.
                        minAmount = AppCache.operatorList.get(i).getMinamt();
                        maxAmount = AppCache.operatorList.get(i).getMaxamt();
                        // For a fixed price the amount is filled from the operator and locked.
                        // Disabling, removing focus and clearing the key listener together stop
                        // any edit by touch or keyboard. The transparent background makes it read
                        // as text, not as an input.
                        if (AppCache.operatorList.get(i).getIsfixedprice().equals("true")) {
                            amountInput.setText(AppCache.operatorList.get(i).getPrice());
                            amountInput.setFocusable(false);
                            amountInput.setEnabled(false);
                            amountInput.setCursorVisible(false);
                            amountInput.setKeyListener(null);
                            amountInput.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // The operator note is shown as a hint, so it disappears once the note
                        // view holds text.
                        noteText.setHint(AppCache.operatorList.get(i).getNote());

                        // This field's views are looked up and cleared only when an enabled
                        // operator matches providerCode. If none matches, field1TextLayout and the
                        // other field views stay null.
                        field1TextLayout = findViewById(ResourceIds.field1_text_layout);
                        (field1TextInput = findViewById(ResourceIds.field1_text_input)).setText("");
                        field1TextLabel = findViewById(ResourceIds.field1_text_label);
                        field1MultiLayout = findViewById(ResourceIds.field1_multi_layout);
                        (field1MultiInput = findViewById(ResourceIds.field1_multi_input)).setText("");
                        field1MultiLabel = findViewById(ResourceIds.field1_multi_label);
                        field1DropdownLayout = findViewById(ResourceIds.field1_dropdown_layout);
                        (field1DropdownInput = findViewById(ResourceIds.field1_dropdown_input)).setText("");
                        // The dropdown, file and image buttons are wired for all ten fields even
                        // when a field is hidden. Clicks go to this activity's onClick.
                        findViewById(ResourceIds.field1_dropdown_button).setOnClickListener(this);
                        field1FileLayout = findViewById(ResourceIds.field1_file_layout);
                        (field1FileName = findViewById(ResourceIds.field1_file_name)).setText("");
                        findViewById(ResourceIds.field1_file_button).setOnClickListener(this);
                        findViewById(ResourceIds.field1_image_button).setOnClickListener(this);
                        field1FileImage = findViewById(ResourceIds.field1_file_image);
                        // Exactly one branch runs per field. A field is shown only when its show
                        // flag is the exact string "true" and its type is one of "textbox",
                        // "textboxmultiline", "dropdown" or "file". Any other type, or any other
                        // show value, falls into the hide-all branch below. For example, show
                        // "true" with type "TEXTBOX" hides the field, because the comparison is
                        // case-sensitive.
                        if (AppCache.operatorList.get(i).getShowfield1().equals("true")
                                && AppCache.operatorList.get(i).getField1type().equals("textbox")) {
                            field1Enabled = true;
                            field1IsTextbox = true;
                            // Only the chosen layout is made visible. The field's other three
                            // layouts are not hidden here and keep whatever visibility the layout
                            // file gives them.
                            field1TextLayout.setVisibility(View.VISIBLE);
                            field1TextInput.setHint(AppCache.operatorList.get(i).getField1label());
                            // An unknown or other data type falls back to plain text, so a
                            // text-box field always gets a defined input type.
                            if (AppCache.operatorList.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppCache.operatorList.get(i).getField1datatype().equals("NUMERIC")) {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            if (serviceName.equals(AppConstants.UPPERCASE_INPUT_SERVICE)) {
                                field1TextInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                            }
                            // The mandatory flag is read only in the branches that show the field.
                            // A hidden field keeps its earlier value, which is false by default.
                            field1Mandatory = AppCache.operatorList.get(i).isField1ismandatory();
                        } else if (AppCache.operatorList.get(i).getShowfield1().equals("true")
                                && AppCache.operatorList.get(i).getField1type().equals("textboxmultiline")) {
                            // Multiline fields take the label as a hint but get no data-type
                            // handling, so they keep the input type from the layout.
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
                            // and it is stored before loadField1Dropdown() runs.
                            field1DropdownLabel = AppCache.operatorList.get(i).getField1label();
                            field1DropdownInput.setHint(field1DropdownLabel);
                            loadField1Dropdown();
                            field1Mandatory = AppCache.operatorList.get(i).isField1ismandatory();
                        } else if (!AppCache.operatorList.get(i).getShowfield1().equals("true")
                                || !AppCache.operatorList.get(i).getField1type().equals("file")) {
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
                            field1Enabled = true;
                            field1IsFile = true;
                            field1FileLayout.setVisibility(View.VISIBLE);
                            field1FileName.setHint(AppCache.operatorList.get(i).getField1label());
                            // The preview image for a file field always starts hidden when the
                            // field is set up.
                            field1FileImage.setVisibility(View.GONE);
                            field1Mandatory = AppCache.operatorList.get(i).isField1ismandatory();
                        }

                        // Fields 2 to 10 follow the same rules as field 1: lookup, clearing, a
                        // four-way type choice and the hide-all fallback. The one difference is
                        // that they have no uppercase override.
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
                            loadField2Dropdown();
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
                            loadField3Dropdown();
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
                            loadField4Dropdown();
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
                            loadField5Dropdown();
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
                            loadField6Dropdown();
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
                            loadField7Dropdown();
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
                            loadField8Dropdown();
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
                            loadField9Dropdown();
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
                            loadField10Dropdown();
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

                        // The messages are built for every field, shown or not. Each one is
                        // "invalid " followed by the operator's label, so a label "Account ID"
                        // gives "invalid Account ID". A null label gives "invalid null" under Java
                        // string concatenation.
                        invalidMnInput = "invalid " + AppCache.operatorList.get(i).getMnlabel();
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
                        // With fetching on, proceed and amount entry are hidden, so the amount can
                        // only come through the fetch step. Without it, the user types the amount
                        // and proceeds directly.
                        if (fetchBillEnabled) {
                            findViewById(ResourceIds.fetch_bill_button).setVisibility(View.VISIBLE);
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
            // is on and serviceName is exactly "Electricity". appSettings must be assigned before
            // this method is called.
            if (appSettings.isElectricityOptionEnabled() && serviceName.equals("Electricity")) {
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
}
