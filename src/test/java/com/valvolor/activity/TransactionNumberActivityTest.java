/*
 * Exercises the transaction lookup screen. A number or reference is typed and submitted, the reply
 * fills a RecyclerView, and a search box then filters those rows. setUp seeds report data into a
 * fresh server and logs in before building the activity, so every lookup runs against the same
 * seeded transactions. The helpers turn each visible row into one pipe-joined string, so a whole
 * list can be checked with a single assertEquals.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import testsupport.Lists;
import testsupport.ReportData;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class TransactionNumberActivityTest {
    private TransactionNumberActivity screen;

    @Before
    public void setUp() {
        ReportData.seed(Server.fresh());
        Server.login("9000000001", "sdealer@123");
        screen = Robolectric.buildActivity(TransactionNumberActivity.class).setup().get();
    }

    /**
     * The reply comes back asynchronously, so callers wait with Server.await before reading rows.
     */
    private void find(String number) {
        ((EditText) screen.findViewById(R.id.transactionNumberInput)).setText(number);
        screen.findViewById(R.id.submitButton).performClick();
    }

    private RecyclerView list() {
        // getChildCount only counts views the RecyclerView has attached, so rows are read from the
        // list returned by Lists.laidOut.
        return Lists.laidOut(screen.findViewById(R.id.transactionList));
    }

    private List<String> rows() {
        RecyclerView list = list();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Fields are joined in a fixed order: provider, amount, status, transaction id, time.
            // For example, the second seeded row reads Airtel, ₹299.00, SUCCESS, 1000002, then its
            // time.
            rows.add(text(row, R.id.providerNameText) + " | " + text(row, R.id.amountText) + " | " + text(row, R.id.statusText)
                    + " | " + text(row, R.id.tranIdText) + " | " + text(row, R.id.timeText));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown or the latest one has no message, so tests
        // can compare with assertEquals rather than hit a NullPointerException.
        return alert == null || shadowOf(alert).getMessage() == null ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void listsTheTransactionsOfANumberAndTheSearchBoxFiltersThem() {
        find("9812345678");
        Server.await(() -> rows().size() == 2);
        // One number gives two rows, ordered by the time column with the later transaction first:
        // the refunded one, then the successful one.
        assertEquals(List.of("Jio | \u20b9199.00 | REFUNDED | 1000004 | 04 Jun 2024, 11:00 AM",
                "Airtel | \u20b9299.00 | SUCCESS | 1000002 | 03 Jun 2024, 10:15 AM"), rows());
        assertEquals(View.GONE, screen.emptyStateImage.getVisibility());

        screen.findViewById(R.id.searchButton).performClick();
        EditText search = screen.findViewById(R.id.searchInput);
        // Filtering ignores case, since "AIRTEL" keeps the Airtel row. It also matches on
        // transaction id, as the "1000004" search shows. Closing the search restores both rows.
        search.setText("AIRTEL");
        assertEquals(1, rows().size());
        assertTrue(rows().get(0).startsWith("Airtel"));
        search.setText("1000004");
        assertTrue(rows().get(0).startsWith("Jio"));
        screen.findViewById(R.id.searchClose).performClick();
        assertEquals(2, rows().size());
    }

    @Test
    public void findsOneTransactionByItsOperatorReference() {
        // An operator reference, not only a mobile number, is accepted and narrows the result to a
        // single row.
        find("AT7781234");
        Server.await(() -> rows().size() == 1);
        assertTrue(rows().get(0).startsWith("Airtel"));
    }

    @Test
    public void aBlankNumberIsRefused() {
        // Input of only spaces counts as blank, so the input is trimmed before the check. The list
        // stays hidden.
        find("   ");
        assertEquals(screen.getString(R.string.transaction_number_required), alertMessage());
        assertEquals(View.GONE, screen.findViewById(R.id.transactionList).getVisibility());
    }

    @Test
    public void anUnknownNumberSaysNoRecord() {
        find("9812345678");
        Server.await(() -> rows().size() == 2);
        // A successful lookup fills the list first. This proves a no-record reply actually hides a
        // list that was showing and brings up the empty-state image, not just that an empty list
        // stays empty.
        find("7000000000");
        Server.await(() -> screen.getString(R.string.no_record_found).equals(alertMessage()));
        assertEquals(View.VISIBLE, screen.emptyStateImage.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.transactionList).getVisibility());
    }

    @Test
    public void aRowIsSharedAsAnImage() throws FileNotFoundException {
        find("1000002");
        Server.await(() -> rows().size() == 1);
        // The share click starts a chooser whose EXTRA_INTENT carries the receipt text and a Uri
        // ending in _receipt.png. Decoding that stream proves a real image was written, not just a
        // path.
        list().getChildAt(0).findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.receipt_description), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.getPath(), image.getPath().endsWith("_receipt.png"));
        assertNotNull(BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(image)));
    }
}
