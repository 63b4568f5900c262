/*
 * Singleton client: send posts the OTP parameters through the base class, and onSuccess records
 * the returned PIN login state in the session before replying.
 */
package api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;
import session.SessionManager;

/**
 * Sends the texted OTP that confirms a change of the PIN; keeps the PIN login state the server
 * then has, and replies "PINV" with the server's message.
 */
public class PinStatusApi extends ApiClient {
    private static PinStatusApi instance;
    private final SessionManager session;

    private PinStatusApi(Context context) {
        super(context);
        session = new SessionManager(context);
    }

    public static synchronized PinStatusApi getInstance(Context context) {
        if (instance == null) {
            instance = new PinStatusApi(context);
        }
        return instance;
    }

    public void send(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // Checked with has, so a reply without enablepin leaves the stored state as it was instead
        // of turning it off.
        if (reply.has("enablepin")) {
            session.setPinEnabled(reply.optBoolean("enablepin"));
        }
        reply("PINV", reply.optString("message"));
    }
}
