/*
 * Collects an amount and a wallet choice, requests a UPI order from the server, and opens the
 * deeplink from the reply in a Chrome Custom Tab. onClick validates the amount and calls
 * requestPayment, and RequestManager returns the reply to onResult. onResult stores orderId,
 * deepLink and callbackUrl, then launches the tab with request code 4400. When the tab or any
 * other launched activity returns, onActivityResult posts the stored order id to the stored
 * callback URL on a background thread. It then shows the returned status in a dialog on the UI
 * thread.
 */
package com.valvolor.usingupi.activity;

import crash.CrashReporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import api.ApiClient;

import com.valvolor.usingupi.R;

import config.AppConstants;

import dialog.DialogBuilder;
import dialog.DialogType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import listener.ResponseListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import request.RequestManager;

import session.SessionManager;

/**
 * Acts as the click listener for its buttons and as the ResponseListener for server replies, so
 * both paths share the fields declared below.
 */
public class UsingMobRobUPIActivity extends AppCompatActivity implements View.OnClickListener,
        ResponseListener {

    public static final String TAG = UsingMobRobUPIActivity.class.getSimpleName();

    static {
        // Executed once per class load, this enables AppCompat's vector drawables from resources
        // for the whole process, which the toolbar arrow and tab drawables may rely on.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context activityContext;
    public SessionManager appHelper;
    public Button mainTabButton, dmrTabButton;
    public EditText amountInput;
    /**
     * transactionType is "main" or "dmr", set only by the tabs. orderId, deepLink and callbackUrl
     * hold "0" until an ORDERID reply replaces them. onActivityResult reads orderId and
     * callbackUrl from a worker thread.
     */
    public String transactionType = "main", orderId = "0", deepLink = "0", callbackUrl = "0";
    /**
     * Set by requestPayment when a request goes out and dismissed in onResult; it is null before
     * any online request.
     */
    public DialogBuilder loadingDialog;
    public LinearLayout containerLayout;
    public TextView messageView;
    /**
     * Assigned this in onCreate; RequestManager delivers its reply to onResult through this
     * reference.
     */
    public ResponseListener responseListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden; a failed validation later switches it to always
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_using_upi);
        activityContext = this;
        responseListener = this;
        appHelper = new SessionManager(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title comes from a different session value than the intent-based screen, even though
        // both screens share one layout.
        toolbar.setTitle(appHelper.getMroboName());
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        amountInput = findViewById(R.id.amount_input);
        messageView = findViewById(R.id.text_view_message);
        containerLayout = findViewById(R.id.layout_container);
        mainTabButton = findViewById(R.id.button_main);
        dmrTabButton = findViewById(R.id.button_dmr);
        mainTabButton.setText(appHelper.getMainWalletName());
        dmrTabButton.setText(appHelper.getDmrWalletName());
        mainTabButton.setTextColor(Color.WHITE);
        // Initial styling shows the main tab selected, which agrees with transactionType starting
        // as "main".
        mainTabButton.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.tab_selected_bg));
        dmrTabButton.setTextColor(Color.BLACK);
        dmrTabButton.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.tab_unselected_bg));
        // If wallet selection is disabled, the tabs cannot be reached and every order uses the
        // type "main".
        containerLayout.setVisibility(appHelper.isWalletSelectionEnabled() ? View.VISIBLE : View.GONE);
        // adding onClick listener for button
        findViewById(R.id.button_main).setOnClickListener(this);
        findViewById(R.id.button_dmr).setOnClickListener(this);
        findViewById(R.id.button_continue).setOnClickListener(this);
    }

    /**
     * Passes only when the trimmed amount is non-empty; an amount of "abc" passes too, because
     * there is no numeric check. On failure it shows the error message and moves focus to the
     * amount field; any exception counts as a failure.
     */
    private boolean validateInput() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                messageView.setText(getString(R.string.err_msg_amount));
                messageView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            }
            messageView.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }

    private void focusAndShowKeyboard(View view) {
        // The soft input mode changes only if requestFocus succeeds.
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Posts the order request to the plain order URL, not the intent-order URL used by the other
     * screen, and returns at once; the reply arrives later in onResult. With no network, only an
     * alert is shown and no dialog is stored.
     */
    private void requestPayment(String type, String amount) {
        try {
            boolean is_network = SessionManager.network.isConnected(activityContext);
            if (is_network) {
                // The progress dialog must be assigned before sending so that onResult can close
                // it when the reply arrives.
                loadingDialog = appHelper.showDialog(activityContext, DialogType.PROGRESS,
                        0, false);
                // The four request fields are the session user id, the wallet type, the amount
                // already trimmed by onClick and a constant source value.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.PARAM_USER_ID, appHelper.getUserId());
                params.put(AppConstants.PARAM_TYPE, type);
                params.put(AppConstants.PARAM_AMOUNT, amount);
                params.put(AppConstants.PARAM_SOURCE, AppConstants.SOURCE_VALUE);
                RequestManager.getInstance(activityContext).sendRequest(responseListener, AppConstants.URL_UPI_ORDER, params);
            } else
                appHelper.showDialog(activityContext, DialogType.ALERT, getString(R.string.network_error_title),
                        getString(R.string.network_error_message));
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Receives RequestManager replies keyed by method. "ORDERID" carries the order and leads to
     * the Custom Tab, "SUCCESS" shows nothing, and any other method becomes an alert titled with
     * the method. The amount field is cleared afterwards unless an exception was thrown first.
     */
    @Override
    public void onResult(String method, String response) {
        try {
            // The dismissal comes first so that the progress dialog closes on every reply,
            // including errors.
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (method.equals("ORDERID")) {
                // A reply of "null", "" or "[]" means no order: only a toast appears and the
                // stored fields keep their previous values.
                if (response.equals("null") || response.equals("") || response.equals("[]")) {
                    Toast this_toast = Toast.makeText(activityContext, R.string.something_wrong, Toast.LENGTH_LONG);
                    this_toast.show();
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    orderId = jsonObject.has("orderid") ? jsonObject.getString("orderid") : "";
                    deepLink = jsonObject.has("deeplink") ? jsonObject.getString("deeplink") : "upi://pay";
                    callbackUrl = jsonObject.has("callback") ? jsonObject.getString("callback") : "";
                    if (deepLink.length() > 0) {
                        //Try Google Chrome App
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        // Tints the tab's toolbar with the app's primary colour so that the page
                        // matches the app.
                        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryThree));
                        CustomTabsIntent customTab = builder.build();
                        // FLAG_ACTIVITY_CLEAR_TOP is added to the tab's intent before launch.
                        customTab.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // setPackage pins the launch to the com.android.chrome package, as the
                        // comment above says. The page opens once, for the result.
                        customTab.intent.setPackage("com.android.chrome");
                        // The deeplink sent by the server becomes the tab's data, so the page that
                        // opens is entirely the one the server chose.
                        customTab.intent.setData(Uri.parse(deepLink));
                        ((Activity) activityContext).startActivityForResult(customTab.intent, 4400, null);
                    } else {
                        Toast this_toast = Toast.makeText(activityContext, R.string.something_wrong, Toast.LENGTH_LONG);
                        this_toast.show();
                    }
                }
            } else if (!method.equals("SUCCESS"))
                appHelper.showDialog(activityContext, DialogType.ALERT, method, response);
            // Cleared after every branch that completes, so the next order needs a new amount.
            amountInput.setText("");
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Called for every returning activity, whatever its requestCode or resultCode, which are only
     * logged. It then posts the stored orderId to the stored callbackUrl. Without an earlier order
     * reply, both still hold "0".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (AppConstants.DEBUG)
                Log.e("Payment", requestCode + " resultCode = " + resultCode);
            // The work runs on a new thread; since enqueue only queues the call, the thread
            // finishes almost at once and the reply comes back on OkHttp's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The body has one key, as in {"orderId":"12"}, written with a different
                        // key spelling from the "orderid" read from the order reply.
                        jsonObject.put("orderId", orderId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (AppConstants.DEBUG)
                        Log.e("map : ", jsonObject.toString());
                    try {
                    // Exceptions thrown while building or queuing the post are recorded here and
                    // are not shown to the user.
                    ApiClient.getInstance()
                            .post(callbackUrl, jsonObject.toString())
                            .enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // OkHttp calls back on its own thread: the toast is shown on
                                    // the screen's.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activityContext, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    // The body string is read on the callback thread; only that
                                    // string crosses into the UI runnable.
                                    final String success = response.body().string();
                                    if (AppConstants.DEBUG)
                                        Log.e("success........", "success" + success);
                                    // Empty replies ("null", "" or "[]") end the flow silently,
                                    // with no dialog and no toast.
                                    if (!success.equals("null") && !success.equals("") && !success.equals("[]")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(success);
                                                    String status_code = jsonObject.has("statuscode") ? jsonObject.getString("statuscode") : "",
                                                            message = jsonObject.has("status") ? jsonObject.getString("status") : "";
                                                    // A status code of "SUCCESS" or "PENDING" shows a
                                                    // success dialog, and anything else, including a
                                                    // missing code, shows an alert; the "status" text is
                                                    // the message either way.
                                                    if (status_code.equals("SUCCESS") || status_code.equals("PENDING"))
                                                        appHelper.showDialog(activityContext, DialogType.SUCCESS,
                                                                status_code, message);
                                                    else
                                                        appHelper.showDialog(activityContext, DialogType.ALERT,
                                                                status_code, message);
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

    /**
     * The tab branches set transactionType and restyle both tabs together so that the selected
     * look and the stored type always agree. Continue runs validation and then requests an order
     * with the trimmed amount.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.button_main) {
                try {
                    // Only the stored type changes here; no request is made until Continue is
                    // pressed.
                    transactionType = "main";
                    mainTabButton.setTextColor(Color.WHITE);
                    findViewById(R.id.button_main).setBackground(ContextCompat.getDrawable(activityContext, R.drawable.tab_selected_bg));
                    dmrTabButton.setTextColor(Color.BLACK);
                    findViewById(R.id.button_dmr).setBackground(ContextCompat.getDrawable(activityContext, R.drawable.tab_unselected_bg));
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().recordException(e);
                }
            } else if (view.getId() == R.id.button_dmr) {
                try {
                    transactionType = "dmr";
                    mainTabButton.setTextColor(Color.BLACK);
                    findViewById(R.id.button_main).setBackground(ContextCompat.getDrawable(activityContext, R.drawable.tab_unselected_bg));
                    dmrTabButton.setTextColor(Color.WHITE);
                    findViewById(R.id.button_dmr).setBackground(ContextCompat.getDrawable(activityContext, R.drawable.tab_selected_bg));
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.getInstance().recordException(e);
                }
            } else if (view.getId() == R.id.button_continue) {
                // For example, an amount of " 250 " with the main tab selected calls
                // requestPayment("main", "250").
                if (validateInput())
                    requestPayment(transactionType, amountInput.getText().toString().trim());
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
