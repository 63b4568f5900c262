/*
 * Reuses the parent client's flow, with the location added and provider answers passed whole, but
 * reports under KYC_VALID. It keeps its own singleton, separate from the parent's UPDATE instance.
 */
package b5;

import android.content.Context;

/** Checks the money-transfer KYC's OTP; the provider's answer (statuscode TXN when verified) comes as KYC_VALID. */
public class OtpVerifyClient extends ApiClient {
    private static OtpVerifyClient instance;

    private OtpVerifyClient(Context context) {
        super(context, "KYC_VALID");
    }

    public static synchronized OtpVerifyClient getInstance(Context context) {
        if (instance == null) {
            instance = new OtpVerifyClient(context);
        }
        return instance;
    }
}
