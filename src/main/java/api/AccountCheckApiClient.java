/*
 * Singleton request client: sendRequest posts the parameters to the given URL through the base
 * ApiClient, and onSuccess passes on only the reply's message.
 */
package api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/** Turns the account check on or off (the URL says which); replies "SUCCESS". */
public class AccountCheckApiClient extends ApiClient {
    private static AccountCheckApiClient instance;

    private AccountCheckApiClient(Context context) {
        super(context);
    }

    /**
     * Synchronized so that concurrent first calls still make only one instance; the Context of the
     * first call is kept for the life of the process, and later ones are ignored.
     */
    public static synchronized AccountCheckApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new AccountCheckApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // optString gives "" when the reply has no message.
        reply("SUCCESS", reply.optString("message"));
    }
}
