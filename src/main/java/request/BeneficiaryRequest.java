/*
 * Posts a new beneficiary; the inherited RequestClient stores whatever sender or lists the reply
 * carries and then reports its statuscode and message, so ADD and the beneficiary's id arrive as
 * the code and message.
 */
package request;

import android.content.Context;

import java.util.Map;

import listener.ResponseListener;
import network.RequestClient;

/**
 * Adds a beneficiary: ADD with "1" when added, or with the beneficiary's id when an OTP must
 * confirm it.
 */
public class BeneficiaryRequest extends RequestClient {
    private static BeneficiaryRequest instance;

    private BeneficiaryRequest(Context context) {
        super(context);
    }

    public static synchronized BeneficiaryRequest getInstance(Context context) {
        if (instance == null) {
            instance = new BeneficiaryRequest(context);
        }
        return instance;
    }

    public void execute(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
