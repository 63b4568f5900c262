/*
 * Posts the KYC OTP and, on success, reports "SUCCESS" with the reply's message, storing nothing.
 */
package requests;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/** Sends the OTP that the server asked for when the KYC form came in; it answers UPDATE when it took the form. */
public class OtpApiClient extends ApiClient {
    private static OtpApiClient instance;

    private OtpApiClient(Context context) {
        super(context);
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
    protected void onSuccess(JSONObject reply) {
        // Any reply reaching onSuccess is reported as "SUCCESS" whatever its status field says; a
        // missing message becomes an empty string.
        reply("SUCCESS", reply.optString("message"));
    }
}
