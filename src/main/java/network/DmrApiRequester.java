/*
 * Shared client for the transfer request, built lazily under the class lock; request only hands
 * the listener, URL and parameters to the post inherited from RequestClient.
 */
package network;

import android.content.Context;

import java.util.Map;

import listener.ResponseListener;

/**
 * Sends money to a beneficiary: SIPAY when it went through, PIPAY when pending; the DMR wallet
 * and the sender's limits come back.
 */
public class DmrApiRequester extends RequestClient {
    private static DmrApiRequester instance;

    private DmrApiRequester(Context context) {
        super(context);
    }

    public static synchronized DmrApiRequester getInstance(Context context) {
        if (instance == null) {
            instance = new DmrApiRequester(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
