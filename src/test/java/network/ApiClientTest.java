/*
 * Checks how the notification client turns its replies into a listener's code and message. The
 * listener records each reply as "CODE: message", and send clears that record, sends one request
 * and runs the looper until the first reply arrives. The single test covers three cases: a refusal
 * the server reports itself, a path the server does not have, and a server that has been stopped.
 */
package network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConstants;
import listener.ResponseListener;
import standin.StandInServer;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Replies are kept in arrival order, and send reads only the first one.
     */
    private final List<String> replies = new ArrayList<>();
    private final ResponseListener listener = (code, message) -> replies.add(code + ": " + message);
    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
    }

    private String send(String url, Map<String, String> params) {
        // Clearing first makes the await below wait for this request's reply and not a leftover
        // one.
        replies.clear();
        NotificationApiClient.getInstance(RuntimeEnvironment.getApplication()).sendRequest(listener, url, params);
        Server.await(() -> !replies.isEmpty());
        return replies.get(0);
    }

    @Test
    public void repliesThatCarryNoAnswerBecomeErrorOrTheServersStatus() {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_USER_ID, "9999");
        assertEquals("FAILED: Invalid user", send(AppConstants.ACTION_LOAD_NOTIFICATIONS, params));
        assertEquals("ERROR: " + AppConstants.NOT_FOUND_MESSAGE, send(AppConstants.API_URL + "/missing", params));
        // Once the server is stopped the request gets no answer, and the client falls back to its
        // generic unknown-error text instead of a status.
        server.stop();
        assertEquals("ERROR: " + AppConstants.UNKNOWN_ERROR_MESSAGE, send(AppConstants.ACTION_LOAD_NOTIFICATIONS, params));
    }
}
