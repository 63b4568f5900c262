/*
 * Tests the recharge report screen against transactions seeded by ReportData for user 1001. open
 * passes the wallet as an extra, waits for the first adapter, and picks the date range. search
 * presses the button and waits until historyAdapter is replaced, because every search installs a
 * new HistoryAdapter. The tests cover how rows are styled by status, how recycled holders are
 * rebound, status and text filtering, paging through HistoryAdapter.allItems and the static
 * AppConstants.hasMoreHistory flag, and each row's actions: copy, receipt, details, share and
 * complaint.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.adapter.HistoryAdapter;
import config.AppConstants;
import network.RequestQueueProvider;
import standin.StandInServer;
import standin.Txn;
import testsupport.Dates;
import testsupport.Lists;
import testsupport.ReportData;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class RechReportsActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
        ReportData.seed(server);
        Server.login("9000000001", "sdealer@123");
    }

    private static RechReportsActivity open(String wallet, String from, String to) {
        // The wallet ("main" or "dmr") travels as EXTRA_DATA and decides which report is loaded.
        RechReportsActivity screen = Robolectric.buildActivity(RechReportsActivity.class,
                new Intent().putExtra(AppConstants.EXTRA_DATA, wallet)).setup().get();
        // The adapter is created only after the screen's first load, so the dates are picked once
        // it exists.
        Server.await(() -> screen.historyAdapter != null);
        Dates.pick(screen, R.id.fromDateButton, from);
        Dates.pick(screen, R.id.toDateButton, to);
        return screen;
    }

    private static void search(RechReportsActivity screen) {
        // Completion is detected by identity. The wait ends only when the screen has put a new
        // adapter in place of this one.
        HistoryAdapter before = screen.historyAdapter;
        screen.findViewById(R.id.searchButton).performClick();
        Server.await(() -> screen.historyAdapter != before);
    }

    private static RecyclerView list(RechReportsActivity screen) {
        return Lists.laidOut(screen.historyList);
    }

    private static View row(RechReportsActivity screen, String tranid) {
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row is matched by its exact transaction id or by text in its summary, so a test
            // can name a row by operator, amount or reference.
            if (text(list.getChildAt(i), R.id.transactionId).equals(tranid) || text(list.getChildAt(i), R.id.summary).contains(tranid)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + tranid);
    }

    private static List<String> statuses(RechReportsActivity screen) {
        RecyclerView list = list(screen);
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            statuses.add(text(list.getChildAt(i), R.id.status));
        }
        return statuses;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static int colour(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void rowsAreStyledByTheirStatus() {
        RechReportsActivity screen = open("main", "01-06-2024", "06-06-2024");
        search(screen);
        // All eight seeded rows of the main wallet in this range, in the order the screen lists
        // them.
        assertEquals(List.of("FAILED", "SUCCESS", "DEBIT", "REFUNDED", "PENDING", "SUCCESS", "CREDIT", "SUCCESS"), statuses(screen));

        View debit = row(screen, "of 1000.00");
        // Debits show a minus sign directly after the rupee sign, credits a plus, and recharges a
        // space.
        assertEquals("\u20b9-1000.00", text(debit, R.id.amount));
        assertEquals(View.VISIBLE, visibility(debit, R.id.commissionLayout));
        assertEquals("\u20b9 1000.00", text(debit, R.id.deduction));
        // A debit row offers a complaint, and its deduction equals the full amount.
        assertEquals("Complain", text(debit, R.id.refundStatus));

        View success = row(screen, "AT7781234");
        assertEquals("\u20b9 299.00", text(success, R.id.amount));
        assertEquals(Color.parseColor(AppConstants.COLOR_SUCCESS), colour(success, R.id.status));
        assertEquals("\u20b9 293.00", text(success, R.id.deduction));
        assertEquals("\u20b9 49945.50", text(success, R.id.balance));
        // Times are shown as day-month-year with a 12-hour clock.
        assertEquals("03-06-2024 10:15 AM", text(success, R.id.time));
        assertEquals(View.GONE, visibility(success, R.id.commissionLayout));

        View refunded = row(screen, "Jio");
        assertEquals("\u20b9-199.00", text(refunded, R.id.amount));
        assertEquals(Color.parseColor(AppConstants.COLOR_ERROR), colour(refunded, R.id.status));
        // A refunded row keeps its progress bar visible and hides its deduction.
        assertEquals(View.VISIBLE, visibility(refunded, R.id.progressBar));
        assertEquals(View.GONE, visibility(refunded, R.id.deductionLayout));
        assertEquals("Refunded", text(refunded, R.id.refundStatus));

        View pending = row(screen, "Tata Play");
        assertEquals(Color.parseColor(AppConstants.COLOR_WARNING), colour(pending, R.id.status));
        // INVISIBLE rather than GONE, so a pending row keeps the refund card's space.
        assertEquals(View.INVISIBLE, visibility(pending, R.id.refundCard));

        View credit = row(screen, "of 500.00");
        assertEquals("\u20b9+500.00", text(credit, R.id.amount));
        assertEquals(Color.BLACK, colour(credit, R.id.status));
        // Credit rows carry no balance.
        assertEquals(View.GONE, visibility(credit, R.id.balance));
    }

    @Test
    public void aRecycledRowShowsTheBalanceItsNewRowHas() {
        RechReportsActivity screen = open("main", "01-06-2024", "06-06-2024");
        search(screen);
        HistoryAdapter adapter = screen.historyAdapter;
        // Reuses one holder for two rows, as RecyclerView does when recycling. Position 6 is the
        // credit row and hides the balance. Binding position 5 must show its own balance again,
        // not keep the hidden state.
        HistoryAdapter.HistoryViewHolder holder = adapter.onCreateViewHolder(screen.historyList, 0);
        adapter.onBindViewHolder(holder, 6);
        assertEquals(View.GONE, holder.balanceText.getVisibility());
        adapter.onBindViewHolder(holder, 5);
        assertEquals(View.VISIBLE, holder.balanceText.getVisibility());
        assertEquals("\u20b9 49945.50", holder.balanceText.getText().toString());
    }

    @Test
    public void theStatusAndTheFilterBoxNarrowTheRowsAndTheDmrWalletHasItsOwn() {
        RechReportsActivity screen = open("main", "01-06-2024", "06-06-2024");
        ((Spinner) screen.findViewById(R.id.statusSpinner)).setSelection(1);
        search(screen);
        assertEquals(List.of("SUCCESS", "SUCCESS", "SUCCESS"), statuses(screen));
        ((EditText) screen.findViewById(R.id.searchInput)).setText("at778");
        assertEquals(List.of("SUCCESS"), statuses(screen));

        RechReportsActivity dmr = open("dmr", "01-06-2024", "06-06-2024");
        search(dmr);
        // The dmr wallet gets its own title and its own single row.
        assertEquals("DMR Recharge Report", ((androidx.appcompat.widget.Toolbar) dmr.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("IMPS40211", text(list(dmr).getChildAt(0), R.id.transactionId));
        assertEquals(1, list(dmr).getChildCount());
    }

    @Test
    public void theLastRowPagesInMoreUntilTheServerHasNoMore() {
        // Adds 130 transactions for today: even values of i are SUCCESS and odd ones PENDING, so
        // there are 65 of each.
        for (int i = 0; i < 130; i++) {
            Txn t = new Txn();
            t.userid = "1001";
            t.service = "MOBILE";
            t.operator = "Airtel";
            t.number = "9810000" + (100 + i);
            t.amount = new BigDecimal("10.00");
            t.status = i % 2 == 0 ? "SUCCESS" : "PENDING";
            server.state().record(t);
        }
        // Today's date in the app's format, so the range covers the rows just recorded and leaves
        // out the seeded ones.
        String today = new java.text.SimpleDateFormat(AppConstants.DATE_FORMAT, java.util.Locale.ENGLISH).format(new java.util.Date());
        RechReportsActivity screen = open("main", today, today);
        search(screen);
        HistoryAdapter adapter = screen.historyAdapter;
        // Pages hold 50 rows.
        assertEquals(50, adapter.getItemCount());
        AtomicInteger sent = new AtomicInteger();
        RequestQueue queue = RequestQueueProvider.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        // From here on, every queued request is counted, so the test can prove the last page is
        // not fetched again.
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent.incrementAndGet();
            }
        });

        HistoryAdapter.HistoryViewHolder holder = adapter.onCreateViewHolder(screen.historyList, 0);
        // Binding the last loaded position asks for the next page, which brings the count to 100.
        adapter.onBindViewHolder(holder, 49);
        Server.await(() -> adapter.getItemCount() == 100);
        // under a search, the next page starts after every row loaded, not after the rows shown
        ((EditText) screen.findViewById(R.id.searchInput)).setText("pending");
        // "pending" shows 50 of the 100 rows loaded.
        assertEquals(50, adapter.getItemCount());
        // Binding the last filtered row pages again. The offset is 100, so the server returns the
        // remaining 30.
        adapter.onBindViewHolder(holder, 49);
        Server.await(() -> adapter.allItems.size() > 100);
        ((EditText) screen.findViewById(R.id.searchInput)).setText("");
        // Clearing the filter shows all 130 rows loaded.
        assertEquals(130, adapter.getItemCount());
        adapter.onBindViewHolder(holder, 129);
        // The third page request gets nothing back, and the screen clears the static
        // hasMoreHistory flag.
        Server.await(() -> !AppConstants.hasMoreHistory);
        // With the flag cleared, binding the last row again sends no request, so the count stays
        // at three pages.
        adapter.onBindViewHolder(holder, 129);
        assertEquals(3, sent.get());
        assertEquals(130, adapter.getItemCount());
        ((EditText) screen.findViewById(R.id.searchInput)).setText("success");
        // 65 = the even values of i from 0 to 128, all SUCCESS.
        assertEquals(65, adapter.getItemCount());
    }

    @Test
    public void aRowCopiesItsIdOpensItsReceiptAndDetailsAndSharesAsAnImage() {
        RechReportsActivity screen = open("main", "01-06-2024", "06-06-2024");
        search(screen);
        View success = row(screen, "AT7781234");

        success.findViewById(R.id.transactionId).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking the id copies the server's transaction id 1000002 to the clipboard.
        assertEquals("1000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        success.findViewById(R.id.receipt).performClick();
        Intent receipt = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, receipt.getAction());
        // The receipt opens the transaction URL with the suffix added, while details below opens
        // it without the suffix.
        assertEquals(AppConstants.URL_TRANSACTION_PREFIX + "1000002" + AppConstants.URL_TRANSACTION_SUFFIX, receipt.getDataString());
        success.findViewById(R.id.details).performClick();
        assertEquals(AppConstants.URL_TRANSACTION_PREFIX + "1000002", shadowOf(screen).getNextStartedActivity().getDataString());

        success.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Sharing goes through a chooser wrapping a send intent that carries the share text and an
        // image stream.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.share_message), send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aComplaintGoesToTheServerAndTheRowThenShowsIt() {
        RechReportsActivity screen = open("main", "01-06-2024", "06-06-2024");
        search(screen);
        row(screen, "AT7781234").findViewById(R.id.refundStatus).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.complaint_title), shadowOf(confirm).getTitle().toString());
        // The confirmation's positive button opens the complaint dialog. Idling lets that dialog
        // appear.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog complaint = ShadowDialog.getLatestDialog();
        assertEquals("MOBILE Airtel 9812345678 of 299.00", ((TextView) complaint.findViewById(R.id.summary)).getText().toString());
        complaint.findViewById(R.id.submitButton).performClick();
        // An empty complaint is refused with a toast and nothing is sent.
        assertEquals(screen.getString(R.string.complaint_required), ShadowToast.getTextOfLatestToast());

        ((EditText) complaint.findViewById(R.id.complaintInput)).setText("Talktime not received");
        HistoryAdapter before = screen.historyAdapter;
        complaint.findViewById(R.id.submitButton).performClick();
        // A submitted complaint reloads the report, which replaces the adapter.
        Server.await(() -> screen.historyAdapter != before);
        assertEquals("Talktime not received", server.state().transactions.stream().filter(t -> t.id.equals("1000002")).findFirst().get().complaint);
        boolean shown = false;
        // Several dialogs may be open, so every shown one is checked for a visible alert with the
        // server's message.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown |= d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getMessage() != null
                    && shadowOf((AlertDialog) d).getMessage().toString().equals("Complaint registered for transaction 1000002");
        }
        assertTrue(shown);
        // After the reload, the row's complaint label reflects the registered complaint.
        assertEquals("Complaint registered", text(row(screen, "AT7781234"), R.id.refundStatus));
    }
}
