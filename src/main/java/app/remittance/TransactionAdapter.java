/*
 * Shows remittance transactions in a RecyclerView. Each row gives the bank, account, IFSC, mode,
 * amount, IDs, a colour-coded status and a reformatted date. The constructor keeps the caller's
 * list as the displayed list and copies it into a backing list; filter rebuilds the displayed list
 * from that copy and redraws. Each row's holder handles four buttons: view a receipt link, view it
 * with a download suffix, share a text summary, and refund. The refund posts to an endpoint chosen
 * by the session and, on a "TXN" result, opens the OTP screen. Failures are logged to Logcat and
 * the crash reporter instead of being thrown.
 */
package app.remittance;

import crash.CrashReporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import listener.ResponseListener;

import com.valvolor.ipaydmr.activity.IPayOTPActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.res.R;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import config.AppConstants;

import x4.ApiClient;

import z4.TransactionItem;

public class TransactionAdapter extends RecyclerView.Adapter {
    public static final String TAG = "b";
    /**
     * Must be an Activity for the refund flow, which casts it to Activity to start the OTP screen
     * and finish itself.
     */
    public final Context context;
    public LayoutInflater inflater;
    /**
     * This is the caller's own list object, not a copy, so the clear and add calls in filter also
     * change the list the caller holds.
     */
    public List<TransactionItem> items;
    /**
     * Snapshot taken at construction; filter always rebuilds from here, so entries added to the
     * caller's list afterwards are dropped by the next filter call.
     */
    public List<TransactionItem> allItems;
    public List<TransactionItem> originalItems;
    public String query = "";
    public String lastQuery = "";
    public SessionManager session;
    /**
     * Set by requestRefund and dismissed in its response callback; a second refund started before
     * the first returns replaces the reference.
     */
    public DialogBuilder loadingDialog;

    /**
     * The copies are made after items is assigned, so both backing lists hold exactly the entries
     * present at construction, in the same order.
     */
    public TransactionAdapter(Context context, List<TransactionItem> items) {
        this.context = context;
        this.items = items;
        session = new SessionManager(context);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        allItems = new ArrayList<>();
        allItems.addAll(items);
        originalItems = new ArrayList<>();
        originalItems.addAll(items);
    }

