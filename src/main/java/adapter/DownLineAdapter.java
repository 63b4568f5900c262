/*
 * Shows the downline report's rows in a RecyclerView and narrows them on request. The constructor
 * copies the given list into allItems, while items stays the caller's own list and is what the
 * RecyclerView draws. filter rebuilds items from that copy and redraws the list. onBindViewHolder
 * fills each row's four text views from the bean at that position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.R;
import com.valvolor.model.DownLineBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import config.AppConstants;
import listener.ActionListener2;

/**
 * The downline report's rows: who, what, how much and when. filter() narrows the shown list by
 * user, name, number, service or status; the rows were asked for the given period and user.
 */
public class DownLineAdapter extends RecyclerView.Adapter<DownLineAdapter.Holder> {
    /**
     * The caller's list and the rows on screen; filter empties and refills it in place, so the
     * caller's list changes with every filter.
     */
    private final List<DownLineBean> items;
    /**
     * A copy taken at construction and the full set that every filter searches; rows added to the
     * caller's list afterwards are not in it, and the next filter drops them.
     */
    private final List<DownLineBean> allItems;
    public final ActionListener2 listener;
    public final String fromDate, toDate, userCode;

    public DownLineAdapter(Context context, List<DownLineBean> items, ActionListener2 listener, String fromDate, String toDate, String userCode) {
        this.items = items;
        this.allItems = new ArrayList<>(items);
        this.listener = listener;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.userCode = userCode;
    }

    /** Keeps the rows where one of the fields holds the (lower-case) text; "" shows them all. */
    public void filter(String text) {
        // Clearing first and rebuilding from the copy means each filter starts from the full set,
        // so going from "re" to "rec" and back to "re" brings rows back.
        items.clear();
        for (DownLineBean row : allItems) {
            // The five fields are joined by spaces and lower-cased with the device locale, while
            // text is compared as given, so it must already be lower case: "rech" matches a
            // service "Recharge", but "Rech" matches nothing.
            String fields = (row.getUsername() + " " + row.getName() + " " + row.getNumber() + " "
                    + row.getService() + " " + row.getStatus()).toLowerCase(Locale.getDefault());
            if (fields.contains(text)) {
                items.add(row);
            }
        }
        // Redraws the whole list, since any number of rows may have come or gone.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_line, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DownLineBean row = items.get(position);
        // Each view gets one joined line, for example "user1 - Name", then service, operator and
        // number, then the currency symbol right before the amount followed by the status, and the
        // timestamp as given.
        holder.user.setText(row.getUsername() + " - " + row.getName());
        holder.service.setText(row.getService() + " " + row.getOperator() + " " + row.getNumber());
        holder.amount.setText(AppConstants.CURRENCY_SYMBOL + row.getAmount() + " " + row.getStatus());
        holder.time.setText(row.getTimestamp());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView user, service, amount, time;

        Holder(View view) {
            super(view);
            user = view.findViewById(R.id.downLineUser);
            service = view.findViewById(R.id.downLineService);
            amount = view.findViewById(R.id.downLineAmount);
            time = view.findViewById(R.id.downLineTime);
        }
    }
}
