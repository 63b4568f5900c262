/*
 * Gives grid adapters a position-based getItem and getItemId, so subclasses need only supply
 * getCount and getView.
 */
package adapter;

import android.widget.BaseAdapter;

/** A grid adapter whose cells are told apart by position alone. */
public abstract class GridAdapterBase extends BaseAdapter {
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
