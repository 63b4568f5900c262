/*
 * Shows user records as RecyclerView rows and handles each row's reset-password, unlock, call and
 * balance-transfer buttons. filter rebuilds the shown list from allUsers, and onResult handles the
 * replies for the reset and unlock requests and for paged user loads. The adapter passes itself as
 * the callback, so a request started by requestReset or unlockUser ends in onResult. requestReset
 * and unlockUser store the progress dialog in progressDialog, and onResult dismisses it. items
 * drives the row count and binding, while allUsers keeps every loaded user for searching.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader;

import com.valvolor.activity.BalanceTransferActivity;
import com.valvolor.model.UserListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.login.ResetPasswordRequest;
import app.login.UnlockUserRequest;

import app.res.R;

import listener.ActionListener2;
import listener.ResponseListener;

import crash.CrashReporter;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import callback.DialogCallback;

import config.AppConstants;

import cache.AppCache;

public class UserListAdapter extends RecyclerView.Adapter implements ResponseListener {

    /**
     * TAG is the only text logged to CrashReporter before each recorded exception.
     */
    public static final String TAG = "o";
    public final Context context;
    /**
     * filter searches this pool, and onResult appends each new page to it, so a search covers
     * every loaded page even while items is filtered.
     */
    public List<UserListBean> allUsers;
    public List<UserListBean> backupUsers;
    /**
     * The row count and every binding read this list, so adapter positions index into it.
     */
    public List<UserListBean> items;
    public ActionListener2 listener;
    public SessionManager appHelper;
    public LayoutInflater inflater;
    /**
     * Set by requestReset and unlockUser and dismissed at the start of onResult, whatever the
     * result is.
     */
    public DialogBuilder progressDialog;
    /**
     * Points at this adapter, so the request classes report back to onResult.
     */
    public ResponseListener callback;

    /**
     * items is kept as the caller's list, so filter and onResponse change that list in place.
     * allUsers starts as a copy of the entries present at construction and gains each later page.
     * backupUsers is a copy of the entries present at construction.
     */
    public UserListAdapter(Context context, List<UserListBean> items, ActionListener2 listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.callback = this;
        // Supplies wallet names, feature switches, the base URL, the session id and dialogs to the
        // rest of the adapter.
        this.appHelper = new SessionManager(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allUsers = new ArrayList<>();
        // A separate copy is needed because filter clears items, and clearing a shared list would
        // also empty the search pool.
        allUsers.addAll(items);
        backupUsers = new ArrayList<>();
        backupUsers.addAll(items);
    }

    public void filter(String text) {

        try {
            // Both the query and each field are lowercased with the default locale, so matching
            // ignores case; for example, "ram" matches the name "Ram Kumar".
            text = text.toLowerCase(Locale.getDefault());
            // items is cleared and refilled in place, so the caller's list always holds the
            // filtered result.
            items.clear();
            // An empty query restores every loaded user in load order.
            if (text.length() == 0) {
                items.addAll(allUsers);
            } else {
                // The else-if chain stops at the first field that matches (username, then balance
                // text, then name), so each user is added at most once. For example, "50" matches
                // the balance "1500".
                for (UserListBean item : allUsers) {
                    if (item.getUsername().toLowerCase(Locale.getDefault()).contains(text)) {
                        items.add(item);
                    } else if (item.getBalance().toLowerCase(Locale.getDefault()).contains(text)) {
                        items.add(item);
                    } else if (item.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                        items.add(item);
                    }
                }
            }
            // A full refresh is used because any row may have changed.
            notifyDataSetChanged();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void bindUser(final UserViewHolder holder, final int position) {

        try {
            // Nothing is bound when the list is empty.
            if (!items.isEmpty()) {
                holder.outletName.setText("Outlet Name : " + items.get(position).getOutletname());
                holder.userIdView.setText("User ID : " + items.get(position).getUsername());
                holder.nameView.setText("Name : " + items.get(position).getName());
                // The wallet labels come from the session, not from the user record.
                holder.balanceLabel.setText(appHelper.getMainWalletName());
                holder.dmrLabel.setText(appHelper.getDmrWalletName());
                holder.balanceView.setText(items.get(position).getBalance());
                // DMR views are set both ways so that a recycled row never keeps the visibility of
                // the user it showed before.
                if (appHelper.isDmrEnabled()) {
                    holder.dmrLabel.setVisibility(View.VISIBLE);
                    holder.dmrBalanceView.setVisibility(View.VISIBLE);
                    holder.dmrBalanceView.setText(items.get(position).getDmrbalance());
                } else {
                    holder.dmrLabel.setVisibility(View.GONE);
                    holder.dmrBalanceView.setVisibility(View.GONE);
                }
                // Only the exact string "true" shows the label; any other value, such as "True",
                // hides it. The label is also the unlock button.
                if (items.get(position).getIslockedout().equals("true")) {
                    holder.lockedLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.lockedLabel.setVisibility(View.GONE);
                }
                // The avatar URL is base URL + IMAGE_PATH_PREFIX + username + IMAGE_PATH_SUFFIX,
                // with user_placeholder set as the placeholder.
                ImageLoader.get()
                        .load(appHelper.getBaseUrl() + AppConstants.IMAGE_PATH_PREFIX + items.get(position).getUsername() + AppConstants.IMAGE_PATH_SUFFIX)
                        .placeholder(R.drawable.user_placeholder)
                        .into(holder.icon);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_user, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Users filtered out of items produce no rows.
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates UserViewHolder.
        bindUser((UserViewHolder) holder, position);
    }

    @Override
    public void onResult(String result, String message) {

        try {
            // The dialog is dismissed before branching, so progress closes for every outcome,
            // including unknown results.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result.equals("USER")) {
                // A "USER" reply carries a page in AppCache.userList. A page smaller than
                // MIN_USER_COUNT is ignored and leaves HAS_MORE_USERS unchanged. If USER_PAGE_SIZE
                // were 20, a page of 20 would set the flag true and a page of 7 would set it
                // false.
                if (AppCache.userList.size() >= AppConstants.MIN_USER_COUNT) {
                    // The page goes into both lists, so it is shown now and is also searchable by
                    // filter later.
                    items.addAll(AppCache.userList);
                    allUsers.addAll(AppCache.userList);
                    // A full page means more users may follow
                    if (AppCache.userList.size() == AppConstants.USER_PAGE_SIZE)
                        AppConstants.HAS_MORE_USERS = true;
                    else
                        AppConstants.HAS_MORE_USERS = false;

                    notifyDataSetChanged();
                }
            } else if (result.equals("ELSE")) {
                // "ELSE" stops paging without changing the list.
                AppConstants.HAS_MORE_USERS = false;
            } else if (result.equals("SEND")) {
                appHelper.showDialog(context, DialogType.SUCCESS, context.getString(R.string.success_title), message);
            } else if (result.equals("UNLOCK")) {
                // After showing success, the listener gets action "UNLOCK" with empty strings and
                // a null second argument.
                appHelper.showDialog(context, DialogType.SUCCESS, context.getString(R.string.success_title), message);
                if (listener != null) {
                    listener.onAction(appHelper, null, "UNLOCK", "", "");
                }
            } else if (result.equals("FAILED")) {
                // Here, as in the final branch for any unlisted result, the result text itself
                // becomes the dialog title.
                appHelper.showDialog(context, DialogType.ALERT, result, message);
            } else if (result.equals("ERROR")) {
                // "ERROR" uses the alert title string instead of the result text.
                appHelper.showDialog(context, DialogType.ALERT, context.getString(R.string.alert_title), message);
            } else {
                appHelper.showDialog(context, DialogType.ALERT, result, message);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void requestReset(final String userID) {
        try {
            // When offline, a network-error alert is shown, and neither the progress dialog nor
            // the request starts.
            if (SessionManager.network.isConnected(context)) {
                // Stored so that onResult can dismiss it when the reply arrives.
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                // The reset request identifies the user only by username plus a source marker and
                // sends no session token.
                params.put(AppConstants.KEY_USERNAME, userID);
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_APP);
                ResetPasswordRequest.getInstance(context).request(callback, AppConstants.REQUEST_RESET_URL, params);
            } else {
                appHelper.showDialog(context, DialogType.ALERT, context.getString(R.string.alert_title), context.getString(R.string.network_error));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void unlockUser(final String userID) {
        try {
            if (SessionManager.network.isConnected(context)) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                // Unlike the reset request, the unlock request sends the current session id as a
                // token with the target user id.
                params.put(AppConstants.KEY_TOKEN, appHelper.getSessionId());
                params.put(AppConstants.KEY_USER_ID, userID);
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_APP);
                UnlockUserRequest.getInstance(context).request(callback, AppConstants.UNLOCK_USER_URL, params);
            } else {
                appHelper.showDialog(context, DialogType.ALERT, context.getString(R.string.alert_title), context.getString(R.string.network_error));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * This is an inner (non-static) class, so it reads the adapter's items, appHelper and context
     * directly.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatImageView icon;
        public TextView outletName, userIdView, nameView, balanceLabel, balanceView, dmrLabel, dmrBalanceView, transferButton, lockedLabel;

        public UserViewHolder(View itemView) {
            super(itemView);
            icon = (AppCompatImageView) itemView.findViewById(R.id.user_icon);
            outletName = (TextView) itemView.findViewById(R.id.outlet_name);
            userIdView = (TextView) itemView.findViewById(R.id.user_id);
            nameView = (TextView) itemView.findViewById(R.id.name);
            balanceLabel = (TextView) itemView.findViewById(R.id.balance_label);
            dmrLabel = (TextView) itemView.findViewById(R.id.dmr_label);
            balanceView = (TextView) itemView.findViewById(R.id.balance);
            dmrBalanceView = (TextView) itemView.findViewById(R.id.dmr_balance);
            transferButton = (TextView) itemView.findViewById(R.id.transfer);
            lockedLabel = (TextView) itemView.findViewById(R.id.locked);
            // The transfer button is hidden once, when the holder is created, and stays hidden
            // every time that holder is recycled.
            if (!appHelper.isTransferEnabled()) {
                transferButton.setVisibility(View.GONE);
            }

            // One listener serves all four buttons, and onClick dispatches by view id.
            itemView.findViewById(R.id.transfer).setOnClickListener(this);
            itemView.findViewById(R.id.locked).setOnClickListener(this);
            itemView.findViewById(R.id.reset).setOnClickListener(this);
            itemView.findViewById(R.id.call).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // The position is read at click time, so it refers to the current contents of
                // items even after filtering.
                if (v.getId() == R.id.reset) {

                    // Reset identifies the user by getUsername, while unlock uses getUserid.
                    final String username = items.get(getAdapterPosition()).getUsername();
                    // An empty username shows an alert instead of the confirmation dialog.
                    if (username.length() >= 1) {
                        DialogBuilder builder = DialogBuilder.create(context)
                                .setType(DialogType.STANDARD)
                                .setTitle(context.getString(R.string.confirm_title))
                                .setMessage(context.getString(R.string.reset_confirm_message))
                                .setIcon(R.drawable.reset_icon)
                                .setPositiveText(context.getResources().getString(R.string.confirm_button))
                                .setNegativeText(context.getResources().getString(R.string.cancel_button))
                                .setCancelable(false);
                        // The request is sent only when the user confirms; cancelling just closes
                        // the dialog.
                        builder.show(new DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                super.onCancel(dialog);
                            }

                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);
                                requestReset(username);
                            }
                        });
                    } else {
                        appHelper.showDialog(context, DialogType.ALERT, context.getString(R.string.alert_title), "User Name Not Valid!");
                    }
                } else if (v.getId() == R.id.call) {
                    // The username is dialled as a phone number only when it is longer than 8
                    // characters. Shorter usernames do nothing. FLAG_ACTIVITY_NEW_TASK lets the
                    // intent start from a context that is not an Activity.
                    if (items.get(getAdapterPosition()).getUsername().length() > 8) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("tel:" + items.get(getAdapterPosition()).getUsername()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (v.getId() == R.id.transfer) {

                    // This branch casts context to Activity, so it needs the adapter to have been
                    // built with an Activity context.
                    Intent intent = new Intent(context, BalanceTransferActivity.class);
                    intent.putExtra(AppConstants.EXTRA_USERNAME, items.get(getAdapterPosition()).getUsername());
                    ((Activity) context).startActivity(intent);

                } else if (v.getId() == R.id.locked) {

                    // An empty user id shows an alert instead of the confirmation dialog.
                    final String username = items.get(getAdapterPosition()).getUserid();
                    if (!username.isEmpty()) {
                        DialogBuilder builder = DialogBuilder.create(context)
                                .setType(DialogType.STANDARD)
                                .setTitle(context.getString(R.string.confirm_title))
                                .setMessage(context.getString(R.string.unlock_confirm_message))
                                .setIcon(R.drawable.unlock_icon)
                                .setPositiveText(context.getResources().getString(R.string.confirm_button))
                                .setNegativeText(context.getResources().getString(R.string.cancel_button))
                                .setCancelable(false);
                        // unlockUser runs only on confirm; its reply arrives in onResult as
                        // "UNLOCK" or as a failure result.
                        builder.show(new DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                super.onCancel(dialog);
                            }

                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);
                                unlockUser(username);
                            }
                        });
                    } else {
                        appHelper.showDialog(context, DialogType.ALERT, context.getString(R.string.alert_title), "User Name Not Valid!");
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
