/*
 * Tests the login-history screen for one device. open writes the ANDROID_ID secure setting before
 * building the activity, and the rows shown follow that id, as the two device ids used here show.
 * Rows are read off the laid-out RecyclerView as "device | time | ip" strings, icons are compared
 * by bitmap, and pull-to-refresh is fired by calling the layout's listener directly. Each test
 * waits on Server.await for rows or a dialog, because the fetch completes after setup returns.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import config.AppConstants;
import standin.LoginRecord;
import standin.StandInServer;
import testsupport.Lists;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginDeviceHistoryActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
    }

    /**
     * The id is written before the activity is built, so its first fetch already uses this device
     * id.
     */
    private static LoginDeviceHistoryActivity open(String deviceId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        return Robolectric.buildActivity(LoginDeviceHistoryActivity.class).setup().get();
    }

    /**
     * Every read goes through Lists.laidOut, because getChildCount and getChildAt see only rows
     * that have been laid out.
     */
    private static RecyclerView list(LoginDeviceHistoryActivity screen) {
        return Lists.laidOut(screen.findViewById(R.id.historyList));
    }

    /**
     * Only child views are read, so the strings cover the rows on screen in display order; a
     * filtered-out row leaves no string at all.
     */
    private static List<String> rows(LoginDeviceHistoryActivity screen) {
        RecyclerView list = list(screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.login_device) + " | " + text(row, R.id.login_time) + " | " + text(row, R.id.login_ip));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Two getDrawable calls return distinct objects, so equality is judged by bitmap content with
     * sameAs; both must be BitmapDrawable or the cast throws ClassCastException.
     */
    private static boolean shows(View row, int iconId, int drawable) {
        Drawable shown = ((ImageView) row.findViewById(iconId)).getDrawable();
        Drawable expected = RuntimeEnvironment.getApplication().getDrawable(drawable);
        return ((BitmapDrawable) shown).getBitmap().sameAs(((BitmapDrawable) expected).getBitmap());
    }

    /**
     * SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh on
     * it runs the same refresh a swipe would, and a library that renames the field makes this
     * throw NoSuchFieldException.
     */
    private static void pullToRefresh(LoginDeviceHistoryActivity screen) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipeRefresh))).onRefresh();
    }

    @Test
    public void showsThisDevicesLoginsNewestFirstAndOpensTheirIpAndLocation() {
        LoginDeviceHistoryActivity screen = open("dev-ravi-phone");
        // Three logins belong to dev-ravi-phone, so seeing three rows means the fetch has returned
        // and the adapter is filled.
        Server.await(() -> list(screen).getChildCount() == 3);

        // Newest first: the evening login heads the list above the two morning ones, and each
        // timestamp is shown day-month-year with a 12-hour clock and AM or PM.
        assertEquals(List.of(
                "Windows PC | 03-06-2024 07:22 PM | 10.0.0.40",
                "Pixel 7 | 02-06-2024 07:50 AM | 10.0.0.21",
                "Pixel 7 | 01-06-2024 08:05 AM | 10.0.0.21"), rows(screen));
        View desktop = list(screen).getChildAt(0);
        View android = list(screen).getChildAt(1);
        // Each row shows its login type twice, as an icon and as a badge, and both must match the
        // type's drawable.
        assertTrue(shows(desktop, R.id.login_type_icon, R.drawable.ic_desktop) && shows(desktop, R.id.login_type_badge, R.drawable.ic_desktop));
        assertTrue(shows(android, R.id.login_type_icon, R.drawable.ic_android) && shows(android, R.id.login_type_badge, R.drawable.ic_android));

        android.findViewById(R.id.login_ip_button).performClick();
        Intent ip = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ip.getAction());
        // The IP button opens ACTION_VIEW on IP_LOOKUP_URL with the row's own IP appended, here
        // the second row's 10.0.0.21.
        assertEquals(AppConstants.IP_LOOKUP_URL + "10.0.0.21", ip.getDataString());
        android.findViewById(R.id.login_location_button).performClick();
        Intent location = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, location.getAction());
        assertEquals(AppConstants.LOCATION_LOOKUP_URL + "9.9700,76.2800", location.getDataString());
    }

    @Test
    public void searchFiltersByDeviceTimeTypeAndIp() {
        LoginDeviceHistoryActivity screen = open("dev-ravi-phone");
        Server.await(() -> list(screen).getChildCount() == 3);
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.searchBar).getVisibility());
        EditText search = screen.findViewById(R.id.searchInput);

        // Matching ignores case: the upper-case query still finds the desktop row.
        search.setText("WINDOWS");
        assertEquals(List.of("Windows PC | 03-06-2024 07:22 PM | 10.0.0.40"), rows(screen));
        search.setText("07:50");
        assertEquals(List.of("Pixel 7 | 02-06-2024 07:50 AM | 10.0.0.21"), rows(screen));
        // The query matches the two phone rows through their login type, which the row text itself
        // does not show.
        search.setText("android");
        assertEquals(2, rows(screen).size());
        search.setText("10.0.0.40");
        assertEquals(List.of("Windows PC | 03-06-2024 07:22 PM | 10.0.0.40"), rows(screen));

        // Closing the search hides the bar and drops the filter, bringing back all three rows.
        screen.findViewById(R.id.searchClose).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.searchBar).getVisibility());
        assertEquals(3, rows(screen).size());
    }

    @Test
    public void aDeviceWithNoLoginsShowsTheErrorAndPullToRefreshFetchesAgain() throws ReflectiveOperationException {
        LoginDeviceHistoryActivity screen = open("dev-new-phone");
        // Waiting on both the dialog and its title means the handling of the empty fetch has run
        // before the checks below.
        Server.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.error_title), shadowOf(error).getTitle().toString());
        assertEquals(screen.getString(R.string.error_message), shadowOf(error).getMessage().toString());
        assertEquals(0, list(screen).getChildCount());

        // A login for the same device id is added to the server's state after the first fetch, so
        // only a new fetch can show it.
        LoginRecord login = new LoginRecord();
        login.deviceid = "dev-new-phone";
        login.device = "Galaxy A54";
        login.ip = "10.0.2.9";
        login.location = "9.9,76.2";
        login.timestamp = "2024-06-05T09:30:00";
        login.type = "Android";
        server.state().logins.add(login);
        pullToRefresh(screen);
        Server.await(() -> list(screen).getChildCount() == 1);
        assertEquals(List.of("Galaxy A54 | 05-06-2024 09:30 AM | 10.0.2.9"), rows(screen));
    }

    @Test
    public void offlineItSaysSoInsteadOfFetching() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginDeviceHistoryActivity screen = open("dev-ravi-phone");
        // No wait is needed here: the no-internet dialog is already showing when setup returns,
        // and the list stays empty because nothing was fetched.
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.error_title), shadowOf(error).getTitle().toString());
        assertEquals(screen.getString(R.string.alert_msg_no_internet), shadowOf(error).getMessage().toString());
        assertEquals(0, list(screen).getChildCount());
    }
}
