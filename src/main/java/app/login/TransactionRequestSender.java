/*
 * A singleton loader of both wallet balances. onSuccess stores "balance" as the main balance and
 * "dmrbalance" as the other, then replies "SUCCESS" once the session holds them.
 */
package app.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

import session.SessionManager;

/** Asks for the wallets' balances and keeps them; replies "SUCCESS". */
public class TransactionRequestSender extends ApiClient {
    private static TransactionRequestSender instance;
    private final SessionManager session;

    private TransactionRequestSender(Context context) {
        super(context);
        session = new SessionManager(context);
    }

    public static synchronized TransactionRequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionRequestSender(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // getString throws JSONException for a missing key, so if only "dmrbalance" is absent, the
        // main balance has already been stored.
        session.setBalance(reply.getString("balance"));
        session.setDmrBalance(reply.getString("dmrbalance"));
        reply("SUCCESS", reply.optString("message"));
    }
}
