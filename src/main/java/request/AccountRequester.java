/*
 * Posts the password change through the inherited client and, on success, reports "SUCCESS" with
 * the reply's message.
 */
package request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/** Changes the user's password; replies "SUCCESS" with the server's message. */
public class AccountRequester extends ApiClient {
    private static AccountRequester instance;

    private AccountRequester(Context context) {
        super(context);
    }

    public static synchronized AccountRequester getInstance(Context context) {
        if (instance == null) {
            instance = new AccountRequester(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // The reply's status is not read here: any reply reaching onSuccess is reported as
        // "SUCCESS", and a missing message becomes an empty string.
        reply("SUCCESS", reply.optString("message"));
    }
}
