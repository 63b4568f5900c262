/*
 * Calls TransactionFetcher's reply and error handlers directly, with no request, and captures each
 * callback as "code: message" in result[0]. setUp seeds AppCache.transactionList with a one-row
 * list, so each test can tell whether a reply replaced, emptied or left that list. The fetcher
 * comes from getInstance, so its callback is set again in every setUp and points at this test's
 * array.
 */
package app.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cache.AppCache;
import config.AppConstants;
import testsupport.Server;

/** The AEPS/MATM reply's rules: what fills the list, what empties it, what leaves it. */
@RunWith(RobolectricTestRunner.class)
public class TransactionFetcherTest {
    /**
     * The lambda can only capture effectively final locals, so it writes into this one-slot array;
     * null means the callback has not run.
     */
    private final String[] result = new String[1];
    private TransactionFetcher fetcher;
    private List before;

    @Before
    public void setUp() {
        Server.fresh();
        fetcher = TransactionFetcher.getInstance(RuntimeEnvironment.getApplication());
        fetcher.callback = (code, message) -> result[0] = code + ": " + message;
        before = new ArrayList<>();
        // One row, so an emptied list (size 0) differs from the list left in place.
        before.add(new Transaction());
        AppCache.transactionList = before;
    }

    @Test
    public void anEmptyBodyIsNotAnswered() {
        // None of the three bodies may call the callback or touch the list; result[0] stays null
        // because nothing else writes it.
        for (String body : new String[]{"null", "", "[]"}) {
            fetcher.parseResponse(body);
            assertNull(result[0]);
            assertSame(before, AppCache.transactionList);
        }
    }

    @Test
    public void aRefusalEmptiesTheListAndAnIncompleteRowKeepsIt() {
        // A success reply whose row lacks FirstName reports the JSON exception's text as an ERROR
        // and keeps the old list.
        fetcher.parseResponse("{\"statuscode\":\"SUCCESS\",\"data\":[{\"username\":\"9000000001\"}]}");
        assertEquals("ERROR: org.json.JSONException: No value for FirstName", result[0]);
        assertSame(before, AppCache.transactionList);

        // A FAILED reply gives code A102 and leaves an empty list in the cache.
        fetcher.parseResponse("{\"statuscode\":\"FAILED\",\"status\":\"Invalid user\"}");
        assertEquals("A102: transaction record not found!", result[0]);
        assertEquals(0, AppCache.transactionList.size());
    }

    @Test
    public void httpErrorsAreNamed() {
        // A 404 gets its own message, while 502 falls through to the unknown-error text, prefixed
        // with its status code.
        fetcher.onErrorResponse(new VolleyError(new NetworkResponse(404, new byte[0], false, 0, new ArrayList<>())));
        assertEquals("ERROR: " + AppConstants.ERROR_NOT_FOUND, result[0]);
        fetcher.onErrorResponse(new VolleyError(new NetworkResponse(502, new byte[0], false, 0, new ArrayList<>())));
        assertEquals("ERROR: 502 - " + AppConstants.ERROR_UNKNOWN, result[0]);
    }
}
