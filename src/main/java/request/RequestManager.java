/*
 * Posts the order request and, on success, passes the entire reply to the listener as JSON text
 * under "ORDERID", leaving the listener to pick the order id and link fields out.
 */
package request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/**
 * Creates a payment order (a UPI top-up, or an amount QR); replies "ORDERID" with the order as
 * JSON text: orderid, and the deeplink, callback, upi_intent or qrcodelink of the kind asked for.
 */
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
        // Nothing in the reply is checked, so a reply lacking orderid is still reported as
        // "ORDERID".
        reply("ORDERID", reply.toString());
    }
}
