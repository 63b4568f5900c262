package api;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.Banner2Model;
import com.valvolor.model.BannerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;
import session.SessionManager;

/** Asks for the dashboard (the home screen's banners) and keeps it; replies "SUCCESS". */
public class DashboardApiClient extends ApiClient {
    private static DashboardApiClient instance;
    private final SessionManager session;

    private DashboardApiClient(Context context) {
        super(context);
        session = new SessionManager(context);
    }

    public static synchronized DashboardApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new DashboardApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        Gson gson = new Gson();
        JSONArray top = reply.getJSONArray("banners");
        JSONArray bottom = reply.getJSONArray("banners2");
        AppCache.banners.clear();
        for (int i = 0; i < top.length(); i++) {
            AppCache.banners.add(gson.fromJson(top.getJSONObject(i).toString(), BannerModel.class));
        }
        AppCache.secondBanners.clear();
        for (int i = 0; i < bottom.length(); i++) {
            AppCache.secondBanners.add(gson.fromJson(bottom.getJSONObject(i).toString(), Banner2Model.class));
        }
        session.setCachedDashboard(reply.toString());
        reply("SUCCESS", reply.optString("message"));
    }
}
