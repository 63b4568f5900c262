/*
 * Single callback carrying the session, a RechargeBean and the picked operator's code, name and
 * icon.
 */
package listener;

import com.valvolor.model.RechargeBean;

import session.SessionManager;

/** Told which operator the user picked in the operator grid. */
public interface BillSelectListener {
    void onRechargeSelected(SessionManager session, RechargeBean bean, String code, String name, String icon);
}
