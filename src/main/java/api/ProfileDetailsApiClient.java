/*
 * Singleton client that stores the reply's profile object through the session as JSON text, then
 * replies with the message.
 */
package api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;
import session.SessionManager;

/** Asks for the profile details (photo and the like) and keeps them; replies "SUCCESS". */
public class ProfileDetailsApiClient extends ApiClient {
    private static ProfileDetailsApiClient instance;
    private final SessionManager session;

    private ProfileDetailsApiClient(Context context) {
        super(context);
        session = new SessionManager(context);
    }

    public static synchronized ProfileDetailsApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileDetailsApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // getJSONObject throws when profile is missing or not an object, so nothing is stored and
        // the reply line below is never reached.
        session.setCachedProfile(reply.getJSONObject("profile").toString());
        reply("SUCCESS", reply.optString("message"));
    }
}
