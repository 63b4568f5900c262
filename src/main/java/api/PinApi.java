/*
 * Singleton client: send posts the parameters to the URL through the base class, and onSuccess
 * passes the reply's message on under "PIN".
 */
package api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/**
 * Asks the server to text an OTP to the user's mobile for a change of the PIN (turning PIN login
 * on or off, a new MPIN); replies "PIN" with the server's message.
 */
public class PinApi extends ApiClient {
    private static PinApi instance;

    private PinApi(Context context) {
        super(context);
    }

    public static synchronized PinApi getInstance(Context context) {
        if (instance == null) {
            instance = new PinApi(context);
        }
        return instance;
    }

    public void send(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // optString gives "" when the reply has no message.
        reply("PIN", reply.optString("message"));
    }
}
