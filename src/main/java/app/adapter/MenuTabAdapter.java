/*
 * Binds MenuTabBean entries into grid cells, each showing a name and either a Lottie animation or
 * a static icon depending on the entry's enable flag. getView reuses recycled cells through a
 * holder kept in each view's tag. Any binding error is sent to CrashReporter under TAG, and the
 * cell is still returned.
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

public class MenuTabAdapter extends GridAdapterBase {

    public static final String TAG = "g";
    public final Context mContext;
    public List<MenuTabBean> menuTabBeanList;
    public LayoutInflater mInflater;
    public String type;

    public MenuTabAdapter(Context context, List<MenuTabBean> menuTabBeanList, String type) {
        this.mContext = context;
        this.menuTabBeanList = menuTabBeanList;
        this.type = type;
        // Fetched once here and reused by every getView call.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return menuTabBeanList.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        MenuTabHolder holder;
        // Only a new cell is inflated and searched for its children. A recycled cell brings its
        // MenuTabHolder back through the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(LayoutIds.item_menu_tab, parent, false);
            holder = new MenuTabHolder();
            holder.mIconView = (ImageView) convertView.findViewById(ResourceIds.item_icon);
            holder.mAnimationView = (LottieAnimationView) convertView.findViewById(ResourceIds.item_animation);
            holder.mNameView = (TextView) convertView.findViewById(ResourceIds.item_name);
            convertView.setTag(holder);
        } else {
            holder = (MenuTabHolder) convertView.getTag();
        }
        try {
            if (menuTabBeanList.size() > 0) {
                // Enabled tabs show the Lottie animation, the others a static icon
                if (menuTabBeanList.get(i).getEnable().equals("true")) {
                    // Both views' visibility is set on every bind because a recycled cell may
                    // still be in the other state. Only the exact string "true" counts as enabled,
                    // so "True" shows the static icon.
                    holder.mIconView.setVisibility(View.GONE);
                    holder.mAnimationView.setVisibility(View.VISIBLE);
                    // getIcon is passed as a resource ID both here and to setImageResource below.
                    // So it must name a Lottie raw resource for enabled entries and a drawable for
                    // disabled ones.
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
     * Plain holder kept in each cell's tag so a rebind does not search the view tree again.
     */
    public static class MenuTabHolder {

        public TextView mNameView;
        public ImageView mIconView;
        public LottieAnimationView mAnimationView;

    }

}
