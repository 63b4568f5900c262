package com.valvolor.activity;

import action.DialogCallback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;

import cache.AppCache;

import callback.ActionListener2;
import callback.ClickCallback;
import callback.ResponseListener;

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
import com.valvolor.model.RechargeBean;

import config.AppConstants;

import crash.CrashReporter;

import dialog.DialogBuilder;
import dialog.DialogType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import listener.BillSelectListener;

import network.BillPayRequest;

import app.res.LayoutIds;
import app.res.StringIds;
import res.ViewIds;

import session.SessionManager;

/**
 * Activity for a bill payment form. Per-operator option lists come from AppCache and are filtered
 * by operatorCode. Two searchable pick dialogs are offered, and the collected values are sent as
 * one bill payment request.
 */
@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements View.OnClickListener, ClickCallback, ResponseListener, BillSelectListener, ActionListener2 {

    public static final String TAG = BbpsBillsActivity.class.getSimpleName();
    public LinearLayout extraLayout;
    public ListView secondBillerList;
    public ArrayAdapter secondBillerAdapter;
    public ArrayList fieldSevenItems;
    public ArrayList fieldFiveItems;
    public ArrayList fieldFourItemsAll;
    public ArrayList billList;
    public CheckBox checkBox;
    public TextView fieldOneLabel;
    public LinearLayout field6Container;
    public EditText field6DropdownInput;
    public TextView field6Label;
    public ArrayList fieldTenNames;
    public LinearLayout billRowLayout;
    public EditText customerInput;
    public TextView customerLabel;
    public Context context;
    public LinearLayout detailsLayout;
    public ArrayList firstBillerItems;
    public DialogBuilder presenter;
    public EditText detailsInput;
    public ListView firstBillerList;
    public ImageView fieldTenImage;
    public SessionManager appSettings;
    public String fieldSixSelectedValue;
    public ArrayAdapter firstBillerAdapter;
    public ResponseListener actionCallback;
    public EditText fieldTwoInput;
    public ArrayList billList2;
    public EditText amountInputField2;
    public ListView billListView2;
    public ArrayAdapter billAdapter;
    public TextView fieldTwoLabel;
    public LinearLayout actionLayout;
    public ArrayList fieldFourItems;
    public EditText accountInputField;
    public LinearLayout fieldFourLayout;
    public ArrayList fieldTwoNames;
    public TextView fieldFourLabel;
    public ImageView fieldFourImage;
    public EditText amountInputField3;
    public EditText field9Input;
    public ImageView logoImage;
    public EditText field9MultilineInput;
    public AlertDialog.Builder dialogBuilder;
    public EditText dialogSearchEdit;
    public LinearLayout field5Container;
    public String selectedManualValue;
    public TextView dialogTitle;
    public EditText field5Input;
    public TextView field5Label;
    public ArrayList secondBillerItems;
    public String operatorCode = "";
    public boolean field3IsFile = false;
    public String field4DropdownLabel = "";
    public String pendingValue = null;
    public boolean field5Shown = false;
    public boolean field5IsTextbox = false;
    public boolean field5IsMultiline = false;
    public boolean field5IsDropdown = false;
    public boolean field5IsFile = false;
    public String customerErrorText = "invalid ";
    public boolean fieldFiveFromSelection = false;
    public boolean fieldFiveFromDefault = false;
    public String amountErrorText = "invalid ";
    public String fieldSixDefault = null;
    public String firstSearchHint = "";
    public boolean fieldSevenShown = false;
    public boolean isSelectionEnabled = false;
    public boolean useManualCustomer = false;
    public boolean useManualAmount = false;
    public boolean useManualValue = false;
    public boolean useSelectedValue = false;
    public String secondSearchHint = "";
    public String photoData9 = null;

    public void showFirstSelectionDialog(Context context) {
        try {
            View view = View.inflate(context, LayoutIds.searchListDialog, null);
            loadFirstBillerItems();
            dialogTitle = view.findViewById(ViewIds.dialogTitle);
            firstBillerList = view.findViewById(ViewIds.itemList);
            firstBillerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, firstBillerItems);
            dialogSearchEdit = view.findViewById(ViewIds.searchInput);
            dialogSearchEdit.setHint(firstSearchHint);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (charSequence.length() == 0) {
                        reloadFirstBillerItems(BbpsBillsActivity.this);
                        // An empty query shows every entry for the current operator again. A new
                        // adapter is bound to the freshly loaded list.
                        BbpsBillsActivity.getFirstBillerList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getFirstBillerItems(BbpsBillsActivity.this)));
                    } else {
                        // Each keystroke first rebuilds the operator's full list and only then
                        // filters it. Deleting characters therefore widens the results again
                        // instead of narrowing an already filtered list.
                        BbpsBillsActivity.reloadFirstBillerItems(BbpsBillsActivity.this);
                        String query = charSequence.toString().toLowerCase();
                        ArrayList filtered = new ArrayList(BbpsBillsActivity.getFirstBillerItems(BbpsBillsActivity.this).size());
                        for (int index = 0; index < BbpsBillsActivity.getFirstBillerItems(BbpsBillsActivity.this).size(); index++) {
                            String item = (String) BbpsBillsActivity.getFirstBillerItems(BbpsBillsActivity.this).get(index);
                            // The match is a case-insensitive substring test. The query "ele"
                            // keeps both "Electricity" and "Telecom".
                            if (item.toLowerCase().contains(query)) {
                                filtered.add(item);
                            }
                        }
                        BbpsBillsActivity.getFirstBillerItems(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setFirstBillerItems(BbpsBillsActivity.this, filtered);
                        // The list now holds only the matches, and it is shown through a new
                        // adapter built on it.
                        BbpsBillsActivity.getFirstBillerList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getFirstBillerItems(BbpsBillsActivity.this)));
                    }
                    BbpsBillsActivity.getFirstBillerAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }
            });
            firstBillerList.setAdapter(firstBillerAdapter);
            firstBillerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no cached entries a tap changes nothing, and any earlier selection
                    // stays in place.
                    if (AppCache.fieldEightList == null || AppCache.fieldEightList.size() <= 0)
                        return;

                    for (int i = 0; i < AppCache.fieldEightList.size(); i++) {
                        // position refers to the list as currently filtered, so the tapped name is
                        // looked up again in the full cache. The lookup compares names only, not
                        // the operator id. The first cached entry with that name supplies the
                        // stored value and the amount hint.
                        if (((FieldEightContent) AppCache.fieldEightList.get(i)).getName().equals(getFirstBillerItems(BbpsBillsActivity.this).get(position))) {
                            getFirstSelectionInput(BbpsBillsActivity.this).setText(((FieldEightContent) AppCache.fieldEightList.get(i)).getName());
                            BbpsBillsActivity.setFirstSelectedValue(BbpsBillsActivity.this, ((FieldEightContent) AppCache.fieldEightList.get(i)).getValue());
                            getAmountHintLabel(BbpsBillsActivity.this).setText(((FieldEightContent) AppCache.fieldEightList.get(i)).getValue());
                            break;
                        }
                    }
                }
            });

            // Both buttons only close the dialog. The choice is made by tapping a list item, and
            // tapping leaves the dialog open.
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
     * multiline text, manually selected value, then photoData9. If selection is disabled, or no
     * mode flag is set, the result is "". Any exception also yields "".
     */
    public final String getAmount() {
        try {
            // The text inputs are trimmed. selectedManualValue and photoData9 are returned as
            // stored, so they may be null.
            return isSelectionEnabled ? useManualCustomer
                    ? field9Input.getText().toString().trim() : useManualAmount
                    ? field9MultilineInput.getText().toString().trim() : useManualValue
                    ? selectedManualValue : useSelectedValue ? photoData9 : "" : "";
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
            return "";
        }
    }

    public void showSecondSelectionDialog(Context context) {
        try {
            View view = View.inflate(context, LayoutIds.searchListDialog, null);
            loadSecondBillerItems();
            dialogTitle = view.findViewById(ViewIds.dialogTitle);
            secondBillerList = view.findViewById(ViewIds.itemList);
            secondBillerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, secondBillerItems);
            dialogSearchEdit = view.findViewById(ViewIds.searchInput);
            dialogSearchEdit.setHint(secondSearchHint);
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
                        // As in the first dialog, the full list is reloaded before each filter
                        // pass, so shortening the query widens the results.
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
                        // Matching is by name alone, and the first cached entry with that name
                        // wins, even if later entries share it.
                        if (((FieldNineContent) AppCache.fieldNineList.get(i)).getName().equals(getSecondBillerItems(BbpsBillsActivity.this).get(position))) {
                            getSecondSelectionInput(BbpsBillsActivity.this).setText(((FieldNineContent) AppCache.fieldNineList.get(i)).getName());
                            BbpsBillsActivity.setSecondSelectedValue(BbpsBillsActivity.this, ((FieldNineContent) AppCache.fieldNineList.get(i)).getValue());
                            getAmountHintLabel(BbpsBillsActivity.this).setText(((FieldNineContent) AppCache.fieldNineList.get(i)).getValue());
                            break;
                        }
                    }
                }
            });

            // The buttons only dismiss. The selection is applied on item tap.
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
     * Rebuilds billList from the cached entries whose id equals operatorCode, keeping cache order.
     * A null or empty cache gives an empty list. Each call creates a new list object, so an
     * adapter bound to the previous list keeps showing the old contents.
     */
    public final void loadFieldOneNames() {
        billList = new ArrayList();
        if (AppCache.fieldOneList != null && AppCache.fieldOneList.size() > 0) {
            // i always equals the current size, so add(i++, ...) appends. A cached entry with a
            // null id throws, because equals is called on the id.
            for (int i = 0, cnt = 0; cnt < AppCache.fieldOneList.size(); cnt++) {
                if (((FieldOneContent) AppCache.fieldOneList.get(cnt)).getId().equals(operatorCode)) {
                    billList.add(i++, ((FieldOneContent) AppCache.fieldOneList.get(cnt)).getName());
                }
            }
        }
    }

    /**
     * Same filtering as loadFieldOneNames, over fieldTenList.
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
     * Same filtering as loadFieldOneNames, over fieldTwoList.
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
     * Same filtering as loadFieldOneNames, reading fieldThreeList into fieldFourItemsAll.
     */
    public final void loadFieldThreeNames() {
        fieldFourItemsAll = new ArrayList();
        if (AppCache.fieldThreeList != null && AppCache.fieldThreeList.size() > 0) {
            for (int i = 0, cnt = 0; cnt < AppCache.fieldThreeList.size(); cnt++) {
                if (((FieldThreeContent) AppCache.fieldThreeList.get(cnt)).getId().equals(operatorCode)) {
                    fieldFourItemsAll.add(i++, ((FieldThreeContent) AppCache.fieldThreeList.get(cnt)).getName());
                }
            }
        }
    }

    /**
     * Same filtering as loadFieldOneNames, over fieldFourList.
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
     * Same filtering as loadFieldOneNames, over fieldFiveList.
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
     * Same filtering as loadFieldOneNames, reading fieldSixList into billList2.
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
     * Same filtering as loadFieldOneNames, over fieldSevenList.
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
     * Source list for the first pick dialog. The dialog reloads it on every search keystroke, so
     * it must reflect the full cache for operatorCode.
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
    public void onResponse(String command, String message, RechargeBean bean) {
        try {
            // The progress dialog opened by submitRechargeRequest is closed first, so it goes away
            // whatever the outcome.
            if (presenter != null) {
                presenter.dismiss();
            }

            // A RECHARGE reply with a null bean falls through to the generic branch and is shown
            // with the command as its title.
            if (command.equals("RECHARGE") && bean != null) {
                if (bean.getStatus().equals("SUCCESS")) {
                    DialogBuilder.with(this)
                            .setType(DialogType.SUCCESS)
                            .setTitle(bean.getStatus())
                            .setMessage(bean.getRemark())
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    super.onClick(dialog);
                                }
                            });
                } else {
                    // PENDING is shown with the same SUCCESS dialog type as SUCCESS. Only FAILED
                    // gets the FAILED type, and any other status gets ALERT.
                    if (bean.getStatus().equals("PENDING")) {
                        DialogBuilder.with(this)
                                .setType(DialogType.SUCCESS)
                                .setTitle(bean.getStatus())
                                .setMessage(bean.getRemark())
                                .setCancelable(false)
                                .show(new DialogCallback() {
                                    @Override
                                    public void onClick(Dialog dialog) {
                                        super.onClick(dialog);
                                    }
                                });
                    } else {
                        if (bean.getStatus().equals("FAILED")) {
                            DialogBuilder.with(this)
                                    .setType(DialogType.FAILED)
                                    .setTitle(bean.getStatus())
                                    .setMessage(bean.getRemark())
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onClick(Dialog dialog) {
                                            super.onClick(dialog);
                                        }
                                    });
                        } else {
                            DialogBuilder.with(this)
                                    .setType(DialogType.ALERT)
                                    .setTitle(bean.getStatus())
                                    .setMessage(bean.getRemark())
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onClick(Dialog dialog) {
                                            super.onClick(dialog);
                                        }
                                    });
                        }
                    }
                }
                // After any RECHARGE reply, the account and amount inputs are cleared and the
                // operator setup is reapplied. A null status throws before this point, so the
                // inputs are kept.
                accountInputField.setText("");
                amountInputField3.setText("");
                applyOperatorConfig();
            } else {
                if (command.equals("ERROR")) {
                    DialogBuilder.with(this)
                            .setType(DialogType.ALERT)
                            .setTitle(getString(StringIds.alertTitle)).setMessage(message)
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    super.onClick(dialog);
                                }
                            });
                } else {
                    DialogBuilder.with(this)
                            .setType(DialogType.ALERT)
                            .setTitle(command).setMessage(message)
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    super.onClick(dialog);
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
     * Source list for the second pick dialog. It is rebuilt from fieldNineList on every search
     * keystroke.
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
                        // Only the first row's _display_name column is read. If the provider lacks
                        // that column, the index is -1, getString throws, and the result is "".
                        value = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } finally {
                    // The cursor is closed even when reading it throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (uriString.startsWith("file://")) {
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

    /**
     * Encodes a bitmap as JPEG and returns it as a single-line Base64 string. A null bitmap or a
     * failure gives "".
     */
    public String encodeBitmapToBase64(Bitmap bmp) {

        try {

            if (bmp != null) {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // Quality 80 of 100 trades size for detail. The output is lossy, and any
                // transparency is lost.
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);

                byte[] byteArray = baos.toByteArray();

                // NO_WRAP keeps the text on one line. Length is 4 × ceil(n/3), so 30,000 JPEG
                // bytes become 40,000 characters.
                return Base64.encodeToString(byteArray, Base64.NO_WRAP).toString();
            }

            return "";
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return "";
        }
    }

    /**
     * Sends one bill payment request when the device is connected. Offline, an alert is shown, and
     * neither a request nor a progress dialog is started.
     */
    public final void submitRechargeRequest(String operatorId, String customerNo, String customerName, String amount, String mobile, String email, String balance, String blank, String date, String extraInfo, String first, String second) {
        try {
            if (SessionManager.network.isConnected(context)) {

                // The progress dialog is kept in presenter so that onResponse can dismiss it.
                presenter = appSettings.showProgressDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> requestMap = new HashMap<>();
                requestMap.put(AppConstants.KEY_SESSION, appSettings.getSessionKey());
                requestMap.put(AppConstants.KEY_OPERATOR, operatorId);
                requestMap.put(AppConstants.KEY_NUMBER, customerNo);
                // KEY_AMOUNT is read from amountInputField2 at send time, not from the amount
                // argument. The amount argument is sent under KEY_FIELD_TWO.
                requestMap.put(AppConstants.KEY_AMOUNT, amountInputField2.getText().toString().trim());
                // The remaining arguments map in order onto KEY_FIELD_ONE through KEY_FIELD_TEN,
                // whatever their parameter names suggest.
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
                requestMap.put(AppConstants.KEY_TYPE, AppConstants.DEFAULT_TYPE);
                // The reply goes to actionCallback, which must be set before this call.
                BillPayRequest.getInstance(context).send(actionCallback, AppConstants.URL_BILL_PAYMENT, requestMap);
            } else {
                appSettings.showAlert(context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.noInternetMessage));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.getInstance().log(TAG + " GETALOP");
            CrashReporter.getInstance().recordException(ex);
        }
    }

}
