/*
 * Posts sender registration through RequestClient, which keeps any sender, wallet balance or lists
 * in the reply and then reports its statuscode, such as TXN or RNF, with the message.
 */
package requests;

import android.content.Context;

import java.util.Map;

import listener.ResponseListener;
import network.RequestClient;

/** Creates or completes the registration of a money-transfer sender (TXN, TXN11, IRN, RNF). */
public class SenderRequest extends RequestClient {
    private static SenderRequest instance;

    private SenderRequest(Context context) {
        super(context);
    }

    public static synchronized SenderRequest getInstance(Context context) {
        if (instance == null) {
            instance = new SenderRequest(context);
        }
        return instance;
    }

    public void send(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
