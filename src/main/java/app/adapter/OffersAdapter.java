/*
 * Lists PackInfo offers with the currency sign before each price and the description below it.
 * Tapping a row passes the price, description and validity to the listener held in
 * AppConstants.amountListener and finishes the host activity.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.valvolor.R;

import config.AppConstants;
import model.PackInfo;

/** The offers of a number, price and description; a tap hands the price to the recharge form and closes the plan screen. */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferHolder> {
    private final Activity activity;
    private final List<PackInfo> offers;

    public OffersAdapter(Activity activity, List<PackInfo> offers, String type) {
        this.activity = activity;
        this.offers = offers;
    }

    @Override
    public OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(OfferHolder holder, int position) {
        final PackInfo offer = offers.get(position);
        holder.price.setText(AppConstants.CURRENCY + offer.getRs());
        holder.description.setText(offer.getDesc());
        // The click lambda captures this row's offer at bind time, and a recycled view gets a new
        // listener on its next bind, so a tap always reports the offer shown.
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, the tap still closes the screen without choosing anything.
            if (AppConstants.amountListener != null) {
                // The validity is not shown in the row but is still sent on a tap.
                AppConstants.amountListener.onAmountSelected(offer.getRs(), offer.getDesc(), offer.getValidity());
            }
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    static class OfferHolder extends RecyclerView.ViewHolder {
        final TextView price;
        final TextView description;

        OfferHolder(View view) {
            super(view);
            price = view.findViewById(R.id.offer_price);
            description = view.findViewById(R.id.offer_description);
        }
    }
}
