/*
 * Robolectric tests of the notifications screen, run against the StandInServer that Server.fresh()
 * resets before each test. Each test stores a user id in the session, builds the activity, and
 * then polls with Server.await until the server state and the laid-out list agree. A listener on
 * the app-wide Volley queue records every queued URL and tracks requests that have not finished.
 * Tests use it to assert what was or was not sent, and tearDown uses it to drain the queue. Read
 * and unread rows are told apart only by whether the title's typeface is bold.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.valvolor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import config.AppConstants;
import network.RequestQueueProvider;
import session.SessionManager;
import standin.Notification;
import standin.StandInServer;
import testsupport.Lists;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    private StandInServer server;
    /**
     * URLs in the order their requests were queued. Both collections are concurrent because Volley
     * may call the listener off the test thread.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();
    /**
     * Requests queued but not yet finished. An empty set means no reply from this test can still
     * arrive.
     */
    private final Set<Request<?>> inFlight = ConcurrentHashMap.newKeySet();
    private final RequestQueue.RequestEventListener recorder = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            sent.add(request.getUrl());
            inFlight.add(request);
        } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            inFlight.remove(request);
        }
    };

    @Before
    public void setUp() {
        server = Server.fresh();
        // The queue is a process-wide singleton, so this listener must be removed in tearDown or
        // it would keep recording into a finished test.
        queue().addRequestEventListener(recorder);
    }

    @After
    public void tearDown() {
        // Waits for every request to finish before detaching, so no late reply reaches the next
        // test's fresh server state.
        Server.await(inFlight::isEmpty);
        queue().removeRequestEventListener(recorder);
    }

    private static RequestQueue queue() {
        return RequestQueueProvider.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
    }

    private static NotificationActivity open(String userId) {
        // Set before the activity is built, because setup() runs the screen's startup, which
        // already reads the user id.
        new SessionManager(RuntimeEnvironment.getApplication()).setUserId(userId);
        return Robolectric.buildActivity(NotificationActivity.class).setup().get();
    }

    private static RecyclerView list(NotificationActivity screen) {
        return Lists.laidOut(screen.findViewById(R.id.notification_list));
    }

    /**
     * Collects the titles of the rows currently laid out whose boldness equals the bold argument.
     * With bold false it returns the read rows, and with true the unread ones.
     */
    private static List<String> titles(NotificationActivity screen, boolean bold) {
        RecyclerView list = list(screen);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.notification_title);
            Typeface face = title.getTypeface();
            // A null typeface counts as not bold.
            if ((face != null && (face.getStyle() & Typeface.BOLD) != 0) == bold) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private void addNotification(String title) {
        Notification n = new Notification();
        // The id is one past the current count; with three notifications stored, the new one gets
        // id 4.
        n.id = server.state().notifications.size() + 1;
        n.userid = "1001";
        n.title = title;
        n.message = "Details of " + title;
        n.timestamp = "2024-06-10T09:00:00";
        n.image = "";
        server.state().notifications.add(n);
    }

    private static void pullToRefresh(NotificationActivity screen) throws ReflectiveOperationException {
        // Reads SwipeRefreshLayout's private listener field and calls onRefresh directly, the same
        // callback a swipe gesture ends in. The test depends on that library field keeping this
        // name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh))).onRefresh();
    }

    @Test
    public void opensWithTheUsersNotificationsAndMarksThemRead() {
        NotificationActivity screen = open("1001");
        // Waits for both sides: the server has flagged all of user 1001's notifications as read,
        // and three non-bold rows are shown.
        Server.await(() -> server.state().notificationsOf("1001").stream().allMatch(n -> n.read)
                && titles(screen, false).size() == 3);
        assertEquals(List.of("Server maintenance", "Commission update", "Welcome"), titles(screen, false));
    }

    @Test
    public void refreshButtonAndPullToRefreshFetchTheListAgain() throws ReflectiveOperationException {
        NotificationActivity screen = open("1001");
        Server.await(() -> titles(screen, false).size() == 3);

        addNotification("Festival offer");
        screen.findViewById(R.id.refresh_button).performClick();
        // A notification added after opening must come back bold, so the refresh both fetched it
        // and showed it as unread.
        Server.await(() -> titles(screen, true).contains("Festival offer"));

        addNotification("KYC reminder");
        pullToRefresh(screen);
        Server.await(() -> titles(screen, true).contains("KYC reminder"));
        // Five rows: the three the user starts with plus the two added by this test.
        assertEquals(5, list(screen).getChildCount());
    }

    @Test
    public void anEmptyReplyShowsTheEmptyImageInsteadOfTheList() {
        NotificationActivity screen = open("1002");
        Server.await(() -> screen.emptyImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.notification_list).getVisibility());
    }

    @Test
    public void anUnknownUserOrBeingOfflineShowsTheNetworkError() {
        // The server does not know user 9999, and that reply must end in the same network-error
        // dialog as being offline.
        NotificationActivity screen = open("9999");
        Server.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNetworkError(screen);

        ShadowAlertDialog.reset();
        sent.clear();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the screen see the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.findViewById(R.id.refresh_button).performClick();
        // Checked without waiting and with sent cleared beforehand: the dialog appears and no
        // request is queued, so the connectivity check runs before anything is sent.
        assertNetworkError(screen);
        assertEquals(List.of(), sent);
    }

    private static void assertNetworkError(NotificationActivity screen) {
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.error_title), shadowOf(error).getTitle().toString());
        assertEquals(screen.getString(R.string.network_error_message), shadowOf(error).getMessage().toString());
    }

    @Test
    public void withoutAUserIdItAsksToSignInAndFetchesNoList() throws ReflectiveOperationException {
        // An empty user id makes open, refresh and pull-to-refresh each show the sign-in toast
        // instead of loading.
        NotificationActivity screen = open("");
        assertEquals(screen.getString(R.string.missing_user_id), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        screen.findViewById(R.id.refresh_button).performClick();
        assertEquals(screen.getString(R.string.missing_user_id), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        pullToRefresh(screen);
        assertEquals(screen.getString(R.string.missing_user_id), ShadowToast.getTextOfLatestToast());
        // Other requests may still go out, so only the notifications action is checked for
        // absence.
        assertFalse(sent.stream().anyMatch(url -> url.startsWith(AppConstants.ACTION_LOAD_NOTIFICATIONS)));
    }
}
