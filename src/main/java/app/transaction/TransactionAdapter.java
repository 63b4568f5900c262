/*
 * Shows a list of Transaction records in a RecyclerView and lets the user narrow it by text. The
 * adapter keeps two lists: items, the list it was given, which is displayed and counted, and
 * allItems, a copy taken at construction from which filter rebuilds items. Each row is filled by
 * bindTransaction, which turns every field into a labelled line, colours the status from ogStatus
 * and reformats the time. Its view holder opens a record's PDF or print URL through an ACTION_VIEW
 * intent. Failures are caught inside each method, mostly reported to CrashReporter under TAG.
 */
package app.transaction;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import config.AppConstants;
import crash.CrashReporter;
import app.res.LayoutIds;
import app.res.ResourceIds;
import session.SessionManager;

/**
 * Rows are bound by index into items, so any change to that list must be followed by a notify
 * call, as filter does with notifyDataSetChanged.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    public static final String TAG = "a";
    public final Context context;
    /**
     * serviceType decides whether the card line is labelled as an Aadhaar number or a card number;
     * a value matching neither constant leaves that line untouched.
     */
    public String startDate, endDate, serviceType;
    /**
     * The caller's own list object, not a copy: filter clears and refills it, so the caller sees
     * the filtered contents too.
     */
    public List items;
    /**
     * Snapshot of items taken once in the constructor; records added to the caller's list later
     * are not in it, so an empty filter would drop them.
     */
    public List allItems;
    public SessionManager helper;
    public ProgressDialog progressDialog;
    public LayoutInflater inflater;

    public TransactionAdapter(Context context, List studentList,
                                    String startDate, String endDate, String serviceType) {
        this.context = context;
        this.items = studentList;
        this.startDate = startDate;
        this.endDate = endDate;
        this.serviceType = serviceType;
        helper = new SessionManager(context);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems = new ArrayList();
        // Must follow the assignment of items above, since allItems is the only full set that
        // filter can restore from.
        allItems.addAll(items);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.TRANSACTION_ITEM, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so rows hidden by filter do not exist as positions.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        bindTransaction(holder, position);
    }

    /**
     * Matches case-insensitively in the default locale against first name, then outlet name, then
     * amount. The else-if chain adds each record at most once, even when several fields match. A
     * null charText throws before items is cleared and leaves it as it was. A null field on a
     * record throws after the clear, leaving only the matches found so far and skipping
     * notifyDataSetChanged.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            items.clear();
            if (charText.length() == 0) {
                // Empty text restores every record from the snapshot.
                items.addAll(allItems);
            } else {
                for (Transaction ch : (List<Transaction>) allItems) {
                    if (ch.getFirstName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(ch);
                    } else if (ch.getOutletName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(ch);
                    } else if (ch.getAmount().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(ch);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Each field goes through the same rule: the text "null" or an empty string gives the bare
     * label, and anything else is appended after it. Any exception, such as one from a null field,
     * stops binding at that point, so later views keep the text from the row the holder showed
     * before.
     */
    public void bindTransaction(TransactionViewHolder holder, @SuppressLint("RecyclerView") int position) {

        try {
            if (items.size() > 0) {

                holder.statusView.setText(((Transaction) items.get(position)).getStatus());
                // Compared as strings: "1" is success, "0" failure and "2" pending. Any other
                // value gets black, so a recycled row does not keep an earlier colour.
                if (((Transaction) items.get(position)).getOgStatus().equals("1")) {
                    holder.statusView.setTextColor(Color.parseColor(AppConstants.COLOR_SUCCESS));
                } else if (((Transaction) items.get(position)).getOgStatus().equals("0")) {
                    holder.statusView.setTextColor(Color.parseColor(AppConstants.COLOR_FAILURE));
                } else if (((Transaction) items.get(position)).getOgStatus().equals("2")) {
                    holder.statusView.setTextColor(Color.parseColor(AppConstants.COLOR_PENDING));
                } else {
                    holder.statusView.setTextColor(Color.BLACK);
                }

                if (((Transaction) items.get(position)).getType().equals("null") ||
                        ((Transaction) items.get(position)).getType().equals("")) {
                    holder.typeView.setText("Type : ");
                } else {
                    holder.typeView.setText("Type : " + ((Transaction) items.get(position)).getType());
                }
                if (((Transaction) items.get(position)).getBank().equals("null") ||
                        ((Transaction) items.get(position)).getBank().equals("")) {
                    holder.bankView.setText("Bank : ");
                } else {
                    holder.bankView.setText("Bank : " + ((Transaction) items.get(position)).getBank());
                }
                if (((Transaction) items.get(position)).getAadhaarCard().equals("null") ||
                        ((Transaction) items.get(position)).getAadhaarCard().equals("")) {
                    if(serviceType.equals(AppConstants.AADHAAR_SERVICE_TYPE)) {
                        holder.cardView.setText("Customer Aadhaar : ");
                    }else if(serviceType.equals(AppConstants.CARD_SERVICE_TYPE)) {
                        holder.cardView.setText("Card Number : ");
                    }
                } else {
                    if(serviceType.equals(AppConstants.AADHAAR_SERVICE_TYPE)) {
                        holder.cardView.setText("Customer Aadhaar : "+((Transaction) items.get(position)).getAadhaarCard());
                    }else if(serviceType.equals(AppConstants.CARD_SERVICE_TYPE)) {
                        holder.cardView.setText("Card Number : " + ((Transaction) items.get(position)).getAadhaarCard());
                    }
                }
                if (((Transaction) items.get(position)).getSettledAmount().equals("null") ||
                        ((Transaction) items.get(position)).getSettledAmount().equals("")) {
                    holder.creditedView.setText("Amt Credited : ");
                } else {
                    holder.creditedView.setText("Amt Credited : " + AppConstants.CURRENCY_SYMBOL + ((Transaction) items.get(position)).getSettledAmount());
                }
                if (((Transaction) items.get(position)).getMobile().equals("null") ||
                        ((Transaction) items.get(position)).getMobile().equals("")) {
                    holder.mobileView.setText("Mobile :  ");
                } else {
                    holder.mobileView.setText("Mobile : " + ((Transaction) items.get(position)).getMobile());
                }
                if (((Transaction) items.get(position)).getPgRefNo().equals("null") ||
                        ((Transaction) items.get(position)).getPgRefNo().equals("")) {
                    holder.rrnView.setText("RRN : ");
                } else {
                    holder.rrnView.setText("RRN : " + ((Transaction) items.get(position)).getPgRefNo());
                }
                if (((Transaction) items.get(position)).getAmount().equals("null") ||
                        ((Transaction) items.get(position)).getAmount().equals("")) {
                    holder.amountView.setText("Amount : ");
                } else {
                    holder.amountView.setText("Amount : " + AppConstants.CURRENCY_SYMBOL + ((Transaction) items.get(position)).getAmount());
                }
                if (((Transaction) items.get(position)).getDeclineReason().equals("null") ||
                        ((Transaction) items.get(position)).getDeclineReason().equals("")) {
                    holder.descriptionView.setText("Description : ");
                } else {
                    holder.descriptionView.setText("Description : " + ((Transaction) items.get(position)).getDeclineReason());
                }
                try {
                    // Only the text "null" skips parsing; an empty string goes to parse, which
                    // throws, and the catch below then shows it raw.
                    if (!((Transaction) items.get(position)).getIst().equals("null")) {

                        // Input is 24-hour with a literal T. Output replaces the T with a space
                        // and keeps the 24-hour clock.
                        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        // Both formatters use the default time zone, so the clock time is not
                        // shifted; only the separator changes.
                        Date date = dateFormat.parse(((Transaction) items.get(position)).getIst());

                        @SuppressLint("SimpleDateFormat") DateFormat dateFormatLocal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        holder.dateTimeView.setText("Date Time : " + dateFormatLocal.format(date));
                    } else {
                        holder.dateTimeView.setText("Date Time : " + ((Transaction) items.get(position)).getIst());
                    }
                } catch (Exception e) {
                    // A value that does not match the input pattern is shown unchanged and
                    // reported.
                    holder.dateTimeView.setText("Date Time : " + ((Transaction) items.get(position)).getIst());
                    CrashReporter.getInstance().log(TAG);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }

                // The tags record the bound position, but onClick looks the record up with
                // getAdapterPosition instead.
                holder.pdfButton.setTag(position);
                holder.printButton.setTag(position);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();

        }
    }

    /**
     * Non-static so that onClick can reach the adapter's items and context; it is the click
     * listener for both buttons of its row.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView statusView, dateTimeView, rrnView, amountView,
                typeView, mobileView, bankView, cardView, creditedView, descriptionView;
        public AppCompatImageView pdfButton, printButton;

        public TransactionViewHolder(View view) {
            super(view);
            statusView = view.findViewById(ResourceIds.STATUS);
            dateTimeView = view.findViewById(ResourceIds.DATE_TIME);
            rrnView = view.findViewById(ResourceIds.RRN);
            amountView = view.findViewById(ResourceIds.AMOUNT);
            typeView = view.findViewById(ResourceIds.TYPE);
            mobileView = view.findViewById(ResourceIds.MOBILE);
            bankView = view.findViewById(ResourceIds.BANK);
            cardView = view.findViewById(ResourceIds.CARD);
            creditedView = view.findViewById(ResourceIds.CREDITED);
            descriptionView = view.findViewById(ResourceIds.DESCRIPTION);

            pdfButton = view.findViewById(ResourceIds.PDF);
            printButton = view.findViewById(ResourceIds.PRINT);
            // Listeners are set once here and stay in place across rebinding, because onClick
            // resolves the record at click time.
            pdfButton.setOnClickListener(this);
            printButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // Branches on the clicked view's id to choose the PDF URL or the print URL of the
                // same record.
                if (v.getId() == ResourceIds.PDF) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // getAdapterPosition returns -1 while a layout change is pending, and a
                        // null URL makes Uri.parse throw. Either failure, or having no app to open
                        // the URI, lands in the inner catch and is only printed, not sent to
                        // CrashReporter.
                        i.setData(Uri.parse(((Transaction) items.get(getAdapterPosition())).getPdfUrl()));
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (v.getId() == ResourceIds.PRINT) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(((Transaction) items.get(getAdapterPosition())).getPrintUrl()));
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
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
