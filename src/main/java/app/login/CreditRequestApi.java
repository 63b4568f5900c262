/*
 * A singleton that sends a decision on a payment request and reports the result under a code
 * chosen from the request's own rstatus.
 */
package app.login;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import config.AppConstants;
import listener.ResponseListener;
import network.ApiClient;

/**
 * Decides a payment request of a user below: approved (rstatus "1", replies "ACCEPT") once its
 * amount was credited, or rejected with a reason (rstatus "2", replies "REJECT").
 */
public class CreditRequestApi extends ApiClient {
    private static CreditRequestApi instance;
    /**
     * serverRequest sets this and onSuccess reads it, so it holds the choice made by the latest
     * serverRequest call.
     */
    private String code;

    private CreditRequestApi(Context context) {
        super(context);
    }

    public static synchronized CreditRequestApi getInstance(Context context) {
        if (instance == null) {
            instance = new CreditRequestApi(context);
        }
        return instance;
    }

    public void serverRequest(ResponseListener listener, String url, Map params) {
        // Only the String "1" gives "ACCEPT". A "2", any other value, or an Integer 1 gives
        // "REJECT".
        code = "1".equals(params.get(AppConstants.rstatus)) ? "ACCEPT" : "REJECT";
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        reply(code, reply.optString("message"));
    }
}
