/*
 * Tests the list of users under the logged-in user, opened per user type through an intent extra.
 * setUp turns on allowaddbalance in the logged-in user's server profile and logs in. open() builds
 * the screen for a type and settles until its list request completes. Each row is read as id, name
 * and balance, with "| locked" added when the lock icon shows. The tests check search, refresh and
 * each row action against the server state.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import config.AppConstants;
import standin.StandInServer;
import testsupport.Lists;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class UsersListActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
        server.state().user("1001").profile.addProperty("allowaddbalance", true);
        Server.login("9000000001", "sdealer@123");
        Screens.countRequests();
    }

    private UsersListActivity open(String type) {
        Intent intent = new Intent().putExtra(AppConstants.KEY_USER_TYPE, type);
        UsersListActivity screen = Robolectric.buildActivity(UsersListActivity.class, intent).setup().get();
        Screens.settle();
        return screen;
    }

    private static RecyclerView list(UsersListActivity screen) {
        return Lists.laidOut(screen.findViewById(R.id.usersRecycler));
    }

    private static List<String> rows(UsersListActivity screen) {
        RecyclerView list = list(screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.user_id) + " | " + text(row, R.id.name) + " | " + text(row, R.id.balance)
                    + (row.findViewById(R.id.locked).getVisibility() == View.VISIBLE ? " | locked" : ""));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(UsersListActivity screen, int position) {
        return list(screen).getChildAt(position);
    }

    @Test
    public void listsTheUsersOfTheTypeAndSearchAndPullToRefreshWork() throws ReflectiveOperationException {
        UsersListActivity dealers = open("Dealer");
        // Type "Dealer" shows the title Distributors, so the toolbar title is not simply the type
        // string.
        assertEquals("Distributors", ((androidx.appcompat.widget.Toolbar) dealers.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(List.of("User ID : 9000000002 | Name : Meena Iyer | 15000.00"), rows(dealers));

        UsersListActivity vendors = open("Vendor");
        assertEquals(List.of("User ID : 9000000003 | Name : Arjun Das | 2500.00"), rows(vendors));
        vendors.findViewById(R.id.searchButton).performClick();
        ((EditText) vendors.findViewById(R.id.searchInput)).setText("meena");
        // Search runs only over the loaded type: a name from the dealer list gives no vendor rows.
        // An upper-case query still matches.
        assertEquals(List.of(), rows(vendors));
        ((EditText) vendors.findViewById(R.id.searchInput)).setText("ARJUN");
        assertEquals(1, rows(vendors).size());

        // The balance changes on the server after the list loaded, so 2750.00 can only appear
        // through a real reload.
        server.state().user("1003").wallets.main = new BigDecimal("2750.00");
        // SwipeRefreshLayout's listener is read from its private mListener field by reflection,
        // and onRefresh is called directly. If the library renames that field, this test breaks.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(vendors.findViewById(R.id.swipeRefresh))).onRefresh();
        Screens.settle();
        assertEquals(List.of("User ID : 9000000003 | Name : Arjun Das | 2750.00"), rows(vendors));
    }

    @Test
    public void resetSendsANewPasswordAndUnlockReloadsTheList() {
        // Locking the user before the screen opens makes the row show the lock icon.
        server.state().user("1003").locked = true;
        UsersListActivity screen = open("Vendor");
        assertEquals(List.of("User ID : 9000000003 | Name : Arjun Das | 2500.00 | locked"), rows(screen));

        // Reset asks for confirmation. After OK, the server holds a new password, so the original
        // no longer matches.
        row(screen, 0).findViewById(R.id.reset).performClick();
        Screens.ok();
        Screens.settle();
        assertEquals("A new password was sent to 9000000003", Screens.message(Screens.dialog()));
        assertNotEquals("vendor@123", server.state().user("1003").password);

        // Clicking the lock icon unlocks after confirmation and reloads the list, so the row loses
        // "| locked".
        row(screen, 0).findViewById(R.id.locked).performClick();
        Screens.ok();
        Screens.settle();
        assertFalse(server.state().user("1003").locked);
        assertEquals(List.of("User ID : 9000000003 | Name : Arjun Das | 2500.00"), rows(screen));
    }

    @Test
    public void callOpensTheDialerAndTransferOpensBalanceTransferForTheUser() {
        UsersListActivity screen = open("Vendor");
        row(screen, 0).findViewById(R.id.call).performClick();
        Intent call = Screens.next(screen);
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        // The call row action starts ACTION_VIEW on a tel: Uri built from the user's mobile.
        assertEquals("tel:9000000003", call.getDataString());

        row(screen, 0).findViewById(R.id.transfer).performClick();
        Intent transfer = Screens.next(screen);
        assertEquals(BalanceTransferActivity.class.getName(), transfer.getComponent().getClassName());
        BalanceTransferActivity transferScreen = Screens.open(BalanceTransferActivity.class, transfer);
        // The transfer intent carries the user's mobile, which BalanceTransferActivity shows in
        // its mobile field.
        assertEquals("9000000003", ((TextView) transferScreen.findViewById(R.id.mobileField)).getText().toString());

        // Calling again after opening the transfer screen uses the same mobile, so the row's data
        // is unchanged by that detour.
        row(screen, 0).findViewById(R.id.call).performClick();
        assertEquals("tel:9000000003", Screens.next(screen).getDataString());
    }

    @Test
    public void theSubmittedAmountBecomesTheMinimumBalance() {
        UsersListActivity screen = open("Vendor");
        screen.findViewById(R.id.submitAmount).performClick();
        // An empty amount is refused with the amount_required message.
        assertEquals(screen.getString(R.string.amount_required), Screens.message(Screens.dialog()));

        ((EditText) screen.findViewById(R.id.amountInput)).setText("1000");
        screen.findViewById(R.id.submitAmount).performClick();
        Screens.settle();
        // On success the amount is stored as minbalance in the logged-in user's server profile,
        // and the input is cleared.
        assertEquals("SUCCESS", Screens.title(Screens.dialog()));
        assertEquals("1000", server.state().user("1001").profile.get("minbalance").getAsString());
        assertEquals("", ((EditText) screen.findViewById(R.id.amountInput)).getText().toString());
    }
}
