/*
 * Posts the submitted amount and, on success, reports "SUCCESS" with the reply's message; nothing
 * from the reply is stored.
 */
package request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/** Sends the amount submitted on the user list (the main wallet's minimum balance); replies "SUCCESS". */
public class AmountSubmitRequest extends ApiClient {
    private static AmountSubmitRequest instance;

    private AmountSubmitRequest(Context context) {
        super(context);
    }

    public static synchronized AmountSubmitRequest getInstance(Context context) {
        if (instance == null) {
            instance = new AmountSubmitRequest(context);
        }
        return instance;
    }

    public void execute(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // Whatever else the reply holds is dropped; only its message, or an empty string when
        // there is none, reaches the listener.
        reply("SUCCESS", reply.optString("message"));
    }
}
