/*
 * Shared client for the cost query: request posts the form, and on a SUCCESS status the reply's
 * statuscode becomes the code while the whole reply JSON, as text, is the message for the caller
 * to parse.
 */
package login;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/**
 * Asks what verifying a bank account costs: DIS, with the reply itself (amt, discount,
 * returnonsurcharge, total) as the message.
 */
public class LoginRequester extends ApiClient {
    private static LoginRequester instance;

    private LoginRequester(Context context) {
        super(context);
    }

    /**
     * Only the first context is used; ApiClient keeps its application context.
     */
    public static synchronized LoginRequester getInstance(Context context) {
        if (instance == null) {
            instance = new LoginRequester(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        reply(reply.optString("statuscode"), reply.toString());
    }
}
