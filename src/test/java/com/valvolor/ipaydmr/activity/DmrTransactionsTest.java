/*
 * Checks the transactions tab of the DMR dashboard: the list of the sender's transfers, searching
 * it, the receipt and share actions, and refunding a failed transfer through the OTP screen. setUp
 * signs in with the IPay DMR type and records one failed 1500.00 transfer directly in the server
 * state. Tests may record more before calling transactions(), which opens the dashboard, moves to
 * tab 1 and returns the laid-out list. A refund runs across two activities: the list starts
 * IPayOTPActivity and finishes the dashboard, then the OTP screen sends the refund and goes back
 * to the dashboard.
 */
package com.valvolor.ipaydmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import config.AppConstants;
import session.SessionManager;
import standin.StandInServer;
import standin.Txn;
import testsupport.Lists;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class DmrTransactionsTest {
    private StandInServer server;
    private IPayTabsActivity dashboard;

    @Before
    public void setUp() {
        server = Server.fresh();
        Screens.countRequests();
        Server.login("9000000001", "sdealer@123");
        new SessionManager(RuntimeEnvironment.getApplication()).setDmrType(AppConstants.DMR_TYPE_IPAY);
        failed("1500.00", "2024-06-05T10:00:00");
    }

    /** Records a transfer the beneficiary's bank failed after the wallet was debited. */
    private void failed(String amount, String timestamp) {
        // The fields describe a transfer already debited: the DMR service, the dmr wallet, the
        // sender's mobile as remitter and beneficiary B7002.
        Txn failed = new Txn();
        failed.userid = "1001";
        failed.service = "DMR";
        failed.operator = "HDFC Bank";
        failed.number = "50100012345";
        failed.amount = new BigDecimal(amount);
        failed.status = "FAILED";
        failed.wallet = "dmr";
        failed.remitter = "9876500001";
        failed.beneficiary = "B7002";
        failed.mode = "IMPS";
        // record() returns the stored entry, whose timestamp is set afterwards and decides where
        // the transfer sits in the newest-first list.
        server.state().record(failed).timestamp = timestamp;
    }

    /** Opens the sender's dashboard on the transactions tab and hands back the list. */
    private RecyclerView transactions() {
        dashboard = Screens.open(IPayTabsActivity.class, SenderRegistrationTest.lookUp("9876500001"));
        Screens.settle();
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Idling the main looper after moving to page 1, the transactions tab, lets that page
        // attach before its list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return Lists.laidOut(dashboard.findViewById(R.id.transactionList));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSendersTransfersNewestFirstAndSearchesThem() {
        RecyclerView list = transactions();
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Bank. HDFC Bank", text(row, R.id.bank_name));
        assertEquals("A/C No. 50100012345", text(row, R.id.account_number));
        assertEquals("FAILED", text(row, R.id.status));
        // The stored timestamp is shown as day-month-year with a 12-hour clock.
        assertEquals("05-06-2024 10:00 AM", text(row, R.id.date));
        // A failed transfer offers the refund action.
        assertEquals(View.VISIBLE, row.findViewById(R.id.refund).getVisibility());

        ((EditText) dashboard.findViewById(R.id.transactionSearch)).setText("sbi");
        // Lists.laidOut runs again after each query so that the child count reflects the filtered
        // rows; "sbi" matches nothing, and lowercase "hdfc" matches the HDFC Bank row.
        assertEquals(0, Lists.laidOut(list).getChildCount());
        ((EditText) dashboard.findViewById(R.id.transactionSearch)).setText("hdfc");
        assertEquals(1, Lists.laidOut(list).getChildCount());
    }

    @Test
    public void opensAndDownloadsTheReceiptAndSharesTheTransfer() throws Exception {
        View row = transactions().getChildAt(0);
        row.findViewById(R.id.open_link).performClick();
        Intent receipt = Screens.next(dashboard);
        assertEquals(Intent.ACTION_VIEW, receipt.getAction());
        // 1000001 is the id the server gave the first recorded transfer, appended to RECEIPT_URL.
        assertEquals(AppConstants.RECEIPT_URL + "1000001", receipt.getDataString());
        // The receipt URL is fetched to show that it serves the page for that transfer.
        try (java.io.InputStream page = new java.net.URL(receipt.getDataString()).openStream()) {
            assertTrue(new String(page.readAllBytes()).contains("Receipt 1000001"));
        }
        row.findViewById(R.id.download).performClick();
        // Download opens the same URL with DOWNLOAD_SUFFIX added.
        assertEquals(AppConstants.RECEIPT_URL + "1000001" + AppConstants.DOWNLOAD_SUFFIX, Screens.next(dashboard).getDataString());

        row.findViewById(R.id.share).performClick();
        Intent chooser = Screens.next(dashboard);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String body = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text lists the bank, account, IFSC, status and amount; the IFSC is not one of
        // the fields that failed() records.
        assertTrue(body, body.startsWith("Bank : HDFC Bank\nA/C No : 50100012345\nIFSC : HDFC0000002\nStatus : FAILED\n"));
        assertTrue(body, body.contains("Amount : \u20b91500.00\n"));
    }

    @Test
    public void refundsAFailedTransferAfterItsOtp() {
        transactions().getChildAt(0).findViewById(R.id.refund).performClick();
        Intent otpStep = Screens.next(dashboard);
        // The step kind travels under the extra key "false" and the transfer id as otpReference,
        // and the dashboard is left finishing.
        assertEquals("REFUND", otpStep.getStringExtra("false"));
        assertEquals("1000001", otpStep.getStringExtra("otpReference"));
        assertTrue(dashboard.isFinishing());

        IPayOTPActivity otpScreen = Screens.open(IPayOTPActivity.class, otpStep);
        otpScreen.findViewById(R.id.btn_verify).performClick();
        // Verifying with the field empty is stopped on the screen with this error.
        assertEquals("Please enter the OTP", ((TextView) otpScreen.findViewById(R.id.error_otp)).getText().toString());
        ((EditText) otpScreen.findViewById(R.id.input_otp)).setText(server.state().dmr.otps.get("refund:B7002"));
        // The OTP is read under "refund:" followed by the beneficiary code B7002.
        otpScreen.findViewById(R.id.btn_verify).performClick();
        Screens.settle();
        assertEquals("Rs 1500.00 refunded to your DMR wallet", Screens.message(Screens.dialog()));
        // The refund credits the amount back, 20000.00 + 1500.00 = 21500.00, and the transfer is
        // marked REFUNDED.
        assertEquals(new BigDecimal("21500.00"), server.state().user("1001").wallets.dmr);
        assertEquals("REFUNDED", server.state().transactions.get(0).status);
        Screens.ok();
        // Accepting the dialog opens the dashboard again.
        assertEquals(IPayTabsActivity.class.getName(), Screens.next(otpScreen).getComponent().getClassName());
    }

    @Test
    public void refundsTheLaterFailedTransferTapped() {
        // A second failed transfer of 425.00 with a later timestamp becomes the first row.
        failed("425.00", "2024-06-06T10:00:00");
        transactions().getChildAt(0).findViewById(R.id.refund).performClick();
        // Both transfers have beneficiary B7002, so the OTP key is the same for either one.
        IPayOTPActivity otpScreen = Screens.open(IPayOTPActivity.class, Screens.next(dashboard));
        ((EditText) otpScreen.findViewById(R.id.input_otp)).setText(server.state().dmr.otps.get("refund:B7002"));
        otpScreen.findViewById(R.id.btn_verify).performClick();
        Screens.settle();
        assertEquals("Rs 425.00 refunded to your DMR wallet", Screens.message(Screens.dialog()));
        // Only the tapped 425.00 transfer is refunded, and the earlier one, first in the server's
        // list, stays FAILED.
        assertEquals("FAILED", server.state().transactions.get(0).status);
    }
}
