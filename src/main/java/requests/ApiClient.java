/*
 * Subclasses network.ApiClient under the same simple name, adding only a shared instance and an
 * onSuccess that reports "SUCCESS" with the reply's message.
 */
package requests;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;

/** A request whose success needs no reading (the registration); replies "SUCCESS" with its message. */
public class ApiClient extends network.ApiClient {
    private static ApiClient instance;

    private ApiClient(Context context) {
        super(context);
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    @Override
    public void post(ResponseListener listener, String url, Map params) {
        // Only calls the inherited post, so requests go out as network.ApiClient sends them.
        super.post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        reply("SUCCESS", reply.optString("message"));
    }
}
