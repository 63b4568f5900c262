/*
 * Renders SpinnerItem entries in a spinner, both the closed selection and the drop-down rows, with
 * one shared text style. ArrayAdapter inflates item_operator_spinner and fills the view at
 * textViewId. bind then overwrites that text with the item's name and applies the size, colour,
 * gravity and icon.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.SpinnerItem;
import com.valvolor.R;


/** Spinner rows of an operator's icon and name, in the given text size (sp), colour and gravity. */
public class OperatorSpinnerAdapter extends ArrayAdapter<SpinnerItem> {
    private final int textSize;
    private final int color;
    private final int gravity;

    public OperatorSpinnerAdapter(Activity activity, int textViewId, ArrayList<SpinnerItem> items, int textSize, int color, int gravity) {
        super(activity, R.layout.item_operator_spinner, textViewId, items);
        this.textSize = textSize;
        this.color = color;
        this.gravity = gravity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView and getDropDownView both go through bind, so the selected row and the list rows
        // look the same.
        return bind(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(super.getDropDownView(position, convertView, parent), position);
    }

    private View bind(View row, int position) {
        SpinnerItem item = getItem(position);
        TextView text = row.findViewById(R.id.spinner_text);
        text.setText(item.getName());
        // TextView.setTextSize with a plain number treats it as sp.
        text.setTextSize(textSize);
        text.setTextColor(color);
        text.setGravity(gravity);
        ((ImageView) row.findViewById(R.id.spinner_icon)).setImageResource(item.getIcon());
        return row;
    }
}
