/*
 * A singleton loader of recent transactions. onSuccess refills the shared AppCache.lastTenList
 * from the reply's "lastten" array, one LastTenBean per row via Gson, and replies "LAST" with the
 * list's size.
 */
package app.login;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.LastTenBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/** Asks for the user's last transactions with an operator, keeps them in AppCache.lastTenList, and replies "LAST". */
public class DthDetailsApi extends ApiClient {
    private static DthDetailsApi instance;

    private DthDetailsApi(Context context) {
        super(context);
    }

    public static synchronized DthDetailsApi getInstance(Context context) {
        if (instance == null) {
            instance = new DthDetailsApi(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // optJSONArray returns null for a missing array, and the loop's null check then leaves the
        // cleared list empty. The reply is then ("LAST", "0") rather than an exception.
        JSONArray rows = reply.optJSONArray("lastten");
        AppCache.lastTenList.clear();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            AppCache.lastTenList.add(new Gson().fromJson(rows.optJSONObject(i).toString(), LastTenBean.class));
        }
        reply("LAST", String.valueOf(AppCache.lastTenList.size()));
    }
}
