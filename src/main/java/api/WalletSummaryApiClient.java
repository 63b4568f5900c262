/*
 * Singleton client that stores the reply's wallet object as text through the session, along with
 * its two balances, then replies with the message.
 */
package api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;
import session.SessionManager;

/** Asks for the wallets' balances and keeps them; replies "SUCCESS". */
public class WalletSummaryApiClient extends ApiClient {
    private static WalletSummaryApiClient instance;
    private final SessionManager session;

    private WalletSummaryApiClient(Context context) {
        super(context);
        session = new SessionManager(context);
    }

    public static synchronized WalletSummaryApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new WalletSummaryApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        JSONObject wallet = reply.getJSONObject("wallet");
        // The whole wallet is cached before the balances are read, so if either balance is missing
        // getString throws after the cache was written and the separate balances keep their old
        // values.
        session.setCachedWallet(wallet.toString(), null);
        // balance goes to setBalance and dmrbalance to setWalletBalance, both as text.
        session.setBalance(wallet.getString("balance"));
        session.setWalletBalance(wallet.getString("dmrbalance"));
        reply("SUCCESS", reply.optString("message"));
    }
}
