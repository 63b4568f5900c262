/*
 * A singleton loader of the pending payment requests of users below. sendRequest posts the
 * request. onSuccess replaces AppCache.paymentRequestList with the reply's "requests" rows as
 * RequestsListBean and replies "REQ" with the row count.
 */
package app.login;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.RequestsListBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/** Asks for the payment requests of the users below, waiting for approval, into AppCache.paymentRequestList; replies "REQ". */
public class PaymentRequestSender extends ApiClient {
    private static PaymentRequestSender instance;

    private PaymentRequestSender(Context context) {
        super(context);
    }

    public static synchronized PaymentRequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequestSender(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // getJSONArray throws JSONException when the "requests" key is missing, so the list is
        // cleared only once a replacement array is in hand.
        JSONArray rows = reply.getJSONArray("requests");
        AppCache.paymentRequestList.clear();
        for (int i = 0; i < rows.length(); i++) {
            AppCache.paymentRequestList.add(new Gson().fromJson(rows.getJSONObject(i).toString(), RequestsListBean.class));
        }
        // An empty array yields ("REQ", "0") and an empty cache.
        reply("REQ", String.valueOf(rows.length()));
    }
}
