/*
 * Singleton client: sendRequest posts the form's parameters to the URL through the base class.
 * onSuccess reads nothing but the message and hands it on under "SUCCESS", so the listener gets no
 * status code from this path.
 */
package api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/**
 * Sends the KYC form with its documents; the server answers UPDATE when it took them for screening,
 * or asks for an OTP first (1282, 302).
 */
public class KycSubmitApiClient extends ApiClient {
    private static KycSubmitApiClient instance;

    private KycSubmitApiClient(Context context) {
        super(context);
    }

    public static synchronized KycSubmitApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new KycSubmitApiClient(context);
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
