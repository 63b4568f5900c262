/*
 * Single callback carrying the session, a RechargeBean, an action string and two further strings
 * whose meaning depends on the action.
 */
package listener;

import com.valvolor.model.RechargeBean;

import session.SessionManager;

/**
 * Told of an action one screen asks of another ("Menu" opens the main screen's drawer, "HOME"
 * rebuilds the home dashboard, "READ" hides its notification badge, ...), with its values.
 */
public interface ScreenActionListener {
    void onRechargeResponse(SessionManager session, RechargeBean bean, String action, String first, String second);
}
