package com.valvolor.activity;

import crash.CrashReporter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.valvolor.model.RechargeBean;
import java.util.ArrayList;

import app.res.StringIds;

import callback.ActionListener2;
import callback.ClickCallback;
import callback.ResponseListener;

import session.SessionManager;

import dialog.DialogType;

import listener.BillSelectListener;

@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends compat.BaseActivity implements View.OnClickListener, ClickCallback, ResponseListener, BillSelectListener, ActionListener2 {
    public static final String TAG = BbpsBillsActivity.class.getSimpleName();
    public Context context;
    public SessionManager appSettings;

    public ListView billListView2;
    public EditText amountInput2, emailInput, extraInput;
    public TextView field4MultilineLabel, emailLabel;
    public LinearLayout emailRowLayout, billRowLayout;

    public String operatorCode = "";
    public String billParamOne = "";
    public String billParamThree = "";
    public EditText field4DropdownInput;
    public TextView field2FileLabel;
    public ImageView field2FileIcon;
    public EditText field4Input;
    public boolean field4Shown = false;
    public TextView field3FileLabel;
    public TextView field5FileLabel;
    public TextView field6FileLabel;
    public TextView field7FileLabel;
    public TextView dueDateLabel;
    public EditText field5MultilineInput;
    public EditText field6DropdownInput;
    public TextView billerNameLabel;
    public ImageView field3FileIcon;
    public LinearLayout field7MultilineContainer;
    public EditText field8MultilineInput;
    public TextView field8FileLabel;
    public ImageView customerNameInput;
    public ImageView cameraIconView;
    public ImageView field5FileIcon;
    public ImageView field7FileIcon;
    public EditText confirmInput;
    public TextView feeLabel;
    public ImageView field8FileIcon;
    public EditText feeInput;
    public TextView field9FileLabel;
    public EditText dueDateInput;
    public ImageView billerIcon;
    public EditText extraInput2;
    public ImageView field9FileIcon;
    public EditText customerInput;
    public ImageView logoImage;
    public TextView field10FileLabel;
    /**
     * The "invalid " texts here and below are shown as-is as the alert body when their group
     * fails. customerErrorText belongs to validateSecondBillFields, amountErrorText to the third,
     * groupDErrorMessage to the fourth, groupFiveMessage to the fifth and field4Error to the
     * first.
     */
    public String customerErrorText = "invalid ";

    public ArrayList billList2;
    public ArrayAdapter billAdapter2;


    public boolean field5Shown = false;
    public String amountErrorText = "invalid ";


    public String groupDErrorMessage = "invalid ";


    /**
     * These hold the Base64 of picked images or files and start null. In file or default mode a
     * validator calls length() on one of them, so with nothing picked that call throws. The catch
     * then returns false without showing the alert.
     */
    public String billDetailA = null;
    public String groupBFourthValue = null;
    public String fieldFiveSelectedName = null;
    public String pendingValue = null;
    public String fieldSixDefault = null;
    public String groupEFourthValue = null;
    public String fieldSixHintText = "";

    /**
     * Kind flags for the second group. validateSecondBillFields tests them in the order textbox,
     * multiline, dropdown, file, so if several are true only the first one counts. If none is true
     * the group passes.
     */
    public boolean field5IsTextbox = false;
    public boolean field5IsMultiline = false;
    public boolean field5IsDropdown = false;
    public boolean field5IsFile = false;
    public String field4Error = "invalid ";

    /**
     * Kind flags for the first group. They are tested in the same order, with the same first-match
     * rule and the same pass when none is set.
     */
    public boolean field4IsTextbox = false;

    public boolean field4IsMultiline = false;
    public boolean field4IsDropdown = false;
    public boolean field4IsFile = false;
    public boolean field4Mandatory = false;

    public String fieldFourDefault = null;
    public boolean fieldFourShown = false;
    public boolean fieldFiveActive = false;
    public boolean fieldFiveFromInput = false;
    public boolean fieldFiveFromSearch = false;
    public boolean fieldFiveFromSelection = false;
    public boolean fieldFiveFromDefault = false;

    public boolean fieldSixActive = false;
    public boolean fieldSixFromInput = false;
    public boolean fieldSixFromSearch = false;
    public boolean fieldSixFromSelection = false;
    public boolean fieldSixFromDefault = false;

    public String groupFiveMessage = "invalid ";

    public String fieldSevenDefaultValue = null;
    public boolean fieldSevenActive = false;
    public boolean fieldSevenFromInput = false;
    public boolean fieldSevenFromSearch = false;
    public boolean fieldSevenFromSelection = false;
    public boolean fieldSevenFromDefault = false;

    public String photoData9 = null;
    public String fieldSevenDefault = null;

    public boolean groupDFirstFlag = false;

    public boolean groupFourRequired = false;
    public boolean groupFiveFlag = false;
    public String selectedBillType;

    public boolean fieldSevenShown = false;

    public EditText field5DropdownInput;
    public EditText field8Input;
    public EditText field8DropdownInput;






    /**
     * Checks the first extra group, but only when it is both shown and mandatory. The text kinds
     * fail on an empty or whitespace-only entry. The file kind fails on an empty pendingValue,
     * which only request codes 104 and 114 fill. On failure it shows field4Error and returns
     * false. Any exception also yields false, with a crash report and no alert.
     */
    public final boolean validateFirstBillFields() {
        try {
            if (field4Shown && field4Mandatory) {
                if (field4IsTextbox) {
                    if (field4Input.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field4Error);
                        return false;
                    }
                } else if (field4IsMultiline) {
                    // The multiline kind of this group reads dueDateInput, not a field4 view.
                    if (dueDateInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field4Error);
                        return false;
                    }
                } else if (field4IsDropdown) {
                    if (field4DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field4Error);
                        return false;
                    }
                } else if (field4IsFile) {
                    // This value is not trimmed, unlike the text kinds. A Base64 string is only
                    // required to be non-empty.
                    if (pendingValue.length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), field4Error);
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Every validator logs the same " VDO" suffix, so a report does not say which group
            // failed.
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Checks the second group only when field5Shown and fieldFourShown are both true. The file
     * kind reads fieldFourDefault, which request codes 105 and 115 fill. On failure it shows
     * customerErrorText.
     */
    public final boolean validateSecondBillFields() {
        try {
            if (field5Shown && fieldFourShown) {
                if (field5IsTextbox) {
                    if (extraInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), customerErrorText);
                        return false;
                    }
                } else if (field5IsMultiline) {
                    if (field5MultilineInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), customerErrorText);
                        return false;
                    }
                } else if (field5IsDropdown) {
                    if (field5DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), customerErrorText);
                        return false;
                    }
                } else if (field5IsFile) {
                    if (fieldFourDefault.length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), customerErrorText);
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
     * Checks the third group only when fieldFiveActive and groupDFirstFlag are both true. The
     * input, search and selection kinds read amountInput2, customerInput and field6DropdownInput.
     * The default kind reads fieldSixDefault, which request codes 106 and 116 fill.
     */
    public final boolean validateThirdBillFields() {
        try {
            // Input field validations (only when field is visible / active)
            if (fieldFiveActive && groupDFirstFlag) {
                if (fieldFiveFromInput) {
                    if (amountInput2.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), amountErrorText);
                        return false;
                    }
                } else if (fieldFiveFromSearch) {
                    if (customerInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), amountErrorText);
                        return false;
                    }
                } else if (fieldFiveFromSelection) {
                    if (field6DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), amountErrorText);
                        return false;
                    }
                } else if (fieldFiveFromDefault) {
                    if (fieldSixDefault.length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), amountErrorText);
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
     * Checks the fourth group only when fieldSixActive and groupFourRequired are both true. The
     * three text kinds read feeInput, emailInput and confirmInput. The default kind reads
     * fieldSevenDefault, which request codes 107 and 117 fill. On failure it shows
     * groupDErrorMessage.
     */
    public final boolean validateFourthBillFields() {
        try {
            // Input field validations (only when field is visible / active)
            if (fieldSixActive && groupFourRequired) {
                if (fieldSixFromInput) {
                    if (feeInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), groupDErrorMessage);
                        return false;
                    }
                } else if (fieldSixFromSearch) {
                    if (emailInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), groupDErrorMessage);
                        return false;
                    }
                } else if (fieldSixFromSelection) {
                    if (confirmInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), groupDErrorMessage);
                        return false;
                    }
                } else if (fieldSixFromDefault) {
                    if (fieldSevenDefault.length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), groupDErrorMessage);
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
     * Stores the operator code and both params first, so they are already set when
     * applyOperatorConfig runs. Exceptions here are only printed and never reach CrashReporter.
     */
    @Override
    public void onRechargeSelected(SessionManager appSettings, RechargeBean bean, String operatorCode, String param1, String param3) {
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
     * Checks the fifth group only when fieldSevenActive and fieldSevenShown are both true. The
     * default kind reads fieldSevenDefaultValue, which request codes 108 and 118 fill. On failure
     * it shows groupFiveMessage.
     */
    public final boolean validateFifthBillFields() {
        try {
            // Input field validations (only when field is visible / active)
            if (fieldSevenActive && fieldSevenShown) {
                if (fieldSevenFromInput) {
                    if (field8Input.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), groupFiveMessage);
                        return false;
                    }
                } else if (fieldSevenFromSearch) {
                    if (field8MultilineInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), groupFiveMessage);
                        return false;
                    }
                } else if (fieldSevenFromSelection) {
                    if (field8DropdownInput.getText().toString().trim().length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), groupFiveMessage);
                        return false;
                    }
                } else if (fieldSevenFromDefault) {
                    if (fieldSevenDefaultValue.length() < 1) {
                        appSettings.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), groupFiveMessage);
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
     * Results other than RESULT_OK are ignored. Request codes pair up by slot: 10n picks an image
     * and 11n a file for slot n, from 1 to 9. Both codes of a pair write the same label and the
     * same stored string, so the later pick replaces the earlier one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Uri selectedImageUri = data.getData();
            super.onActivityResult(requestCode, resultCode, data);
            // 101..109 and 1010 deliver an image, 111..119 and 1110 a file
            switch (requestCode) {
                // Image path: the URI is loaded into the ImageView and its drawable read back as a
                // bitmap to encode. If the drawable is missing or not a BitmapDrawable, the
                // exception is caught after the label has already changed. The label then shows
                // the new name while billDetailA keeps its previous value.
                case 101:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        dueDateLabel.setText(fileName);
                        customerNameInput.setImageURI(selectedImageUri);

                        Drawable drawable = customerNameInput.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        billDetailA = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // File path: encodes from selectedImageUri.getPath() and echoes the trimmed label
                // in a long toast. If encoding throws, the label keeps the new name and
                // billDetailA stays unchanged.
                case 111:
                    if (resultCode != RESULT_OK) {
                        Toast.makeText(this, getResources().getString(StringIds.pickCancelledMessage), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            String fileName = getFileName(selectedImageUri);
                            dueDateLabel.setText(fileName);
                            billDetailA = encodeFileToBase64(selectedImageUri.getPath());
                            Toast.makeText(this, dueDateLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashReporter.getInstance().recordException(e);
                        }
                    }
                    break;
                // Slot 2 stores into groupBFourthValue, which none of the validators read.
                case 102:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field2FileLabel.setText(fileName);
                        field2FileIcon.setImageURI(selectedImageUri);

                        Drawable drawable = field2FileIcon.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        groupBFourthValue = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case 112:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field2FileLabel.setText(fileName);
                        groupBFourthValue = encodeFileToBase64(selectedImageUri.getPath());
                        Toast.makeText(this, field2FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


                // Slot 3 stores into fieldFiveSelectedName, which none of the validators read.
                case 103:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field3FileLabel.setText(fileName);
                        field3FileIcon.setImageURI(selectedImageUri);

                        Drawable drawable = field3FileIcon.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        fieldFiveSelectedName = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case 113:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field3FileLabel.setText(fileName);
                        fieldFiveSelectedName = encodeFileToBase64(selectedImageUri.getPath());
                        Toast.makeText(this, field3FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


                // Slot 4 fills pendingValue, the value validateFirstBillFields checks when the
                // first group is in file mode.
                case 104:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        billerNameLabel.setText(fileName);
                        billerIcon.setImageURI(selectedImageUri);

                        Drawable drawable = billerIcon.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        pendingValue = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case 114:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        billerNameLabel.setText(fileName);
                        pendingValue = encodeFileToBase64(selectedImageUri.getPath());
                        Toast.makeText(this, billerNameLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


                // Slot 5 fills fieldFourDefault, the value validateSecondBillFields checks when
                // the second group is in file mode.
                case 105:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field5FileLabel.setText(fileName);
                        field5FileIcon.setImageURI(selectedImageUri);

                        Drawable drawable = field5FileIcon.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        fieldFourDefault = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


                case 115:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field5FileLabel.setText(fileName);
                        fieldFourDefault = encodeFileToBase64(selectedImageUri.getPath());
                        Toast.makeText(this, field5FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


                // Slot 6 fills fieldSixDefault, the value validateThirdBillFields checks when the
                // third group is in default mode. The image is shown in cameraIconView.
                case 106:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field6FileLabel.setText(fileName);
                        cameraIconView.setImageURI(selectedImageUri);

                        Drawable drawable = cameraIconView.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        fieldSixDefault = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


                case 116:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field6FileLabel.setText(fileName);
                        fieldSixDefault = encodeFileToBase64(selectedImageUri.getPath());
                        Toast.makeText(this, field6FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


                // Slot 7 fills fieldSevenDefault, the value validateFourthBillFields checks when
                // the fourth group is in default mode.
                case 107:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field7FileLabel.setText(fileName);
                        field7FileIcon.setImageURI(selectedImageUri);

                        Drawable drawable = field7FileIcon.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        fieldSevenDefault = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


                case 117:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field7FileLabel.setText(fileName);
                        fieldSevenDefault = encodeFileToBase64(selectedImageUri.getPath());
                        Toast.makeText(this, field7FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


                // Slot 8 fills fieldSevenDefaultValue, the value validateFifthBillFields checks
                // when the fifth group is in default mode.
                case 108:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field8FileLabel.setText(fileName);
                        field8FileIcon.setImageURI(selectedImageUri);

                        Drawable drawable = field8FileIcon.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        fieldSevenDefaultValue = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


                case 118:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field8FileLabel.setText(fileName);
                        fieldSevenDefaultValue = encodeFileToBase64(selectedImageUri.getPath());
                        Toast.makeText(this, field8FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


                // Slot 9 stores into photoData9, which none of the validators read.
                case 109:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field9FileLabel.setText(fileName);
                        field9FileIcon.setImageURI(selectedImageUri);

                        Drawable drawable = field9FileIcon.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        photoData9 = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


                case 119:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field9FileLabel.setText(fileName);
                        photoData9 = encodeFileToBase64(selectedImageUri.getPath());
                        Toast.makeText(this, field9FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                // Slot 10 keeps the pattern by joining the digits: "10" + "10" gives 1010 for the
                // image and "11" + "10" gives 1110 for the file. Plain 110 is not used.
                case 1010:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field10FileLabel.setText(fileName);
                        logoImage.setImageURI(selectedImageUri);

                        Drawable drawable = logoImage.getDrawable();
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        groupEFourthValue = encodeBitmapToBase64(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;

                case 1110:
                    try {
                        String fileName = getFileName(selectedImageUri);
                        field10FileLabel.setText(fileName);
                        groupEFourthValue = encodeFileToBase64(selectedImageUri.getPath());
                        Toast.makeText(this, field10FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReporter.getInstance().recordException(e);
                    }
                    break;


            }
        }
    }


}
