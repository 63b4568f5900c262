/*
 * A singleton sender of a payment-request cancellation. send posts the parameters, and onSuccess
 * returns the server's message under "SUCCESS", or an empty text when the reply has none.
 */
package app.login;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/** Cancels one of the signed-in user's pending payment requests; replies "SUCCESS". */
public class RequestManager extends ApiClient {
    private static RequestManager instance;

    private RequestManager(Context context) {
        super(context);
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public void send(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        reply("SUCCESS", reply.optString("message"));
    }
}
