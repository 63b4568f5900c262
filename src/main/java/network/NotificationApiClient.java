/*
 * Shared client that loads notifications: onSuccess replaces AppCache.notifications with one
 * NotificationBean per row of the reply's notifications array, then replies ND with the unread
 * count as text.
 */
package network;

import android.content.Context;

import com.valvolor.model.NotificationBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;

/**
 * Asks for the user's notifications (all, or filtered) into AppCache.notifications; replies "ND"
 * with the unread count.
 */
public class NotificationApiClient extends ApiClient {
    private static NotificationApiClient instance;

    private NotificationApiClient(Context context) {
        super(context);
    }

    public static synchronized NotificationApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // This is read before the cache is cleared, so a reply without the array throws, becomes
        // ERROR in ApiClient, and leaves the cached list with its previous rows.
        JSONArray rows = reply.getJSONArray("notifications");
        AppCache.notifications.clear();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            AppCache.notifications.add(new NotificationBean(row.optString("title"),
                    row.optString("message"), row.optString("timestamp"), row.optBoolean("read")));
        }
        // A reply without unread gives "0"; a reply with 3 unread gives ("ND", "3").
        reply("ND", reply.optString("unread", "0"));
    }
}
