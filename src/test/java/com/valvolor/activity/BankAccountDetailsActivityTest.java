/*
 * Opens BankAccountDetailsActivity for a logged-in user and compares the company accounts it lists
 * with those the server holds. Rows are read from the RecyclerView's laid-out children as "bank
 * number IFSC - branch" strings. A pull-to-refresh is fired by hand after the server gains an
 * account, and the empty case is checked with the server's account list cleared before opening.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import testsupport.Lists;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class BankAccountDetailsActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
        Server.login("9000000002", "dealer@123");
        Screens.countRequests();
    }

    private BankAccountDetailsActivity open() {
        BankAccountDetailsActivity screen = Robolectric.buildActivity(BankAccountDetailsActivity.class).setup().get();
        // Settles before returning, so the server's reply is bound before any row is read.
        Screens.settle();
        return screen;
    }

    private static List<String> rows(BankAccountDetailsActivity screen) {
        // Only children the layout has created are read, so getChildCount counts just the rows
        // that fit after Lists.laidOut.
        RecyclerView list = Lists.laidOut(screen.findViewById(R.id.recyclerView));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.accountBank)).getText() + " " + ((TextView) row.findViewById(R.id.accountNumber)).getText()
                    + " " + ((TextView) row.findViewById(R.id.accountIfsc)).getText());
        }
        return rows;
    }

    private static void pullToRefresh(BankAccountDetailsActivity screen) throws ReflectiveOperationException {
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener with no
        // getter, so reflection reads it and calls onRefresh, the same call a pull makes.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh))).onRefresh();
        Screens.settle();
    }

    @Test
    public void listsTheCompanysAccountsAndPullToRefreshFetchesThemAgain() throws ReflectiveOperationException {
        BankAccountDetailsActivity screen = open();
        assertEquals(List.of("State Bank of India 39001122334 SBIN0070001 - Kochi Main",
                "ICICI Bank 002105500123 ICIC0000021 - MG Road",
                "Federal Bank 14440200009876 FDRL0001444 - Ernakulam"), rows(screen));

        // A copy of the first account, so the new entry has the same fields as the others, with
        // every shown value then changed.
        JsonObject account = server.state().bankaccounts.get(0).deepCopy();
        account.addProperty("id", "14");
        account.addProperty("bankname", "Canara Bank");
        account.addProperty("accountnumber", "0897201000123");
        account.addProperty("ifsc", "CNRB0000897");
        account.addProperty("branch", "Kakkanad");
        server.state().bankaccounts.add(account);
        pullToRefresh(screen);
        // The fourth row appears only after the refresh fetched again; it sits last, at index 3.
        assertEquals(4, rows(screen).size());
        assertEquals("Canara Bank 0897201000123 CNRB0000897 - Kakkanad", rows(screen).get(3));
    }

    @Test
    public void noAccountsShowsTheNoResultPictureAndTheRetryText() {
        // Cleared before opening, so the very first load already returns no accounts.
        server.state().bankaccounts.clear();
        BankAccountDetailsActivity screen = open();
        // With no accounts the screen shows the try-later dialog and the no-result picture.
        assertEquals(screen.getString(R.string.alert_msg_try_after_sometime), Screens.message(Screens.dialog()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noResult).getVisibility());
    }
}
