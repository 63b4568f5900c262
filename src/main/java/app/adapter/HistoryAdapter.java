/*
 * Binds a list of transaction-history rows to a RecyclerView, styles each row by its status, and
 * runs the row actions and the paged loading behind them. The constructor keeps the caller's list
 * as the shown rows and a copy of it as the full set. filterItems rebuilds the shown rows from
 * that copy, and binding the last row asks the server for more through fetchHistoryPage. The
 * adapter is its own ResponseListener, so history pages and complaint replies both arrive in
 * onResult, which tells them apart by status string. Paging depends on the static
 * AppConstants.hasMoreHistory flag and the shared AppCache.historyItems list.
 */
package app.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.login.RequestManager2;
import app.login.TransactionRequestManager;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import crash.CrashReporter;
import listener.ActionListener2;
import listener.ResponseListener;
import image.ImageLoader;
import base.BaseActivity;
import session.SessionManager;
import dialog.DialogBuilder;
import dialog.DialogType;
import callback.DialogCallback;
import config.AppConstants;
import cache.AppCache;
import share.ImageSaver;

import com.valvolor.model.HistoryBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds two row lists. items is what the RecyclerView shows, and allItems is every row loaded so
 * far. Both server calls report back to this same object.
 */
public class HistoryAdapter extends RecyclerView.Adapter implements ResponseListener {

    public static final String TAG = "l";

    /**
     * Same list object the constructor received, not a copy, so filterItems and onResult also
     * change the caller's list. Its size is the row count RecyclerView uses.
     */
    public List items;
    /**
     * Separate list that only grows, through the constructor and onResult. filterItems searches
     * it, and its size becomes the page value sent for the next page.
     */
    public List allItems;
    public final Context context;
    public ActionListener2 actionListener;
    public String dateFrom;
    public String dateTo;
    public String opType;
    public String statusFilter;
    public SessionManager utils;
    /**
     * Set to this adapter, so both RequestManager2 and TransactionRequestManager deliver their
     * replies to onResult.
     */
    public ResponseListener callback;
    /**
     * Spinner for history page loads, shown by showLoading and closed by hideLoading when any
     * reply arrives.
     */
    public ProgressDialog progressDialog;
    public LayoutInflater inflater;
    /**
     * Set only by submitComplaint; hideLoading dismisses it on every reply while it is non-null.
     */
    public DialogBuilder loadingDialog;
    public String extra1 = "";
    public String extra2 = "";
    public String extra3 = "";
    public String extra4 = "";
    public String extra5 = "";

    /**
     * Stores the date range, operation type and status filter once. Every later page request
     * reuses them, so changing the filters needs a new adapter.
     */
    public HistoryAdapter(Context ctx, List historyList, ActionListener2 listener,
                          String from, String to, String type, String status) {
        context = ctx;
        items = historyList;
        actionListener = listener;
        callback = this;
        dateFrom = from;
        dateTo = to;
        opType = type;
        statusFilter = status;
        utils = new SessionManager(ctx);
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh list is needed here: filterItems clears items, and without this copy the
        // unfiltered rows would be lost at the first search.
        allItems = new ArrayList();
        allItems.addAll(historyList);

        progressDialog = new ProgressDialog(ctx);
        // The back key cannot close the spinner; it goes away only through hideLoading.
        progressDialog.setCancelable(false);
    }

