/*
 * Checks six singleton request clients when the connection is refused: two requests made back to
 * back on one client must each reach their own callback with ERROR.
 */
package app.plan;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.ResponseListener;
import testsupport.Server;

/** The plan and bill-info clients when a request gets no answer at all. */
@RunWith(RobolectricTestRunner.class)
public class PlanClientsTest {

    private interface Client {
        void request(ResponseListener callback, String url);
    }

    @Test
    public void twoRequestsThatCannotConnectEachTellTheirOwnCaller() throws IOException {
        Server.fresh();
        String nowhere;
        // Binding port 0 takes a free port and closing the socket frees it again, so requests to
        // it are refused instead of hanging.
        try (ServerSocket closed = new ServerSocket(0)) {
            nowhere = "http://localhost:" + closed.getLocalPort() + "/";
        }
        Context app = RuntimeEnvironment.getApplication();
        Client[] clients = {
                (callback, url) -> PlanApi.getInstance(app).request(callback, url, new HashMap()),
                (callback, url) -> PlanRequester.getInstance(app).request(callback, url, new HashMap()),
                (callback, url) -> RofferApi.getInstance(app).request(callback, url, new HashMap()),
                (callback, url) -> BillApi.getInstance(app).request(callback, url, new HashMap()),
                (callback, url) -> OfferRequester.getInstance(app).request(callback, url, new HashMap()),
                (callback, url) -> PackLoader.getInstance(app).request(callback, url, new HashMap()),
        };
        for (Client client : clients) {
            List<String> first = new ArrayList<>();
            List<String> second = new ArrayList<>();
            // Both requests are sent before either fails; a client that kept only the latest
            // callback would deliver both errors to second.
            client.request((code, message) -> first.add(code), nowhere);
            client.request((code, message) -> second.add(code), nowhere);
            // Waiting for two callbacks in total lets the assertions catch both a missing answer
            // and a misrouted one, since first must hold exactly one ERROR and second exactly one.
            Server.await(() -> first.size() + second.size() == 2);
            assertEquals(List.of("ERROR"), first);
            assertEquals(List.of("ERROR"), second);
        }
    }
}
