/*
 * Tests the payment-request screen, a two-tab pager holding the request form and the list of the
 * user's requests. setUp logs in as user 1002, forces payment modes and banks to be fetched again,
 * builds the screen, and settles pending work. The spinners are driven by list position, and the
 * main looper is idled so their selection listeners run. A slip is attached by calling the form
 * fragment's onActivityResult directly. Assertions compare both the server's stored requests and
 * the rows shown under My Requests.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.home.PaymentFragment;
import config.AppConstants;
import standin.PaymentRequest;
import standin.StandInServer;
import testsupport.Lists;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class PaymentReqActivityTest {
    private StandInServer server;
    private PaymentReqActivity screen;

    @Before
    public void setUp() {
        server = Server.fresh();
        Server.login("9000000002", "dealer@123");
        // Without these flags the screen might reuse modes and banks loaded by an earlier test
        // instead of fetching them from this fresh server.
        AppConstants.reloadPaymentModes = true;
        AppConstants.reloadBanks = true;
        Screens.countRequests();
        screen = Robolectric.buildActivity(PaymentReqActivity.class).setup().get();
        // Lets the start-up fetches finish before any test touches the spinners.
        Screens.settle();
    }

    /**
     * Lists every spinner entry in order, including the leading placeholder at position 0.
     */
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
        // Idling runs the selection listener, which is how the bank list can change after a mode
        // or wallet is picked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PaymentFragment form() {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Item 0 of the pager adapter is the request form fragment that receives the picture
        // result.
        return (PaymentFragment) ((PaymentReqActivity.PaymentReqPagerAdapter) pager.getAdapter()).getItem(0);
    }

    private void fill(String mode, String bank, String reference, String amount) {
        pick(R.id.spinner_CMT, mode);
        pick(R.id.spinner_PM, bank);
        ((EditText) screen.findViewById(R.id.et_Reference)).setText(reference);
        ((EditText) screen.findViewById(R.id.et_Amount)).setText(amount);
    }

    private List<String> myRequests() {
        RecyclerView list = Lists.laidOut(screen.findViewById(R.id.recyclerView));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Flattens a row to "amount | status | info", so a whole row is checked in one
            // comparison.
            rows.add(((TextView) row.findViewById(R.id.request_amount)).getText() + " | " + ((TextView) row.findViewById(R.id.request_status)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.request_payment_info)).getText());
        }
        return rows;
    }

    /** Hands the form a picture as the picker would: its Uri under the form's request code. */
    private void attachSlip() {
        Uri picture = Uri.parse("android.resource://com.valvolor/drawable/ic_service_dth");
        // 203 is the request code under which the form expects a picked picture.
        form().onActivityResult(203, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void aRequestGoesOutWithTheBankPickedAndItsSlipAndIsListedUnderMyRequests() {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals("Payment Request", tabs.getTabAt(0).getText().toString());
        assertEquals("All Payment Request", tabs.getTabAt(1).getText().toString());
        assertEquals(List.of("Select PaymentMode", "Cash Deposit", "IMPS", "UPI"), entries(screen.findViewById(R.id.spinner_CMT)));
        assertEquals(List.of("Select Bank", "State Bank of India", "ICICI Bank"), entries(screen.findViewById(R.id.spinner_PM)));

        fill("IMPS", "ICICI Bank", "UTR-778", "2500");
        attachSlip();
        screen.findViewById(R.id.button_submit).performClick();
        Screens.settle();

        // 501 is the id the server gave the new request.
        assertEquals("Payment request 501 of Rs 2500 submitted", Screens.message(Screens.dialog()));
        PaymentRequest sent = server.state().paymentrequests.get(0);
        // The server stored the mode and bank as their ids 2 and 12, and the wallet defaults to
        // main.
        assertEquals("1002 2500 2 12 main UTR-778", sent.userid + " " + sent.amount + " " + sent.paymentmode + " " + sent.bank + " " + sent.wallet + " " + sent.reference);
        assertFalse(sent.slip.isEmpty());
        // A successful submit clears the amount field.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_Amount)).getText().toString());
        assertEquals(List.of("Amount : \u20b9 2500 | Status : Pending | Payment Info : ICICI Bank / UTR-778"), myRequests());

        RecyclerView list = Lists.laidOut(screen.findViewById(R.id.recyclerView));
        // The row's action asks for confirmation; Screens.ok accepts it before the cancel request
        // goes out.
        list.getChildAt(0).findViewById(R.id.request_action).performClick();
        Screens.ok();
        Screens.settle();
        assertEquals("Request 501 cancelled", Screens.message(Screens.dialog()));
        assertEquals(List.of("Amount : \u20b9 2500 | Status : Cancelled | Payment Info : ICICI Bank / UTR-778"), myRequests());
    }

    @Test
    public void withTheSecondWalletOnPickingItListsOnlyItsBanks() {
        // The profile flag only takes effect after logging in again and rebuilding the screen, so
        // both are repeated here.
        server.state().user("1002").profile.addProperty("separatedmrbalance", true);
        Server.login("9000000002", "dealer@123");
        screen = Robolectric.buildActivity(PaymentReqActivity.class).setup().get();
        Screens.settle();
        // Choosing the second wallet reloads the bank spinner with the banks that accept that
        // wallet's requests.
        screen.findViewById(R.id.radio_dmr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Select Bank", "State Bank of India"), entries(screen.findViewById(R.id.spinner_PM)));
    }

    @Test
    public void theFormIsCheckedAndTheServersRefusalIsShown() {
        // With nothing filled in, the first check to fail is the payment mode, shown in a dialog.
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals(screen.getString(R.string.error_payment_mode), Screens.message(Screens.dialog()));

        fill("UPI", "Select Bank", "", "300");
        screen.findViewById(R.id.button_submit).performClick();
        // A missing reference is reported inline under the field, not in a dialog.
        assertEquals(screen.getString(R.string.error_reference), ((TextView) screen.findViewById(R.id.tv_ReferenceError)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_Reference)).setText("UPI-55");
        screen.findViewById(R.id.button_submit).performClick();
        Screens.settle();
        // The bank is still the placeholder, yet the request reaches the server, so the bank is
        // checked by the server and its refusal is shown as sent back.
        assertEquals("Please select a bank that takes main wallet requests", Screens.message(Screens.dialog()));
        assertEquals(0, server.state().paymentrequests.size());
    }
}
