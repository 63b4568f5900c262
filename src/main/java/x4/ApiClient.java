/*
 * Process-wide singleton that forwards requests to RequestClient's post. The first Context given
 * builds the instance; later calls return that instance and ignore their own Context.
 */
package x4;

import android.content.Context;

import java.util.Map;

import listener.ResponseListener;
import network.RequestClient;

/** Asks for the OTP that confirms the refund of a failed transfer (TXN when sent). */
public class ApiClient extends RequestClient {
    private static ApiClient instance;

    private ApiClient(Context context) {
        super(context);
    }

    /**
     * synchronized so two threads calling for the first time cannot each build an instance.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
