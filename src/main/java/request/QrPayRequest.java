/*
 * Posts the payee lookup or the payment and, on success, hands the whole reply to the listener as
 * JSON text under the code "200".
 */
package request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/**
 * Scan & pay: finds the user to pay by mobile number, and pays them. A "SUCCESS" reply is
 * passed on whole as "200" (the payee found, or the payment made); any other is its status
 * and message.
 */
public class QrPayRequest extends ApiClient {
    private static QrPayRequest instance;

    private QrPayRequest(Context context) {
        super(context);
    }

    public static synchronized QrPayRequest getInstance(Context context) {
        if (instance == null) {
            instance = new QrPayRequest(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // The reply is not parsed here, so the listener has to read the payee or payment fields
        // from the text itself.
        reply("200", reply.toString());
    }
}
