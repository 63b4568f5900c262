/*
 * A singleton sender of a transaction complaint. request posts the complaint's parameters, and
 * onSuccess hands back the server's message under "COMP".
 */
package app.login;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/** Sends a complaint about a transaction; replies "COMP" with the server's message. */
public class TransactionRequestManager extends ApiClient {
    private static TransactionRequestManager instance;

    private TransactionRequestManager(Context context) {
        super(context);
    }

    public static synchronized TransactionRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionRequestManager(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // optString gives "" when "message" is absent.
        reply("COMP", reply.optString("message"));
    }
}
