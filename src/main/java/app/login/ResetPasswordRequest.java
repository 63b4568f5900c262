/*
 * A singleton sender of a password reset. request posts the user's details, and onSuccess returns
 * the server's message under "SEND", or an empty text when the reply has no message.
 */
package app.login;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/** Has a new password sent to a user; replies "SEND". */
public class ResetPasswordRequest extends ApiClient {
    private static ResetPasswordRequest instance;

    private ResetPasswordRequest(Context context) {
        super(context);
    }

    public static synchronized ResetPasswordRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ResetPasswordRequest(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        reply("SEND", reply.optString("message"));
    }
}
