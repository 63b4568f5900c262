/*
 * Binds MenuTabBean entries into rows of the item_menu_tab_list layout. Each row shows a name plus
 * either a Lottie animation or a static icon, chosen by the entry's enable flag. It uses the same
 * recycle-and-bind pattern as MenuTabAdapter, with its own layout and holder type. Binding errors
 * go to CrashReporter under TAG.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valvolor.model.MenuTabBean;

import java.util.List;

import adapter.GridAdapterBase;
import crash.CrashReporter;
import app.res.LayoutIds;
import app.res.ResourceIds;

public class MenuTabListAdapter extends GridAdapterBase {
    public static final String TAG = "i";
    public final Context mContext;
    public List<MenuTabBean> menuTabBeanList;
    public LayoutInflater mInflater;
    public String type;

    public MenuTabListAdapter(Context context, List<MenuTabBean> menuTabBeanList, String type) {
        this.mContext = context;
        this.menuTabBeanList = menuTabBeanList;
        this.type = type;
        // One inflater is looked up from the context here and shared by all later getView calls.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return menuTabBeanList.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        MenuTabListHolder holder;
        // Only a fresh cell is inflated and searched for its child views. A recycled one hands
        // back the MenuTabListHolder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(LayoutIds.item_menu_tab_list, parent, false);
            holder = new MenuTabListHolder();
            holder.mIconView = (ImageView) convertView.findViewById(ResourceIds.item_icon);
            holder.mAnimationView = (LottieAnimationView) convertView.findViewById(ResourceIds.item_animation);
            holder.mNameView = (TextView) convertView.findViewById(ResourceIds.item_name);
            convertView.setTag(holder);
        } else {
            holder = (MenuTabListHolder) convertView.getTag();
        }
        try {
            if (menuTabBeanList.size() > 0) {
                // Enabled tabs show the Lottie animation, the others a static icon
                if (menuTabBeanList.get(i).getEnable().equals("true")) {
                    // Each bind sets both views' visibility so a recycled row never keeps the
                    // previous entry's state. The enable test is an exact, case-sensitive match on
                    // "true".
                    holder.mIconView.setVisibility(View.GONE);
                    holder.mAnimationView.setVisibility(View.VISIBLE);
                    // The same getIcon value is treated as a raw animation resource here and as a
                    // drawable by setImageResource below.
                    holder.mAnimationView.setAnimation(menuTabBeanList.get(i).getIcon());
                    holder.mNameView.setText(menuTabBeanList.get(i).getName());
                } else {
                    holder.mAnimationView.setVisibility(View.GONE);
                    holder.mIconView.setVisibility(View.VISIBLE);
                    holder.mIconView.setImageResource(menuTabBeanList.get(i).getIcon());
                    holder.mNameView.setText(menuTabBeanList.get(i).getName());
                }
            }
        } catch (Exception e) {
            // Errors such as a null enable flag are recorded, and the cell is returned with
            // whatever had been set before the throw.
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
     * Holder stored in the cell's tag so rebinding skips the view lookups.
     */
    public static class MenuTabListHolder {

        public TextView mNameView;
        public ImageView mIconView;
        public LottieAnimationView mAnimationView;

    }

}
