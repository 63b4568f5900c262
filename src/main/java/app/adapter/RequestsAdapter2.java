/*
 * Shows a list of credit requests in a RecyclerView and lets the operator accept or reject each
 * one from its row. The constructor keeps the caller's list as the displayed list and copies it
 * into allItems, which filter() searches to rebuild the displayed list in place. Accepting asks
 * for confirmation, stores the row's prid in pendingPrid, and then calls sendTransfer, which posts
 * to the approve URL, after AuthHelper.authenticate when authentication is turned on. Rejecting
 * needs a typed reason and goes through sendDecision to the update URL. The adapter passes itself
 * as the listener of each request it sends, so replies are handled in onResult, which dismisses
 * the progress dialog and, on "CRDR", sends sendCreditUpdate with the stored prid.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.login.ApiClient;
import app.login.CreditRequestApi;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import listener.ActionListener;
import listener.ResponseListener;

import com.valvolor.model.RequestsListBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import auth.AuthCallback;
import auth.AuthHelper;
import callback.DialogCallback;
import config.AppConstants;
import crash.CrashReporter;
import dialog.DialogBuilder;
import dialog.DialogType;
import image.ImageLoader;
import session.SessionManager;
import util.DateUtils;

public class RequestsAdapter2 extends RecyclerView.Adapter implements ResponseListener {
    public static final String logTag = "m";
    /**
     * The caller's own list, not a copy, so when filter() clears and refills it the caller's list
     * changes too.
     */
    public List<RequestsListBean> items;
    /**
     * Snapshot copied in the constructor and used as the search source by filter(), so entries the
     * caller adds to items later are dropped the next time filter() runs.
     */
    public List<RequestsListBean> allItems;
    public List<RequestsListBean> backupItems;
    public final Context context;
    public SessionManager session;
    /**
     * Set to this in the constructor and handed to every request this class sends, so replies come
     * back to onResult.
     */
    public ResponseListener listener;
    /**
     * Holds the most recent progress dialog. Each send method overwrites it, and onResult
     * dismisses whichever one is current.
     */
    public DialogBuilder progressDialog;
    public int selectedPosition = 0;
    /**
     * Set when an accept is confirmed and read by onResult on "CRDR" to pick the request to mark.
     * When it is still null, "0" is sent instead.
     */
    public String pendingPrid = null;
    /**
     * The ActionListener passed in as rech. onResult calls it with three nulls on "ACCEPT" and
     * "REJECT".
     */
    public ActionListener approvalCallback;

    /**
     * Both copies are built from items at construction time, so items must be non-null here,
     * because ArrayList.addAll throws on null.
     */
    public RequestsAdapter2(Context context, List<RequestsListBean> items, ActionListener rech) {

        this.context = context;
        this.items = items;
        listener = this;
        approvalCallback = rech;

        session = new SessionManager(context);
        allItems = new ArrayList<>();
        allItems.addAll(items);
        backupItems = new ArrayList<>();
        backupItems.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem(((RequestViewHolder) holder), position);
    }
    /**
     * Fills every text field with a label prefix. reasonEdit is emptied on each bind so that a
     * recycled row does not keep a reason typed for a different request. Any exception stops
     * binding partway, and the fields not yet set keep the values of the row this holder showed
     * before.
     */
    public void bindItem(final RequestViewHolder holder, int position) {

        try {
            if (items.size() > 0) {


                holder.nameText.setText("Name : "+items.get(position).getName());

                holder.userIdText.setText("User ID : "+items.get(position).getUsername());
                holder.modeText.setText("Mode : "+items.get(position).getPaymentmode());
                holder.amountText.setText("Amount : \u20B9 " + items.get(position).getAmt());
                holder.bankText.setText("Bank Name : " + items.get(position).getBank());
                holder.accountText.setText("A/C Number : " + items.get(position).getAccountnumber());
                holder.typeText.setText("Type : " + items.get(position).getType());
                holder.reasonEdit.setText("");

                // The profile picture URL is the session base URL, then a path constant, then the
                // username, then a suffix constant. The username is inserted as it is.
                String profileUrl = session.getBaseUrl() + AppConstants.profileImagePath + items.get(position).getUsername() + AppConstants.profileImageSuffix;
                ImageLoader.get().load(profileUrl).placeholder(DrawableIds.profilePlaceholder).into(holder.userImage);


                // The slip value is appended straight to the base URL, so it is expected to be a
                // path relative to that base.
                String slipUrl = session.getBaseUrl() + items.get(position).getSlip();
                ImageLoader.get().load(slipUrl).placeholder(DrawableIds.slipPlaceholder).into(holder.receiptImage);

                // The literal text "null" skips date parsing and is shown as "Time : null". A real
                // null timestamp throws here and ends up in the catch below.
                if (!items.get(position).getTimestamp().equals("null")) {
                    Date date = DateUtils.parse(items.get(position).getTimestamp());
                    holder.timeText.setText("Time : " + DateUtils.format(date));
                } else {
                    holder.timeText.setText("Time : " + items.get(position).getTimestamp());
                }


            }


        } catch (Exception e) {
            // The tag and the exception are reported, and the row is left as far as it got.
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.requestItem, parent, false);

        return new RequestViewHolder(view);
    }

    // Filters the list by the given text
    public void filter(String charText) {
        // Lowercases the query with the default locale and clears items. An empty query restores
        // all of allItems. Otherwise each entry is added at most once, because the else-if chain
        // stops at the first field that contains the query, checking amount, account number, type,
        // bank, username and then name. For example, "SBI" becomes "sbi" and matches the bank "SBI
        // Bank". A null field throws, and items then holds only the matches found before that
        // entry.
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            items.clear();
            if (charText.length() == 0) {
                items.addAll(allItems);

            } else {
                for (RequestsListBean wp : allItems) {

                    if (wp.getAmt().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(wp);

                    } else if (wp.getAccountnumber().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(wp);

                    }
                    else if (wp.getType().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(wp);

                    }
                    else if (wp.getBank().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(wp);

                    }
                    else if (wp.getUsername().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(wp);

                    }
                    else if (wp.getName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(wp);

                    }

                }
            }
            // The whole list may have changed, so the entire RecyclerView is refreshed.
            notifyDataSetChanged();
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Inner, non-static class, so its click handlers can use the adapter's context, items and send
     * methods.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView userIdText, nameText, amountText, modeText, typeText, timeText, bankText, accountText;
        public AppCompatImageView userImage, receiptImage;
        public TextView acceptButton, rejectButton;
        public EditText reasonEdit;

        public RequestViewHolder(View v) {
            super(v);


            userImage = v.findViewById(ResourceIds.userImage);
            receiptImage = v.findViewById(ResourceIds.receiptImage);
            userIdText = v.findViewById(ResourceIds.userIdText);
            nameText = v.findViewById(ResourceIds.nameText);
            amountText = v.findViewById(ResourceIds.requestAmountText);
            modeText = v.findViewById(ResourceIds.modeText);
            typeText = v.findViewById(ResourceIds.typeText);
            timeText = v.findViewById(ResourceIds.timeText);
            bankText = v.findViewById(ResourceIds.bankText);
            accountText = v.findViewById(ResourceIds.accountText);
            acceptButton = v.findViewById(ResourceIds.acceptButton);
            rejectButton = v.findViewById(ResourceIds.rejectButton);
            reasonEdit = v.findViewById(ResourceIds.reasonEdit);

            // The receipt image and both buttons share this holder's onClick, which tells them
            // apart by view id.
            v.findViewById(ResourceIds.receiptImage).setOnClickListener(this);

            v.findViewById(ResourceIds.acceptButton).setOnClickListener(this);
            v.findViewById(ResourceIds.rejectButton).setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            try {
                // Shows the bitmap currently held by the row's receipt image, enlarged in a
                // title-less dialog. If the loaded drawable is not a BitmapDrawable, for example
                // while a non-bitmap placeholder is still shown, the cast throws and the catch
                // skips the dialog.
                if (v.getId() == ResourceIds.receiptImage) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    // A transparent window background lets only the image layout appear.
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(LayoutIds.imageDialog);
                    ImageView image = dialog.findViewById(ResourceIds.dialogImage);
                    Bitmap bitmap = ((BitmapDrawable) receiptImage.getDrawable()).getBitmap();
                    image.setImageBitmap(bitmap);


                    dialog.show();
                } else if (v.getId() == ResourceIds.acceptButton) {
                    // Hides the reason field, because an accept takes no reason.
                    reasonEdit.setVisibility(View.GONE);

                    DialogBuilder.create(context)
                            .setType(DialogType.STANDARD)
                            .setTitle(context.getString(StringIds.confirmTitle))
                            .setMessage(context.getString(StringIds.acceptConfirmMessage))
                            .setIcon(DrawableIds.confirmIcon)
                            .setPositiveText(context.getResources().getString(StringIds.yes))
                            .setNegativeText(context.getResources().getString(StringIds.no))
                            .setCancelable(false).show(new DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    super.onCancel(dialog);
                                }

                                @Override
                                public void onOk(Dialog dialog) {
                                    super.onOk(dialog);

                                    // Stored before sendTransfer so that onResult can mark this
                                    // request after a "CRDR" reply. getAdapterPosition is read
                                    // when OK is pressed, so it gives the row's position in the
                                    // list as filtered at that moment.
                                    pendingPrid = items.get(getAdapterPosition()).getPrid();
                                    // Parameter order is username, amount, action "Accept",
                                    // payment mode id, and then the row's type, which sendTransfer
                                    // sends under the request-type key.
                                    sendTransfer(items.get(getAdapterPosition()).getUsername(), items.get(getAdapterPosition()).getAmt(), "Accept", items.get(getAdapterPosition()).getPaymentmodeid(), items.get(getAdapterPosition()).getType());

                                }
                            });


                } else if (v.getId() == ResourceIds.rejectButton) {

                    // A reason that is empty after trimming stops the reject. The field shows an
                    // error and becomes visible, so a second tap after typing continues to the
                    // confirmation.
                    if(reasonEdit.getText().toString().trim().length()<1){
                        reasonEdit.setError("pls enter reject Reason ?");
                        reasonEdit.setVisibility(View.VISIBLE);
                        return;
                    }
                    DialogBuilder.create(context)
                            .setType(DialogType.STANDARD)
                            .setTitle(context.getString(StringIds.confirmTitle))
                            .setMessage(context.getString(StringIds.rejectConfirmMessage))
                            .setIcon(DrawableIds.confirmIcon)
                            .setPositiveText(context.getResources().getString(StringIds.yes))
                            .setNegativeText(context.getResources().getString(StringIds.no))
                            .setCancelable(false).show(new DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    super.onCancel(dialog);
                                }

                                @Override
                                public void onOk(Dialog dialog) {
                                    super.onOk(dialog);

                                    // Sends status "2" with the trimmed reason. The reply is
                                    // handled in onResult.
                                    sendDecision(items.get(getAdapterPosition()).getPrid(), "2", reasonEdit.getText().toString().trim());

                                }
                            });


                }
            } catch (Exception e) {
                CrashReporter.getInstance().log(logTag);
                CrashReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResult(String action, String message) {

        try {
            // The dialog is dismissed first so that it does not stay open under the result dialog
            // or behind a follow-up request.
            if (progressDialog != null) progressDialog.dismiss();

            // A null action throws here and is only logged. "CRDR" leads to a second request, and
            // "ACCEPT" and "REJECT" notify approvalCallback, but only "REJECT" also shows a
            // success dialog.
            if (action.equals("CRDR")) {
                String prid = (pendingPrid != null) ? pendingPrid : "0";
                // sendCreditUpdate opens a new progress dialog before the success dialog below is
                // shown, and the reply to that request comes back into this same method.
                sendCreditUpdate(prid, "1");
                session.showDialog(context, DialogType.SUCCESS, context.getString(StringIds.successTitle), message);
            } else if (action.equals("ACCEPT")) {
                if (approvalCallback != null) approvalCallback.onAction(null, null, null);
            } else if (action.equals("REJECT")) {
                if (approvalCallback != null) approvalCallback.onAction(null, null, null);
                session.showDialog(context, DialogType.SUCCESS, context.getString(StringIds.successTitle), message);
            } else if (action.equals("FAILED")) {
                session.showDialog(context, DialogType.ALERT, context.getString(StringIds.errorTitle), message);
            } else if (action.equals("ERROR")) {
                session.showDialog(context, DialogType.ALERT, context.getString(StringIds.errorTitle), message);
            } else {
                // Any other status is shown as the title with the server's message
                session.showDialog(context, DialogType.ALERT, action, message);
            }


        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    /**
     * Posts the session id, the request id, the status and the format value to the update URL
     * through CreditRequestApi. It uses the same URL and listener as sendDecision but sends no
     * reason. When offline, it only shows an alert and sends nothing.
     */
    public final void sendCreditUpdate(String prid, String status) {
        try {
            if (SessionManager.network.isConnected(context)) {

                // Kept in the field so that onResult can dismiss it when the reply arrives.
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.sessionIdKey, session.getSessionId());
                params.put(AppConstants.rid, prid);
                params.put(AppConstants.rstatus, status);
                params.put(AppConstants.formatKey, AppConstants.formatValue);
                CreditRequestApi.getInstance(context).serverRequest(listener, AppConstants.updateRequestUrl, params);


            } else {
                session.showDialog(context, DialogType.ALERT, context.getString(StringIds.errorTitle), context.getString(StringIds.noInternet));
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Approves a transfer through ApiClient. When authentication is both enabled and configured,
     * the request is sent only from onAuthSuccess, carries the auth token, and shows its progress
     * dialog only then. Otherwise the same parameters, without a token, are sent straight away.
     * The type argument is sent under the action key and paymentMode under the request-type key.
     */
    public final void sendTransfer(String username, String amount, String type, String paymentId, String paymentMode) {
        try {
            if (SessionManager.network.isConnected(context)) {

                // Check if authentication is needed
                if (session.isAuthEnabled() && session.isAuthConfigured()) {
                    // Perform authentication and then proceed
                    AuthHelper.authenticate(context, new AuthCallback() {
                        @Override
                        public void onAuthSuccess(String authToken, String authUserId, String authTime) {
                            progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                            Map<String, String> params = new HashMap<>();
                            params.put(AppConstants.sessionIdKey, session.getSessionId());
                            params.put(AppConstants.usernameKey, username);
                            params.put(AppConstants.amountKey, amount);
                            params.put(AppConstants.paymentModeIdKey, paymentId);
                            params.put(AppConstants.actionKey, type);
                            params.put(AppConstants.requestTypeKey, paymentMode);
                            params.put(AppConstants.authTokenKey, authToken);
                            params.put(AppConstants.formatKey, AppConstants.formatValue);

                            // The reply is expected in onResult, where an accepted transfer is
                            // answered with "CRDR".
                            ApiClient.getInstance(context).sendRequest(listener, AppConstants.approveRequestUrl, params);
                        }
                    });
                } else {
                    // No authentication required, proceed directly
                    progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                    Map<String, String> params = new HashMap<>();
                    params.put(AppConstants.sessionIdKey, session.getSessionId());
                    params.put(AppConstants.usernameKey, username);
                    params.put(AppConstants.amountKey, amount);
                    params.put(AppConstants.paymentModeIdKey, paymentId);
                    params.put(AppConstants.actionKey, type);
                    params.put(AppConstants.requestTypeKey, paymentMode);
                    params.put(AppConstants.formatKey, AppConstants.formatValue);

                    ApiClient.getInstance(context).sendRequest(listener, AppConstants.approveRequestUrl, params);
                }

            } else {
                session.showDialog(context, DialogType.ALERT, context.getString(StringIds.errorTitle), context.getString(StringIds.noInternet));
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Records a decision for one request: the session id, the request id, the status (this class
     * passes "2" for reject), the reason and the format value, sent to the update URL. When
     * offline, it only shows an alert.
     */
    public final void sendDecision(String prid, String rstatus, String reason) {
        try {
            if (SessionManager.network.isConnected(context)) {

                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.sessionIdKey, session.getSessionId());
                params.put(AppConstants.rid, prid);
                params.put(AppConstants.rstatus, rstatus);
                params.put(AppConstants.rreason, reason);
                params.put(AppConstants.formatKey, AppConstants.formatValue);

                CreditRequestApi.getInstance(context).serverRequest(listener, AppConstants.updateRequestUrl, params);

            } else {
                session.showDialog(context, DialogType.ALERT, context.getString(StringIds.errorTitle), context.getString(StringIds.noInternet));
            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


}
