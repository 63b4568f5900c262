/*
 * Runs the fund-transfer, fund-received and money-transfer history screens through one helper,
 * since they share a list layout, date pickers and a search button. For each screen the helper
 * passes the wallet through the intent, waits for the first list, picks 1 to 7 June 2024 and
 * searches. It then waits for the list's adapter to be replaced, and turns every row into one line
 * of name, number, amount, status, time and id.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import config.AppConstants;
import testsupport.Dates;
import testsupport.ReportData;
import testsupport.Server;

/** The fund-transfer, fund-received and money-transfer lists. */
@RunWith(RobolectricTestRunner.class)
public class ReportListActivityTest {
    @Before
    public void setUp() {
        // The seeded data holds the transactions that the expected rows below are built from.
        ReportData.seed(Server.fresh());
        Server.login("9000000001", "sdealer@123");
    }

    /** Opens the report for the first week of June 2024 and hands back its rows. */
    private static List<String> rows(Class<? extends ReportListActivity> report, String wallet, String title) {
        Intent intent = new Intent();
        // The money-transfer history takes no wallet, so the extra is left out entirely rather
        // than sent as null.
        if (wallet != null) {
            intent.putExtra(AppConstants.EXTRA_DATA, wallet);
        }
        ReportListActivity screen = Robolectric.buildActivity(report, intent).setup().get();
        assertEquals(title, ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        // The screen loads an initial list on open; waiting for it keeps that first answer from
        // being mistaken for the search result.
        Server.await(() -> screen.reportList.getAdapter() != null);
        Dates.pick(screen, R.id.fromDateButton, "01-06-2024");
        Dates.pick(screen, R.id.toDateButton, "07-06-2024");
        // The search installs a new adapter, so the old one is kept to detect when the answer has
        // arrived.
        Object before = screen.reportList.getAdapter();
        screen.findViewById(R.id.searchButton).performClick();
        Server.await(() -> screen.reportList.getAdapter() != before);
        ListView list = screen.reportList;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter, so rows outside the visible part of the
            // list are read as well.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.rowName) + " | " + text(row, R.id.rowNumber) + " | " + text(row, R.id.rowAmount)
                    + " | " + text(row, R.id.rowStatus) + " | " + text(row, R.id.rowTime) + " | " + text(row, R.id.rowId));
        }
        // The empty picture must be visible exactly when the list has no rows, and hidden
        // otherwise.
        assertEquals(rows.isEmpty() ? View.VISIBLE : View.GONE, screen.emptyImage.getVisibility());
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachListsWhatTheServerHoldsForTheChosenDays() {
        // The rupee sign, a space and two decimals form the amount; the time is shown as day,
        // short month, year and a 12-hour clock.
        assertEquals(List.of("Balance transfer | 1002 | \u20b9 1000.00 | SUCCESS | 05 Jun 2024, 12:30 PM | 1000005"),
                rows(FundTransferActivity.class, "main", "Main Fund Transfer"));
        assertEquals(List.of("Meena Iyer | 1002 | \u20b9 500.00 | SUCCESS | 02 Jun 2024, 08:00 AM | 1000009"),
                rows(FundRecActivity.class, "main", "Main Fund Received"));
        assertEquals(List.of("State Bank of India | 30012345678 | \u20b9 2500.00 | SUCCESS | 05 Jun 2024, 04:20 PM | 1000006"),
                rows(GetDmtHistActivity.class, null, "Money Transfer History"));
    }

    @Test
    public void anotherWalletsListIsEmpty() {
        // The transfers in the seeded data belong to the main wallet, so the dmr wallet's list for
        // the same days comes back empty.
        assertEquals(List.of(), rows(FundTransferActivity.class, "dmr", "DMR Fund Transfer"));
    }
}
