/*
 * A singleton request sender for account news. sendRequest posts the parameters through the
 * inherited post, and onSuccess turns the server's JSON reply into an ("ND", unread count) reply.
 */
package app.login;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/** Asks for the user's account news: replies "ND" with the count of unread notifications. */
public class AccountRequestSender extends ApiClient {
    private static AccountRequestSender instance;

    private AccountRequestSender(Context context) {
        super(context);
    }

    public static synchronized AccountRequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new AccountRequestSender(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // A reply without "unread" is reported as "0" rather than as an empty text.
        reply("ND", reply.optString("unread", "0"));
    }
}
