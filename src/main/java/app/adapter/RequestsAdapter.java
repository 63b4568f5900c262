/*
 * Lists the user's requests in a RecyclerView, showing amount, mode, wallet type, a color-coded
 * status, payment info, decline reason, a slip image and time. Tapping a row's action button asks
 * for confirmation. submitRequest then sends that request's prid with the session token to
 * RequestManager, naming this adapter as the ResponseListener. onResult closes the progress dialog
 * submitRequest opened, shows a success or alert dialog, and on success calls the ActionListener
 * so the owner can react. Tapping the slip opens the shown image in a dialog.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.model.MyRequestsListBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import callback.DialogCallback;
import config.AppConstants;
import crash.CrashReporter;
import dialog.DialogBuilder;
import dialog.DialogType;
import image.ImageLoader;
import listener.ActionListener;
import listener.ResponseListener;
import app.login.RequestManager;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import session.SessionManager;
import util.DateUtils;

public class RequestsAdapter extends RecyclerView.Adapter implements ResponseListener {

    public static final String TAG = "j";
    public final Context mContext;
    public int selectedPos = 0;
    /**
     * The displayed list is the caller's own list. originalList and filterList below are separate
     * copies taken in the constructor.
     */
    public List<MyRequestsListBean> requestBeanList;
    public List<MyRequestsListBean> originalList;
    public List<MyRequestsListBean> filterList;
    public LayoutInflater mInflater;
    public ActionListener actionListener;

    /**
     * Progress dialog from the latest submitRequest, kept so onResult can dismiss it. It stays
     * null until the first submit.
     */
    public DialogBuilder loadingDialog;
    /**
     * Supplies the session token and base URL, and shows every dialog in this adapter.
     */
    public SessionManager alertHelper;
    /**
     * Always this adapter, set in the constructor; RequestManager reports back to it.
     */
    public ResponseListener callback;

    public RequestsAdapter(Context context, List<MyRequestsListBean> requestBeanList, ActionListener actionListener) {
        this.mContext = context;
        this.requestBeanList = requestBeanList;
        this.callback = this;
        this.actionListener = actionListener;
        alertHelper = new SessionManager(mContext);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        originalList = new ArrayList<>();
        originalList.addAll(requestBeanList);
        filterList = new ArrayList<>();
        filterList.addAll(requestBeanList);
    }

    @Override
    public RequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_request, parent, false);
        return new RequestHolder(v);
    }

    @Override
    public int getItemCount() {
        return requestBeanList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RequestHolder) holder, position);
    }

    /**
     * Receives the outcome of the request sent by submitRequest. "SUCCESS" first notifies
     * actionListener with three nulls, then shows a success dialog. "FAILED" and "ERROR" show an
     * alert under the standard alert title. Any other type string becomes the alert's title
     * itself, so a type of "TIMEOUT" would be the heading. A null type throws after the progress
     * dialog is already dismissed.
     */
    @Override
    public void onResult(String type, String message) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (type.equals("SUCCESS")) {
                actionListener.onAction(null, null, null);
                alertHelper.showDialog(mContext, DialogType.SUCCESS, mContext.getString(StringIds.success_title), message);
            } else if (type.equals("FAILED")) {
                alertHelper.showDialog(mContext, DialogType.ALERT, mContext.getString(StringIds.alert_title), message);
            } else if (type.equals("ERROR")) {
                alertHelper.showDialog(mContext, DialogType.ALERT, mContext.getString(StringIds.alert_title), message);
            } else {
                alertHelper.showDialog(mContext, DialogType.ALERT, type, message);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends one request action to the server. With no network, only an alert is shown and nothing
     * is sent. The progress dialog is stored before sending so onResult can close it. The
     * parameters are the session token, the given ID under KEY_REQUEST_ID and the fixed source
     * name.
     */
    public final void submitRequest(String walletId) {
        try {
            if (SessionManager.network.isConnected(mContext)) {
                loadingDialog = alertHelper.showDialog(mContext, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_TOKEN, alertHelper.getSessionId());
                params.put(AppConstants.KEY_REQUEST_ID, walletId);
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_NAME);
                // Because callback is this adapter, the reply arrives in onResult.
                RequestManager.getInstance(mContext).send(callback, AppConstants.REQUEST_ACTION_URL, params);
            } else {
                alertHelper.showDialog(mContext, DialogType.ALERT, mContext.getString(StringIds.alert_title), mContext.getString(StringIds.no_network));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fills one row, prefixing each value with its label; for example, an amount of 500 shows as
     * "Amount : ₹ 500". The size check avoids indexing an empty list. A null status or timestamp
     * throws, and the catch leaves the row partly filled.
     */
    public void bindItem(RequestHolder holder, final int position) {
        try {
            if (requestBeanList.size() > 0) {
                holder.mAmountView.setText("Amount : ₹ " + requestBeanList.get(position).getAmt());
                holder.mModeView.setText("Mode : " + requestBeanList.get(position).getPaymentmode());
                holder.mWalletView.setText("Wallet Type : " + requestBeanList.get(position).getWallettype());
                // Status color uses a case-insensitive match, so "approved", "Pending" and
                // "REJECTED" each get their configured color.
                if (requestBeanList.get(position).getStatus().equalsIgnoreCase("Approved")) {
                    holder.mStatusView.setTextColor(Color.parseColor(AppConstants.COLOR_APPROVED));
                } else if (requestBeanList.get(position).getStatus().equalsIgnoreCase("Pending")) {
                    holder.mStatusView.setTextColor(Color.parseColor(AppConstants.COLOR_PENDING));
                } else if (requestBeanList.get(position).getStatus().equalsIgnoreCase("Rejected")) {
                    holder.mStatusView.setTextColor(Color.parseColor(AppConstants.COLOR_REJECTED));
                }
                holder.mStatusView.setText("Status : " + requestBeanList.get(position).getStatus());
                holder.mPaymentInfoView.setText("Payment Info : " + requestBeanList.get(position).getPaymentinfo());
                holder.mDeclineReasonView.setText("Decline Reason : " + requestBeanList.get(position).getDeclinereason());
                // The slip path is appended to the session's base URL to form the image address,
                // with slip_placeholder as the placeholder.
                ImageLoader.get().load(alertHelper.getBaseUrl() + requestBeanList.get(position).getSlip()).placeholder(DrawableIds.slip_placeholder).into(holder.mSlipImageView);
                // A timestamp equal to the text "null" is shown as it is. Any other value is
                // parsed and reformatted by DateUtils.
                if (!requestBeanList.get(position).getTimestamp().equals("null")) {
                    Date date = DateUtils.parse(requestBeanList.get(position).getTimestamp());
                    holder.mTimeView.setText("Time : " + DateUtils.format(date));
                } else {
                    holder.mTimeView.setText("Time : " + requestBeanList.get(position).getTimestamp());
                }
                holder.mActionButton.setTag(position);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Declared as an inner class so its handlers can reach requestBeanList, mContext and
     * submitRequest. Both the action button and the slip image send their clicks to onClick.
     */
    public class RequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatImageView mSlipImageView;
        public TextView mAmountView;
        public TextView mModeView;
        public TextView mWalletView;
        public TextView mStatusView;
        public TextView mPaymentInfoView;
        public TextView mDeclineReasonView;
        public TextView mTimeView;
        public TextView mActionButton;

        public RequestHolder(View itemView) {
            super(itemView);
            mSlipImageView = (AppCompatImageView) itemView.findViewById(ResourceIds.request_slip);
            mAmountView = (TextView) itemView.findViewById(ResourceIds.request_amount);
            mModeView = (TextView) itemView.findViewById(ResourceIds.request_mode);
            mWalletView = (TextView) itemView.findViewById(ResourceIds.request_wallet);
            mStatusView = (TextView) itemView.findViewById(ResourceIds.request_status);
            mTimeView = (TextView) itemView.findViewById(ResourceIds.request_time);
            mPaymentInfoView = (TextView) itemView.findViewById(ResourceIds.request_payment_info);
            mDeclineReasonView = (TextView) itemView.findViewById(ResourceIds.request_decline_reason);
            mActionButton = (TextView) itemView.findViewById(ResourceIds.request_action);
            itemView.findViewById(ResourceIds.request_action).setOnClickListener(this);
            itemView.findViewById(ResourceIds.request_slip).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == ResourceIds.request_action) {
                    // Ask for confirmation before sending the request
                    DialogBuilder.create(mContext)
                            .setType(DialogType.STANDARD)
                            .setTitle(mContext.getString(StringIds.request_dialog_title))
                            .setMessage(mContext.getString(StringIds.request_dialog_message))
                            .setIcon(DrawableIds.ic_dialog)
                            .setPositiveText(mContext.getResources().getString(StringIds.positive_text))
                            .setNegativeText(mContext.getResources().getString(StringIds.negative_text))
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    super.onCancel(dialog);
                                }

                                @Override
                                public void onOk(Dialog dialog) {
                                    super.onOk(dialog);
                                    // The position is read when OK is pressed, not when the button
                                    // was tapped, so it names the row's place in the list at that
                                    // moment.
                                    submitRequest(requestBeanList.get(getAdapterPosition()).getPrid());
                                }
                            });
                } else if (v.getId() == ResourceIds.request_slip) {
                    // Shows the slip in a title-less, cancelable dialog with a transparent window
                    // background. It reuses the bitmap already shown in the row instead of loading
                    // it again.
                    final Dialog builder = new Dialog(mContext);
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    builder.setCancelable(true);
                    Objects.requireNonNull(builder.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                    builder.setContentView(LayoutIds.dialog_image_preview);
                    ImageView image = (ImageView) builder.findViewById(ResourceIds.preview_image);
                    // The cast needs the slip view to hold a BitmapDrawable. Any other drawable
                    // type throws, the catch records it, and no preview appears.
                    image.setImageBitmap(((BitmapDrawable) mSlipImageView.getDrawable()).getBitmap());
                    builder.show();
                }
            } catch (Exception e) {
                CrashReporter.getInstance().log(TAG);
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }


}
