/*
 * A singleton sender of balance transfers that shares its simple name with the network.ApiClient
 * it extends, which is why the superclass is written in full. sendRequest posts through the
 * inherited post, and onSuccess hands back the server's message under "CRDR", or an empty text
 * when there is none.
 */
package app.login;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;

/** Moves balance between the signed-in user and one below it (credit or debit, also a payment request's approval); replies "CRDR". */
public class ApiClient extends network.ApiClient {
    private static ApiClient instance;

    private ApiClient(Context context) {
        super(context);
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        reply("CRDR", reply.optString("message"));
    }
}
