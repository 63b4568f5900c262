/*
 * Posts the account-number lookup; the inherited RequestClient stores any banks list in the reply
 * into FieldConfigStore.bankEntries and then reports the statuscode.
 */
package request;

import android.content.Context;

import java.util.Map;

import listener.ResponseListener;
import network.RequestClient;

/** Lists the banks for an account number (LOAD, or LOAD2 when the banks carry their flags). */
public class AccountRequest extends RequestClient {
    private static AccountRequest instance;

    private AccountRequest(Context context) {
        super(context);
    }

    public static synchronized AccountRequest getInstance(Context context) {
        // Made once per process; the first caller's Context is the one kept.
        if (instance == null) {
            instance = new AccountRequest(context);
        }
        return instance;
    }

    public void execute(ResponseListener listener, String url, Map<String, String> params) {
        post(listener, url, params);
    }
}
