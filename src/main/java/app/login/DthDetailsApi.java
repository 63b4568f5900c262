package app.login;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.LastTenBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/** Asks for the user's last transactions into AppCache.lastTransactions; replies "LAST". */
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

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        JSONArray rows = reply.getJSONArray("lastten");
        Gson gson = new Gson();
        AppCache.lastTransactions.clear();
        for (int i = 0; i < rows.length(); i++) {
            AppCache.lastTransactions.add(gson.fromJson(rows.getJSONObject(i).toString(), LastTenBean.class));
        }
        reply("LAST", String.valueOf(rows.length()));
    }
}