    /**
     * Rebuilds the shown rows from allItems. A row is kept when its balance, status or optranid
     * contains the query, ignoring case.
     */
    public void filterItems(String query) {
        try {
            // Lowercasing happens before items is cleared, so a null query throws here and leaves
            // the shown list untouched.
            String q = query.toLowerCase(Locale.getDefault());
            items.clear();
            // An empty query restores every loaded row, in load order.
            if (q.length() == 0) {
                items.addAll(allItems);
            } else {
                // The else-if chain adds each entry at most once, even when several fields match.
                // For example, the query "5" matching both a balance of "150" and an optranid of
                // "A5" still adds the row once.
                for (Object obj : allItems) {
                    HistoryBean entry = (HistoryBean) obj;
                    if (entry.getBalance().toLowerCase(Locale.getDefault()).contains(q)) {
                        items.add(entry);
                    } else if (entry.getStatus().toLowerCase(Locale.getDefault()).contains(q)) {
                        items.add(entry);
                    } else if (entry.getOptranid().toLowerCase(Locale.getDefault()).contains(q)) {
                        items.add(entry);
                    }
                }
            }
            // Runs only after the whole loop. If a getter throws partway, the catch is reached
            // with items holding only the matches found so far, and no refresh is posted.
            notifyDataSetChanged();
        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Fills one row from items.get(position) according to which of five status constants the row's
     * status equals, with a fallback for any other value. Every branch sets the visibility of each
     * optional part explicitly, because holders are reused and would otherwise keep a previous
     * row's layout. It then checks whether this is the last row and, if so, may request the next
     * page.
     */
    public void bindItem(HistoryViewHolder holder, int position) {
        try {
            if (items.isEmpty() == false) {
                // The operator icon URL is the session's base URL, then the icon path, then the
                // operator name, then the image suffix.
                String iconUrl = utils.getBaseUrl() + utils.getIconPath() + ((HistoryBean) items.get(position)).getOpname() + AppConstants.IMAGE_SUFFIX;

                ImageLoader.get().load(iconUrl).into(holder.icon);

                // The debit branch is the only one that shows commission. It shows the amount with
                // a minus sign and uses the success colour for the status.
                if (((HistoryBean) items.get(position)).getStatus().equals(AppConstants.STATUS_DEBIT)) {
                    holder.progressBar.setVisibility(View.GONE);
                    // An amount that is empty or exactly "0" is hidden with INVISIBLE, which keeps
                    // its space in the row. A value such as "0.00" is still shown. An amount of
                    // "25" is shown as the currency string followed by "-25".
                    if (!((HistoryBean) items.get(position)).getAmt().isEmpty() && !((HistoryBean) items.get(position)).getAmt().equals("") && !((HistoryBean) items.get(position)).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(StringIds.currency) + "-" + ((HistoryBean) items.get(position)).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    // Commission is parsed as a double and printed with at most two decimals.
                    // "7.126" becomes "7.13" and "5.0" becomes "5". A non-numeric value throws to
                    // the outer catch, and the rest of the row is left unbound.
                    if (!((HistoryBean) items.get(position)).getComm().isEmpty()) {
                        holder.commissionLayout.setVisibility(View.VISIBLE);
                        holder.commissionText.setTextColor(Color.BLACK);
                        DecimalFormat df = new DecimalFormat("##.##");
                        holder.commissionText.setText(context.getResources().getString(StringIds.currency) + " " + df.format(Double.parseDouble(((HistoryBean) items.get(position)).getComm())));
                    } else {
                        holder.commissionLayout.setVisibility(View.GONE);
                    }
                    holder.mobileText.setText(((HistoryBean) items.get(position)).getMn());
                    holder.statusText.setText(((HistoryBean) items.get(position)).getStatus());
                    // Status colours are strings from AppConstants, parsed by Color.parseColor at
                    // every bind.
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_SUCCESS));
                    holder.opNameText.setText(((HistoryBean) items.get(position)).getOpname());
                    // The deduction block is visible only in the debit and success branches; every
                    // other branch sets it to GONE.
                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    holder.deductionText.setText(context.getResources().getString(StringIds.currency) + " " + ((HistoryBean) items.get(position)).getDeduction());
                    // A balance that is empty collapses with GONE, unlike the amount, which keeps
                    // its space.
                    if (!((HistoryBean) items.get(position)).getBalance().isEmpty()) {
                        holder.balanceText.setText(context.getResources().getString(StringIds.currency) + " " + ((HistoryBean) items.get(position)).getBalance());
                        holder.balanceText.setVisibility(View.VISIBLE);
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    // Shows optranid. The copy action in onClick copies tranid, a separate field.
                    if (!((HistoryBean) items.get(position)).getOptranid().isEmpty()) {
                        holder.tranIdLayout.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(((HistoryBean) items.get(position)).getOptranid());
                    } else {
                        holder.tranIdLayout.setVisibility(View.GONE);
                    }

                    // The NO_TIMESTAMP marker is shown as it is. Any other value is reformatted,
                    // and the raw value is shown if that fails. formatTimestamp already returns
                    // its input on a parse failure, so this catch covers exceptions raised here,
                    // such as a null timestamp.
                    try {
                        if (!((HistoryBean) items.get(position)).getTimestamp().equals(AppConstants.NO_TIMESTAMP)) {
                            holder.timestampText.setText(formatTimestamp((((HistoryBean) items.get(position)).getTimestamp())));
                        } else {
                            holder.timestampText.setText(((HistoryBean) items.get(position)).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timestampText.setText(((HistoryBean) items.get(position)).getTimestamp());
                        CrashReporter.getInstance().recordException(e);
                    }

                    holder.summaryText.setText(((HistoryBean) items.get(position)).getSummary());
                    holder.refundText.setText(((HistoryBean) items.get(position)).getIsrefundprocessed());
                    // The refund card and refund text are visible only in the debit, refund and
                    // success branches.
                    holder.cardView.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);
                } else if (((HistoryBean) items.get(position)).getStatus().equals(AppConstants.STATUS_REFUND)) {
                    holder.commissionLayout.setVisibility(View.GONE);
                    // The refund branch is the only one that shows the progress bar; every other
                    // branch sets it to GONE.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    if (((HistoryBean) items.get(position)).getAmt().length() > 0 && !((HistoryBean) items.get(position)).getAmt().equals("") && !((HistoryBean) items.get(position)).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(StringIds.currency) + "-" + ((HistoryBean) items.get(position)).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileText.setText(((HistoryBean) items.get(position)).getMn());
                    holder.statusText.setText(((HistoryBean) items.get(position)).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_ERROR));
                    holder.opNameText.setText(((HistoryBean) items.get(position)).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (!((HistoryBean) items.get(position)).getBalance().isEmpty()) {
                        holder.balanceText.setText(context.getResources().getString(StringIds.currency) + " " + ((HistoryBean) items.get(position)).getBalance());
                        holder.balanceText.setVisibility(View.VISIBLE);
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (((HistoryBean) items.get(position)).getOptranid().length() > 0) {
                        holder.tranIdLayout.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(((HistoryBean) items.get(position)).getOptranid());
                    } else {
                        holder.tranIdLayout.setVisibility(View.GONE);
                    }

                    try {
                        if (!((HistoryBean) items.get(position)).getTimestamp().equals(AppConstants.NO_TIMESTAMP)) {
                            holder.timestampText.setText(formatTimestamp((((HistoryBean) items.get(position)).getTimestamp())));
                        } else {
                            holder.timestampText.setText(((HistoryBean) items.get(position)).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timestampText.setText(((HistoryBean) items.get(position)).getTimestamp());
                        CrashReporter.getInstance().recordException(e);
                    }

                    holder.summaryText.setText(((HistoryBean) items.get(position)).getSummary());
                    holder.refundText.setText(((HistoryBean) items.get(position)).getIsrefundprocessed());
                    holder.cardView.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);
                } else if (((HistoryBean) items.get(position)).getStatus().equals(AppConstants.STATUS_PENDING)) {
                    holder.commissionLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.mobileText.setText(((HistoryBean) items.get(position)).getMn());
                    if (((HistoryBean) items.get(position)).getAmt().length() > 0 && !((HistoryBean) items.get(position)).getAmt().equals("") && !((HistoryBean) items.get(position)).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(StringIds.currency) + " " + ((HistoryBean) items.get(position)).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.statusText.setText(((HistoryBean) items.get(position)).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_WARNING));
                    holder.opNameText.setText(((HistoryBean) items.get(position)).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (((HistoryBean) items.get(position)).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(StringIds.currency) + " " + ((HistoryBean) items.get(position)).getBalance());
                        holder.balanceText.setVisibility(View.VISIBLE);
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (((HistoryBean) items.get(position)).getOptranid().length() > 0) {
                        holder.tranIdLayout.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(((HistoryBean) items.get(position)).getOptranid());
                    } else {
                        holder.tranIdLayout.setVisibility(View.GONE);
                    }

                    try {
                        if (!((HistoryBean) items.get(position)).getTimestamp().equals(AppConstants.NO_TIMESTAMP)) {
                            holder.timestampText.setText(formatTimestamp((((HistoryBean) items.get(position)).getTimestamp())));
                        } else {
                            holder.timestampText.setText(((HistoryBean) items.get(position)).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timestampText.setText(((HistoryBean) items.get(position)).getTimestamp());
                        CrashReporter.getInstance().recordException(e);
                    }

                    holder.summaryText.setText(((HistoryBean) items.get(position)).getSummary());
                    holder.refundText.setText(((HistoryBean) items.get(position)).getIsrefundprocessed());
                    holder.cardView.setVisibility(View.INVISIBLE);
                    holder.refundText.setVisibility(View.INVISIBLE);
                } else if (((HistoryBean) items.get(position)).getStatus().equals(AppConstants.STATUS_CREDIT)) {
                    holder.commissionLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    // The repeated checks reduce to the same rule as the other branches: hide the
                    // amount when it is empty or "0".
                    if (((HistoryBean) items.get(position)).getAmt().length() > 0 &&
                            !((HistoryBean) items.get(position)).getAmt().equals("") &&
                            !((HistoryBean) items.get(position)).getAmt().equals("0") &&
                            !((HistoryBean) items.get(position)).getAmt().equals("") &&
                            !((HistoryBean) items.get(position)).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(StringIds.currency) + "+" + ((HistoryBean) items.get(position)).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileText.setText(((HistoryBean) items.get(position)).getMn());
                    holder.statusText.setText(((HistoryBean) items.get(position)).getStatus());
                    holder.statusText.setTextColor(Color.BLACK);
                    holder.opNameText.setText(((HistoryBean) items.get(position)).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (((HistoryBean) items.get(position)).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(StringIds.currency) + " " + ((HistoryBean) items.get(position)).getBalance());
                        holder.balanceText.setVisibility(View.VISIBLE);
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (((HistoryBean) items.get(position)).getOptranid().length() > 0) {
                        holder.tranIdLayout.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(((HistoryBean) items.get(position)).getOptranid());
                    } else {
                        holder.tranIdLayout.setVisibility(View.GONE);
                    }

                    try {
                        if (!((HistoryBean) items.get(position)).getTimestamp().equals(AppConstants.NO_TIMESTAMP)) {
                            holder.timestampText.setText(formatTimestamp((((HistoryBean) items.get(position)).getTimestamp())));
                        } else {
                            holder.timestampText.setText(((HistoryBean) items.get(position)).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timestampText.setText(((HistoryBean) items.get(position)).getTimestamp());
                        CrashReporter.getInstance().recordException(e);
                    }

                    holder.summaryText.setText(((HistoryBean) items.get(position)).getSummary());
                    holder.refundText.setText(((HistoryBean) items.get(position)).getIsrefundprocessed());
                    holder.cardView.setVisibility(View.INVISIBLE);
                    holder.refundText.setVisibility(View.INVISIBLE);
                } else if (((HistoryBean) items.get(position)).getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                    holder.commissionLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    if (((HistoryBean) items.get(position)).getAmt().length() > 0 && !((HistoryBean) items.get(position)).getAmt().equals("") && !((HistoryBean) items.get(position)).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(StringIds.currency) + " " + ((HistoryBean) items.get(position)).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileText.setText(((HistoryBean) items.get(position)).getMn());
                    holder.statusText.setText(((HistoryBean) items.get(position)).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_SUCCESS));
                    holder.opNameText.setText(((HistoryBean) items.get(position)).getOpname());
                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    holder.deductionText.setText(context.getResources().getString(StringIds.currency) + " " + ((HistoryBean) items.get(position)).getDeduction());
                    if (((HistoryBean) items.get(position)).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(StringIds.currency) + " " + ((HistoryBean) items.get(position)).getBalance());
                        holder.balanceText.setVisibility(View.VISIBLE);
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (((HistoryBean) items.get(position)).getOptranid().length() > 0) {
                        holder.tranIdLayout.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(((HistoryBean) items.get(position)).getOptranid());
                    } else {
                        holder.tranIdLayout.setVisibility(View.GONE);
                    }

                    try {
                        if (!((HistoryBean) items.get(position)).getTimestamp().equals(AppConstants.NO_TIMESTAMP)) {
                            holder.timestampText.setText(formatTimestamp((((HistoryBean) items.get(position)).getTimestamp())));
                        } else {
                            holder.timestampText.setText(((HistoryBean) items.get(position)).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timestampText.setText(((HistoryBean) items.get(position)).getTimestamp());
                        CrashReporter.getInstance().recordException(e);
                    }

                    holder.summaryText.setText(((HistoryBean) items.get(position)).getSummary());
                    holder.refundText.setText(((HistoryBean) items.get(position)).getIsrefundprocessed());
                    holder.cardView.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);
                } else {
                    holder.commissionLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    if (((HistoryBean) items.get(position)).getAmt().length() > 0 &&
                            !((HistoryBean) items.get(position)).getAmt().equals("") &&
                            !((HistoryBean) items.get(position)).getAmt().equals("0") &&
                            !((HistoryBean) items.get(position)).getAmt().equals("") &&
                            !((HistoryBean) items.get(position)).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(StringIds.currency) + " " + ((HistoryBean) items.get(position)).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileText.setText(((HistoryBean) items.get(position)).getMn());
                    holder.statusText.setText(((HistoryBean) items.get(position)).getStatus());
                    holder.statusText.setTextColor(Color.BLACK);
                    holder.opNameText.setText(((HistoryBean) items.get(position)).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (((HistoryBean) items.get(position)).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(StringIds.currency) + " " + ((HistoryBean) items.get(position)).getBalance());
                        holder.balanceText.setVisibility(View.VISIBLE);
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (((HistoryBean) items.get(position)).getOptranid().length() > 0) {
                        holder.tranIdLayout.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(((HistoryBean) items.get(position)).getOptranid());
                    } else {
                        holder.tranIdLayout.setVisibility(View.GONE);
                    }

                    try {
                        if (!((HistoryBean) items.get(position)).getTimestamp().equals(AppConstants.NO_TIMESTAMP)) {
                            holder.timestampText.setText(formatTimestamp((((HistoryBean) items.get(position)).getTimestamp())));
                        } else {
                            holder.timestampText.setText(((HistoryBean) items.get(position)).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timestampText.setText(((HistoryBean) items.get(position)).getTimestamp());
                        CrashReporter.getInstance().recordException(e);
                    }

                    holder.summaryText.setText(((HistoryBean) items.get(position)).getSummary());
                    holder.refundText.setText(((HistoryBean) items.get(position)).getIsrefundprocessed());
                    holder.cardView.setVisibility(View.INVISIBLE);
                    holder.refundText.setVisibility(View.INVISIBLE);
                }
            }

            // Request the next page once the last row is bound
            if (position == getItemCount() - 1) {
                // The page value sent is the number of rows already loaded (shown or filtered out),
                // not a page index. With 50 rows loaded, "50" is sent.
                String pageNum = Integer.toString(allItems.size());
                // Paging goes on only while the shared static flag AppConstants.hasMoreHistory is
                // true. onResult sets it to true on a full page and false on a short page or
                // "ELSE". Because it is
                // static, its value carries over to every other adapter instance. The 50-row floor
                // means a first list shorter than 50 never asks for more.
                if (AppConstants.hasMoreHistory && getItemCount() >= 50) {
                    // Sends the filters fixed at construction, with the page size from
                    // AppConstants. The reply comes back asynchronously through onResult.
                    fetchHistoryPage(pageNum, AppConstants.PAGE_SIZE, dateFrom, dateTo, opType, statusFilter);
                }
            }
        } catch (Exception ex) {
            // Any exception while binding, such as a non-numeric commission, ends up here. It
            // skips the paging check above, so a failure on the last row also skips the next-page
            // request.
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Returns the filtered count. The last-row check in bindItem therefore fires at the end of the
     * filtered list, not the full one.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HistoryViewHolder.
        bindItem((HistoryViewHolder) holder, position);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout params from the row XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemHistory, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * Inner class, so its clicks read the adapter's items, context and utils directly. It resolves
     * its row at click time through getAdapterPosition.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout shareLayout;
        public TextView summaryText, refundText;
        public ImageView icon;
        public TextView statusText, opNameText, mobileText, amountText, commissionText, timestampText,
                tranIdText, deductionText, balanceText;
        public LinearLayout deductionLayout, balanceLayout, commissionLayout, tranIdLayout;
        public CardView cardView;
        public ProgressBar progressBar;

        public HistoryViewHolder(View v) {
            super(v);
            icon = v.findViewById(ResourceIds.operatorIcon);
            mobileText = v.findViewById(ResourceIds.mobileNumber);
            opNameText = v.findViewById(ResourceIds.operatorName);
            commissionText = v.findViewById(ResourceIds.commission);
            commissionLayout = v.findViewById(ResourceIds.commissionLayout);
            amountText = v.findViewById(ResourceIds.amount);
            statusText = v.findViewById(ResourceIds.status);
            progressBar = v.findViewById(ResourceIds.progressBar);
            timestampText = v.findViewById(ResourceIds.time);
            tranIdLayout = v.findViewById(ResourceIds.transactionIdLayout);
            tranIdText = v.findViewById(ResourceIds.transactionId);
            // Tapping the transaction id copies the row's tranid to the clipboard.
            v.findViewById(ResourceIds.transactionId).setOnClickListener(this);
            deductionLayout = v.findViewById(ResourceIds.deductionLayout);
            deductionText = v.findViewById(ResourceIds.deduction);
            balanceLayout = v.findViewById(ResourceIds.balanceLayout);
            balanceText = v.findViewById(ResourceIds.balance);
            summaryText = v.findViewById(ResourceIds.summary);
            cardView = v.findViewById(ResourceIds.refundCard);
            refundText = v.findViewById(ResourceIds.refundStatus);
            v.findViewById(ResourceIds.refundStatus).setOnClickListener(this);
            shareLayout = v.findViewById(ResourceIds.shareView);
            // Enables the drawing cache on the share area, which the share action builds before
            // capturing.
            shareLayout.setDrawingCacheEnabled(true);
            // The receipt, details and share buttons, along with the transaction id and refund
            // text, all route to the single onClick below, which branches on the view id.
            v.findViewById(ResourceIds.receipt).setOnClickListener(this);
            v.findViewById(ResourceIds.details).setOnClickListener(this);
            v.findViewById(ResourceIds.share).setOnClickListener(this);
        }

        /**
         * Each branch looks the row up again by adapter position. A click arriving while the row
         * has no position makes items.get throw, and the outer catch only logs it.
         */
        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == ResourceIds.transactionId) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies tranid as plain text, not the optranid displayed in tranIdText.
                    ClipData clip = ClipData.newPlainText("text", ((HistoryBean) items.get(getAdapterPosition())).getTranid());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                } else if (v.getId() == ResourceIds.receipt) {
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW);
                        // The receipt link is the transaction prefix plus tranid plus a suffix,
                        // opened with ACTION_VIEW. Any app that handles the URI may receive it.
                        webIntent.setData(Uri.parse(AppConstants.URL_TRANSACTION_PREFIX + ((HistoryBean) items.get(getAdapterPosition())).getTranid() + AppConstants.URL_TRANSACTION_SUFFIX));
                        context.startActivity(webIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (v.getId() == ResourceIds.details) {
                    try {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW);
                        // The details link is the same prefix plus tranid, without the receipt
                        // suffix.
                        webIntent.setData(Uri.parse(AppConstants.URL_TRANSACTION_PREFIX + ((HistoryBean) items.get(getAdapterPosition())).getTranid()));
                        context.startActivity(webIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (v.getId() == ResourceIds.share) {
                    // Hide amount details before capturing the row as an image
                    if (((HistoryBean) items.get(getAdapterPosition())).getStatus().equals(AppConstants.STATUS_DEBIT)) {
                        // For debit rows, INVISIBLE keeps the hidden blocks' space, so the
                        // captured image keeps the row's on-screen size. Commission is hidden here
                        // too, since only debit rows show it.
                        deductionLayout.setVisibility(View.INVISIBLE);
                        balanceLayout.setVisibility(View.INVISIBLE);
                        commissionLayout.setVisibility(View.INVISIBLE);
                    } else {
                        // Deduction is set to GONE and collapses, so the image height can shrink.
                        // Balance keeps its space.
                        deductionLayout.setVisibility(View.GONE);
                        balanceLayout.setVisibility(View.INVISIBLE);
                    }
                    shareLayout.buildDrawingCache();
                    // Draws the row's share area into a new bitmap. A null comes back if the area
                    // has zero width or height.
                    Bitmap captureView = captureView(shareLayout);
                    // Casts context to BaseActivity. With any other context the cast throws, the
                    // outer catch runs, and the hidden blocks stay hidden until the next rebind.
                    ImageSaver.shareImage(
                            (BaseActivity) context,
                            captureView,
                            System.currentTimeMillis() + "_" + context.getResources().getString(StringIds.receiptFileName),
                            context.getResources().getString(StringIds.shareTitle),
                            context.getResources().getString(StringIds.shareMessage),
                            false
                    );
                    // Rebinding every row makes bindItem restore the visibility the share action
                    // changed just before the capture.
                    notifyDataSetChanged();
                } else if (v.getId() == ResourceIds.refundStatus) {
                    // Copied into finals before the dialog opens, so the callback uses this row's
                    // values even if the list changes in the meantime.
                    final String tranId = ((HistoryBean) items.get(getAdapterPosition())).getTranid();
                    final String refundStatus = ((HistoryBean) items.get(getAdapterPosition())).getIsrefundprocessed();
                    final String summary = ((HistoryBean) items.get(getAdapterPosition())).getSummary();
                    // Only the exact refund text "Complain" starts the complaint flow; a tap on
                    // any other value does nothing.
                    if (refundStatus.equals("Complain")) {
                        // A complaint needs a transaction id. A null or empty tranid shows an
                        // invalid-transaction alert instead.
                        if (tranId != null && !tranId.isEmpty()) {
                            DialogBuilder.create(context).setType(DialogType.STANDARD).setTitle(context.getString(StringIds.complaintTitle)).setMessage(context.getString(StringIds.complaintMessage)).setIcon(DrawableIds.complaintIcon).setPositiveText(context.getResources().getString(StringIds.confirm)).setNegativeText(context.getResources().getString(StringIds.cancel)).setCancelable(false).show(new DialogCallback() {
                                @Override
                                public void onCancel(Dialog d) {
                                    super.onCancel(d);
                                }

                                @Override
                                public void onOk(Dialog d) {
                                    super.onOk(d);
                                    // Only after the user confirms does the input dialog open,
                                    // with the row's summary as its text.
                                    showComplaintDialog(summary, tranId);
                                }
                            });
                        } else {
                            utils.showDialog(context, DialogType.ALERT, context.getString(StringIds.alertTitle), context.getResources().getString(StringIds.invalidTransaction));
                        }
                    }
                }
            } catch (Exception ex) {
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(ex);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Parses the input in the form yyyy-MM-dd'T'HH:mm:ss and rewrites it as dd-MM-yyyy hh:mm aa in
     * English, on a 12-hour clock. A time part of 14:05:00 becomes "02:05 PM".
     */
    private String formatTimestamp(String timestamp) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            // parse reads from the start of the string and ignores any trailing text, so
            // fractional seconds or a zone suffix after the seconds do not cause a failure.
            Date date = dateFormat.parse(timestamp);
            dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);
            return dateFormat.format(date);
        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
            // On a parse failure the raw string is returned unchanged, so the row still shows
            // something.
            return timestamp;
        }
    }

    /**
     * Requests one more history page. Offline, it shows a network alert and sends nothing, leaving
     * hasMoreHistory as it is. The next last-row bind will try again.
     */
    private void fetchHistoryPage(String page, String pageSize, String from, String to, String type, String status) {
        try {
            if (SessionManager.network.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                // Shows the spinner at the bottom of the screen, near the row that triggered the
                // load.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showLoading();
                // "ALL" becomes an empty status in the request. A null status throws here after
                // the spinner is already showing, and nothing would then dismiss it.
                if (status.equals("ALL")) {
                    status = "";
                }
                Map params = new HashMap();
                params.put(AppConstants.KEY_USER_ID, utils.getUserId());
                params.put(AppConstants.KEY_PAGE, page);
                params.put(AppConstants.KEY_PAGE_SIZE, pageSize);
                params.put(AppConstants.KEY_DATE_FROM, from);
                params.put(AppConstants.KEY_DATE_TO, to);
                params.put(AppConstants.KEY_OP_TYPE, type);
                params.put(AppConstants.KEY_STATUS, status);
                params.put(AppConstants.KEY_REQUEST_TYPE, AppConstants.REQUEST_TYPE_APP);
                // The call only queues the request. The spinner stays up until onResult calls
                // hideLoading.
                RequestManager2.getInstance(context).request(callback, AppConstants.URL_HISTORY, params);
            } else {
                utils.showDialog(context, DialogType.ALERT, context.getString(StringIds.alertTitle), context.getString(StringIds.networkError));
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Closes both the page spinner and any complaint progress dialog, because onResult does not
     * know which request the reply belongs to.
     */
    private void hideLoading() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds an ARGB_8888 bitmap of the view at its current width and height.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            // createBitmap throws on a zero width or height. The catch then returns null, which is
            // passed on to the share call as is.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                // Without a background, the image is filled with white first, so transparent parts
                // of the row come out white rather than clear.
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Sends the complaint text for one transaction. Offline, it shows the network alert instead,
     * and the typed text is lost because the input dialog is already closed.
     */
    private void submitComplaint(String tranId, String message) {
        try {
            if (SessionManager.network.isConnected(context)) {
                // Keeps the returned progress dialog so hideLoading can dismiss it when the reply
                // reaches onResult.
                loadingDialog = utils.showDialog(context, DialogType.PROGRESS, 0, false);
                Map params = new HashMap();
                params.put(AppConstants.KEY_USER_ID, utils.getUserId());
                params.put(AppConstants.KEY_TRAN_ID, tranId);
                params.put(AppConstants.KEY_COMPLAINT, message);
                params.put(AppConstants.KEY_REQUEST_TYPE, AppConstants.REQUEST_TYPE_APP);
                // Uses a different request manager from the history pages. The reply still arrives
                // in onResult, where success is expected as "COMP".
                TransactionRequestManager.getInstance(context).request(callback, AppConstants.URL_COMPLAINT, params);
            } else {
                utils.showDialog(context, DialogType.ALERT, context.getString(StringIds.alertTitle), context.getString(StringIds.networkError));
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * The guard stops a second show call on a spinner that is already visible, for example when
     * another last-row bind happens during a load.
     */
    private void showLoading() {
        if (progressDialog.isShowing() == false) {
            progressDialog.show();
        }
    }

    /**
     * Opens the complaint input dialog, showing the row summary passed as message. Submit sends
     * the typed text for tranId through submitComplaint.
     */
    private void showComplaintDialog(String message, String tranId) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so only the cancel and submit buttons close it.
            dialog.setCancelable(false);
            // A transparent window background lets the layout's own shape and margins show instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialogComplaint);
            TextView summary = dialog.findViewById(ResourceIds.summary);
            summary.setText(message);
            final EditText editText = dialog.findViewById(ResourceIds.complaintInput);
            Button cancelBtn = dialog.findViewById(ResourceIds.cancelButton);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button submitBtn = dialog.findViewById(ResourceIds.submitButton);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The length check runs on the untrimmed text. A blank-only entry passes it
                    // and is then sent as an empty string after trim.
                    if (editText.getText().toString().length() < 1) {
                        Toast.makeText(HistoryAdapter.this.context, HistoryAdapter.this.context.getString(StringIds.complaintRequired), Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        // The dialog closes before the request is sent, so a failed or offline
                        // send leaves no input on screen.
                        submitComplaint(tranId, editText.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Handles replies from both request managers by status string. Each reply first closes any
     * loading dialogs, then each known status is handled on its own, and any unknown status is
     * shown as an alert titled with that status.
     */
    @Override
    public void onResult(String status, String message) {
        try {
            // Runs before the status checks, so every reply type, error replies included, clears
            // the spinners.
            hideLoading();
            if (status.equals("HISTORY")) {
                // Every reply is appended. A reply shorter than MIN_PAGE_SIZE is the last page, so
                // it turns hasMoreHistory off. New rows go into allItems too, so a later
                // filterItems searches them.
                items.addAll(AppCache.historyItems);
                allItems.addAll(AppCache.historyItems);
                AppConstants.hasMoreHistory = AppCache.historyItems.size() >= AppConstants.MIN_PAGE_SIZE;
                // The new rows are appended to items without re-running filterItems, so during an
                // active search they appear even if they do not match the query.
                notifyDataSetChanged();
            } else if (status.equals("ELSE")) {
                // "ELSE" appends nothing and shows nothing; it only stops further page requests.
                AppConstants.hasMoreHistory = false;
            } else if (status.equals("COMP")) {
                // "COMP" is a complaint success. The server message is shown in a success dialog
                // that the user must dismiss.
                DialogBuilder.create(context).setType(DialogType.SUCCESS).setTitle(context.getString(StringIds.alertTitle)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onShow(Dialog d) {
                        super.onShow(d);
                    }
                });
                if (actionListener != null) {
                    // Tells the host screen the complaint went through, passing the session helper
                    // and empty values.
                    actionListener.onAction(utils, null, "", "", "");
                }
            } else if (status.equals("ERROR")) {
                // "ERROR" shows the server message under the standard alert title.
                DialogBuilder.create(context).setType(DialogType.ALERT).setTitle(context.getString(StringIds.alertTitle)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onShow(Dialog d) {
                        super.onShow(d);
                    }
                });
            } else {
                // An unrecognised status becomes the alert title, so the server's status text is
                // what the user sees.
                DialogBuilder.create(context).setType(DialogType.ALERT).setTitle(status).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onShow(Dialog d) {
                        super.onShow(d);
                    }
                });
            }
        } catch (Exception ex) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }
}
