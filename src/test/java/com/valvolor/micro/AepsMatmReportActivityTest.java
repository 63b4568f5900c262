/*
 * Robolectric tests for the AEPS and MATM transaction report: each opens the screen for one report
 * service, picks a date range, searches and checks the rows laid out from seeded server
 * transactions. open waits twice, first for the screen's initial adapter and then for a new
 * adapter after the search, since the search result arrives as a new adapter object. Rows are read
 * as ten text lines in a fixed order, and the row buttons are checked by the page URLs they open.
 */
package com.valvolor.micro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.transaction.TransactionAdapter;
import config.AppConstants;
import standin.StandInServer;
import standin.Txn;
import testsupport.Dates;
import testsupport.Lists;
import testsupport.ReportData;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class AepsMatmReportActivityTest {
    /**
     * The ten text views of a report row, in the order the expected lists below give their texts.
     */
    private static final int[] LINES = {R.id.aepsStatus, R.id.aepsDateTime, R.id.aepsRrn, R.id.aepsAmount, R.id.aepsType,
            R.id.aepsMobile, R.id.aepsBank, R.id.aepsCard, R.id.aepsCredited, R.id.aepsDescription};
    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
        // Seeds the transactions whose rows the tests expect.
        ReportData.seed(server);
        Server.login("9000000001", "sdealer@123");
    }

    private static AepsMatmReportActivity open(String service) {
        AepsMatmReportActivity screen = Robolectric.buildActivity(AepsMatmReportActivity.class,
                new Intent().putExtra(AppConstants.EXTRA_DATA, service)).setup().get();
        // The screen's first adapter must exist before the dates are picked, or the later check
        // for a new one could compare with null.
        Server.await(() -> screen.transactionAdapter != null);
        Dates.pick(screen, R.id.fromDateButton, "01-06-2024");
        Dates.pick(screen, R.id.toDateButton, "07-06-2024");
        TransactionAdapter before = screen.transactionAdapter;
        screen.findViewById(R.id.searchButton).performClick();
        // The search is done when the adapter object is replaced; the same instance still in place
        // means the results have not arrived.
        Server.await(() -> screen.transactionAdapter != before);
        return screen;
    }

    private static RecyclerView list(AepsMatmReportActivity screen) {
        // Laid out so the RecyclerView has child views to count and read.
        return Lists.laidOut(screen.transactionList);
    }

    private static List<String> lines(View row) {
        List<String> lines = new ArrayList<>();
        for (int id : LINES) {
            lines.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return lines;
    }

    @Test
    public void theAepsReportShowsTheTransactionsAndOpensTheirPdfAndPrintPages() {
        AepsMatmReportActivity screen = open(AppConstants.AEPS_REPORT_ONE);
        assertEquals(1, list(screen).getChildCount());
        View row = list(screen).getChildAt(0);
        // Amounts carry the rupee sign and two decimals; this report shows the customer's Aadhaar,
        // and the mobile line ends in a space because its value is blank.
        assertEquals(List.of("SUCCESS", "Date Time : 2024-06-06 10:05:00", "RRN : 415612345678", "Amount : \u20b91500.00",
                "Type : Cash Withdrawal", "Mobile :  ", "Bank : Canara Bank", "Customer Aadhaar : XXXXXXXX4321",
                "Amt Credited : \u20b91500.00", "Description : "), lines(row));
        assertEquals(Color.parseColor(AppConstants.COLOR_SUCCESS), ((TextView) row.findViewById(R.id.aepsStatus)).getCurrentTextColor());

        row.findViewById(R.id.aepsPdf).performClick();
        // The PDF button opens the server's transaction page for this id with pdf=1; print uses
        // the same page with print=1 and a VIEW action.
        assertEquals(server.url() + "/transaction?id=1000007&pdf=1", shadowOf(screen).getNextStartedActivity().getDataString());
        row.findViewById(R.id.aepsPrint).performClick();
        Intent print = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, print.getAction());
        assertEquals(server.url() + "/transaction?id=1000007&print=1", print.getDataString());
    }

    @Test
    public void theMatmReportShowsCardsDeclinesAndAfternoonTimes() {
        AepsMatmReportActivity screen = open(AppConstants.AEPS_REPORT_TWO);
        View row = list(screen).getChildAt(0);
        assertEquals(List.of("FAILED", "Date Time : 2024-06-06 17:45:00", "RRN : 415698765432", "Amount : \u20b92000.00",
                "Type : Cash Withdrawal", "Mobile :  ", "Bank : HDFC Bank", "Card Number : XXXXXXXXXXXX9876",
                "Amt Credited : \u20b90", "Description : Card declined"), lines(row));
        assertEquals(Color.parseColor(AppConstants.COLOR_FAILURE), ((TextView) row.findViewById(R.id.aepsStatus)).getCurrentTextColor());
    }

    @Test
    public void theFilterBoxNarrowsByNameOutletOrAmount() {
        Txn t = new Txn();
        t.userid = "1001";
        t.service = "AEPS";
        t.operator = "Indian Bank";
        t.number = "XXXXXXXX1111";
        t.amount = new BigDecimal("700.00");
        t.status = "PENDING";
        // A pending AEPS transaction inside the searched range, so the report lists two rows.
        server.state().record(t).timestamp = "2024-06-07T09:00:00";
        AepsMatmReportActivity screen = open(AppConstants.AEPS_REPORT_ONE);
        assertEquals(2, list(screen).getChildCount());
        EditText filter = screen.findViewById(R.id.searchInput);
        // The filter applies as the text changes: "700" matches only the new row's amount.
        filter.setText("700");
        assertEquals(1, list(screen).getChildCount());
        assertEquals("PENDING", lines(list(screen).getChildAt(0)).get(0));
        // A two-word query matching both rows keeps both, and a query matching neither empties the
        // list.
        filter.setText("ravi mob");
        assertEquals(2, list(screen).getChildCount());
        filter.setText("meena");
        assertEquals(0, list(screen).getChildCount());
    }
}
