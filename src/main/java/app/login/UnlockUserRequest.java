/*
 * Sends an unlock request through the shared ApiClient post path and, on success, passes the
 * reply's message field to the listener under the code UNLOCK. A reply with no message gives an
 * empty string. One instance serves the whole app, created on the first getInstance call.
 */
package app.login;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/** Unlocks a locked-out user below the signed-in one; replies "UNLOCK". */
public class UnlockUserRequest extends ApiClient {
    private static UnlockUserRequest instance;

    private UnlockUserRequest(Context context) {
        super(context);
    }

    public static synchronized UnlockUserRequest getInstance(Context context) {
        if (instance == null) {
            instance = new UnlockUserRequest(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        reply("UNLOCK", reply.optString("message"));
    }
}
