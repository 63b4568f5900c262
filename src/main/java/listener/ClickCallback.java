package listener;

import com.valvolor.model.RechargeBean;

/** Told the outcome of a transaction request: its code, message and the transaction. */
public interface ClickCallback {
    void onRechargeResponse(String code, String message, RechargeBean bean);
}
