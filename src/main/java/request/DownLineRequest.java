/*
 * Posts the downline query and, on success, replaces the contents of AppCache.downLineList with
 * the parsed rows before reporting "DOWN" with the row count.
 */
package request;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.DownLineBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/** Asks for the transactions of the users below the signed-in one, for a period, into AppCache.downLineList; replies "DOWN". */
public class DownLineRequest extends ApiClient {
    private static DownLineRequest instance;

    private DownLineRequest(Context context) {
        super(context);
    }

    public static synchronized DownLineRequest getInstance(Context context) {
        if (instance == null) {
            instance = new DownLineRequest(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // A reply without a downline array throws JSONException here, before the list is cleared,
        // so the old rows stay.
        JSONArray rows = reply.getJSONArray("downline");
        // Cleared in place rather than replaced, so anything holding this same list sees the new
        // rows.
        AppCache.downLineList.clear();
        for (int i = 0; i < rows.length(); i++) {
            AppCache.downLineList.add(new Gson().fromJson(rows.getJSONObject(i).toString(), DownLineBean.class));
        }
        // The count is sent as text: three rows give the message "3".
        reply("DOWN", String.valueOf(rows.length()));
    }
}
