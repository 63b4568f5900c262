/*
 * Shows past logins in a RecyclerView, one row per LastLogin with device, IP, location, a
 * formatted time and a device-type icon. The rows are read from loginList, which is the caller's
 * own list. A copy taken at construction is the source that filter searches each time it rebuilds
 * loginList and refreshes the view. Each row's IP and location buttons build a URL from a
 * configured prefix plus that field and open it. Errors while formatting, binding or clicking are
 * caught and sent to CrashReporter under TAG.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.model.LastLogin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.compat.ContextHelper;
import config.AppConstants;
import crash.CrashReporter;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

public class LastLoginAdapter extends RecyclerView.Adapter<LastLoginAdapter.LastLoginHolder> {

    /**
     * Text written to CrashReporter's log just before each exception this adapter records.
     */
    public static final String TAG = "h";

    public final Context mContext;
    /**
     * The displayed list, which is the constructor's argument itself and not a copy, so filter
     * clears and refills the caller's list too.
     */
    public List<LastLogin> loginList;
    /**
     * Snapshot of every login at construction time; filter always searches this, so entries added
     * to the caller's list later are never found.
     */
    public List<LastLogin> lastLoginListFull;

    public LastLoginAdapter(Context context, List<LastLogin> loginList) {
        this.mContext = context;
        this.loginList = loginList;
        lastLoginListFull = new ArrayList<>();
        lastLoginListFull.addAll(loginList);
    }

    /**
     * Converts a timestamp such as ...T15:05:00 into day-month-year order with a 12-hour clock and
     * AM/PM marker, so that time part shows as 03:05 PM. If parsing fails, the error is reported
     * and the raw input is returned, so a row still shows some text.
     */
    private String formatTimestamp(String time) {
        try {
            // DateFormat.parse(String) only needs the start of the text to match, so trailing
            // seconds fractions or zone text are ignored. Null or non-matching text throws into
            // the catch.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(time);
            SimpleDateFormat sdtf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);
            String formattedDate = sdtf.format(date);
            return formattedDate;
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public LastLoginHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_last_login, parent, false);
        return new LastLoginHolder(v);
    }

    @Override
    public int getItemCount() {
        return loginList.size();
    }

    @Override
    public void onBindViewHolder(LastLoginHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Case-insensitive substring search over device, timestamp, type and IP, in that order. An
     * entry is added on the first field that matches, so it never appears twice. For example,
     * "192.168" keeps every login whose IP contains it. Empty text restores the whole snapshot.
     * The raw timestamp is searched, not the formatted text shown in the row.
     */
    public void filter(String text) {
        try {
            text = text.toLowerCase(Locale.getDefault());
            loginList.clear();
            if (text.length() == 0) {
                loginList.addAll(lastLoginListFull);
            } else {
                for (LastLogin lastLogin : lastLoginListFull) {
                    if (lastLogin.getDevice().toLowerCase(Locale.getDefault()).contains(text)) {
                        loginList.add(lastLogin);
                    } else if (lastLogin.getTimestamp().toLowerCase(Locale.getDefault()).contains(text)) {
                        loginList.add(lastLogin);
                    } else if (lastLogin.getType().toLowerCase(Locale.getDefault()).contains(text)) {
                        loginList.add(lastLogin);
                    } else if (lastLogin.getIp().toLowerCase(Locale.getDefault()).contains(text)) {
                        loginList.add(lastLogin);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            // A null field throws mid-loop. loginList then holds only the matches found so far,
            // and the view is not notified.
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Fills one row from loginList. The size check keeps an empty list from being indexed, and a
     * null field or a failed icon lookup is recorded instead of crashing the bind.
     */
    public void bindItem(LastLoginHolder holder, final int position) {
        try {
            if (loginList.size() > 0) {
                holder.mDeviceView.setText(loginList.get(position).getDevice());
                holder.mIpView.setText(loginList.get(position).getIp());
                holder.mLocationView.setText(loginList.get(position).getLocation());
                holder.mTimeView.setText(formatTimestamp(loginList.get(position).getTimestamp()));
                // Both image views show the icon of the login's device type
                if (loginList.get(position).getType().equals("Android") || loginList.get(position).getType().equals("android")) {
                    // Only the capitalized or all-lowercase spelling of each type matches, so
                    // "ANDROID" or "IPhone" gets the generic icon from the last branch.
                    holder.mTypeIconView.setImageDrawable(ContextHelper.getDrawable(mContext, DrawableIds.ic_android));
                    holder.mTypeBadgeView.setImageDrawable(ContextHelper.getDrawable(mContext, DrawableIds.ic_android));
                } else if (loginList.get(position).getType().equals("Desktop") || loginList.get(position).getType().equals("desktop")) {
                    holder.mTypeIconView.setImageDrawable(ContextHelper.getDrawable(mContext, DrawableIds.ic_desktop));
                    holder.mTypeBadgeView.setImageDrawable(ContextHelper.getDrawable(mContext, DrawableIds.ic_desktop));
                } else if (loginList.get(position).getType().equals("Iphone") || loginList.get(position).getType().equals("iphone")) {
                    holder.mTypeIconView.setImageDrawable(ContextHelper.getDrawable(mContext, DrawableIds.ic_iphone));
                    holder.mTypeBadgeView.setImageDrawable(ContextHelper.getDrawable(mContext, DrawableIds.ic_iphone));
                } else {
                    holder.mTypeIconView.setImageDrawable(ContextHelper.getDrawable(mContext, DrawableIds.ic_device_other));
                    holder.mTypeBadgeView.setImageDrawable(ContextHelper.getDrawable(mContext, DrawableIds.ic_device_other));
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Declared as an inner class so its click handler can read the adapter's loginList and
     * mContext. It looks up its views once, and both lookup buttons send their clicks to onClick.
     */
    public class LastLoginHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mDeviceView;
        public TextView mIpView;
        public TextView mLocationView;
        public TextView mTimeView;
        public AppCompatImageView mTypeIconView;
        public AppCompatImageView mTypeBadgeView;

        public LastLoginHolder(View itemView) {
            super(itemView);
            mDeviceView = (TextView) itemView.findViewById(ResourceIds.login_device);
            mIpView = (TextView) itemView.findViewById(ResourceIds.login_ip);
            mLocationView = (TextView) itemView.findViewById(ResourceIds.login_location);
            mTimeView = (TextView) itemView.findViewById(ResourceIds.login_time);
            mTypeIconView = (AppCompatImageView) itemView.findViewById(ResourceIds.login_type_icon);
            mTypeBadgeView = (AppCompatImageView) itemView.findViewById(ResourceIds.login_type_badge);
            itemView.findViewById(ResourceIds.login_ip_button).setOnClickListener(this);
            itemView.findViewById(ResourceIds.login_location_button).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current place in loginList, so a click after
            // filtering reads the right entry. A row that is being removed reports a negative
            // position, and the get call then throws into the catch.
            try {
                if (v.getId() == ResourceIds.login_ip_button) {
                    // The raw IP is appended to the lookup prefix and opened with a view intent.
                    // If no app can handle it, startActivity throws and the catch records it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConstants.IP_LOOKUP_URL + loginList.get(getAdapterPosition()).getIp()));
                    mContext.startActivity(intent);
                } else if (v.getId() == ResourceIds.login_location_button) {
                    if (loginList.get(getAdapterPosition()).getLocation() == null) {
                        Toast.makeText(mContext, "Location : " + loginList.get(getAdapterPosition()).getLocation(), Toast.LENGTH_LONG).show();
                    } else {
                        // Works like the IP button, with the location as the URL suffix.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(AppConstants.LOCATION_LOOKUP_URL + loginList.get(getAdapterPosition()).getLocation()));
                        mContext.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

}
