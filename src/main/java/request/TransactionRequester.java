/*
 * Posts form parameters through the inherited ApiClient from one shared instance; onSuccess, its
 * override of the success hook, rebuilds the shared transaction cache from the reply before
 * answering through reply.
 */
package request;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.TransactionBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/**
 * Looks a transaction up by its number into AppCache.transactions; replies "TRANS", or "ELSE"
 * with "[]" when none matches.
 */
public class TransactionRequester extends ApiClient {
    private static TransactionRequester instance;

    private TransactionRequester(Context context) {
        super(context);
    }

    /**
     * Synchronized so that concurrent first calls make one instance; the first caller's context is
     * the one kept, and later contexts are ignored.
     */
    public static synchronized TransactionRequester getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionRequester(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        JSONArray rows = reply.getJSONArray("transactions");
        // Cleared before the empty check, so a reply with no rows leaves the cache empty instead
        // of holding the last lookup's rows.
        AppCache.transactions.clear();
        if (rows.length() == 0) {
            reply("ELSE", "[]");
            return;
        }
        for (int i = 0; i < rows.length(); i++) {
            AppCache.transactions.add(new Gson().fromJson(rows.getJSONObject(i).toString(), TransactionBean.class));
        }
        // The count goes out as text: three rows answer "TRANS" with "3".
        reply("TRANS", String.valueOf(rows.length()));
    }
}
