package listener;

import com.valvolor.model.RechargeBean;

import session.SessionManager;

/** Told to refresh a screen from the session (or the session handed in) after another acted. */
public interface ActionListener2 {
    void onAction(SessionManager session, RechargeBean bean, String action, String value, String extra);
}
