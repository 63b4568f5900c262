package listener;

import java.util.Map;

import session.SessionManager;

/** Told that a transaction was made elsewhere (on the PIN screen), so that a screen refreshes what it shows. */
public interface ActionListener2 {
    void onAction(SessionManager session, String code, String message, Map params);
}
