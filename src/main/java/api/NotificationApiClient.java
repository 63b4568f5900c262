/*
 * Stores the reply's notice object in the session both whole, as text, and as separate title, HTML
 * and show values, then replies. getJSONObject makes the notice required: without it a
 * JSONException is thrown before anything is stored.
 */
package api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;
import session.SessionManager;

/** Asks for the notice the main screen shows on start (its title, text and whether to show it); replies "SUCCESS". */
public class NotificationApiClient extends ApiClient {
    private static NotificationApiClient instance;
    private final SessionManager session;

    private NotificationApiClient(Context context) {
        super(context);
        session = new SessionManager(context);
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
        JSONObject notice = reply.getJSONObject("notice");
        session.setCachedNotifications(notice.toString());
        // A missing title or html is stored as "".
        session.setNoticeTitle(notice.optString("title"));
        session.setNoticeHtml(notice.optString("html"));
        // Stored as the text "true" or "false"; a missing show is stored as "false".
        session.setShowNoticeFlag(String.valueOf(notice.optBoolean("show")));
        reply("SUCCESS", reply.optString("message"));
    }
}
