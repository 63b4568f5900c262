/*
 * A singleton loader of history pages. request posts the page parameters. onSuccess replaces
 * AppCache.historyItems with that page's rows as HistoryBean via Gson, and the reply code tells
 * whether anything came back.
 */
package app.login;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.HistoryBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/**
 * Asks for a page of the transaction history into AppCache.historyItems; replies "HISTORY", or
 * "ELSE" when the page is empty (the end of the history).
 */
public class RequestManager2 extends ApiClient {
    private static RequestManager2 instance;

    private RequestManager2(Context context) {
        super(context);
    }

    public static synchronized RequestManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager2(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        JSONArray rows = reply.getJSONArray("history");
        // The cache holds one page, not the whole history, so a caller that shows several pages
        // has to keep the earlier rows itself.
        AppCache.historyItems.clear();
        for (int i = 0; i < rows.length(); i++) {
            AppCache.historyItems.add(new Gson().fromJson(rows.getJSONObject(i).toString(), HistoryBean.class));
        }
        // Ten rows give ("HISTORY", "10"), and an empty array gives ("ELSE", "0").
        reply(rows.length() == 0 ? "ELSE" : "HISTORY", String.valueOf(rows.length()));
    }
}
