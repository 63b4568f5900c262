/*
 * Posts the forgot-password request and, on success, reports "SEND" with the reply's message.
 */
package requests;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/** Asks the server to send the user a new password (forgot password); replies "SEND". */
public class OtpRequestHandler extends ApiClient {
    private static OtpRequestHandler instance;

    private OtpRequestHandler(Context context) {
        super(context);
    }

    public static synchronized OtpRequestHandler getInstance(Context context) {
        if (instance == null) {
            instance = new OtpRequestHandler(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // No part of the reply is stored; the listener only learns the message, or an empty string
        // when the reply has none.
        reply("SEND", reply.optString("message"));
    }
}
