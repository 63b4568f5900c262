/*
 * Both overloads are default no-ops, so an implementer overrides only the shape it receives and
 * the other call is silently ignored. The first overload takes an untyped Map of the request's
 * parameters.
 */
package listener;

import com.valvolor.model.RechargeBean;

import java.util.Map;

import session.SessionManager;

/**
 * Told that something was done elsewhere, so that a screen refreshes what it shows. The code has
 * two shapes of it: after a transaction made on the PIN screen (code, message and the request's
 * parameters), and a refresh from the session (or the session handed in) with a transaction and
 * three values. A screen overrides the one it hears.
 */
public interface ActionListener2 {
    default void onAction(SessionManager session, String code, String message, Map params) {
    }

    default void onAction(SessionManager session, RechargeBean bean, String action, String value, String extra) {
    }
}
