/*
 * A singleton loader of payment modes. onSuccess rebuilds the shared AppCache.paymentModeList from
 * the reply's "paymentmodes" array via Gson. It then replies "MODE" with the number of rows, so
 * screens can read the cache.
 */
package app.login;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.PaymentMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/** Asks for the payment modes into AppCache.paymentModeList; replies "MODE". */
public class PaymentModeApi extends ApiClient {
    private static PaymentModeApi instance;

    private PaymentModeApi(Context context) {
        super(context);
    }

    public static synchronized PaymentModeApi getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentModeApi(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // A reply without the array throws JSONException here, before the clear runs, which leaves
        // the earlier modes in place.
        JSONArray rows = reply.getJSONArray("paymentmodes");
        AppCache.paymentModeList.clear();
        for (int i = 0; i < rows.length(); i++) {
            AppCache.paymentModeList.add(new Gson().fromJson(rows.getJSONObject(i).toString(), PaymentMode.class));
        }
        // Zero rows still reply "MODE", with "0".
        reply("MODE", String.valueOf(rows.length()));
    }
}
