/*
 * Singleton client that stores the reply's limits object through the session as JSON text, then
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

/** Asks for the user's transaction limits and keeps them; replies "SUCCESS". */
public class TransactionLimitsApiClient extends ApiClient {
    private static TransactionLimitsApiClient instance;
    private final SessionManager session;

    private TransactionLimitsApiClient(Context context) {
        super(context);
        session = new SessionManager(context);
    }

    public static synchronized TransactionLimitsApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionLimitsApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // getJSONObject throws when limits is missing or not an object, so the stored limits stay
        // as they were and no reply is sent from here.
        session.setCachedLimits(reply.getJSONObject("limits").toString());
        reply("SUCCESS", reply.optString("message"));
    }
}
