/*
 * Replaces AppCache.dthPackages with the reply's packages, each parsed by Gson into a DthPackage,
 * then replies with the reply's statuscode rather than a message.
 */
package api;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.DthPackage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/** Asks for an operator's packages for a new DTH connection, keeps them in AppCache.dthPackages, and replies "PLAN". */
public class PlanApi extends ApiClient {
    private static PlanApi instance;

    private PlanApi(Context context) {
        super(context);
    }

    public static synchronized PlanApi getInstance(Context context) {
        if (instance == null) {
            instance = new PlanApi(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        JSONArray packages = reply.optJSONArray("packages");
        // Cleared before reading, so a reply without packages leaves the list empty rather than
        // holding the previous operator's packages.
        AppCache.dthPackages.clear();
        for (int i = 0; packages != null && i < packages.length(); i++) {
            AppCache.dthPackages.add(new Gson().fromJson(packages.optJSONObject(i).toString(), DthPackage.class));
        }
        // optString gives "" when there is no statuscode.
        reply("PLAN", reply.optString("statuscode"));
    }
}
