/*
 * Supplies the cells of a grid from a list of TabBean. getCount is the list size, and getView
 * inflates item_tab only when there is no view to reuse, then fills the cell from the bean at that
 * position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.R;
import com.valvolor.model.TabBean;

import java.util.List;

import adapter.GridAdapterBase;

/** The cells of a picker dialog's grid: each choice's icon, name and description on its colour. */
public class TabAdapter extends GridAdapterBase {
    private final LayoutInflater inflater;
    private final List<TabBean> tabs;

    public TabAdapter(Context context, List<TabBean> tabs, String type) {
        this.inflater = LayoutInflater.from(context);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and every field below is set again each time, so a
        // reused cell never shows the previous choice.
        View cell = convertView != null ? convertView : inflater.inflate(R.layout.item_tab, parent, false);
        TabBean tab = tabs.get(position);
        // Color.parseColor throws IllegalArgumentException when the bean's colour is not a
        // parseable colour string such as "#RRGGBB".
        cell.setBackgroundColor(Color.parseColor(tab.getColor()));
        ((ImageView) cell.findViewById(R.id.tab_icon)).setImageResource(tab.getIcon());
        ((TextView) cell.findViewById(R.id.tab_name)).setText(tab.getName());
        ((TextView) cell.findViewById(R.id.tab_description)).setText(tab.getDescription());
        return cell;
    }
}
