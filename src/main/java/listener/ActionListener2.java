package listener;

import com.valvolor.model.RechargeBean;

import session.SessionManager;

/** Told of an action one screen asks of another ("Menu", "HOME", "READ", ...), with its values. */
public interface ActionListener2 {
    void onRechargeResponse(SessionManager session, RechargeBean bean, String action, String first, String second);
}
