/*
 * Collects an amount and a wallet choice, asks the server for a UPI order, and hands the returned
 * deeplink to whichever app the user picks. It then posts the order id to a callback URL and shows
 * the status that comes back. A pay tap runs validateInput and then requestPayment, whose reply
 * arrives in onResult. onResult stores orderId, deeplink and callbackUrl in fields and starts the
 * chooser, and onActivityResult later reads orderId and callbackUrl from those fields. The wallet
 * buttons only change the mode field and their own styling, and mode travels with the next
 * request.
 */
package com.valvolor.usingupi.activity;

import crash.CrashReporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import listener.ResponseListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import config.AppConstants;

import request.RequestManager;

import api.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for both wallet buttons and the pay button, and as the
 * ResponseListener handed to RequestManager for the order request.
 */
public class UsingUPIActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Written to the crash reporter's log before the exception is recorded in most catch blocks,
     * so reports can be traced to this screen.
     */
    public static final String TAG = UsingUPIActivity.class.getSimpleName();
    public Context context;
    /**
     * Always this activity; passed to RequestManager so the order reply is delivered to onResult.
     */
    public ResponseListener listener;
    /**
     * Assigned only when a request is actually sent and left as it was after an offline attempt,
     * so onResult null-checks it before dismissing.
     */
    public DialogBuilder progressDialog;

    public LinearLayout container;
    /**
     * Supplies the toolbar title, wallet names, session id and every dialog this screen shows.
     */
    public SessionManager helper;

    public EditText amountInput;
    public TextView errorText;

    public Button mainButton, dmrButton;

    /**
     * Wallet type sent with each order request. It starts as "main" to match the main button drawn
     * as selected in onCreate, and only the wallet buttons change it.
     */
    public String mode = "main";
    /**
     * orderId, deeplink and callbackUrl hold "0" until an ORDERID reply is parsed in onResult;
     * onActivityResult posts whatever orderId and callbackUrl hold when it runs.
     */
    public String orderId = "0";
    public String deeplink = "0";
    public String callbackUrl = "0";

    static {
        // Runs once when the class loads, before any instance exists, and lets AppCompat inflate
        // vector drawables referenced from resources; the setting is process-wide.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; requestFocusWithKeyboard switches the
        // window to a visible keyboard only after a failed validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_using_upi);
        context = UsingUPIActivity.this;
        listener = this;
        helper = new SessionManager(getApplicationContext());

        Toolbar tool_bar = findViewById(ResourceIds.toolbar);
        tool_bar.setTitle(helper.getIciciName());
        tool_bar.setNavigationIcon(DrawableIds.ic_back);
        // The back arrow closes the screen without sending anything.
        tool_bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        amountInput = findViewById(ResourceIds.input_amount);
        errorText = findViewById(ResourceIds.error_amount);

        container = findViewById(ResourceIds.wallet_container);
        mainButton = findViewById(ResourceIds.main_wallet);
        dmrButton = findViewById(ResourceIds.dmr_wallet);

        mainButton.setText(helper.getMainWalletName());
        dmrButton.setText(helper.getDmrWalletName());

        // These initial colours mark the main wallet as selected, matching the default mode;
        // onClick swaps the same colour and background pairs.
        mainButton.setTextColor(getResources().getColor(android.R.color.white));
        mainButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_selected));
        dmrButton.setTextColor(getResources().getColor(android.R.color.black));
        dmrButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_unselected));

        // When wallet selection is disabled the buttons are hidden, so mode keeps its default
        // "main".
        container.setVisibility(helper.isWalletSelectionEnabled() ? View.VISIBLE : View.GONE);

        // findViewById returns the same views held in mainButton and dmrButton, and onClick tells
        // the three sources apart by view id.
        findViewById(ResourceIds.main_wallet).setOnClickListener(this);
        findViewById(ResourceIds.dmr_wallet).setOnClickListener(this);
        findViewById(ResourceIds.btn_pay).setOnClickListener(this);

    }

    private void requestPayment(String mode, String amount) {
        try {
            // Without a connection, only an alert is shown and no request is sent.
            if (SessionManager.network.isConnected(context)) {
                // Kept in the field so onResult can dismiss it once RequestManager replies.
                progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> reqParams = new HashMap<>();
                reqParams.put(AppConstants.SESSION_ID, helper.getSessionId());
                reqParams.put(AppConstants.WALLET_TYPE, mode);
                reqParams.put(AppConstants.AMOUNT, amount);
                // A constant key/value pair goes into every request alongside the session id,
                // wallet type and amount.
                reqParams.put(AppConstants.FIXED_PARAM_KEY, AppConstants.FIXED_PARAM_VALUE);

                // The reply comes back later through listener, that is, this activity's onResult.
                RequestManager.getInstance(context).sendRequest(listener, AppConstants.UPI_ORDER_URL, reqParams);
            } else {
                helper.showDialog(context, DialogType.ALERT, getString(StringIds.no_internet_title), getString(StringIds.no_internet_message));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void requestFocusWithKeyboard(View view) {
        // The window switches to a visible keyboard only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns true only when the amount is non-empty after trimming: "  " fails and "250" passes.
     * No numeric check is made here, and an exception also yields false.
     */
    private boolean validateInput() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                errorText.setText(getString(StringIds.err_amount));
                errorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(amountInput);
                return false;
            } else {
                // Hides an error left over from an earlier failed attempt.
                errorText.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return false;
    }

    @Override
    public void onResult(String resCode, String message) {
        try {
            // Dismissed first, so the progress dialog is gone before the chooser, a toast or an
            // alert appears.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // ORDERID means message carries the order JSON. Any other code is a status, and only
            // codes other than "SUCCESS" are shown, as an alert titled with the code itself.
            if (resCode.equals("ORDERID")) {
                // The literal texts "null", "" and "[]" count as an empty reply and give a toast
                // instead of being parsed.
                if (message.equals("null")||message.equals("")||message.equals("[]")) {
                    Toast.makeText(context, getString(StringIds.something_wrong), Toast.LENGTH_LONG).show();
                } else {
                    // Text that is not a JSON object throws here and jumps to the catch, skipping
                    // the amount reset at the end.
                    JSONObject obj = new JSONObject(message);

                    orderId = obj.has("orderid") ? obj.getString("orderid") : "";
                    deeplink = obj.has("deeplink") ? obj.getString("deeplink") : "upi://pay";
                    callbackUrl = obj.has("callback") ? obj.getString("callback") : "";

                    // Only an explicit empty deeplink value reaches the else branch, since a
                    // missing key was replaced above.
                    if (deeplink.length() > 0) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(deeplink));
                        // The chooser lets the user pick any app that handles the deeplink;
                        // request code 4400 tags the launch, though onActivityResult does not
                        // check it.
                        startActivityForResult(Intent.createChooser(intent, "Pay with..."), 4400, null);
                    } else {
                        Toast.makeText(context, getString(StringIds.something_wrong), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (!resCode.equals("SUCCESS")) {
                    helper.showDialog(context, DialogType.ALERT, resCode, message);
                }
            }
            // Runs on every path that finishes without an exception, so the next payment starts
            // from an empty field.
            amountInput.setText("");
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (AppConstants.DEBUG) {
                Log.e("Payment", requestCode + " resultCode = " + resultCode);
            }
            // Once the UPI app returns, report the order to the callback URL and show its status
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The body has one key, e.g. {"orderId":"A12"} after onResult stored orderid
                    // A12.
                    JSONObject map = new JSONObject();
                    try {
                        map.put("orderId", orderId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (AppConstants.DEBUG)
                        Log.e("map : ", map.toString());
                    try {
                    // Posts the JSON text to the callback URL from the order reply. enqueue
                    // returns at once, so this thread ends right after queuing, and OkHttp later
                    // calls exactly one of the two methods below.
                    ApiClient.getInstance()
                            .post(callbackUrl,
                                    map.toString()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // OkHttp calls back on its own thread: the toast is shown on the
                            // screen's.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here on OkHttp's thread, and only the finished
                            // string is handed to the UI thread.
                            final String respSuccess = response.body().string();
                            if (AppConstants.DEBUG) {
                                Log.e("success........", "success" + respSuccess);
                            }
                            // A body of "null", "" or "[]" shows nothing at all, not even a toast.
                            if (!respSuccess.equals("null") && !respSuccess.equals("") && !respSuccess.equals("[]")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject respMap = new JSONObject(respSuccess);

                                            // statuscode picks the dialog type: SUCCESS or PENDING
                                            // gives a success dialog, and anything else, including
                                            // a missing key read as "", gives an alert. status
                                            // supplies the dialog's text.
                                            String sc = respMap.has("statuscode") ? respMap.getString("statuscode") : "";
                                            String st = respMap.has("status") ? respMap.getString("status") : "";

                                            if (sc.equals("SUCCESS") || sc.equals("PENDING")) {
                                                helper.showDialog(context, DialogType.SUCCESS, sc, st);
                                            } else {
                                                helper.showDialog(context, DialogType.ALERT, sc, st);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    } catch (Exception e) {
                        CrashReporter.getInstance().log(TAG);
                        CrashReporter.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.main_wallet) {
                try {
                    mode = "main";
                    mainButton.setTextColor(getResources().getColor(android.R.color.white));
                    // The background is set through findViewById on the same id as mainButton, so
                    // it styles the same view.
                    findViewById(ResourceIds.main_wallet).setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_selected));
                    dmrButton.setTextColor(getResources().getColor(android.R.color.black));
                    findViewById(ResourceIds.dmr_wallet).setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_unselected));
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().recordException(e);
                }
            } else if (view.getId() == ResourceIds.dmr_wallet) {
                try {
                    mode = "dmr";
                    mainButton.setTextColor(getResources().getColor(android.R.color.black));
                    findViewById(ResourceIds.main_wallet).setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_unselected));
                    dmrButton.setTextColor(getResources().getColor(android.R.color.white));
                    findViewById(ResourceIds.dmr_wallet).setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_selected));
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().recordException(e);
                }
            } else if (view.getId() == ResourceIds.btn_pay) {
                if (validateInput()) {
                    // Sends the trimmed text, so "  250 " goes out as "250", together with the
                    // currently selected mode.
                    requestPayment(mode, amountInput.getText().toString().trim());
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
