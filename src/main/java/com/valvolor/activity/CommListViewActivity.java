/*
 * Requests commission rates from the server and shows them as an animated expandable list, with
 * one group per provider type and one row per provider. onCreate calls loadCommissions, which
 * sends the session id through ApiService with this activity as the callback. When onResult
 * receives "COMM", setupList calls buildGroups. buildGroups turns AppCache.commissions into
 * ProviderGroup and ProviderChild objects, using running offset fields to pick each group's
 * providers and each provider's slabs. setupList then hands the groups to CommissionAdapter, which
 * inflates the group rows and the child rows with a provider icon, a commission text and an
 * optional slab spinner.
 */
package com.valvolor.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import cache.AppCache;

import com.valvolor.R;
import com.valvolor.model.Commission;
import com.valvolor.model.DataOuter;
import com.valvolor.model.Slab;
import com.valvolor.utilities.AnimatedExpandList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import config.AppConstants;

import dialog.DialogBuilder;
import dialog.DialogType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.ResponseListener;

import app.login.ApiService;

import session.SessionManager;

public class CommListViewActivity extends AppCompatActivity implements ResponseListener {

    public static final String TAG = CommListViewActivity.class.getSimpleName();
    public SessionManager utils;
    public DialogBuilder progressDialog;
    public Context context;
    public ResponseListener listener;
    public AnimatedExpandList listView;
    public CommissionAdapter adapter;
    /**
     * Running offsets kept as fields, so their values persist between iterations and between
     * buildGroups calls. Both windows restart when k is 0; the slab window also restarts for a
     * slab provider at j equal to 0.
     */
    public int childEnd = 0;
    public int childStart = 0;
    public int slabStart = 0;
    public int slabEnd = 0;


    /**
     * Caches the views of one child row and is stored as the row's tag, so a recycled row skips
     * the findViewById lookups.
     */
    public static class ChildViewHolder {
        public TextView title;
        public TextView subtitle;
        public LinearLayout layout;
        public AppCompatImageView icon;
        public Spinner spinner;
    }

    /**
     * Holds the title and icon views of one group row, reused through the row's tag in the same
     * way as ChildViewHolder.
     */
    public static class GroupViewHolder {
        public TextView title;
        public AppCompatImageView icon;
    }

    /**
     * Describes one provider type heading and holds its children as ProviderChild objects. icon is
     * filled by buildGroups, but getGroupView takes its image from utils.getProviderIcon instead.
     */
    public static class ProviderGroup {
        public String providerType;
        public String icon;
        public List children;

        public ProviderGroup() {
            children = new ArrayList();
        }
    }

    /**
     * Describes one provider row. For a slab provider, slabs holds the string "slab" first and
     * then one text line per slab. For a provider without slabs the list stays empty, and
     * getAnimatedChildView then hides the spinner.
     */
    public static class ProviderChild {
        public String providerName;
        public String commissionText;
        public ArrayList slabs;

        public ProviderChild() {
            slabs = new ArrayList();
        }
    }

    /**
     * Declared as an inner class so it can use the activity's utils and context. setGroups must be
     * called before the adapter is attached, because every count and lookup reads groups directly.
     */
    public class CommissionAdapter extends AnimatedExpandList.ExpandableAdapterBase implements View.OnClickListener {

        public LayoutInflater inflater;
        public List groups;

        public CommissionAdapter(Context context) {

            inflater = LayoutInflater.from(context);
        }

        public void setGroups(List groups) {
            this.groups = groups;
        }

        @Override
        public ProviderChild getChild(int groupPosition, int childPosition) {

            return (ProviderChild) ((ProviderGroup) groups.get(groupPosition)).children.get(childPosition);
        }

        /**
         * Child ids are plain positions inside their group, and group ids are group positions.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {

            return (long) childPosition;
        }

        /**
         * Gives the animated list the number of providers in a group, taken from that group's
         * children list.
         */
        @Override
        public int getAnimatedChildrenCount(int groupPosition) {

            return ((ProviderGroup) groups.get(groupPosition)).children.size();
        }

        @Override
        public View getAnimatedChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final ProviderChild children = getChild(groupPosition, childPosition);
            ProviderGroup group = getGroup(groupPosition);
            ChildViewHolder holder;

            // A row is inflated and its holder made only when no recycled view is offered;
            // otherwise the holder is taken back from the tag.
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inflater.inflate(R.layout.commission_child_item, parent, false);

