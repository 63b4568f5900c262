/*
 * Checks that AppController's logout clears the session id in the app and removes the session from
 * the server, which is waited for since it may finish later.
 */
package com.valvolor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.SessionManager;
import standin.StandInServer;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {
    @Test
    public void logoutEndsTheSessionOnTheServerAndInTheApp() {
        StandInServer server = Server.fresh();
        Server.login("9000000001", "sdealer@123");
        SessionManager session = new SessionManager(AppController.getInstance());
        assertTrue(server.state().sessions.containsKey(session.getSessionId()));

        AppController.getInstance().logout();

        // The local session id is cleared as soon as logout returns, before the server has
        // finished.
        assertEquals("", session.getSessionId());
        Server.await(() -> server.state().sessions.isEmpty());
    }
}
