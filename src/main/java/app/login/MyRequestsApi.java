/*
 * A singleton loader of the user's own payment requests. sendRequest posts the request. onSuccess
 * replaces AppCache.myRequestList with the reply's "requests" rows, each parsed by Gson into a
 * MyRequestsListBean, and then replies "MYREQ".
 */
package app.login;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.MyRequestsListBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/** Asks for the signed-in user's own payment requests into AppCache.myRequestList; replies "MYREQ". */
public class MyRequestsApi extends ApiClient {
    private static MyRequestsApi instance;

    private MyRequestsApi(Context context) {
        super(context);
    }

    public static synchronized MyRequestsApi getInstance(Context context) {
        if (instance == null) {
            instance = new MyRequestsApi(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // getJSONArray throws JSONException when "requests" is absent, before the clear runs, so
        // the previous list stays.
        JSONArray rows = reply.getJSONArray("requests");
        AppCache.myRequestList.clear();
        for (int i = 0; i < rows.length(); i++) {
            AppCache.myRequestList.add(new Gson().fromJson(rows.getJSONObject(i).toString(), MyRequestsListBean.class));
        }
        // The count comes from the array, so five rows give ("MYREQ", "5") and an empty array
        // gives "0".
        reply("MYREQ", String.valueOf(rows.length()));
    }
}
