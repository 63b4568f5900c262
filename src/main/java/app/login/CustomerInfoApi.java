/*
 * A singleton operator look-up. request posts the number or id, and onSuccess passes the reply's
 * "data" object back, serialised, under "OPCODE".
 */
package app.login;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.ApiClient;

/** Looks up the operator (and circle) of a mobile number or DTH subscriber id; replies ("OPCODE", the match as JSON). */
public class CustomerInfoApi extends ApiClient {
    private static CustomerInfoApi instance;

    private CustomerInfoApi(Context context) {
        super(context);
    }

    public static synchronized CustomerInfoApi getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerInfoApi(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map params) {
        post(listener, url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        // optJSONObject returns null when "data" is missing or is not an object, and the caller
        // then gets an empty string instead of JSON.
        JSONObject match = reply.optJSONObject("data");
        reply("OPCODE", match == null ? "" : match.toString());
    }
}
