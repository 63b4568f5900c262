/*
 * Singleton client: send posts the entered PIN's parameters through the base class, and onSuccess
 * passes on the reply's pin field.
 */
package api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/**
 * Checks the PIN of the lock screen; replies "PIN" with the server's answer: "1" the PIN is
 * right, "2" a full login is needed, anything else a wrong PIN.
 */
public class VerifyApi extends ApiClient {
    private static VerifyApi instance;

    private VerifyApi(Context context) {
        super(context);
    }

    public static synchronized VerifyApi getInstance(Context context) {
        if (instance == null) {
            instance = new VerifyApi(context);
        }
        return instance;
    }

    public void send(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // A reply without pin gives "", which is neither "1" nor "2" and so counts as a wrong PIN.
        reply("PIN", reply.optString("pin"));
    }
}
