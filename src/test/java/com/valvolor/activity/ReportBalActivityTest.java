/*
 * Tests the balance report, which shows a monthly card and, when the app settings allow it, a
 * daily card for a chosen date range. Each test seeds the report data and logs in as 9000000001.
 * The app setting is then written on the server and pulled into the app through the same settings
 * sync that the main screen runs, and only after that is the screen opened. The figures come from
 * the server's records, so a test that adds a transaction must also move the wallet itself for the
 * figures to agree.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.AppSettingsApiClient;
import config.AppConstants;
import session.SessionManager;
import standin.StandInServer;
import testsupport.Dates;
import testsupport.ReportData;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class ReportBalActivityTest {
    /**
     * Card fields in display order: opening, closing, added, transferred, recharge, old refund,
     * commission and surcharge; DAILY uses the same order.
     */
    private static final int[] MONTHLY = {R.id.monthlyOpeningBal, R.id.monthlyClosingBal, R.id.monthlyAddBal,
            R.id.monthlyBalTransfer, R.id.monthlyTotalRecharge, R.id.monthlyAddOldRefund, R.id.monthlyCommission, R.id.monthlySurcharge};
    private static final int[] DAILY = {R.id.dailyOpeningBal, R.id.dailyClosingBal, R.id.dailyAddBal,
            R.id.dailyBalTransfer, R.id.dailyTotalRecharge, R.id.dailyAddOldRefund, R.id.dailyCommission, R.id.dailySurcharge};

    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
        ReportData.seed(server);
        Server.login("9000000001", "sdealer@123");
    }

    /** The app setting "showbalanceinaccountreport", loaded by the app settings' sync as the main screen does. */
    private void allowDailyCard(boolean allowed) {
        server.state().settings.addProperty("showbalanceinaccountreport", allowed);
        // A one-element array lets the callback lambda store the response code, since a local
        // variable it captures would have to be effectively final.
        String[] result = new String[1];
        AppSettingsApiClient.getInstance(RuntimeEnvironment.getApplication()).sendRequest((code, message) -> result[0] = code,
                AppConstants.URL_APP_SETTINGS, Map.of(AppConstants.KEY_SESSION_ID, new SessionManager(RuntimeEnvironment.getApplication()).getSessionId()));
        // Waits until the sync has answered, so the stored setting is in place before any screen
        // reads it.
        Server.await(() -> result[0] != null);
    }

    private static ReportBalActivity open() {
        ReportBalActivity screen = Robolectric.buildActivity(ReportBalActivity.class).setup().get();
        // The monthly card becomes visible only once the first report request has answered, so the
        // figures can be read right after this returns.
        Server.await(() -> screen.monthlyLayout.getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Returns the texts in the same order as the ids given, so a whole card can be compared
     * against one list.
     */
    private static List<String> texts(ReportBalActivity screen, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) screen.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsTheMonthToDateFiguresThenTheChosenDays() {
        allowDailyCard(true);
        ReportBalActivity screen = open();
        Dates.pick(screen, R.id.fromDateButton, "03-06-2024");
        Dates.pick(screen, R.id.toDateButton, "05-06-2024");
        assertEquals(List.of("03-06-2024", "05-06-2024"), texts(screen, R.id.fromDateText, R.id.toDateText));

        screen.findViewById(R.id.searchButton).performClick();
        // Polls on the daily opening balance, because the search answers asynchronously and this
        // is the last field to change.
        Server.await(() -> texts(screen, R.id.dailyOpeningBal).get(0).equals("50238.50"));
        assertEquals(List.of("9000000001", "Balance Report ( 9000000001 )", "Balance Report ( Ravi Kumar )"),
                texts(screen, R.id.userName, R.id.monthlyTitle, R.id.dailyTitle));
        // from the 1st of June: the top-up, the transfer received, the recharge, the transfer, the refund
        assertEquals(List.of("39738.50", "48495.50", "10500.00", "1000.00", "299.00", "199.00", "6.00", "0"), texts(screen, MONTHLY));
        // Daily opening is 39738.50 plus the 10500.00 top-up, giving 50238.50, and daily added is
        // 0 because the top-up falls before 3 June.
        assertEquals(List.of("50238.50", "48495.50", "0", "1000.00", "299.00", "199.00", "6.00", "0"), texts(screen, DAILY));
        // The daily card is shown only because the setting was turned on at the start of this
        // test.
        assertEquals(View.VISIBLE, screen.dailyLayout.getVisibility());
    }

    @Test
    public void withoutTheSettingOnlyTheMonthlyCardShows() {
        allowDailyCard(false);
        // a scan & pay of 80 received today from the Dealer (1002)
        standin.Txn paid = new standin.Txn();
        paid.userid = "1002";
        paid.service = "SCANPAY";
        paid.number = "9000000001";
        paid.amount = new java.math.BigDecimal("80.00");
        paid.status = "SUCCESS";
        // Recording the transaction does not credit the wallet, so the wallet is credited by hand
        // on the next line to keep the balance in step with the record.
        server.state().record(paid);
        server.state().user("1001").wallets.main = server.state().user("1001").wallets.main.add(paid.amount);
        ReportBalActivity screen = open();
        // Monthly opening is 50000.00; the 80.00 received raises closing to 50080.00 and shows as
        // added.
        assertEquals(List.of("50000.00", "50080.00", "80.00"), texts(screen, R.id.monthlyOpeningBal, R.id.monthlyClosingBal, R.id.monthlyAddBal));
        assertEquals(View.GONE, screen.dailyLayout.getVisibility());
        // With the setting off, the daily card is never filled, so its fields keep an empty text.
        assertEquals("", texts(screen, R.id.dailyOpeningBal).get(0));
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() {
        // The server knows no user with id 9999, so the screen's first request is refused.
        new SessionManager(RuntimeEnvironment.getApplication()).setUserId("9999");
        Robolectric.buildActivity(ReportBalActivity.class).setup();
        // The dialog appears only after the asynchronous answer arrives, so the test polls for it
        // instead of reading it right away.
        Server.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("FAILED", shadowOf(alert).getTitle().toString());
        assertEquals("Invalid user", shadowOf(alert).getMessage().toString());
    }
}
