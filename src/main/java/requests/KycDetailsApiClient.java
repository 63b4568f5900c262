/*
 * Posts the KYC query and, on success, writes the status, remark and record through the
 * SessionManager made with this client, then reports "SUCCESS".
 */
package requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;
import session.SessionManager;

/** Asks for the user's KYC record and keeps it in the session, as the login reply does; replies "SUCCESS". */
public class KycDetailsApiClient extends ApiClient {
    private static KycDetailsApiClient instance;
    private final SessionManager session;

    private KycDetailsApiClient(Context context) {
        super(context);
        // Built once with the singleton and reused for every reply.
        session = new SessionManager(context);
    }

    public static synchronized KycDetailsApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new KycDetailsApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // All three keys are required: a missing one throws JSONException, and values set before
        // it stay written while later ones keep their old values.
        session.setKycStatus(reply.getString("kycstatus"));
        session.setKycRemark(reply.getString("kycremark"));
        session.setKyc(reply.getString("kyc"));
        reply("SUCCESS", reply.optString("message"));
    }
}
