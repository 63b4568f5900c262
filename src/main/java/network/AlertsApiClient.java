/*
 * Shared client that posts the seen-alerts request; a SUCCESS reply is passed on as code "SUCCESS"
 * with the reply's message, or an empty string when it has none.
 */
package network;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;

/** Tells the server the user has seen their alerts; replies "SUCCESS". */
public class AlertsApiClient extends ApiClient {
    private static AlertsApiClient instance;

    private AlertsApiClient(Context context) {
        super(context);
    }

    /**
     * The first context builds the single instance; ApiClient keeps only its application context.
     */
    public static synchronized AlertsApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new AlertsApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        reply("SUCCESS", reply.optString("message"));
    }
}
