/*
 * A singleton loader of transaction totals. onSuccess writes the four totals from the reply into
 * the session and then replies "SUCCESS", so listeners read the new values.
 */
package app.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

import session.SessionManager;

/** Asks for the user's transaction totals and keeps them; replies "SUCCESS". */
public class SummaryRequestSender extends ApiClient {
    private static SummaryRequestSender instance;
    private final SessionManager session;

    private SummaryRequestSender(Context context) {
        super(context);
        session = new SessionManager(context);
    }

    public static synchronized SummaryRequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new SummaryRequestSender(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // getString throws JSONException at the first missing total. Totals written before it stay
        // updated, and the ones after it keep their old values.
        session.setTotalSuccess(reply.getString("totalsuccess"));
        session.setTotalFailed(reply.getString("totalfailed"));
        session.setTotalPending(reply.getString("totalpending"));
        session.setTotalRefund(reply.getString("totalrefund"));
        reply("SUCCESS", reply.optString("message"));
    }
}
