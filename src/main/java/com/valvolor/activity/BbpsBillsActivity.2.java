package com.valvolor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.valvolor.model.FieldOneContent;
import com.valvolor.model.FieldTenContent;
import com.valvolor.model.FieldThreeContent;
import com.valvolor.model.FieldTwoContent;
import crash.CrashReporter;
import dialog.DialogBuilder;
import java.util.ArrayList;
import java.util.List;
import listener.BillSelectListener;
import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Screen for four configurable bill fields plus field ten. Each field has a group flag that
 * switches it on and a type: textbox, multiline, dropdown or file. Dropdown fields are chosen from
 * a searchable list dialog.
 */
@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements View.OnClickListener, ClickCallback, ResponseListener, BillSelectListener, ActionListener2 {
    public static final String TAG;
    public LinearLayout field3Container;
    public EditText field3DropdownInput;
    public EditText field3Input;
    public TextView field3Label;
    public LinearLayout field4Container;
    public EditText field4DropdownInput;
    public EditText field3MultilineInput;
    public String tenValue;
    public EditText field1Input;
    public TextView field3DropdownTitle;
    public LinearLayout field3DropdownContainer;
    public ArrayList fieldFourNames;
    public ListView fieldFourListView;
    public EditText field1MultilineInput;
    public String threeValue;
    public LinearLayout field4DropdownContainer;
    public LinearLayout field1Container;
    public ArrayList fieldThreeNames;
    public TextView field4Label;
    public EditText field1DropdownInput;
    public ListView fieldThreeListView;
    public ImageView field4FileIcon;
    public String oneValue;
    public ArrayAdapter fieldThreeAdapter;
    public ArrayList billList;
    public ListView billListView;
    public CheckBox checkBox;
    public ArrayAdapter billListAdapter;
    public LinearLayout tenContainer;
    public EditText tenDropdownInput;
    public TextView tenLabel;
    public ArrayList fieldTenNames;
    public ListView fieldTenListView;
    public ArrayAdapter fieldTenAdapter;
    public EditText field4Input;
    public Context context;
    public DialogBuilder presenter;
    public ImageView logoImage;
    public EditText field4MultilineInput;
    public EditText field2Input;
    public EditText field2MultilineInput;
    public String fourValue;
    public TextView field2Label;
    public EditText field2DropdownInput;
    public String twoValue;
    public ArrayList fieldTwoNames;
    public ListView fieldTwoListView;
    public ArrayAdapter fieldTwoAdapter;
    public LinearLayout field2Container;
    public ImageView field2FileIcon;
    public AlertDialog.Builder dialogBuilder;
    public EditText dialogSearchEdit;
    public TextView dialogTitle;
    /**
     * Field one adds a value only while this is true. When it is false, getBillerName returns "".
     */
    public boolean groupAEnabled = false;
    /**
     * The getters test the type flags in a fixed order: textbox, multiline, dropdown, file. If
     * more than one flag is true, the first one in that order wins. Groups B, C and D follow the
     * same rule.
     */
    public boolean field1IsTextbox = false;
    public boolean field1IsMultiline = false;
    public boolean field1IsDropdown = false;
    public boolean field1IsFile = false;
    public String fieldOneDropdownLabel = "";
    /**
     * Returned as is for a file-type field one, so getBillerName can return null until this is
     * set.
     */
    public String billDetailA = null;
    public boolean groupBEnabled = false;
    public boolean field2IsTextbox = false;
    public boolean field2IsMultiline = false;
    public boolean field2IsDropdown = false;
    public boolean field2IsFile = false;
    public String field2DropdownLabel = "";
    public String billDetailB = null;
    public boolean field2Mandatory = false;
    public boolean groupCEnabled = false;
    public boolean field3IsTextbox = false;
    public boolean field3IsMultiline = false;
    public boolean field3IsDropdown = false;
    public boolean field3IsFile = false;
    public String field3Error = "invalid ";
    public String field3DropdownLabel = "";
    public String billDetailC = null;
    public boolean groupDEnabled = false;
    public boolean field4IsTextbox = false;
    public boolean field4IsMultiline = false;
    public boolean field4IsDropdown = false;
    public boolean field4IsFile = false;
    public String field4DropdownLabel = "";
    public String billDetailD = null;
    public String tenCode = "";
    public String tenNameSelected = null;
    public String tenError = "invalid ";
    public boolean tenShown = false;
    public String tenHint = "";

    /**
     * Opens the searchable list for field one. A row is chosen by tapping it, not through the
     * dialog buttons. If building the dialog throws, the error is logged and reported, and no
     * dialog appears.
     */
    public void showFieldOneDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.searchListDialog, null);
            loadFieldOneNames();
            dialogTitle = (TextView) dialogView.findViewById(ResourceIds.dialogTitle);
            billListView = (ListView) dialogView.findViewById(ResourceIds.itemList);
            billListAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, billList);
            dialogSearchEdit = (EditText) dialogView.findViewById(ResourceIds.searchInput);
            dialogSearchEdit.setHint(fieldOneDropdownLabel);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // An empty query shows the reloaded names without filtering.
                    if (charSequence.length() == 0) {
                        reloadFieldOneNames(BbpsBillsActivity.this);
                        getFieldOneListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context,
                                android.R.layout.simple_list_item_1, getFieldOneNames(BbpsBillsActivity.this)));
                    } else {
                        // The names are reloaded on every keystroke and then filtered. Filtering
                        // never works on the previous result, so deleting characters brings
                        // matches back.
                        reloadFieldOneNames(BbpsBillsActivity.this);
                        ArrayList filterList = new ArrayList<>(getFieldOneNames(BbpsBillsActivity.this).size());

                        for (int j = 0; j < getFieldOneNames(BbpsBillsActivity.this).size(); j++) {
                            String str = (String) getFieldOneNames(BbpsBillsActivity.this).get(j);

                            // Case-insensitive substring match using the default locale. For
                            // example, "ele" matches "Electricity".
                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filterList.add(str);
                            }
                        }

                        // The old list is cleared and the filtered copy takes its place. A new
                        // adapter is then set over the filtered copy.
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
                    // If there are no cached contents, a tap does nothing.
                    List contents = AppCache.fieldOneContents;
                    if (contents == null || contents.size() <= 0) {
                        return;
                    }
                    // Position i points into the names as currently shown, which may be filtered.
                    // So the entry is found by matching its name, not by using i as an index into
                    // the cache. The first cached entry with that name wins. If no entry matches,
                    // nothing changes.
                    for (int i2 = 0; i2 < AppCache.fieldOneContents.size(); i2++) {
                        if (((FieldOneContent) AppCache.fieldOneContents.get(i2)).getName().equals(getFieldOneNames(BbpsBillsActivity.this).get(i))) {
                            // The input shows the name. The value goes to the stored dropdown
                            // value and to the selected-value view. getBillerName reads oneValue,
                            // not this text.
                            getFieldOneDropdownInput(BbpsBillsActivity.this).setText(((FieldOneContent) AppCache.fieldOneContents.get(i2)).getName());
                            setFieldOneDropdownValue(BbpsBillsActivity.this, ((FieldOneContent) AppCache.fieldOneContents.get(i2)).getValue());
                            getSelectedValueView(BbpsBillsActivity.this).setText(((FieldOneContent)
                                    AppCache.fieldOneContents.get(i2)).getValue());
                            return;
                        }
                    }
                }
            });
            // Both buttons have empty handlers, and AlertDialog closes itself when either is
            // pressed. Neither button confirms or undoes a row that was already tapped.
            AlertDialog.Builder view2 = new AlertDialog.Builder(context).setView(dialogView).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            // Only the most recently opened dialog is kept here. Each new dialog also replaces
            // dialogSearchEdit and dialogTitle.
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
        // Stays "" when group A is off or when no type flag is set.
        String name = "";
        try {
            if (groupAEnabled) {
                // Text inputs are trimmed. Dropdown and file values are returned untrimmed and may
                // be null.
                if (field1IsTextbox)
                    name = field1Input.getText().toString().trim();
                else if (field1IsMultiline)
                    name = field1MultilineInput.getText().toString().trim();
                else if (field1IsDropdown)
                    name = oneValue;
                else if (field1IsFile)
                    name = billDetailA;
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
     * tenHint as the search hint. Failures are logged and reported, and no dialog appears.
     */
    public void showFieldTenDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.searchListDialog, null);
            loadTenNames();
            dialogTitle = (TextView) dialogView.findViewById(ResourceIds.dialogTitle);
            fieldTenListView = (ListView) dialogView.findViewById(ResourceIds.itemList);
            fieldTenAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldTenNames);
            dialogSearchEdit = (EditText) dialogView.findViewById(ResourceIds.searchInput);
            dialogSearchEdit.setHint(tenHint);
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
                        // Reloaded before filtering, so each query is matched against the reloaded
                        // list and not against the last filtered list.
                        reloadFieldTenNames(BbpsBillsActivity.this);
                        ArrayList filterList = new ArrayList<>(getFieldTenNames(BbpsBillsActivity.this).size());

                        for (int j = 0; j < getFieldTenNames(BbpsBillsActivity.this).size(); j++) {
                            String str = (String) getFieldTenNames(BbpsBillsActivity.this).get(j);

                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filterList.add(str);
                            }
                        }

                        // The cleared list is replaced by the filtered copy, and a new adapter is
                        // set over that copy.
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
                    // If there are no cached contents, a tap does nothing.
                    List contents = AppCache.fieldTenContents;
                    if (contents == null || contents.size() <= 0) {
                        return;
                    }
                    // The tapped name is looked up in the cache because position i refers to the
                    // filtered names. The first entry with that name wins. If none matches,
                    // nothing changes.
                    for (int i2 = 0; i2 < AppCache.fieldTenContents.size(); i2++) {
                        if (((FieldTenContent) AppCache.fieldTenContents.get(i2)).getName().equals(getFieldTenNames(BbpsBillsActivity.this).get(i))) {
                            getFieldTenDropdownInput(BbpsBillsActivity.this).setText(((FieldTenContent) AppCache.fieldTenContents.get(i2)).getName());
                            setFieldTenDropdownValue(BbpsBillsActivity.this, ((FieldTenContent) AppCache.fieldTenContents.get(i2)).getValue());
                            getSelectedValueView(BbpsBillsActivity.this).setText(((FieldTenContent)
                                    AppCache.fieldTenContents.get(i2)).getValue());
                            return;
                        }
                    }
                }
            });
            // The button handlers are empty. The buttons only close the dialog, and the value
            // chosen by tapping stays.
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
        // Stays "" when group B is off or when no type flag is set.
        String value = "";
        try {
            if (groupBEnabled) {
                // Text inputs are trimmed. twoValue and billDetailB are returned as they are, null
                // included.
                if (field2IsTextbox)
                    value = field2Input.getText().toString().trim();
                else if (field2IsMultiline)
                    value = field2MultilineInput.getText().toString().trim();
                else if (field2IsDropdown)
                    value = twoValue;
                else if (field2IsFile)
                    value = billDetailB;
            }
            return value;
        } catch (Exception e) {
            // Any exception while reading the input is logged and reported, and the method returns
            // "".
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Searchable list for field two, built like the field-one dialog. field2DropdownLabel is the
     * search hint. Failures are logged and reported, and no dialog appears.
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
                        // Reloaded before filtering, so narrowing always starts from the reloaded
                        // list.
                        reloadFieldTwoNames(BbpsBillsActivity.this);
                        ArrayList filterList = new ArrayList<>(getFieldTwoNames(BbpsBillsActivity.this).size());

                        for (int j = 0; j < getFieldTwoNames(BbpsBillsActivity.this).size(); j++) {
                            String str = (String) getFieldTwoNames(BbpsBillsActivity.this).get(j);

                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filterList.add(str);
                            }
                        }

                        // The cleared list is replaced by the filtered copy, and a new adapter is
                        // set over that copy.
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
                    // If there are no cached contents, a tap does nothing.
                    List contents = AppCache.fieldTwoContents;
                    if (contents == null || contents.size() <= 0) {
                        return;
                    }
                    // Found by name because position i refers to the filtered names. With
                    // duplicate names, the first cached entry wins. If nothing matches, nothing
                    // changes.
                    for (int i2 = 0; i2 < AppCache.fieldTwoContents.size(); i2++) {
                        if (((FieldTwoContent) AppCache.fieldTwoContents.get(i2)).getName().equals(getFieldTwoNames(BbpsBillsActivity.this).get(i))) {
                            getFieldTwoDropdownInput(BbpsBillsActivity.this).setText(((FieldTwoContent) AppCache.fieldTwoContents.get(i2)).getName());
                            setFieldTwoDropdownValue(BbpsBillsActivity.this, ((FieldTwoContent) AppCache.fieldTwoContents.get(i2)).getValue());
                            getSelectedValueView(BbpsBillsActivity.this).setText(((FieldTwoContent)
                                    AppCache.fieldTwoContents.get(i2)).getValue());
                            return;
                        }
                    }
                }
            });
            // The buttons only close the dialog. The selection is applied on the row tap.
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
        // Stays "" when group C is off or when no type flag is set.
        String value = "";
        try {
            if (groupCEnabled) {
                // Text inputs are trimmed. threeValue and billDetailC are returned as they are,
                // null included.
                if (field3IsTextbox)
                    value = field3Input.getText().toString().trim();
                else if (field3IsMultiline)
                    value = field3MultilineInput.getText().toString().trim();
                else if (field3IsDropdown)
                    value = threeValue;
                else if (field3IsFile)
                    value = billDetailC;
            }
            return value;
        } catch (Exception e) {
            // Any exception while reading the input is logged and reported, and the method returns
            // "".
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Searchable list for field three, built like the field-one dialog. field3DropdownLabel is the
     * search hint. Failures are logged and reported, and no dialog appears.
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
                        // Reloaded before filtering, so removing characters from the query widens
                        // the matches again.
                        reloadFieldThreeNames(BbpsBillsActivity.this);
                        ArrayList filterList = new ArrayList<>(getFieldThreeNames(BbpsBillsActivity.this).size());

                        for (int j = 0; j < getFieldThreeNames(BbpsBillsActivity.this).size(); j++) {
                            String str = (String) getFieldThreeNames(BbpsBillsActivity.this).get(j);

                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filterList.add(str);
                            }
                        }

                        // The cleared list is replaced by the filtered copy, and a new adapter is
                        // set over that copy.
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
                    // If there are no cached contents, a tap does nothing.
                    List contents = AppCache.fieldThreeContents;
                    if (contents == null || contents.size() <= 0) {
                        return;
                    }
                    // Found by name because position i refers to the filtered names. With
                    // duplicate names, the first cached entry wins. If nothing matches, nothing
                    // changes.
                    for (int i2 = 0; i2 < AppCache.fieldThreeContents.size(); i2++) {
                        if (((FieldThreeContent) AppCache.fieldThreeContents.get(i2)).getName().equals(getFieldThreeNames(BbpsBillsActivity.this).get(i))) {
                            getFieldThreeDropdownInput(BbpsBillsActivity.this).setText(((FieldThreeContent) AppCache.fieldThreeContents.get(i2)).getName());
                            setFieldThreeDropdownValue(BbpsBillsActivity.this, ((FieldThreeContent) AppCache.fieldThreeContents.get(i2)).getValue());
                            getSelectedValueView(BbpsBillsActivity.this).setText(((FieldThreeContent)
                                    AppCache.fieldThreeContents.get(i2)).getValue());
                            return;
                        }
                    }
                }
            });
            // The buttons only close the dialog. The selection is applied on the row tap.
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
        // Stays "" when group D is off or when no type flag is set.
        String value = "";
        try {
            if (groupDEnabled) {
                // Text inputs are trimmed. fourValue and billDetailD are returned as they are,
                // null included.
                if (field4IsTextbox)
                    value = field4Input.getText().toString().trim();
                else if (field4IsMultiline)
                    value = field4MultilineInput.getText().toString().trim();
                else if (field4IsDropdown)
                    value = fourValue;
                else if (field4IsFile)
                    value = billDetailD;
            }
            return value;
        } catch (Exception e) {
            // Any exception while reading the input is logged and reported, and the method returns
            // "".
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG + " VDO");
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }
}
