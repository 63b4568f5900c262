/*
 * Shows operators as grid cells with a remotely loaded icon and the provider name, and supports
 * searching by name. The cells read from clickOperatorBeanList, the caller's own list. listFull is
 * a copy taken at construction, and filter rebuilds the shown list from it before refreshing the
 * grid. Errors in filtering or binding are recorded by CrashReporter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.model.ClickOperatorBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapter.GridAdapterBase;
import image.ImageLoader;
import crash.CrashReporter;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

public class OperatorAdapter extends GridAdapterBase {

    public static final String TAG = "k";
    public final Context mContext;
    public List<ClickOperatorBean> clickOperatorBeanList;
    public String type;
    /**
     * Snapshot of every operator at construction time and the only source filter searches, so
     * operators added to the caller's list later are not found.
     */
    public List<ClickOperatorBean> listFull;
    public LayoutInflater mInflater;

    public OperatorAdapter(Context context, List<ClickOperatorBean> clickOperatorBeanList, String type) {
        this.mContext = context;
        this.clickOperatorBeanList = clickOperatorBeanList;
        this.type = type;
        listFull = new ArrayList<>();
        listFull.addAll(clickOperatorBeanList);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Rebuilds the shown list from listFull, keeping operators whose provider name contains the
     * lowercased text, so "air" matches a name containing "Air". Empty text brings back every
     * operator. Because the shown list is the caller's list, the caller sees the filtered contents
     * as well.
     */
    public void filter(String text) {
        try {
            text = text.toLowerCase(Locale.getDefault());
            clickOperatorBeanList.clear();
            if (text.length() == 0) {
                clickOperatorBeanList.addAll(listFull);
            } else {
                for (ClickOperatorBean clickOperatorBean : listFull) {
                    if (clickOperatorBean.getProvidername().toLowerCase(Locale.getDefault()).contains(text)) {
                        clickOperatorBeanList.add(clickOperatorBean);
                    } else if (clickOperatorBean.getProvidername().toUpperCase(Locale.getDefault()).contains(text)) {
                        clickOperatorBeanList.add(clickOperatorBean);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            // A null provider name throws mid-loop. The list then keeps only the matches found so
            // far, and the grid is not notified.
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }


    @Override
    public int getCount() {
        return clickOperatorBeanList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OperatorHolder holder;
        // Recycled cells reuse the OperatorHolder from their tag; only new cells are inflated and
        // searched.
        if (convertView == null) {
            convertView = mInflater.inflate(LayoutIds.item_operator, parent, false);
            holder = new OperatorHolder();
            holder.mIconView = (ImageView) convertView.findViewById(ResourceIds.item_icon);
            holder.mNameView = (TextView) convertView.findViewById(ResourceIds.item_name);
            convertView.setTag(holder);
        } else {
            holder = (OperatorHolder) convertView.getTag();
        }
        try {
            if (clickOperatorBeanList.size() > 0) {
                // The name is set after the image request, so if that call throws, a recycled cell
                // keeps the previous operator's name.
                ImageLoader.get().load(clickOperatorBeanList.get(position).getProvidericon()).placeholder(DrawableIds.operator_placeholder).into(holder.mIconView);
                holder.mNameView.setText(clickOperatorBeanList.get(position).getProvidername());
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Holder kept in the cell's tag for rebinding without lookups.
     */
    public static class OperatorHolder {

        public TextView mNameView;
        public ImageView mIconView;

    }

}
