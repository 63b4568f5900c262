/*
 * Posts the daily balance query and, on success, maps the whole reply with Gson into a
 * BalanceReportBean stored as AppCache.dailyReport, then reports "RPD" with the message.
 */
package request;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.BalanceReportBean;

import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/** Asks for the balance figures of the chosen days; replies "RPD". */
public class RpdRequest extends ApiClient {
    private static RpdRequest instance;

    private RpdRequest(Context context) {
        super(context);
    }

    public static synchronized RpdRequest getInstance(Context context) {
        if (instance == null) {
            instance = new RpdRequest(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // The previous report is replaced, not merged; reply fields with no matching bean field
        // are ignored by Gson.
        AppCache.dailyReport = new Gson().fromJson(reply.toString(), BalanceReportBean.class);
        reply("RPD", reply.optString("message"));
    }
}
