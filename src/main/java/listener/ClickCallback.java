/*
 * Single-method callback, unrelated to the nested ClickCallback that RecyclerTouchListener
 * declares for itself.
 */
package listener;

import com.valvolor.model.RechargeBean;

/** Told the outcome of a recharge or payment request: the reply code, its message, and the transaction's result. */
public interface ClickCallback {
    void onRechargeResponse(String code, String message, RechargeBean bean);
}
