/*
 * A singleton sender of a wallet top-up request. request posts the form's parameters, and
 * onSuccess hands back the server's message under "PAY".
 */
package app.login;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/** Sends a payment request (a top-up of the wallet after paying into a company account); replies "PAY". */
public class PaymentSubmitApi extends ApiClient {
    private static PaymentSubmitApi instance;

    private PaymentSubmitApi(Context context) {
        super(context);
    }

    public static synchronized PaymentSubmitApi getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentSubmitApi(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // optString yields "" when the reply carries no "message", so the listener may get an
        // empty text.
        reply("PAY", reply.optString("message"));
    }
}
