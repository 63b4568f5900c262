/*
 * Singleton client: sendRequest posts the given parameters to the URL through the base class.
 * onSuccess passes on only the reply's message, under "SUCCESS", whatever else the reply holds.
 */
package api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/**
 * Submits or saves the KYC already on the server; the server answers UPDATE when it took it.
 */
public class KycApiClient extends ApiClient {
    private static KycApiClient instance;

    private KycApiClient(Context context) {
        super(context);
    }

    public static synchronized KycApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new KycApiClient(context);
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
