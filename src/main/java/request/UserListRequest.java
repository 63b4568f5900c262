/*
 * Posts a user-list query and, on success, replaces the contents of AppCache.userList with the
 * parsed users. The code reported is whichever of execute or sendRequest set it last, since both
 * share the code field.
 */
package request;

import android.content.Context;

import com.google.gson.Gson;
import com.valvolor.model.UserListBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cache.AppCache;
import listener.ResponseListener;
import network.ApiClient;

/**
 * Asks for users below the signed-in one into AppCache.userList: a type's users (execute; replies
 * "USER"), or all of them for the downline report (sendRequest; replies "DOWNUSER").
 */
public class UserListRequest extends ApiClient {
    private static UserListRequest instance;
    /**
     * Set by execute to "USER" and by sendRequest to "DOWNUSER", then read back in onSuccess to
     * label the reply.
     */
    private String code;

    private UserListRequest(Context context) {
        super(context);
    }

    public static synchronized UserListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new UserListRequest(context);
        }
        return instance;
    }

    public void execute(ResponseListener listener, String url, Map params) {
        code = "USER";
        post(listener, url, params);
    }

    public void sendRequest(ResponseListener listener, String url, Map params) {
        code = "DOWNUSER";
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        // A reply without users throws here, before the old list is cleared.
        JSONArray rows = reply.getJSONArray("users");
        AppCache.userList.clear();
        for (int i = 0; i < rows.length(); i++) {
            AppCache.userList.add(new Gson().fromJson(rows.getJSONObject(i).toString(), UserListBean.class));
        }
        // Ten users fetched through sendRequest are reported as "DOWNUSER" with "10".
        reply(code, String.valueOf(rows.length()));
    }
}
