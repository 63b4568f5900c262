/*
 * Posts the login-history query and, on success, rebuilds AppCache.loginHistory from the lastlogin
 * rows as LastLogin objects, reporting "LASTLOGIN" with the count or "ELSE" when none came back.
 */
package requests;

import android.content.Context;

import com.valvolor.model.LastLogin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/** Asks for this device's login history into AppCache.loginHistory; replies "LASTLOGIN". */
public class LoginManager extends ApiClient {
    private static LoginManager instance;

    private LoginManager(Context context) {
        super(context);
    }

    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // A reply without lastlogin throws here, leaving the old history untouched.
        JSONArray rows = reply.getJSONArray("lastlogin");
        // Filled in place: the screen's adapter filters this same list.
        AppCache.loginHistory.clear();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // optString gives an empty string for a missing device, ip, timestamp or type, but a
            // missing or JSON null location becomes a Java null rather than the text "null".
            AppCache.loginHistory.add(new LastLogin(row.optString("device"), row.optString("ip"),
                    row.isNull("location") ? null : row.optString("location"),
                    row.optString("timestamp"), row.optString("type")));
        }
        // Testing the filled list matches testing rows, since every row adds exactly one entry.
        if (AppCache.loginHistory.isEmpty()) {
            reply("ELSE", "[]");
        } else {
            reply("LASTLOGIN", String.valueOf(rows.length()));
        }
    }
}
