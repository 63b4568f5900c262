/*
 * Posts an OTP step through RequestClient, whose reply handling stores any sender or lists
 * returned and then reports the statuscode and message.
 */
package request;

import android.content.Context;

import java.util.Map;

import listener.ResponseListener;
import network.RequestClient;

/**
 * The money-transfer OTP steps: verifying a sender (TXN0, the sender coming back verified or
 * not), confirming a beneficiary or a refund (TXN), and a bank's IFSC (IFSCCODE, the IFSC as the
 * message).
 */
public class OtpRequest extends RequestClient {
    private static OtpRequest instance;

    private OtpRequest(Context context) {
        super(context);
    }

    public static synchronized OtpRequest getInstance(Context context) {
        if (instance == null) {
            instance = new OtpRequest(context);
        }
        return instance;
    }

    /**
     * send and execute are identical: both post the given params to the given URL, so which one a
     * caller uses changes nothing.
     */
    public void send(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }

    public void execute(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
