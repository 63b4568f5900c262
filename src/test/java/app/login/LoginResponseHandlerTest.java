package app.login;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConstants;
import session.SessionManager;
import standin.StandInServer;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginResponseHandlerTest {
    private StandInServer server;
    private SessionManager session;

    @Before
    public void setUp() {
        server = Server.fresh();
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    private String login(String mobile, String password) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_MOBILE, mobile);
        params.put(AppConstants.KEY_PASSWORD, password);
        // A one-element array lets the callback lambda store its answer, since the locals it
        // captures must be effectively final; the await then waits until the array is set.
        String[] result = new String[1];
        LoginResponseHandler.getInstance(RuntimeEnvironment.getApplication())
                .sendRequest((code, message) -> result[0] = code + ": " + message, "0", AppConstants.ACTION_LOGIN, params);
        Server.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void theRightPasswordStoresTheProfileAndTheSessionToken() {
        assertEquals("SUCCESS: Login successful", login("9000000002", "dealer@123"));
        assertEquals("1002", session.getUserId());
        assertEquals("Dealer", session.getUserType());
        assertEquals("meena@valvolor.example", session.getEmail());
        // The stored token must be the one session the fresh server created for this login.
        assertEquals(server.state().sessions.keySet().iterator().next(), session.getSessionId());
    }

    @Test
    public void aWrongPasswordOrNoServerIsRefusedWithoutAToken() {
        assertEquals("FAILED: Invalid username or password", login("9000000002", "wrong"));
        // An empty string, not null, is the session id when no login has succeeded.
        assertEquals("", session.getSessionId());
        // With the server stopped the request cannot connect, so the callback gets ERROR with the
        // generic unknown-error message.
        server.stop();
        assertEquals("ERROR: " + AppConstants.UNKNOWN_ERROR_MESSAGE, login("9000000002", "dealer@123"));
    }
}
