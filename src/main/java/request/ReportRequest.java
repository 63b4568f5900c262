/*
 * Posts the report query and, on success, turns each row of the rows array into a string-to-string
 * map in AppCache.reportRows, then reports the count.
 */
package request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/**
 * Asks for the rows of a list report (funds sent or received, money transfers) into
 * AppCache.reportRows; replies "REPORT" with the row count, or "ELSE" when there are none.
 */
public class ReportRequest extends ApiClient {
    private static ReportRequest instance;

    private ReportRequest(Context context) {
        super(context);
    }

    public static synchronized ReportRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ReportRequest(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        JSONArray rows = reply.getJSONArray("rows");
        // Cleared only after rows is found, so a reply with no rows array throws and leaves the
        // previous report in place.
        AppCache.reportRows.clear();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            Map<String, String> values = new HashMap<>();
            // Every key of the row is copied; getString turns numbers into their text, so
            // {"amount":5} is stored as "5".
            for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, row.getString(key));
            }
            AppCache.reportRows.add(values);
        }
        // An empty array gives "ELSE" with "0"; two rows give "REPORT" with "2".
        reply(rows.length() == 0 ? "ELSE" : "REPORT", String.valueOf(rows.length()));
    }
}