    /**
     * Parses a zone-less timestamp like the row binding does and rewrites it day-first on a
     * 12-hour clock with an am/pm marker; a time of 14:05:00 comes out as 02:05 with the PM
     * marker. parse(String) need not consume the whole string, so trailing text such as fractional
     * seconds is ignored.
     */
    private String formatDate(String dateStr) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = inputFormat.parse(dateStr);

            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            return outputFormat.format(date);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);

            // On any failure the raw input is returned, so the share text still carries some date
            // instead of aborting.
            return dateStr;
        }
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false);
        return new TransactionViewHolder(v);
    }

    /**
     * Lowercases the query with the default locale and keeps items whose fields contain it. A null
     * text throws at the first step, before the list is cleared, so the current list stays as it
     * was.
     */
    public void filter(String text) {
        try {
            String query = text.toLowerCase(Locale.getDefault());
            // Clearing in place keeps the same list object that getItemCount and the holders read.
            items.clear();
            // An empty query restores every entry from the snapshot in its original order.
            if (query.length() == 0) {
                items.addAll(allItems);
            } else {
                // An item matches when any of its displayed fields contains the query
                for (TransactionItem item : allItems) {
                    // The else-if chain adds an item at most once, even when several fields match;
                    // for example, a query of "pend" matches a PENDING status and stops there.
                    if (item.getStatus().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(item);
                    } else if (item.getBankName().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(item);
                    } else if (item.getIfsc().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(item);
                    } else if (item.getAccountNumber().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(item);
                    } else if (item.getTransactionId().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(item);
                    } else if (item.getAmount().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(item);
                    }
                }
            }
            // A full refresh is used because filtering can remove, add and reorder rows all at
            // once.
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG + " FILTER");
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Fills one row from the displayed list. The inner try lets a date or status failure fall back
     * to showing the raw date, while the outer try covers failures in the plain text setters.
     */
    public void bindItem(TransactionViewHolder holder, int position) {
        try {
            // Guards against binding when the list is empty, where get(position) would throw.
            if (items.size() > 0) {
                holder.bankName.setText("Bank. " + items.get(position).getBankName());
                holder.accountNo.setText("A/C No. " + items.get(position).getAccountNumber());
                holder.ifscCode.setText("IFSC Code. " + items.get(position).getIfsc());
                holder.modeText.setText("( " + items.get(position).getMode() + " )");
                // The amount string is shown as stored, with only the currency prefix added; no
                // numeric formatting is applied.
                holder.amountText.setText(AppConstants.CURRENCY + items.get(position).getAmount());
                holder.transId.setText("Trans ID. " + items.get(position).getTransactionId());
                holder.bankRrn.setText("Bank RRN. : " + items.get(position).getBankRrn());
                holder.customerNo.setText("Customer No. " + items.get(position).getCustomerNo());

                try {
                    // Matching is exact and case-sensitive, so a status of "success" in lowercase
                    // falls through to the black default.
                    if (items.get(position).getStatus().equals("SUCCESS")) {
                        holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_SUCCESS));
                        holder.statusText.setText(items.get(position).getStatus());
                    } else if (items.get(position).getStatus().equals("PENDING")) {
                        holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_PENDING));
                        holder.statusText.setText(items.get(position).getStatus());
                    } else if (items.get(position).getStatus().equals("FAILED")) {
                        holder.statusText.setTextColor(Color.parseColor(AppConstants.COLOR_FAILED));
                        holder.statusText.setText(items.get(position).getStatus());
                    } else {
                        holder.statusText.setTextColor(Color.BLACK);
                        holder.statusText.setText(items.get(position).getStatus());
                    }

                    // The date is compared against the literal text "null", a null written out as
                    // a string, and in that case the text is shown unchanged. Any other value goes
                    // through the same patterns as formatDate, and a parse failure jumps to the
                    // catch, which shows the raw text.
                    if (!items.get(position).getDate().equals("null")) {
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date oldDate = inputFormat.parse(items.get(position).getDate());

                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                        holder.dateText.setText(outputFormat.format(oldDate));
                    } else {
                        holder.dateText.setText(items.get(position).getDate());
                    }

                    // The flag is compared as the string "true". INVISIBLE, unlike GONE, keeps the
                    // button's space, so row layouts line up whether or not refund is offered.
                    if (items.get(position).getRefundAllowed().equals("true")) {
                        holder.refundButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.refundButton.setVisibility(View.INVISIBLE);
                    }

                    holder.refundButton.setTag(position);
                    holder.downloadButton.setTag(position);
                    holder.openLinkButton.setTag(position);
                    holder.shareButton.setTag(position);
                } catch (Exception e) {
                    holder.dateText.setText(items.get(position).getDate());
                    Log.e("Exception", " == " + e);
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the RecyclerView shows only matching rows.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only TransactionViewHolder instances.
        bindItem((TransactionViewHolder) holder, position);
    }

    /**
     * Non-static inner class, so it reads the adapter's items, context, session and loadingDialog
     * directly.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView bankName, accountNo, ifscCode, modeText, amountText, transId, bankRrn, dateText, statusText, refundButton, customerNo;
        public AppCompatImageView downloadButton, shareButton, openLinkButton;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            bankName = (TextView) itemView.findViewById(R.id.bank_name);
            accountNo = (TextView) itemView.findViewById(R.id.account_number);
            ifscCode = (TextView) itemView.findViewById(R.id.ifsc_code);
            amountText = (TextView) itemView.findViewById(R.id.amount);
            statusText = (TextView) itemView.findViewById(R.id.status);
            transId = (TextView) itemView.findViewById(R.id.trans_id);
            modeText = (TextView) itemView.findViewById(R.id.mode);
            bankRrn = (TextView) itemView.findViewById(R.id.bank_rrn);
            customerNo = (TextView) itemView.findViewById(R.id.customer_no);
            dateText = (TextView) itemView.findViewById(R.id.date);

            downloadButton = (AppCompatImageView) itemView.findViewById(R.id.download);
            openLinkButton = (AppCompatImageView) itemView.findViewById(R.id.open_link);
            shareButton = (AppCompatImageView) itemView.findViewById(R.id.share);

            // The holder is the single listener for all four buttons; onClick tells them apart by
            // view id.
            itemView.findViewById(R.id.download).setOnClickListener(this);
            itemView.findViewById(R.id.open_link).setOnClickListener(this);
            itemView.findViewById(R.id.share).setOnClickListener(this);

            refundButton = (TextView) itemView.findViewById(R.id.refund);
            itemView.findViewById(R.id.refund).setOnClickListener(this);
        }

        /**
         * Runs only after onClick has checked for a non-empty beneficiary id. With a connection it
         * shows a progress dialog, sends the token, beneficiary id and format, and handles the
         * reply asynchronously; without one it shows an alert and sends nothing.
         */
        public final void requestRefund() {
            try {
                if (SessionManager.network.isConnected(context)) {
                    loadingDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                    final Map<String, String> params = new HashMap<>();
                    params.put(AppConstants.PARAM_TOKEN, session.getSessionId());
                    // getBindingAdapterPosition returns NO_POSITION (-1) once the holder is
                    // unbound; get then throws, and the catch at the end of this method handles
                    // it.
                    final TransactionItem item = items.get(getBindingAdapterPosition());
                    params.put(AppConstants.PARAM_BENEFICIARY_ID, item.getBeneficiaryId());
                    params.put(AppConstants.PARAM_FORMAT, AppConstants.DEFAULT_FORMAT);

                    // Refund endpoint depends on the session's API type
                    String pathUrl = "";
                    // The two endpoints are chosen by the session's API type.
                    if (session.getDmrType().equals(AppConstants.API_TYPE_DEFAULT)) {
                        pathUrl = AppConstants.REFUND_URL;
                    } else if (session.getDmrType().equals(AppConstants.API_TYPE_ALTERNATE)) {
                        pathUrl = AppConstants.REFUND_URL_ALTERNATE;
                    }

                    // The listener is invoked once the server responds, so everything inside it
                    // runs later than the code after this call.
                    ApiClient.getInstance(context).request(new ResponseListener() {
                        @Override
                        public void onResult(String status, String message) {

                            // The dialog is dismissed before branching, so it closes on both the
                            // success and the alert path.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }

                            // Only a "TXN" status continues to the OTP screen and finishes this
                            // activity; any other status is shown as the alert title, with the
                            // server message as its body.
                            if (status.equals("TXN")) {
                                Intent ii = new Intent(context, IPayOTPActivity.class);
                                // The extras come from the item taken when the request was sent,
                                // so filtering or scrolling in between does not change them.
                                ii.putExtra("beneficiary_id", item.getBeneficiaryId());
                                ii.putExtra("otpReference", item.getTransactionId());
                                ii.putExtra(AppConstants.EXTRA_REMITTER_ID, item.getRemitterId());
                                ii.putExtra("false", "REFUND");
                                ((Activity) context).startActivity(ii);
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                            } else {
                                session.showDialog(context, DialogType.ALERT, status, message);
                            }
                        }
                    }, pathUrl, params);
                } else {
                    // An alert is all that happens offline; no request and no progress dialog.
                    session.showDialog(context, DialogType.ALERT, context.getString(R.string.dialog_title), context.getString(R.string.network_unavailable));
                }
            } catch (Exception e) {
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }
        }

        @Override
        public void onClick(View v) {
            try {
                // Each branch has its own try, so a failure in one action logs without reaching
                // the outer handler.
                if (v.getId() == R.id.download) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The download link is the receipt base, then the transaction id, then the
                        // download suffix, for example base + id + suffix. If no app handles
                        // ACTION_VIEW, startActivity throws, and the catch only logs it.
                        i.setData(Uri.parse(AppConstants.RECEIPT_URL + items.get(getBindingAdapterPosition()).getTransactionId() + AppConstants.DOWNLOAD_SUFFIX));
                        context.startActivity(i);
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                    }
                } else if (v.getId() == R.id.open_link) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // Same receipt link as download but without the suffix, opened in whatever
                        // app handles the link.
                        i.setData(Uri.parse(AppConstants.RECEIPT_URL + items.get(getBindingAdapterPosition()).getTransactionId()));
                        context.startActivity(i);
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                    }
                } else if (v.getId() == R.id.share) {
                    try {
                        // One labelled field per line. The date goes through formatDate, so an
                        // unparseable date appears raw rather than breaking the share.
                        String shareBody = AppConstants.LABEL_BANK + items.get(getBindingAdapterPosition()).getBankName() +
                                "\n" + AppConstants.LABEL_ACCOUNT + items.get(getBindingAdapterPosition()).getAccountNumber() +
                                "\n" + AppConstants.LABEL_IFSC + items.get(getBindingAdapterPosition()).getIfsc() +
                                "\n" + AppConstants.LABEL_STATUS + items.get(getBindingAdapterPosition()).getStatus() +
                                "\n" + AppConstants.LABEL_AMOUNT + AppConstants.CURRENCY + items.get(getBindingAdapterPosition()).getAmount() +
                                "\n" + AppConstants.LABEL_TRANS_ID + items.get(getBindingAdapterPosition()).getTransactionId() +
                                "\nBank RRN " + items.get(getBindingAdapterPosition()).getBankRrn() +
                                "\nCustomer No. " + items.get(getBindingAdapterPosition()).getCustomerNo() +
                                "\n" + AppConstants.LABEL_TRANS_ID + items.get(getBindingAdapterPosition()).getTransactionId() +
                                "\n" + AppConstants.LABEL_DATE + formatDate(items.get(getBindingAdapterPosition()).getDate()) +
                                "\n";
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // The chooser lets the user pick the target app each time instead of using
                        // a saved default.
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (Exception e) {
                        // Any failure while building or starting the share shows a centred short
                        // toast and is reported.
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.share_failed), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Log.e("Exception", " == " + e);
                        CrashReporter.getInstance().log(TAG);
                        CrashReporter.getInstance().recordException(e);
                    }
                } else if (v.getId() == R.id.refund) {
                    try {
                        // A null beneficiary id throws here and is logged by the catch below; an
                        // empty one gets an alert instead of a request.
                        if (items.get(getBindingAdapterPosition()).getBeneficiaryId().length() > 0) {
                            requestRefund();
                        } else {
                            session.showDialog(context, DialogType.ALERT, context.getString(R.string.dialog_title), "Trans ID not valid");
                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        CrashReporter.getInstance().log(TAG);
                        CrashReporter.getInstance().recordException(e);
                    }
                }
            } catch (Exception e) {
                // Catches anything thrown outside the per-button blocks, such as reading the
                // clicked view's id.
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }
        }
    }
}
