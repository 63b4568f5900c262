/*
 * A singleton loader of the company's bank accounts. sendRequest posts the request. onSuccess
 * replaces the shared AppCache.bankList with the reply's "banks" rows, each parsed by Gson into a
 * BankAccountBean, and then tells the caller which case it found.
 */
package app.login;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.BankAccountBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/** Asks for the company's bank accounts into AppCache.bankList; replies "BANK", or "ELSE" with "[]" when there is none. */
public class ApiRequestQueue extends ApiClient {
    private static ApiRequestQueue instance;

    private ApiRequestQueue(Context context) {
        super(context);
    }

    public static synchronized ApiRequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequestQueue(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // getJSONArray throws JSONException when "banks" is missing or is not an array, so
        // onSuccess leaves before the cache is touched.
        JSONArray rows = reply.getJSONArray("banks");
        AppCache.bankList.clear();
        for (int i = 0; i < rows.length(); i++) {
            AppCache.bankList.add(new Gson().fromJson(rows.getJSONObject(i).toString(), BankAccountBean.class));
        }
        // The cache is checked after it is filled: three rows give ("BANK", "3"), and no rows give
        // ("ELSE", "[]").
        if (AppCache.bankList.isEmpty()) {
            reply("ELSE", "[]");
        } else {
            reply("BANK", String.valueOf(rows.length()));
        }
    }
}
