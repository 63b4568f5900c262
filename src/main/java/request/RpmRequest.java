/*
 * Posts the month-to-date balance query and, on success, maps the whole reply with Gson into a
 * BalanceReportBean kept as AppCache.monthlyReport, then reports "RPM" with the message.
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

/** Asks for the balance figures from the start of the month to the chosen day; replies "RPM". */
public class RpmRequest extends ApiClient {
    private static RpmRequest instance;

    private RpmRequest(Context context) {
        super(context);
    }

    public static synchronized RpmRequest getInstance(Context context) {
        if (instance == null) {
            instance = new RpmRequest(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // Stored apart from dailyReport, so daily and monthly figures can be held at once; each
        // new reply replaces the old bean whole.
        AppCache.monthlyReport = new Gson().fromJson(reply.toString(), BalanceReportBean.class);
        reply("RPM", reply.optString("message"));
    }
}
