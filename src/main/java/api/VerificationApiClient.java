/*
 * One singleton is shared by every verification step. The action code of the latest sendRequest is
 * kept in a field and tags the reply, whether the reply arrives as parsed JSON through onSuccess
 * or as raw text through onResponse.
 */
package api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/**
 * Asks the server to verify one KYC field (an OTP sent or checked, or a number checked). The
 * reply's JSON (statuscode, status and, for an OTP sent, data with its reference and hash) goes
 * to the caller whole, under the action code of the request.
 */
public class VerificationApiClient extends ApiClient {
    private static VerificationApiClient instance;
    /**
     * Holds only the latest code, so a caller must wait for one reply before sending the next;
     * otherwise the earlier reply arrives under the later code.
     */
    private String actionCode = "";

    private VerificationApiClient(Context context) {
        super(context);
    }

    public static synchronized VerificationApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new VerificationApiClient(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params, String actionCode) {
        this.actionCode = actionCode;
        post(listener, url, params);
    }

    @Override
    public void onResponse(Object response) {
        // The raw response goes on as text under the same code.
        reply(actionCode, (String) response);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        reply(actionCode, reply.toString());
    }
}
