/*
 * A singleton sender of profile changes. onSuccess merges the new picture path into the profile
 * JSON cached in the session, then replies "UPDATE" with the server's message.
 */
package app.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

import session.SessionManager;

/** Sends the user's changed profile; keeps the photo's new path and replies "UPDATE". */
public class ProfileUpdateSender extends ApiClient {
    private static ProfileUpdateSender instance;
    private final SessionManager session;

    private ProfileUpdateSender(Context context) {
        super(context);
        session = new SessionManager(context);
    }

    public static synchronized ProfileUpdateSender getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileUpdateSender(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // An empty cache starts from "{}". Otherwise the cached text is parsed and every other key
        // in it is kept. A cache that is not valid JSON throws JSONException here, before anything
        // is written.
        JSONObject profile = new JSONObject(session.getCachedProfile().isEmpty() ? "{}" : session.getCachedProfile());
        profile.put("profilepicturepath", reply.optString("profilepicturepath"));
        session.setCachedProfile(profile.toString());
        reply("UPDATE", reply.optString("message"));
    }
}
