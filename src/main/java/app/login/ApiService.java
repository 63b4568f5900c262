/*
 * A singleton loader of commission rates. onSuccess rebuilds the shared AppCache.commissions from
 * the reply's "commissions" array, one DataOuter per row via Gson, then replies "COMM" with the
 * row count.
 */
package app.login;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.DataOuter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/** Asks for the commission rates by service type into AppCache.commissions; replies "COMM". */
public class ApiService extends ApiClient {
    private static ApiService instance;

    private ApiService(Context context) {
        super(context);
    }

    public static synchronized ApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ApiService(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        JSONArray rows = reply.getJSONArray("commissions");
        // The list is cleared only after the array has been found, so a reply without
        // "commissions" throws JSONException and keeps the previous rates.
        AppCache.commissions.clear();
        for (int i = 0; i < rows.length(); i++) {
            AppCache.commissions.add(new Gson().fromJson(rows.getJSONObject(i).toString(), DataOuter.class));
        }
        // An empty array still replies "COMM", with "0".
        reply("COMM", String.valueOf(rows.length()));
    }
}