                holder.layout = (LinearLayout) convertView.findViewById(R.id.lay);
                holder.icon = (AppCompatImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.subtitle = (TextView) convertView.findViewById(R.id.tvSubtitle);
                holder.spinner = (Spinner) convertView.findViewById(R.id.spinner);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // The icon URL is joined from the base URL, the icon path, the provider name and a
            // fixed suffix. Picasso then loads it into the row asynchronously.
            String iconUrl = utils.getBaseUrl() + utils.getIconPath()+children.providerName + AppConstants.ICON_SUFFIX;

            Picasso.get().load(iconUrl).into(holder.icon);

            holder.title.setText(children.providerName);
            holder.subtitle.setText(children.commissionText);

            // The spinner is shown only for a provider with slabs. INVISIBLE rather than GONE
            // keeps its space, so rows with and without slabs line up.
            if (children.slabs.size() > 0) {

                holder.spinner.setVisibility(View.VISIBLE);
                // The spinner items are the strings built by buildGroups, so the "slab" entry at
                // index 0 is what shows before the user makes a choice.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, children.slabs);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                holder.spinner.setAdapter(spinnerArrayAdapter);
            } else {
                holder.spinner.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public ProviderGroup getGroup(int groupPosition) {

            return ((ProviderGroup) groups.get(groupPosition));
        }

        @Override
        public int getGroupCount() {

            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {

            return (long) groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            ProviderGroup group = getGroup(groupPosition);

            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.commission_group_item, parent, false);

                holder.title = (TextView) convertView.findViewById(R.id.tvGroupTitle);
                holder.icon = (AppCompatImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.title.setText(group.providerType);

            // The group image comes from the provider type name, not from group.icon.
            holder.icon.setImageResource(utils.getProviderIcon(group.providerType));
            return convertView;
        }

        /**
         * Reports ids as stable, so the list can match expanded state to group ids across data
         * changes.
         */
        public boolean hasStableIds() {

            return true;
        }

        public boolean isChildSelectable(int arg0, int arg1) {

            return true;
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_list_view);

        context = this;
        listener = this;
        utils = new SessionManager(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.label_channel_partner_comm));
        toolbar.setNavigationIcon(R.drawable.back_circle_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {

            // Only the request is started here; the list is built later, when onResult receives
            // "COMM".
            loadCommissions();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Unlike the request methods that build a list through setupRecyclerView, this one has no
     * pull-to-refresh, so it runs once per screen open. When offline, it only shows an alert.
     */
    public final void loadCommissions() {

        try {

            if (SessionManager.network.isConnected(getApplicationContext())) {

                // Kept so onResult can dismiss it; it stays null if the device was offline.
                progressDialog = utils.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<String, String>();

                params.put(AppConstants.SESSION_ID, utils.getSessionId());
                params.put(AppConstants.COMMON_PARAM_KEY, AppConstants.COMMON_PARAM_VALUE);
                ApiService.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.COMMISSION_URL, params);

            } else {
                utils.showDialog(context, DialogType.ALERT, getString(R.string.alert_wait_oops), getString(R.string.alert_msg_no_internet));

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Appends one ProviderGroup per cache entry to the given list and returns that same list. An
     * empty cache returns the list unchanged. An exception stops the loop, but the groups built so
     * far are still returned.
     */
    public final List buildGroups(List list) {

        try {

            if (AppCache.commissions.size() > 0) {

                for (int k = 0; k < AppCache.commissions.size(); k++) {

                    // Provider and slab ranges are read through running offsets carried across
                    // entries, and both start again at the first entry of each call
                    if (k == 0) {
                        slabEnd = 0;
                        childStart = 0;
                        // Example: with providerscount 2 for entry 0 and 3 for entry 1, entry 0
                        // reads providers 0 to 1, and entry 1 reads providers 2 to 4 of its own
                        // data. Each entry's getData() is indexed by this running position, not
                        // from 0.
                        childEnd = AppCache.commissions.get(k).getProviderscount();
                    } else {
                        childStart = childEnd;
                        childEnd = childEnd + AppCache.commissions.get(k).getProviderscount();
                    }

                    // The group gets its type name and icon from the cache entry; its children are
                    // added by the loop below.
                    ProviderGroup group = new ProviderGroup();
                    group.providerType = AppCache.commissions.get(k).getProvidertype();
                    group.icon = AppCache.commissions.get(k).getIcon();

                    if (AppConstants.DEBUG) {
                        Log.e(TAG, "Commission  :: " + AppCache.commissions.get(k).getProvidertype());
                    }
                    if (AppConstants.DEBUG) {
                        Log.e(TAG, "size  :: " + AppCache.commissions.get(k).getIcon());
                    }
                    if (AppConstants.DEBUG) {
                        Log.e(TAG, "old  :: " + childStart);
                    }
                    if (AppConstants.DEBUG) {
                        Log.e(TAG, "new  :: " + childEnd);
                    }

                    // The range is [childStart, childEnd), so an entry with a providerscount of 0
                    // adds an empty group.
                    for (int j = childStart; j < childEnd; j++) {
                        ProviderChild providerChild = new ProviderChild();
                        providerChild.providerName = AppCache.commissions.get(k).getData().get(j).getProvidername();
                        // Percentage commissions get a percent sign, and all others get the rupee
                        // sign. For example, a percent commission of 2 gives " % 2".
                        providerChild.commissionText = AppCache.commissions.get(k).getData().get(j).ispercent() ? " % " + AppCache.commissions.get(k).getData().get(j).getCommission() : " \u20B9 " + AppCache.commissions.get(k).getData().get(j).getCommission();

                        // Only slab providers move the slab window. Providers without slabs leave
                        // slabStart and slabEnd untouched and keep an empty slabs list.
                        if (AppCache.commissions.get(k).getData().get(j).isslab()) {
                            providerChild.slabs = new ArrayList<String>();

                            // The window restarts only at j equal to 0, which occurs only while
                            // childStart is 0. Later slab providers continue from the previous
                            // slabEnd, even across entries. For example, slab counts of 2 and 3
                            // give ranges 0 to 1 and 2 to 4.
                            if (j == 0) {
                                slabStart = 0;
                                slabEnd = AppCache.commissions.get(k).getData().get(j).getSlabcount();
                            } else {
                                slabStart = slabEnd;
                                slabEnd = slabEnd + AppCache.commissions.get(k).getData().get(j).getSlabcount();
                            }

                            // The "slab" label is placed first, so it is the spinner's initial
                            // item. p starts at 1 and always equals the list size, so each add
                            // appends in slab order.
                            providerChild.slabs.add(0, "slab");
                            int p = 1;

                            for (int q = slabStart; q < slabEnd; q++) {

                                String type = AppCache.commissions.get(k).getData().get(j).getSlab().get(q).getIspercent() ? " % " : " \u20B9 ";
                                // Each line reads as min, "to", max, "=", then the sign and the
                                // commission; for example " 100 to 500 =  % 1".
                                String slabComm = AppCache.commissions.get(k).getData().get(j).getSlab().get(q).getMin() + " to " + AppCache.commissions.get(k).getData().get(j).getSlab().get(q).getMax() + " = " + type + AppCache.commissions.get(k).getData().get(j).getSlab().get(q).getCommission();
                                providerChild.slabs.add(p++, slabComm);

                            }
                        }
                        group.children.add(providerChild);
                    }
                    // The group is added only after all of its children are built, so a failure
                    // partway through this entry leaves it out of the list.
                    list.add(group);
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A new group list and a new adapter are built from the cache each time a "COMM" result
     * arrives.
     */
    private void setupList() {

        try {

            List groups = buildGroups(new ArrayList<>());

            adapter = new CommissionAdapter(this);
            adapter.setGroups(groups);

            listView = (AnimatedExpandList) findViewById(R.id.commListView);
            listView.setAdapter(adapter);

            // Returning true stops the list's own, unanimated expand, so groups open and close
            // only through the animated calls.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                    if (listView.isGroupExpanded(groupPosition)) {
                        listView.collapseGroupAnimated(groupPosition);
                    } else {
                        listView.expandGroupAnimated(groupPosition);
                    }
                    return true;
                }
            });
            // Returning false leaves child clicks to the default handling, which lets the spinner
            // in the row receive taps.
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                    return false;
                }
            });

            // The expand indicator is placed in the rightmost 50dp of the screen. For example, on
            // a 1080 px wide screen at density 3, 50dp is 150 px, giving bounds of 930 to 1080.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int widthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

            listView.setIndicatorBoundsRelative(width - widthPixels, width);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * "COMM" builds the list; "ELSE" and "ERROR" show the server message under the generic title;
     * any other result is used as the alert title.
     */
    @Override
    public void onResult(String result, String message) {

        try {
            // The dialog is closed before branching, so it disappears whatever the outcome.
            if (progressDialog != null)
                progressDialog.dismiss();

            if (result.equals("COMM")) {

                setupList();

            }else if (result.equals("ELSE")) {

                utils.showDialog(context, DialogType.ALERT, getString(R.string.alert_wait_oops), message);

            } else if (result.equals("ERROR")) {

                utils.showDialog(context, DialogType.ALERT, getString(R.string.alert_wait_oops), message);

            } else {
                utils.showDialog(context, DialogType.ALERT, result, message);

            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
