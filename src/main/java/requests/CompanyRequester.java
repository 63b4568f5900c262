/*
 * Posts the package query and, on success, replaces AppCache.packages with the parsed
 * PackageBeans, then reports "PK" with their count.
 */
package requests;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.PackageBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/** Asks for the packages a new account can get into AppCache.packages; replies "PK". */
public class CompanyRequester extends ApiClient {
    private static CompanyRequester instance;

    private CompanyRequester(Context context) {
        super(context);
    }

    public static synchronized CompanyRequester getInstance(Context context) {
        if (instance == null) {
            instance = new CompanyRequester(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // A reply without a packages array throws JSONException here, before the clear, so the
        // previous packages stay listed.
        JSONArray rows = reply.getJSONArray("packages");
        // Filled in place, so an empty array leaves the list empty and is reported as "PK" with
        // "0" rather than a separate code.
        AppCache.packages.clear();
        for (int i = 0; i < rows.length(); i++) {
            AppCache.packages.add(new Gson().fromJson(rows.getJSONObject(i).toString(), PackageBean.class));
        }
        reply("PK", String.valueOf(rows.length()));
    }
}
