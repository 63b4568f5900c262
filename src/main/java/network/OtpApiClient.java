/*
 * Shared client for the OTP check: on a SUCCESS status it stores the reply's apiToken through its
 * own SessionManager, then replies SUCCESS with the reply's statuscode as the message.
 */
package network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import session.SessionManager;

/** Checks the login OTP; on success keeps the session token the server gives, and replies "SUCCESS". */
public class OtpApiClient extends ApiClient {
    private static OtpApiClient instance;
    private final SessionManager session;

    private OtpApiClient(Context context) {
        super(context);
        session = new SessionManager(context);
    }

    public static synchronized OtpApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new OtpApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // getString throws when apiToken is missing, so no token is stored and the caller gets
        // ERROR instead.
        session.setApiToken(reply.getString("apiToken"));
        reply("SUCCESS", reply.optString("statuscode"));
    }
}
