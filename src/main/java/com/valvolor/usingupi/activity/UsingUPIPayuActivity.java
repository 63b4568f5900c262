/*
 * Takes an amount and a wallet choice, requests a UPI order from the server, and opens the
 * returned deeplink in an app the user chooses. When that app returns, it posts the order id to a
 * callback URL and shows the reported status. Pressing pay calls validateInput and then
 * requestPayment, and the server's reply is handled in onResult. There orderId, deeplink and
 * callbackUrl are saved to fields that onActivityResult reads afterwards. The wallet buttons
 * change only mode and their own look, and mode is sent with the next order request.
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
 * Serves as the click listener for the two wallet buttons and the pay button, and as the
 * ResponseListener that RequestManager answers for the order request.
 */
public class UsingUPIPayuActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Logged to the crash reporter ahead of the recorded exception in most catch blocks, to show
     * which screen failed.
     */
    public static final String TAG = UsingUPIPayuActivity.class.getSimpleName();
    public Context context;
    /**
     * Always this activity; handed to RequestManager so the order reply reaches onResult.
     */
    public ResponseListener listener;
    /**
     * Set only when a request goes out and left unchanged when offline, hence the null check in
     * onResult before dismissing.
     */
    public DialogBuilder progressDialog;

    public LinearLayout container;
    /**
     * Provides the toolbar title, wallet labels, session id and all dialogs shown here.
     */
    public SessionManager helper;

    public EditText amountInput;
    public TextView errorText;

    public Button mainButton, dmrButton;

    /**
     * Wallet type included in each order request. Its default "main" matches the main button
     * styled as selected in onCreate, and only the wallet buttons change it.
     */
    public String mode = "main";
    /**
     * These three fields stay "0" until onResult parses an ORDERID reply; onActivityResult uses
     * orderId and callbackUrl as they are at that moment.
     */
    public String orderId = "0";
    public String deeplink = "0";
    public String callbackUrl = "0";

    static {
        // Executes once on class load, before any instance, letting AppCompat inflate vector
        // drawables from resources; the setting applies to the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; only requestFocusWithKeyboard, after a failed validation,
        // switches it to visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_using_upi);
        context = UsingUPIPayuActivity.this;
        listener = this;
        helper = new SessionManager(getApplicationContext());

        Toolbar tool_bar = findViewById(ResourceIds.toolbar);
        tool_bar.setTitle(helper.getPayuName());
        tool_bar.setNavigationIcon(DrawableIds.ic_back);
        // Tapping the back arrow just closes the screen, with no request made.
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

        // Main is styled as selected at start to agree with the default mode; onClick swaps these
        // colour and background pairs.
        mainButton.setTextColor(getResources().getColor(android.R.color.white));
        mainButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_selected));
        dmrButton.setTextColor(getResources().getColor(android.R.color.black));
        dmrButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_unselected));

        // With wallet selection disabled the buttons are hidden, so mode stays "main".
        container.setVisibility(helper.isWalletSelectionEnabled() ? View.VISIBLE : View.GONE);

        // These lookups return the views already held in mainButton and dmrButton; onClick
        // distinguishes the three by id.
        findViewById(ResourceIds.main_wallet).setOnClickListener(this);
        findViewById(ResourceIds.dmr_wallet).setOnClickListener(this);
        findViewById(ResourceIds.btn_pay).setOnClickListener(this);

    }

    private void requestPayment(String mode, String amount) {
        try {
            // When offline, an alert is the only effect and nothing is sent.
            if (SessionManager.network.isConnected(context)) {
                // Stored so that onResult can close it after RequestManager answers.
                progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> reqParams = new HashMap<>();
                reqParams.put(AppConstants.SESSION_ID, helper.getSessionId());
                reqParams.put(AppConstants.WALLET_TYPE, mode);
                reqParams.put(AppConstants.AMOUNT, amount);
                // Every request carries this constant pair besides the session id, wallet type and
                // amount.
                reqParams.put(AppConstants.FIXED_PARAM_KEY, AppConstants.FIXED_PARAM_VALUE);

                // Uses the order URL constant for this screen; the answer arrives asynchronously
                // at onResult through listener.
                RequestManager.getInstance(context).sendRequest(listener, AppConstants.UPI_PAYU_ORDER_URL, reqParams);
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
        // The keyboard is forced visible only when the view really gained focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * True only if the amount is non-empty once trimmed: "   " is rejected and "100" accepted.
     * There is no numeric check here, and any exception also returns false.
     */
    private boolean validateInput() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                errorText.setText(getString(StringIds.err_amount));
                errorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(amountInput);
                return false;
            } else {
                // Clears an error message left from a previous failed try.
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
            // Closing the progress dialog first means it never stays over the chooser, a toast or
            // an alert.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // With ORDERID, message holds the order JSON. Other codes are statuses, and everything
            // except "SUCCESS" appears as an alert whose title is the code.
            if (resCode.equals("ORDERID")) {
                // "null", "" and "[]" are taken as an empty reply and give a toast rather than
                // being parsed.
                if (message.equals("null")||message.equals("")||message.equals("[]")) {
                    Toast.makeText(context, getString(StringIds.something_wrong), Toast.LENGTH_LONG).show();
                } else {
                    // A message that is not a JSON object throws here and goes to the catch, so
                    // the amount is not cleared.
                    JSONObject obj = new JSONObject(message);

                    orderId = obj.has("orderid") ? obj.getString("orderid") : "";
                    deeplink = obj.has("deeplink") ? obj.getString("deeplink") : "upi://pay";
                    callbackUrl = obj.has("callback") ? obj.getString("callback") : "";

                    // Reaching the else branch takes a deeplink key whose value is empty, because
                    // a missing key was already replaced.
                    if (deeplink.length() > 0) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(deeplink));
                        // The chooser offers every app that can handle the deeplink; request code
                        // 4400 labels the launch, but onActivityResult ignores it.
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
            // Happens on every path that completes without an exception, leaving the field empty
            // for the next payment.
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
                    // The body holds one key, for example {"orderId":"B7"} when onResult saved
                    // orderid B7.
                    JSONObject map = new JSONObject();
                    try {
                        map.put("orderId", orderId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (AppConstants.DEBUG)
                        Log.e("map : ", map.toString());
                    try {
                    // Sends the JSON text to the callback URL taken from the order reply. enqueue
                    // does not block, so this thread exits once the call is queued, and OkHttp
                    // later invokes just one of the methods below.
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
                            // Read on OkHttp's callback thread; only the resulting string is
                            // passed to the UI thread.
                            final String respSuccess = response.body().string();
                            if (AppConstants.DEBUG) {
                                Log.e("success........", "success" + respSuccess);
                            }
                            // For a body of "null", "" or "[]" nothing is shown, not even a toast.
                            if (!respSuccess.equals("null") && !respSuccess.equals("") && !respSuccess.equals("[]")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject respMap = new JSONObject(respSuccess);

                                            // statuscode decides the dialog: SUCCESS or PENDING
                                            // gives a success dialog, and any other value,
                                            // including "" for a missing key, gives an alert.
                                            // status is the message text.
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
                    // findViewById with this id yields the view held in mainButton, so this
                    // restyles that button.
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
                    // The amount is trimmed before sending, so " 100  " is sent as "100", together
                    // with the current mode.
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
