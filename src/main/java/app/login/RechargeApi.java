/*
 * A singleton recharge sender built directly on Volley rather than on network.ApiClient. request
 * posts on the app-wide request queue without retries, and the reply or error is routed back to
 * the ClickCallback of that call. onResponse stores the new balance in the wallet that keepBalance
 * picks before calling back. Errors are mapped to one message per HTTP status and recorded with
 * CrashReporter, together with the last URL sent.
 */
package app.login;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvolor.model.GetOperatorBean;
import com.valvolor.model.ProviderTypes;
import com.valvolor.model.RechargeBean;

import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import config.AppConstants;
import crash.CrashReporter;
import listener.ClickCallback;
import network.PostRequest;
import network.RequestQueueProvider;
import session.SessionManager;

/**
 * Sends a recharge or payment and tells the caller ("RECHARGE", remark, result): the result's
 * status is the transaction's (SUCCESS, PENDING, FAILED), or FAILED with the server's reason when
 * it refused the request. A failed request is ("ERROR", message). The debited wallet's new balance
 * in the reply is kept in the session before the caller hears of it.
 */
public class RechargeApi implements Response.Listener, Response.ErrorListener {
    private static RechargeApi instance;
    private final RequestQueue requestQueue;
    /**
     * Every call on the singleton shares callback and operator, so the response lambdas set both
     * again just before they are used.
     */
    private ClickCallback callback;
    /**
     * Holds the URL of the most recent request, which is added to crash reports; it is "blank"
     * until the first request.
     */
    private String lastRequest = "blank";
    private String operator = "";
    private final SessionManager session;

    private RechargeApi(Context context) {
        requestQueue = RequestQueueProvider.getInstance(context.getApplicationContext()).getRequestQueue();
        session = new SessionManager(context.getApplicationContext());
    }

    public static synchronized RechargeApi getInstance(Context context) {
        if (instance == null) {
            instance = new RechargeApi(context);
        }
        return instance;
    }

    public void request(ClickCallback callback, String url, Map params) {
        // Each request's reply or error goes to its own caller, with its own operator.
        this.callback = callback;
        lastRequest = url;
        // The operator is read now, while params belongs to this call. String.valueOf turns a
        // missing operator into "null", which matches no provider code.
        String requestOperator = String.valueOf(params.get(AppConstants.KEY_OPERATOR));
        if (AppConstants.DEBUG) {
            Log.e("RechargeApi", url);
        }
        PostRequest request = new PostRequest(url, params, response -> {
            this.callback = callback;
            operator = requestOperator;
            onResponse(response);
        }, error -> {
            this.callback = callback;
            operator = requestOperator;
            onErrorResponse(error);
        });
        // A payment is never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0));
        requestQueue.add(request);
    }

    private void reply(String code, String message, RechargeBean bean) {
        if (callback != null) {
            callback.onRechargeResponse(code, message, bean);
        }
    }

    @Override
    public void onResponse(Object response) {
        try {
            JSONObject reply = new JSONObject((String) response);
            // The remark falls back to "message" and then to "".
            String remark = reply.optString("remark", reply.optString("message"));
            if (reply.has("balance")) {
                keepBalance(reply.getString("balance"));
            }
            // getString throws JSONException when "status" is missing, and the catch below turns
            // that into an ERROR. By then the balance may already be stored.
            reply("RECHARGE", remark, new RechargeBean(reply.getString("status"), remark));
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + e));
            reply("ERROR", e.toString(), null);
        }
    }

    /** The operator's service type picks the wallet, as the screens do when they show it. */
    private void keepBalance(String balance) {
        // Example: an operator "X" whose provider has type "T" looks up the ProviderTypes entry
        // for "T". If that entry's usemainwallet is "true" the balance goes to setBalance; any
        // other value sends it to setDmrBalance. When either list has several matches, the last
        // one wins. With no match, the session's useOtherWallet setting decides.
        String type = "";
        for (GetOperatorBean op : AppCache.operatorList) {
            if (op.getProvidercode().equals(operator)) {
                type = op.getProvidertype();
            }
        }
        boolean main = !session.useOtherWallet();
        for (ProviderTypes t : AppCache.providerTypes) {
            if (t.getProvidertype().equals(type)) {
                main = t.getUsemainwallet().equals("true");
            }
        }
        if (main) {
            session.setBalance(balance);
        } else {
            session.setDmrBalance(balance);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        // No network response means there is no HTTP status, as with a timeout or a lost
        // connection.
        if (networkResponse == null) {
            reply("ERROR", AppConstants.UNKNOWN_ERROR_MESSAGE, null);
        } else if (networkResponse.statusCode == 404) {
            reply("ERROR", AppConstants.NOT_FOUND_MESSAGE, null);
        } else if (networkResponse.statusCode == 500) {
            reply("ERROR", AppConstants.SERVER_ERROR_MESSAGE, null);
        } else if (networkResponse.statusCode == 503) {
            reply("ERROR", AppConstants.SERVICE_UNAVAILABLE_MESSAGE, null);
        } else if (networkResponse.statusCode == 504) {
            reply("ERROR", AppConstants.GATEWAY_TIMEOUT_MESSAGE, null);
        } else {
            // Other statuses keep their number, for example "403 - " followed by the unknown-error
            // text.
            reply("ERROR", networkResponse.statusCode + " - " + AppConstants.UNKNOWN_ERROR_MESSAGE, null);
        }
        // The caller hears of the error first, and the crash report with the last URL follows.
        CrashReporter.getInstance().recordException(new Exception(lastRequest + " " + error));
    }
}
