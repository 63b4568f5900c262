package com.valvolor.activity;

import aa.g_2;
import cache.AppCache;
import callback.BillSelectListener;
import dialog.DialogBuilder;
import listener.ActionListener2;
import listener.ClickCallback;
import listener.ResponseListener;
import app.res.LayoutIds;
import app.res.ResourceIds;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.valvolor.model.FieldFiveContent;
import com.valvolor.model.FieldFourContent;
import com.valvolor.model.FieldSevenContent;
import com.valvolor.model.FieldSixContent;
import java.util.ArrayList;

/**
 * Screen that collects the variable bill fields. Field groups four to seven each get a searchable
 * picker dialog and a getter that reads the value from whichever input mode flag is set for that
 * group.
 */
@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends h.c_2 implements View.OnClickListener, ClickCallback, ResponseListener, BillSelectListener, ActionListener2 {
    public static final String TAG;
    public EditText field5MultilineInput;
    public String fieldSixSelectedName;
    public ArrayList fieldSevenItems;
    public ListView fieldSevenList;
    public String fieldFourSelectedName;
    public ArrayAdapter fieldSevenAdapter;
    public ArrayList fieldFiveItems;
    public EditText field3Input;
    public ListView billerList;
    public String field3SelectedValue;
    public ArrayAdapter fieldFiveAdapter;
    public ArrayList field3Items;
    public ListView field3List;
    public ArrayAdapter field3Adapter;
    public LinearLayout field3Container;
    public ArrayList billList;
    public TextView field3Label;
    public ListView billListView;
    public CheckBox checkBox;
    public ArrayAdapter billListAdapter;
    public LinearLayout detailsLayout;
    public EditText field8Input;
    public EditText field8MultilineInput;
    public EditText amountInput2;
    public LinearLayout field6Container;
    public LinearLayout field4Container;
    public EditText customerInput;
    public String fieldSevenSelectedValue;
    public EditText field4Input;
    public TextView customerLabel;
    public Context context;
    public TextView field4Label;
    public LinearLayout field7Container;
    public DialogBuilder presenter;
    public LinearLayout field4DropdownContainer;
    public ImageView logoImage;
    public String fieldSixSelectedValue;
    public EditText amountInput;
    public TextView field4DropdownLabel;
    public LinearLayout field5Container;
    public ArrayList billList2;
    public EditText field4DropdownInput;
    public ListView billListView2;
    public String fieldFourSelectedValue;
    public ArrayAdapter billAdapter;
    public TextView amountHintLabel;
    public ArrayList fieldFourItems;
    public ListView fieldSevenSelectList;
    public ArrayAdapter billAdapter2;
    public ImageView field2FileIcon;
    public EditText feeInput;
    public androidx.appcompat.app.AlertDialog.Builder dialogBuilder;
    public EditText dialogSearchEdit;
    public EditText emailInput;
    public TextView dialogTitle;
    public EditText extraInput;
    /**
     * Each group of mode flags (shown, textbox, multiline, dropdown, file, and the From* sets)
     * picks where a getter reads its value. The getters test them in a fixed order, so if several
     * are true the first one tested wins.
     */
    public boolean field2Shown = false;
    public boolean field2IsTextbox = false;
    public boolean field2IsMultiline = false;
    public boolean field2IsDropdown = false;
    public String field3DropdownLabel = "";
    public String field3Default = null;
    public boolean field3Shown = false;
    public boolean field3IsTextbox = false;
    public boolean field3IsMultiline = false;
    public boolean field3IsDropdown = false;
    public boolean field3IsFile = false;
    public boolean field3Mandatory = false;
    public String field4Error = "invalid ";
    public String field4DropdownLabelText = "";
    public boolean field5Shown = false;
    public boolean field5IsTextbox = false;
    public boolean field5IsMultiline = false;
    public boolean field5IsDropdown = false;
    public boolean field5IsFile = false;
    public String fieldFiveHintText = "";
    /**
     * The defaults start as null, and the getters return them unchanged, so a getter in default or
     * file mode can return null rather than "".
     */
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
    public String fieldSevenHintText = "";
    public String fieldSevenDefault = null;
    public boolean fieldSevenActive = false;
    public boolean fieldSevenFromInput = false;
    public boolean fieldSevenFromSearch = false;
    public boolean fieldSevenFromSelection = false;
    public boolean fieldSevenFromDefault = false;
    public String fieldSevenDefaultValue = null;
    public boolean field8Shown = false;

    /**
     * Opens a searchable list dialog of field-four names. Picking a name writes that name to the
     * input and stores its value, both looked up by name in AppCache.fieldFourContents. Any
     * exception while building or showing the dialog is caught, so nothing is shown and the caller
     * is not told.
     */
    public void showFieldFourDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.listDialog, null);

            // The names must be loaded before the adapter is built, because ArrayAdapter keeps the
            // list object it is given as its backing data.
            loadFieldFourNames();

            dialogTitle = dialogView.findViewById(ResourceIds.dialogTitle);
            fieldSevenSelectList = dialogView.findViewById(ResourceIds.dialogList);
            // This adapter holds fieldFourItems by reference, so later changes to that same list
            // object show through it.
            billAdapter2 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldFourItems);
            dialogSearchEdit = dialogView.findViewById(ResourceIds.dialogSearch);
            dialogSearchEdit.setHint(field4DropdownLabelText);
            dialogSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence str, int i, int i1, int i2) {
                    // An empty query means the search box was cleared, so the full list is
                    // reloaded and shown unfiltered.
                    if (str.length() == 0) {
                        reloadFieldFourItems(BbpsBillsActivity.this);
                        getFieldFourList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getFieldFourItems(BbpsBillsActivity.this)));
                    } else {
                        // The list is reloaded before filtering so every keystroke filters the
                        // full set, not the previous result. Without this, going from "pow" back
                        // to "po" could never bring back names that "pow" had dropped.
                        reloadFieldFourItems(BbpsBillsActivity.this);
                        // Keep only the names that contain the typed text
                        String query = str.toString().toLowerCase();
                        // Both sides are lowercased, so the match ignores case and finds the text
                        // anywhere in the name. For example, "pow" matches "Abc Power".
                        ArrayList arrayList2 = new ArrayList(getFieldFourItems(BbpsBillsActivity.this).size());
                        for (int j = 0; j < getFieldFourItems(BbpsBillsActivity.this).size(); j++) {
                            String msg = (String) getFieldFourItems(BbpsBillsActivity.this).get(j);
                            if (msg.toLowerCase().contains(query)) {
                                arrayList2.add(msg);
                            }
                        }
                        // This empties the list object from before the filter. Any adapter still
                        // built over that object, such as the one made when the dialog opened, now
                        // sees zero rows.
                        getFieldFourItems(BbpsBillsActivity.this).clear();
                        setFieldFourItems(BbpsBillsActivity.this, arrayList2);
                        // The list view gets a fresh adapter over the filtered list, because the
                        // earlier adapter's list was just emptied.
                        getFieldFourList(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getFieldFourItems(BbpsBillsActivity.this)));
                    }
                    // This runs on both paths, after the list view's adapter has been replaced.
                    getFieldFourAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            fieldSevenSelectList.setAdapter(billAdapter2);
            fieldSevenSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView adapterView, View view, int i, long j) {
                    // With no cached contents a click does nothing, and the input and stored value
                    // keep their previous state.
                    if (AppCache.fieldFourContents != null && AppCache.fieldFourContents.size() > 0) {
                        for (int a = 0; a < AppCache.fieldFourContents.size(); a++) {
                            // The position i indexes the list currently shown, which may be
                            // filtered, not AppCache. The match is by exact, case-sensitive name,
                            // and the loop stops at the first hit, so duplicate names always
                            // resolve to the earliest cache entry.
                            if (((FieldFourContent) AppCache.fieldFourContents.get(a)).getName().equals(getFieldFourItems(BbpsBillsActivity.this).get(i))) {

                                // The visible input gets the name, while the stored value and the
                                // value label get the entry's value.
                                getFieldFourInput(BbpsBillsActivity.this).setText(((FieldFourContent) AppCache.fieldFourContents.get(a)).getName());
                                setFieldFourValue(BbpsBillsActivity.this, ((FieldFourContent) AppCache.fieldFourContents.get(a)).getValue());
                                getValueLabel(BbpsBillsActivity.this).setText(((FieldFourContent) AppCache.fieldFourContents.get(a)).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .q(dialogView)
                    .m("Select", null)
                    .i("Cancel", null);

            androidx.appcompat.app.AlertDialog dialog = dialogBuilder.a();
            dialog.show();
        } catch (Exception ex) {
            // The failure is printed and then passed to g_2 with TAG before returning.
            ex.printStackTrace();
            g_2.a().c(TAG);
            g_2.a().d(ex);
        }
    }

    /**
     * Returns the current field-four value, or "" when field5Shown is false or no mode flag is
     * set. The field5* flags pick the source here. Text inputs are trimmed. In dropdown or file
     * mode the stored string is returned as-is and may be null.
     */
    public final String getFieldFourValue() {
        String val = "";
        try {
            if (field5Shown) {
                if (field5IsTextbox) {
                    // If this EditText was never bound, the exception is caught below and "" is
                    // returned, because val has not been reassigned yet.
                    val = extraInput.getText().toString().trim();
                } else if (field5IsMultiline) {
                    val = field5MultilineInput.getText().toString().trim();
                } else if (field5IsDropdown) {
                    val = fieldFourSelectedName;
                } else if (field5IsFile) {
                    val = fieldFourDefault;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // The " VDO" suffix tells value-read failures apart from dialog failures under the
            // same TAG.
            g_2.a().c(TAG+" VDO");
            g_2.a().d(e);
        }
        return val;
    }

    /**
     * Same flow as showFieldFourDialog, over fieldFiveItems, billerList and
     * AppCache.fieldFiveContents.
     */
    public void showFieldFiveDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.listDialog, null);

            loadFieldFiveNames();

            dialogTitle = dialogView.findViewById(ResourceIds.dialogTitle);
            billerList = dialogView.findViewById(ResourceIds.dialogList);
            fieldFiveAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldFiveItems);
            dialogSearchEdit = dialogView.findViewById(ResourceIds.dialogSearch);
            dialogSearchEdit.setHint(fieldFiveHintText);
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
                        // Reloading first keeps each filter working against the full set, as in
                        // the field-four dialog.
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
                    if (AppCache.fieldFiveContents != null && AppCache.fieldFiveContents.size() > 0) {
                        for (int a = 0; a < AppCache.fieldFiveContents.size(); a++) {
                            // The position belongs to the possibly filtered list, and the first
                            // name match in the cache is used.
                            if (((FieldFiveContent) AppCache.fieldFiveContents.get(a)).getName().equals(getFieldFiveItems(BbpsBillsActivity.this).get(i))) {

                                getFieldFiveInput(BbpsBillsActivity.this).setText(((FieldFiveContent) AppCache.fieldFiveContents.get(a)).getName());
                                setFieldFiveValue(BbpsBillsActivity.this, ((FieldFiveContent) AppCache.fieldFiveContents.get(a)).getValue());
                                getValueLabel(BbpsBillsActivity.this).setText(((FieldFiveContent) AppCache.fieldFiveContents.get(a)).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .q(dialogView)
                    .m("Select", null)
                    .i("Cancel", null);

            androidx.appcompat.app.AlertDialog dialog = dialogBuilder.a();
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            g_2.a().c(TAG);
            g_2.a().d(ex);
        }
    }

    /**
     * Same shape as getFieldFourValue, driven by the fieldFive* flags. It returns "" when
     * fieldFiveActive is false or no source flag is set, and may return null from the selection or
     * default branches.
     */
    public final String getFieldFiveValue() {
        String val = "";
        try {
            if (fieldFiveActive) {
                if (fieldFiveFromInput) {
                    val = amountInput2.getText().toString().trim();
                } else if (fieldFiveFromSearch) {
                    val = customerInput.getText().toString().trim();
                } else if (fieldFiveFromSelection) {
                    // Selection mode here reads fieldSixSelectedValue, and default mode reads
                    // fieldSixDefault.
                    val = fieldSixSelectedValue;
                } else if (fieldFiveFromDefault) {
                    val = fieldSixDefault;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            g_2.a().c(TAG+" VDO");
            g_2.a().d(e);
        }
        return val;
    }

    /**
     * Same flow as showFieldFourDialog, over billList2, billListView2 and
     * AppCache.fieldSixContents.
     */
    public void showFieldSixDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.listDialog, null);

            loadFieldSixNames();

            dialogTitle = dialogView.findViewById(ResourceIds.dialogTitle);
            billListView2 = dialogView.findViewById(ResourceIds.dialogList);
            // billList2 must already hold the names loaded just above, because the adapter keeps
            // this list object.
            billAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, billList2);
            dialogSearchEdit = dialogView.findViewById(ResourceIds.dialogSearch);
            dialogSearchEdit.setHint(fieldSixHintText);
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
                    if (AppCache.fieldSixContents != null && AppCache.fieldSixContents.size() > 0) {
                        for (int a = 0; a < AppCache.fieldSixContents.size(); a++) {
                            // The position belongs to the possibly filtered list, and the first
                            // name match in the cache is used.
                            if (((FieldSixContent) AppCache.fieldSixContents.get(a)).getName().equals(getFieldSixItems(BbpsBillsActivity.this).get(i))) {

                                getFieldSixInput(BbpsBillsActivity.this).setText(((FieldSixContent) AppCache.fieldSixContents.get(a)).getName());
                                setFieldSixValue(BbpsBillsActivity.this, ((FieldSixContent) AppCache.fieldSixContents.get(a)).getValue());
                                getValueLabel(BbpsBillsActivity.this).setText(((FieldSixContent) AppCache.fieldSixContents.get(a)).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .q(dialogView)
                    .m("Select", null)
                    .i("Cancel", null);

            androidx.appcompat.app.AlertDialog dialog = dialogBuilder.a();
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            g_2.a().c(TAG);
            g_2.a().d(ex);
        }
    }

    /**
     * Driven by the fieldSix* flags. It returns "" when fieldSixActive is false or no source flag
     * is set. Text inputs are trimmed, and the selection and default branches may return null.
     */
    public final String getFieldSixValue() {
        String val = "";
        try {
            if (fieldSixActive) {
                if (fieldSixFromInput) {
                    val = feeInput.getText().toString().trim();
                } else if (fieldSixFromSearch) {
                    val = emailInput.getText().toString().trim();
                } else if (fieldSixFromSelection) {
                    // Selection mode returns the chosen name field, not a value field, and default
                    // mode reads fieldSevenDefault.
                    val = fieldSixSelectedName;
                } else if (fieldSixFromDefault) {
                    val = fieldSevenDefault;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            g_2.a().c(TAG+" VDO");
            g_2.a().d(e);
        }
        return val;
    }

    /**
     * Same flow as showFieldFourDialog, over fieldSevenItems, fieldSevenList and
     * AppCache.fieldSevenContents.
     */
    public void showFieldSevenDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.listDialog, null);

            loadFieldSevenNames();

            dialogTitle = dialogView.findViewById(ResourceIds.dialogTitle);
            fieldSevenList = dialogView.findViewById(ResourceIds.dialogList);
            fieldSevenAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldSevenItems);
            dialogSearchEdit = dialogView.findViewById(ResourceIds.dialogSearch);
            dialogSearchEdit.setHint(fieldSevenHintText);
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
                    if (AppCache.fieldSevenContents != null && AppCache.fieldSevenContents.size() > 0) {
                        for (int a = 0; a < AppCache.fieldSevenContents.size(); a++) {
                            // The position belongs to the possibly filtered list, and the first
                            // name match in the cache is used.
                            if (((FieldSevenContent) AppCache.fieldSevenContents.get(a)).getName().equals(getFieldSevenItems(BbpsBillsActivity.this).get(i))) {

                                getFieldSevenInput(BbpsBillsActivity.this).setText(((FieldSevenContent) AppCache.fieldSevenContents.get(a)).getName());
                                setFieldSevenValue(BbpsBillsActivity.this, ((FieldSevenContent) AppCache.fieldSevenContents.get(a)).getValue());
                                getValueLabel(BbpsBillsActivity.this).setText(((FieldSevenContent) AppCache.fieldSevenContents.get(a)).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .q(dialogView)
                    .m("Select", null)
                    .i("Cancel", null);

            androidx.appcompat.app.AlertDialog dialog = dialogBuilder.a();
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            g_2.a().c(TAG);
            g_2.a().d(ex);
        }
    }

    /**
     * Driven by the fieldSeven* flags. The two text modes read field8Input and
     * field8MultilineInput, both trimmed. It returns "" when fieldSevenActive is false, no flag is
     * set, or reading a view throws.
     */
    public final String getAccountNumber() {
        String val = "";
        try {
            if (fieldSevenActive) {
                if (fieldSevenFromInput) {
                    val = field8Input.getText().toString().trim();
                } else if (fieldSevenFromSearch) {
                    val = field8MultilineInput.getText().toString().trim();
                } else if (fieldSevenFromSelection) {
                    val = fieldSevenSelectedValue;
                } else if (fieldSevenFromDefault) {
                    // Default mode reads fieldSevenDefaultValue, which starts as null, so the
                    // result can be null unless it has been assigned.
                    val = fieldSevenDefaultValue;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            g_2.a().c(TAG+" VDO");
            g_2.a().d(e);
        }
        return val;
    }
}
