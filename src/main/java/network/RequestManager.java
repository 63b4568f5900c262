/*
 * Posts the QR request through the inherited client and, on success, reports the code "QR" with
 * the reply's qrcodelink.
 */
package network;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;

/** Fetches the merchant's static QR for a wallet; replies "QR" with the QR image's address. */
public class RequestManager extends ApiClient {
    private static RequestManager instance;

    private RequestManager(Context context) {
        super(context);
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // optString turns a missing qrcodelink into an empty string, so the listener still gets
        // "QR" and has to check for an empty link.
        reply("QR", reply.optString("qrcodelink"));
    }
}
