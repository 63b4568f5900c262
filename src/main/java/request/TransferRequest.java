/*
 * Posts the account check and hands the listener the code, the message and a RechargeBean built
 * from the reply's data object. execute clears bean and wraps the ClickCallback; onSuccess then
 * fills bean before the inherited RequestClient handling reports, so the wrapped call sees the new
 * bean.
 */
package request;

import android.content.Context;

import com.valvolor.model.RechargeBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import listener.ClickCallback;
import network.RequestClient;

/**
 * Verifies a bank account for a fee: RVB0 with the check's outcome (status SUCCESS, PENDING or
 * FAILED; the holder's name as field1), or the failure's code and message with no outcome.
 */
public class TransferRequest extends RequestClient {
    private static TransferRequest instance;
    /**
     * Held by the single instance across calls; when onSuccess never runs or data is missing, it
     * stays null and the callback gets no outcome.
     */
    private RechargeBean bean;

    private TransferRequest(Context context) {
        super(context);
    }

    public static synchronized TransferRequest getInstance(Context context) {
        if (instance == null) {
            instance = new TransferRequest(context);
        }
        return instance;
    }

    public void execute(final ClickCallback listener, String url, Map<String, String> params) {
        bean = null;
        post((code, message) -> listener.onRechargeResponse(code, message, bean), url, params);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws JSONException {
        JSONObject data = reply.getJSONObject("data");
        bean = new RechargeBean(data.getString("status"), data.getString("remark"), data.getString("field1"));
        super.onSuccess(reply);
    }
}
