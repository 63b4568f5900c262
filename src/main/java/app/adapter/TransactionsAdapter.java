/*
 * Lists transactions in a RecyclerView, with a text filter and a share button on each row. The
 * constructor keeps the caller's list as the displayed list and copies it into backupItems, which
 * filter() searches to rebuild the displayed list in place. Tapping share draws the row's receipt
 * layout into a bitmap through captureView and passes it to ImageSaver.shareImage with a file name
 * based on the current time.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import image.ImageLoader;

import com.valvolor.model.TransactionBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

import config.AppConstants;
import crash.CrashReporter;
import session.SessionManager;
import share.ImageSaver;
import util.DateUtils;

public class TransactionsAdapter extends RecyclerView.Adapter {
    public static final String logTag = "n";
    /**
     * The caller's own list, so filter() clearing and refilling it changes the caller's list too.
     */
    public final List<TransactionBean> items;
    /**
     * Snapshot copied at construction and used as the source for filter(), so entries added to
     * items later are lost the next time filter() runs.
     */
    public final List<TransactionBean> backupItems;
    public final Context context;
    public final SessionManager session;


    public TransactionsAdapter(Context context, List<TransactionBean> items) {

        this.context = context;
        this.items = items;

        session = new SessionManager(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        backupItems = new ArrayList<>();
        backupItems.addAll(items);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem(((TransactionViewHolder) holder), position);
    }

    /**
     * Any exception stops binding partway. Fields not yet set keep the values of the row this
     * recycled holder showed before.
     */
    public void bindItem(final TransactionViewHolder holder, int position) {

        try {
            if (items.size() > 0) {
                // The logo URL is the base URL, then the session's icon path, then the provider
                // name as it is, then a suffix constant.
                String URL = session.getBaseUrl() + session.getIconPath() + this.items.get(position).getProvidername() + AppConstants.providerImageSuffix;
                ImageLoader.get().load(URL).into(holder.logoImage);
                holder.providerNameText.setText(items.get(position).getProvidername());
                holder.mnText.setText(items.get(position).getMn());
                // The currency prefix constant is placed before the raw amount string.
                holder.amountText.setText(AppConstants.currencyPrefix + items.get(position).getAmt());
                holder.opTranIdText.setText(items.get(position).getOptranid());
                holder.statusText.setText(items.get(position).getStatus());
                holder.tranIdText.setText(items.get(position).getTranid());
                holder.reqIdText.setText(items.get(position).getReqid());
                // A bad timestamp only costs the formatted time. The raw text is shown instead and
                // the error is still reported, while the rest of the row is already bound.
                try {
                    if (!items.get(position).getTimestamp().equals("null")) {
                        Date date = DateUtils.parse(items.get(position).getTimestamp());
                        holder.timeText.setText(DateUtils.format(date));
                    } else {
                        holder.timeText.setText(items.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    holder.timeText.setText(items.get(position).getTimestamp());
                    CrashReporter.getInstance().log(logTag);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.transactionItem, parent, false);

        return new TransactionViewHolder(view);
    }

    // Filters the list by the given text
    public void filter(String charText) {
        // Lowercases the query with the default locale and clears items. An empty query restores
        // all of backupItems. Otherwise each entry is added at most once, at the first field that
        // contains the query, checking amount, mn, provider name, status, reqid and then tranid.
        // For example, "succ" matches the status "SUCCESS". optranid is not searched.
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            items.clear();
            if (charText.length() == 0) {
                items.addAll(backupItems);

            } else {
                for (TransactionBean wp : backupItems) {

                    if (wp.getAmt().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(wp);

                    } else if (wp.getMn().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(wp);

                    } else if (wp.getProvidername().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(wp);

                    } else if (wp.getStatus().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(wp);

                    } else if (wp.getReqid().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(wp);

                    } else if (wp.getTranid().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(wp);

                    }

                }
            }
            // The list may have changed completely, so the entire RecyclerView is refreshed.
            notifyDataSetChanged();
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Inner, non-static class, so the share handler can reach the adapter's context and
     * captureView.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView providerNameText, mnText, amountText, opTranIdText, statusText, reqIdText, tranIdText, timeText;
        public ImageView logoImage;
        public RelativeLayout receiptLayout;


        public TransactionViewHolder(View v) {
            super(v);


            logoImage = v.findViewById(ResourceIds.logoImage);
            providerNameText = v.findViewById(ResourceIds.providerNameText);
            mnText = v.findViewById(ResourceIds.mnText);
            amountText = v.findViewById(ResourceIds.amountText);
            opTranIdText = v.findViewById(ResourceIds.opTranIdText);
            statusText = v.findViewById(ResourceIds.statusText);
            reqIdText = v.findViewById(ResourceIds.reqIdText);
            tranIdText = v.findViewById(ResourceIds.tranIdText);
            timeText = v.findViewById(ResourceIds.timeText);

            receiptLayout = v.findViewById(ResourceIds.receiptLayout);
            // The drawing cache is turned on once here and built on each share click before
            // capturing.
            receiptLayout.setDrawingCacheEnabled(true);

            v.findViewById(ResourceIds.shareButton).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == ResourceIds.shareButton) {

                    receiptLayout.buildDrawingCache();
                    // The layout is captured at its current laid-out size. If that size is zero,
                    // bitmap creation throws inside captureView, which then returns null.
                    Bitmap capturedBitmap = TransactionsAdapter.this.captureView(receiptLayout);
                    // The context must be an AppCompatActivity, otherwise the cast throws and the catch skips the
                    // share. The file name starts with the current milliseconds and an underscore,
                    // such as "12345_" followed by the resource name, so shares made in different
                    // milliseconds get different names.
                    ImageSaver.shareImage((AppCompatActivity) context, capturedBitmap, System.currentTimeMillis() + "_" + TransactionsAdapter.this.context.getResources().getString(StringIds.receiptFileName), TransactionsAdapter.this.context.getResources().getString(StringIds.receiptTitle), TransactionsAdapter.this.context.getResources().getString(StringIds.receiptDescription), false);
                }
            } catch (Exception e) {
                CrashReporter.getInstance().log(logTag);
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    // Draws the view onto a bitmap over its background, or over white if it has none
    private Bitmap captureView(View view) {

        // Capture screenshot
        Bitmap b = null;
        try {
            // The bitmap has the view's current width and height in ARGB_8888. A zero width or
            // height makes createBitmap throw, which leaves b as null.
            b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            Drawable bg = view.getBackground();
            // The background, or a white fill when there is none, goes under the view's own
            // drawing so that the shared image has no transparent gaps.
            if (bg != null) {
                bg.draw(c);
            } else {
                c.drawColor(Color.WHITE);
            }
            view.draw(c);

        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Returns null when creation failed, or a partly drawn bitmap when drawing failed after
        // creation.
        return b;
    }

}
