/*
 * Each test logs in sealer 1001, opens one of four top-up screens, picks a wallet, enters an
 * amount and taps pay. The test then captures the activity started for result with request code
 * 4400, which is either a chooser holding a UPI link or a browser page. UpiApp pays the link or
 * page against the server. The test hands back a result code and reads the dialog that answers it.
 * assertToppedUp compares the chosen wallet's balance and the latest transaction with the server's
 * state.
 */
package com.valvolor.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

import standin.State;
import standin.Txn;
import testsupport.Server;
import testsupport.UpiApp;

/** Wallet top-ups through a UPI app (icici, payumoney, mrobo2) and through a payment page (mrobo). */
@RunWith(RobolectricTestRunner.class)
public class UpiTopUpTest {
    private State state;
    private Activity screen;

    @Before
    public void setUp() {
        // User 1001's enablepgupinativedmr flag is turned on before login so the session carries
        // it.
        state = Server.fresh().state();
        state.user("1001").profile.addProperty("enablepgupinativedmr", true);
        Server.login("9000000001", "sdealer@123");
    }

    private static String dialog() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog exists, it is no longer showing, or its title is empty.
        // Otherwise it returns "title: message", for example "SUCCESS: Rs 500 added to the dmr
        // wallet".
        CharSequence title = alert == null || !alert.isShowing() ? null : shadowOf(alert).getTitle();
        return title == null || title.length() == 0 ? null : title + ": " + shadowOf(alert).getMessage();
    }

    /** Opens the screen, picks the wallet, asks for the amount; hands back what it started for the payment. */
    private IntentForResult order(Class<? extends Activity> type, int wallet, int amount, int pay, String value) {
        screen = Robolectric.buildActivity(type).setup().get();
        screen.findViewById(wallet).performClick();
        ((EditText) screen.findViewById(amount)).setText(value);
        screen.findViewById(pay).performClick();
        IntentForResult[] started = new IntentForResult[1];
        // The lambda saves each poll's result into the array, so the intent found by the wait is
        // the one returned.
        Server.await(() -> (started[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals(4400, started[0].requestCode);
        return started[0];
    }

    /** The UPI app chooser's link. */
    private static Uri chosen(IntentForResult started) {
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // The chooser wraps the real VIEW intent in EXTRA_INTENT, and its data is the payment
        // link.
        Intent view = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getData();
    }

    /** The payment app returns; the screen reports the order to the callback and shows its answer. */
    private String back(IntentForResult started, int result) {
        // The result is handed back to the screen, and the test polls until a titled dialog
        // appears.
        shadowOf(screen).receiveResult(started.intent, result, null);
        Server.await(() -> dialog() != null);
        return dialog();
    }

    private void assertToppedUp(String wallet, String balance, String gateway) {
        assertEquals(new BigDecimal(balance), state.user("1001").wallets.get(wallet));
        Txn t = state.transactions.get(state.transactions.size() - 1);
        // The five transaction fields are joined into one string so a single assertion shows every
        // field that differs.
        assertEquals("1001 TOPUP " + gateway + " " + wallet + " SUCCESS", t.userid + " " + t.service + " " + t.operator + " " + t.wallet + " " + t.status);
    }

    @Test
    public void iciciTopUpPaysThroughAUpiAppAndCreditsTheChosenWallet() throws Exception {
        IntentForResult started = order(UsingUPIActivity.class, R.id.dmr_wallet, R.id.input_amount, R.id.btn_pay, "500");
        Uri link = chosen(started);
        assertTrue(link.toString(), link.toString().startsWith("upi://pay?pa=valvolor.collect@upi&pn="));
        // The link carries the amount typed on the screen as its am parameter.
        assertEquals("500", link.getQueryParameter("am"));
        UpiApp.pay(link);
        assertEquals("SUCCESS: Rs 500 added to the dmr wallet", back(started, Activity.RESULT_OK));
        // The dmr wallet starts at 20000.00, so a 500 top-up leaves 20500.00.
        assertToppedUp("dmr", "20500.00", "icici");
    }

    @Test
    public void payuTopUpCreditsTheMainWallet() throws Exception {
        IntentForResult started = order(UsingUPIPayuActivity.class, R.id.main_wallet, R.id.input_amount, R.id.btn_pay, "750");
        UpiApp.pay(chosen(started));
        assertEquals("SUCCESS: Rs 750 added to the main wallet", back(started, Activity.RESULT_OK));
        assertToppedUp("main", "50750.00", "payumoney");
    }

    @Test
    public void mroboTopUpOpensThePaymentPageOnceAndCreditsTheWallet() throws Exception {
        IntentForResult started = order(UsingMobRobUPIActivity.class, R.id.button_main, R.id.amount_input, R.id.button_continue, "300");
        // This screen opens a checkout page in a browser package instead of offering a UPI
        // chooser.
        assertEquals("com.android.chrome", started.intent.getPackage());
        String page = started.intent.getData().toString();
        assertTrue(page, page.startsWith(System.getProperty("valvolor.base.url") + "/upi/checkout?tr="));
        // One started intent is taken off the list, and the null check then fails with "the page
        // opened twice" if a second launch was recorded.
        shadowOf(screen).getNextStartedActivity();
        assertNull("the page opened twice", shadowOf(screen).getNextStartedActivity());

        UpiApp.payPage(page);
        assertEquals("SUCCESS: Rs 300 added to the main wallet", back(started, Activity.RESULT_OK));
        assertToppedUp("main", "50300.00", "mrobo");
    }

    @Test
    public void mrobo2TopUpOpensTheBhimLinkInAUpiApp() throws Exception {
        // Picks the dmr wallet: 20000.00 plus 200 gives 20200.00.
        IntentForResult started = order(UsingMobRobIntentUPIActivity.class, R.id.button_dmr, R.id.amount_input, R.id.button_continue, "200");
        UpiApp.pay(chosen(started));
        assertEquals("SUCCESS: Rs 200 added to the dmr wallet", back(started, Activity.RESULT_OK));
        assertToppedUp("dmr", "20200.00", "mrobo2");
    }

    @Test
    public void anUnpaidOrderIsPendingAndCreditsNothing() {
        IntentForResult started = order(UsingUPIActivity.class, R.id.main_wallet, R.id.input_amount, R.id.btn_pay, "500");
        // The order was never paid and the app returned RESULT_CANCELED, so the answer is PENDING,
        // the main wallet stays at 50000.00, and no transaction is recorded.
        assertEquals("PENDING: The payment of Rs 500 has not arrived yet", back(started, Activity.RESULT_CANCELED));
        assertEquals(new BigDecimal("50000.00"), state.user("1001").wallets.main);
        assertTrue(state.transactions.isEmpty());
    }

    @Test
    public void aBlankAmountAsksForOneAndTheWalletChoiceFollowsTheSession() {
        // With the flag off, logging in again updates the session, and the screen then keeps
        // container hidden.
        state.user("1001").profile.addProperty("enablepgupinativedmr", false);
        Server.login("9000000001", "sdealer@123");
        UsingUPIActivity upi = Robolectric.buildActivity(UsingUPIActivity.class).setup().get();
        assertEquals(View.GONE, upi.container.getVisibility());
        // Paying with no amount shows errorText and creates no order on the server.
        upi.findViewById(R.id.btn_pay).performClick();
        assertEquals(View.VISIBLE, upi.errorText.getVisibility());
        assertTrue(state.orders.isEmpty());
    }
}
