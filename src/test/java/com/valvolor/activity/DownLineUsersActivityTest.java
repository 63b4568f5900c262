/*
 * Checks the downline transactions screen: the period and user filters, the custom date range,
 * local search, and the shared user-list cache. setUp seeds four successful transactions at 0, 1,
 * 10 and 0 days old, then logs in as account 1001. Three transactions belong to downline accounts
 * 1002 and 1003 and one to 1001 itself, which never appears in any list. rows() reads each row's
 * service, operator and number text. choose() sets and confirms whichever date picker was opened
 * last.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import config.AppConstants;
import standin.State;
import standin.StandInServer;
import standin.Txn;
import testsupport.Lists;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class DownLineUsersActivityTest {
    private StandInServer server;
    private DownLineUsersActivity screen;

    @Before
    public void setUp() {
        server = Server.fresh();
        txn("1002", "MOBILE", "Airtel", "9811111111", "299", 0);
        txn("1003", "DTH", "Tata Play", "1122334455", "450", 1);
        txn("1003", "MOBILE", "Jio", "9822222222", "199", 10);
        txn("1001", "MOBILE", "Vi", "9833333333", "99", 0);
        Server.login("9000000001", "sdealer@123");
        Screens.countRequests();
    }

    private void txn(String userid, String service, String operator, String number, String amount, int daysAgo) {
        Txn t = new Txn();
        // Ids start at 2000 and grow with the list size, so every seeded transaction gets a
        // distinct id.
        t.id = String.valueOf(2000 + server.state().transactions.size());
        t.userid = userid;
        t.service = service;
        t.operator = operator;
        t.number = number;
        t.amount = new BigDecimal(amount);
        t.status = "SUCCESS";
        // Timestamps are relative to now and use State.TIME, so the period filters stay correct
        // whenever the tests run.
        t.timestamp = LocalDateTime.now().minusDays(daysAgo).format(State.TIME);
        server.state().transactions.add(t);
    }

    private DownLineUsersActivity open() {
        DownLineUsersActivity opened = Robolectric.buildActivity(DownLineUsersActivity.class).setup().get();
        Screens.settle();
        return opened;
    }

    private List<String> rows() {
        RecyclerView list = Lists.laidOut(screen.findViewById(R.id.recyclerView));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.downLineService)).getText().toString());
        }
        return rows;
    }

    private static List<String> entries(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i).toString());
        }
        return items;
    }

    private void pick(int spinnerId, String entry) {
        Spinner spinner = screen.findViewById(spinnerId);
        spinner.setSelection(entries(spinner).indexOf(entry));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.settle();
    }

    private static String day(int daysAgo) {
        // This uses the same DATE_FORMAT pattern the screen displays, so day(12) can be compared
        // directly with the dateFrom text.
        return LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern(AppConstants.DATE_FORMAT));
    }

    private static void choose(String day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] parts = day.split("-");
        // The day string is split on "-" and read as day, month, year from index 0 to 2, so this
        // relies on DATE_FORMAT having that order. One is subtracted from the month because
        // DatePicker months are zero-based.
        picker.updateDate(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0]));
        // Confirming with the positive button fires the date listener, and idling runs whatever it
        // posts.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheDownlinesTransactionsByPeriodAndUserAndSearchNarrowsThem() {
        screen = open();
        // The default period shows only the transaction made today by account 1002. Account 1001's
        // own transaction from today is left out.
        assertEquals(List.of("MOBILE Airtel 9811111111"), rows());
        assertEquals(List.of("--Select User--", "Meena Iyer", "Arjun Das"), entries(screen.findViewById(R.id.userSpinner)));

        pick(R.id.periodSpinner, "Last 30 days");
        // The 30-day window adds the 1-day and 10-day transactions of account 1003.
        assertEquals(List.of("MOBILE Jio 9822222222", "DTH Tata Play 1122334455", "MOBILE Airtel 9811111111"), rows());

        pick(R.id.userSpinner, "Arjun Das");
        // Choosing a user does not narrow the list by itself; the submit click applies it.
        screen.findViewById(R.id.submitButton).performClick();
        Screens.settle();
        assertEquals(List.of("MOBILE Jio 9822222222", "DTH Tata Play 1122334455"), rows());

        screen.findViewById(R.id.searchButton).performClick();
        ((EditText) screen.findViewById(R.id.searchField)).setText("DTH");
        assertEquals(List.of("DTH Tata Play 1122334455"), rows());
    }

    @Test
    public void aCustomPeriodTakesTwoDatesAndAUser() {
        screen = open();
        pick(R.id.periodSpinner, "Custom");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.customDateLayout).getVisibility());
        choose(day(12));
        // The first confirmed date fills the start and the second the end. With no user chosen
        // yet, the screen asks for one instead of loading.
        choose(day(5));
        assertEquals(screen.getString(R.string.select_user_message), Screens.message(Screens.dialog()));

        pick(R.id.userSpinner, "Arjun Das");
        screen.findViewById(R.id.dateToButton).performClick();
        // Re-picking the end date after choosing a user triggers the load while the start date is
        // kept. Only account 1003's 10-day-old transaction falls between 12 and 5 days ago.
        choose(day(5));
        Screens.settle();
        assertEquals(day(12), ((TextView) screen.findViewById(R.id.dateFrom)).getText().toString());
        assertEquals(List.of("MOBILE Jio 9822222222"), rows());
    }

    @Test
    public void theUserSpinnerReadsTheUserListsCacheFilledByTheUserListScreen() {
        Intent vendors = new Intent().putExtra(AppConstants.KEY_USER_TYPE, "Vendor");
        // Building the user list screen for the "Vendor" type fills the cache that the other two
        // screens read below.
        Robolectric.buildActivity(UsersListActivity.class, vendors).setup();
        Screens.settle();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline step.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen = Robolectric.buildActivity(DownLineUsersActivity.class).setup().get();
        // Offline, the spinner can come only from the cache, which holds just the vendor-type
        // user.
        assertEquals(List.of("--Select User--", "Arjun Das"), entries(screen.findViewById(R.id.userSpinner)));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, requestUserList fetches the full downline. That refreshed list is also what
        // BalanceTransferActivity reads, as its two logins show.
        screen.requestUserList();
        Screens.settle();
        assertEquals(List.of("--Select User--", "Meena Iyer", "Arjun Das"), entries(screen.findViewById(R.id.userSpinner)));

        BalanceTransferActivity transfer = Robolectric.buildActivity(BalanceTransferActivity.class).setup().get();
        transfer.populateUsers();
        assertEquals(List.of("9000000002", "9000000003"), transfer.usernames);
    }
}
