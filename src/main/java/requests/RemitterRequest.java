/*
 * Posts the sender OTP request; RequestClient stores the returned sender in the session before the
 * statuscode and message reach the listener.
 */
package requests;

import android.content.Context;

import java.util.Map;

import listener.ResponseListener;
import network.RequestClient;

/**
 * Asks for the OTP that verifies a money-transfer sender; the sender comes back with OTP status
 * "0".
 */
public class RemitterRequest extends RequestClient {
    private static RemitterRequest instance;

    private RemitterRequest(Context context) {
        super(context);
    }

    /**
     * One shared instance, kept with the first Context passed in.
     */
    public static synchronized RemitterRequest getInstance(Context context) {
        if (instance == null) {
            instance = new RemitterRequest(context);
        }
        return instance;
    }

    public void send(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
