/*
 * Checks the DMR transfer screen reached by tapping the first beneficiary on the sender dashboard:
 * the on-screen amount checks, IMPS and NEFT transfers, a refused transfer, the second provider's
 * cap and the transaction PIN prompt. openTransfer signs in, sets the DMR type, opens the
 * dashboard, taps beneficiary B7001 and opens IPayTransferActivity with the Intent it starts. A
 * listener on the shared Volley queue records every queued request URL in sent, and the list is
 * cleared once the screen is open, so tests see only the requests the transfer makes. send() types
 * an amount, picks a mode, taps transfer and confirms, after which tests read the result dialog,
 * the server's last transaction and the wallet.
 */
package com.valvolor.ipaydmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import config.AppConstants;
import network.RequestQueueProvider;
import session.SessionManager;
import standin.StandInServer;
import standin.Txn;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class IPayTransferActivityTest {
    private StandInServer server;
    private IPayTransferActivity screen;
    /**
     * Filled by the queue listener that openTransfer adds, and emptied once the screen is open.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    /** Signs in, looks the sender up and opens the transfer to the dashboard's first beneficiary. */
    private void openTransfer(String mobile, String password, String dmrType) {
        server = Server.fresh();
        Screens.countRequests();
        // The URL is added on REQUEST_QUEUED only, once per request, so sent keeps the order in
        // which the screen queued its requests.
        RequestQueueProvider.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent.add(request.getUrl());
            }
        });
        Server.login(mobile, password);
        new SessionManager(RuntimeEnvironment.getApplication()).setDmrType(dmrType);
        IPayTabsActivity dashboard = Screens.open(IPayTabsActivity.class, SenderRegistrationTest.lookUp("9876500001"));
        Screens.settle();
        ListView beneficiaries = dashboard.findViewById(R.id.beneficiaryList);
        // Position 0 is beneficiary B7001, as the next assertion checks.
        beneficiaries.performItemClick(null, 0, 0);
        Intent transfer = Screens.next(dashboard);
        assertEquals("B7001", transfer.getStringExtra("bencode"));
        screen = Screens.open(IPayTransferActivity.class, transfer);
        // Clearing here drops the sign-in, lookup and dashboard requests, leaving sent empty for
        // the test.
        sent.clear();
    }

    @Before
    public void setUp() {
        openTransfer("9000000001", "sdealer@123", AppConstants.DMR_TYPE_IPAY);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the amount, picks the mode and confirms the transfer. */
    private void send(String amount, int mode) {
        ((EditText) screen.findViewById(R.id.amountInput)).setText(amount);
        screen.findViewById(mode).performClick();
        screen.findViewById(R.id.transferButton).performClick();
        // Screens.ok() accepts the confirm dialog so that the transfer goes out, and settle then
        // lets its answer arrive.
        Screens.ok();
        Screens.settle();
    }

    private Txn last() {
        // The newest transaction is the last one in the server list.
        return server.state().transactions.get(server.state().transactions.size() - 1);
    }

    @Test
    public void sendsByImpsFromTheDmrWalletAndShowsTheNewLimit() {
        assertEquals("Anil Nair", text(R.id.nameText));
        assertEquals("SBIN0000001", text(R.id.ifscText));
        assertEquals("Available Monthly Limit \u20b9 25000.0", text(R.id.monthlyLimitText));
        send("1000", R.id.impsOption);
        AlertDialog done = Screens.dialog();
        assertEquals("SUCCESS", Screens.title(done));
        // The IMPS transfer takes 1000 from the 20000.00 DMR wallet, leaving 19000.00.
        assertEquals(new BigDecimal("19000.00"), server.state().user("1001").wallets.dmr);
        Txn t = last();
        assertEquals("DMR", t.service);
        assertEquals("dmr", t.wallet);
        assertEquals("SUCCESS", t.status);
        assertEquals("B7001", t.beneficiary);
        // The transfer goes to the primary URL, then the remitter is fetched again, which lowers
        // the shown monthly limit from 25000.0 to 24000.0.
        assertEquals(List.of(AppConstants.URL_TRANSFER_PRIMARY, AppConstants.URL_REMITTER), sent);
        assertEquals("Available Monthly Limit \u20b9 24000.0", text(R.id.monthlyLimitText));
        assertEquals("19000.00 ( \u20b9 1000 )", text(R.id.balanceText));
        // The amount field is cleared after a successful transfer.
        assertEquals("", text(R.id.amountInput));
    }

    @Test
    public void neftIsPending() {
        send("2500", R.id.neftOption);
        // NEFT is answered PENDING and recorded with mode NEFT.
        assertEquals("PENDING", Screens.title(Screens.dialog()));
        assertEquals("PENDING", last().status);
        assertEquals("NEFT", last().mode);
    }

    @Test
    public void aRefusedTransferShowsWhyAndAsksNothingMore() {
        // With 500.00 in the wallet, a 1000 transfer is refused.
        server.state().user("1001").wallets.dmr = new BigDecimal("500.00");
        send("1000", R.id.impsOption);
        AlertDialog refused = Screens.dialog();
        assertEquals("FAILED", Screens.title(refused));
        assertEquals("Insufficient DMR wallet balance", Screens.message(refused));
        // Only the transfer request went out, with no remitter refresh after the refusal, and the
        // typed amount stays in the field.
        assertEquals(List.of(AppConstants.URL_TRANSFER_PRIMARY), sent);
        assertEquals("1000", text(R.id.amountInput));
    }

    @Test
    public void amountsOutsideTheLimitsAreStoppedOnTheScreen() {
        EditText amount = screen.findViewById(R.id.amountInput);
        amount.setText("50");
        // 50 is below the 100 minimum and shows the general hint, 26000 shows the monthly limit,
        // and 60000 shows the allowed range.
        assertEquals("Send money to any bank account by IMPS or NEFT", text(R.id.amountError));
        amount.setText("26000");
        assertEquals("Available Monthly Limit \u20b9 25000", text(R.id.amountError));
        amount.setText("60000");
        assertEquals("Enter an amount from 100 to 25000", text(R.id.amountError));
        // Tapping transfer with an amount out of range keeps the error showing.
        screen.findViewById(R.id.transferButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.amountError).getVisibility());
        amount.setText("0");
        // Typing 0 clears the field and hides the error.
        assertEquals("", amount.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.amountError).getVisibility());
        Screens.settle();
        // None of these amounts sent a request, even after settling.
        assertTrue(sent.isEmpty());
    }

    @Test
    public void theSecondProviderCapsAtItsOwnMaximum() {
        // openTransfer runs again with the DMR6 type, replacing the server and screen that setUp
        // made.
        openTransfer("9000000001", "sdealer@123", AppConstants.DMR_TYPE_DMR6);
        ((EditText) screen.findViewById(R.id.amountInput)).setText("6000");
        // This provider caps a transfer at 5000, so 6000 is refused while 4000 goes to the
        // secondary transfer URL.
        assertEquals("Enter an amount from 100 to 5000", text(R.id.amountError));
        send("4000", R.id.impsOption);
        assertEquals("SUCCESS", Screens.title(Screens.dialog()));
        assertEquals(AppConstants.URL_TRANSFER_SECONDARY, sent.get(0));
    }

    /** Answers the PIN prompt. */
    private static void enterPin(String pin) {
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's field is found as the first EditText in the dialog's view tree, and the
        // positive button then submits it.
        EditText field = first((ViewGroup) prompt.getWindow().getDecorView());
        field.setText(pin);
        ((androidx.appcompat.app.AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
    }

    private static EditText first(ViewGroup group) {
        // Children are searched depth first, descending into each ViewGroup before trying the next
        // sibling; the first EditText found is returned, and null means the tree holds none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            EditText found = child instanceof EditText ? (EditText) child
                    : child instanceof ViewGroup ? first((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void withThePinOnTheTransferWaitsForTheRightPin() {
        // Turns the PIN on in the session prefs before the transfer; commit() writes both flags at
        // once, so they are stored when send() runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("valvolor_session", 0).edit()
                .putBoolean("enablepin", true).putString(AppConstants.KEY_AUTH_ENABLED, "true").commit();
        send("1000", R.id.impsOption);
        // With the PIN on, confirming the transfer sends nothing until a PIN is entered.
        assertTrue(sent.isEmpty());
        enterPin("9999");
        // A wrong PIN is refused, and the wallet stays at 20000.00.
        assertEquals("Invalid PIN", Screens.message(Screens.dialog()));
        assertEquals(new BigDecimal("20000.00"), server.state().user("1001").wallets.dmr);

        // The transfer starts again from its button, and after the confirm the PIN prompt comes
        // back.
        screen.findViewById(R.id.transferButton).performClick();
        Screens.ok();
        // The accepted PIN lets the 1000 transfer through, leaving 19000.00.
        enterPin("1111");
        assertEquals("SUCCESS", Screens.title(Screens.dialog()));
        assertEquals(new BigDecimal("19000.00"), server.state().user("1001").wallets.dmr);
    }
}
