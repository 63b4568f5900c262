/*
 * Fetches a bill through the shared ApiClient flow and turns both outcomes into code BILL.
 * onSuccess fills the caches from the reply's bill object and its optional addinfo array, and the
 * overridden reply catches FAILED before the caller sees it. Both paths clear billDetails and
 * additionalInfo first, so after any BILL reply billDetails holds exactly one entry.
 */
package network;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.AddInfo;
import com.valvolor.model.ViewBillBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;

/**
 * Fetches a customer's bill from the biller. Replies ("BILL", "true") with the bill in
 * AppCache.billDetails and its extra lines in AppCache.additionalInfo, or ("BILL", "false") when
 * the biller has no bill to give, its reason being the bill's status message.
 */
public class BillPayRequest extends ApiClient {
    private static BillPayRequest instance;

    private BillPayRequest(Context context) {
        super(context);
    }

    public static synchronized BillPayRequest getInstance(Context context) {
        if (instance == null) {
            instance = new BillPayRequest(context);
        }
        return instance;
    }

    public void send(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        Gson gson = new Gson();
        AppCache.billDetails.clear();
        AppCache.additionalInfo.clear();
        // getJSONObject throws when bill is missing; ApiClient turns that into ERROR, after the
        // caches have already been emptied.
        AppCache.billDetails.add(gson.fromJson(reply.getJSONObject("bill").toString(), ViewBillBean.class));
        JSONArray info = reply.optJSONArray("addinfo");
        // addinfo is optional; when it is absent, the loop never runs and additionalInfo stays
        // empty.
        for (int i = 0; info != null && i < info.length(); i++) {
            AppCache.additionalInfo.add(gson.fromJson(info.getJSONObject(i).toString(), AddInfo.class));
        }
        reply("BILL", "true");
    }

    /** A refused fetch (FAILED) is told as a bill that could not be fetched, with the reason. */
    @Override
    protected void reply(String code, String message) {
        if (code.equals("FAILED")) {
            AppCache.billDetails.clear();
            AppCache.additionalInfo.clear();
            AppCache.billDetails.add(new ViewBillBean(message));
            super.reply("BILL", "false");
        } else {
            super.reply(code, message);
        }
    }
}
