/*
 * Singleton over RequestClient: request posts string parameters to the URL and adds no reply
 * handling of its own.
 */
package api;

import android.content.Context;

import java.util.Map;

import listener.ResponseListener;
import network.RequestClient;

/**
 * Fetches the sender's beneficiaries and transfers: IPAYH0 when there are beneficiaries, IPAYH1
 * when none.
 */
public class RemitterApiRequester extends RequestClient {
    private static RemitterApiRequester instance;

    private RemitterApiRequester(Context context) {
        super(context);
    }

    /**
     * The Context of the first call is the one kept; later calls' contexts are ignored.
     */
    public static synchronized RemitterApiRequester getInstance(Context context) {
        if (instance == null) {
            instance = new RemitterApiRequester(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
