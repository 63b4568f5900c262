/*
 * Extends network.ApiClient so that every reply is reported under a tag: UPDATE for this class, or
 * whatever tag a subclass passes to the constructor. request adds the stored location before
 * posting. onResponse first tries to read the raw reply as a provider answer, and only otherwise
 * falls back to the base handling. Each class keeps its own lazily created singleton.
 */
package b5;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import config.AppConstants;
import listener.ResponseListener;
import session.SessionManager;

/**
 * Sends the money-transfer KYC (the first time and again for a new OTP), with the last location
 * fix. The provider's answer (statuscode TXN when the OTP went out, status its message, data the
 * OTP's reference and hash) goes to the caller whole, as UPDATE; a refused request (FAILED) and
 * an error come as they are.
 */
public class ApiClient extends network.ApiClient {
    private static ApiClient instance;
    private final SessionManager session;
    private final String tag;

    protected ApiClient(Context context, String tag) {
        super(context);
        session = new SessionManager(context);
        this.tag = tag;
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context, "UPDATE");
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map params) {
        // This puts the location into the caller's own map, so the map still holds it after the
        // call.
        params.put(AppConstants.KEY_LOCATION, session.getLocationInfo());
        post(listener, url, params);
    }

    @Override
    public void onResponse(Object response) {
        try {
            JSONObject reply = new JSONObject((String) response);
            // A reply that has a statuscode field and a status other than FAILED goes through as
            // raw text. For example, {"statuscode":"TXN",...} is reported under tag. A status of
            // FAILED, a reply with no statuscode, or text that is not JSON falls through to the
            // base handling.
            if (reply.has("statuscode") && !reply.optString("status").equals("FAILED")) {
                reply(tag, (String) response);
                return;
            }
        } catch (Exception e) {
            // not the provider's answer: read as any other reply
        }
        // The parse exception was swallowed above, so any reply that is not the provider's answer
        // reaches the base class unchanged.
        super.onResponse(response);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        reply(tag, reply.toString());
    }
}
