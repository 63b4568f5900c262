/*
 * Checks the screen where a transaction PIN is entered for a recharge. open() passes the recharge
 * details as intent extras. The keypad is tapped one digit at a time. The test then polls until a
 * titled result dialog appears and reads the server's wallets and transactions. The server, not
 * the screen, rejects a wrong PIN, a low balance, or an amount outside the operator's limits.
 */
package com.valvolor.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.Map;

import config.AppConstants;
import listener.ActionListener2;
import session.SessionManager;
import standin.StandInServer;
import standin.Txn;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class TransactionPinActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
        // Dialogs from earlier tests are cleared so that enterPin's wait only matches a dialog
        // raised in this test.
        ShadowAlertDialog.reset();
    }

    private static TransactionPinActivity open(String operator, String number, String amount) {
        // Every field the screen reads is supplied, the optional ones as empty strings, and
        // KEY_TEXT is the line shown in messageText.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionPinActivity.class)
                .putExtra(AppConstants.EXTRA_TYPE, AppConstants.TYPE_RECHARGE)
                .putExtra(AppConstants.KEY_MOBILE, number)
                .putExtra(AppConstants.KEY_OPERATOR, operator)
                .putExtra(AppConstants.KEY_AMOUNT, amount)
                .putExtra(AppConstants.KEY_CUSTOMER_MOBILE, "")
                .putExtra(AppConstants.KEY_FIELD1, "")
                .putExtra(AppConstants.KEY_FIELD2, "")
                .putExtra(AppConstants.KEY_TEXT, "Airtel " + number);
        return Robolectric.buildActivity(TransactionPinActivity.class, intent).setup().get();
    }

    /** Taps the PIN's digits and waits for the result dialog (the one after the progress spinner). */
    private static AlertDialog enterPin(TransactionPinActivity screen, String pin) {
        int[] keys = {R.id.keypadButton0, R.id.keypadButton1, R.id.keypadButton2, R.id.keypadButton3, R.id.keypadButton4,
                R.id.keypadButton5, R.id.keypadButton6, R.id.keypadButton7, R.id.keypadButton8, R.id.keypadButton9};
        for (char digit : pin.toCharArray()) {
            screen.findViewById(keys[digit - '0']).performClick();
        }
        // A dialog with an empty title does not count, so the wait skips any untitled dialog and
        // returns the result dialog.
        Server.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().length() > 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void fourDigitsSendTheRechargeWithThePinAndTheWalletIsDebited() {
        Server.login("9000000001", "sdealer@123");
        // Uses a one-element array because the anonymous listener can only capture an effectively
        // final local, yet it has to pass a value back to the test.
        String[] refreshed = new String[1];
        // rechargeListener is a static field shared by every test, so this test sets it to null
        // again at the end.
        AppConstants.rechargeListener = new ActionListener2() {
            @Override
            public void onAction(SessionManager session, String code, String message, Map params) {
                refreshed[0] = "refreshed";
            }
        };
        TransactionPinActivity screen = open("AT", "9876543210", "199");
        assertEquals("Airtel 9876543210", ((TextView) screen.findViewById(R.id.messageText)).getText().toString());

        AlertDialog result = enterPin(screen, "1111");

        assertEquals("SUCCESS", shadowOf(result).getTitle().toString());
        assertEquals("Recharge of Rs 199 to 9876543210 done", message(result));
        // The main wallet of user 1001 starts at 50000.00, and 50000.00 minus the 199 recharge
        // leaves 49801.00.
        assertEquals(new BigDecimal("49801.00"), server.state().user("1001").wallets.main);
        // The recharge is stored as the first transaction, with the operator code "AT" recorded
        // under its name.
        Txn txn = server.state().transactions.get(0);
        assertEquals("MOBILE", txn.service);
        assertEquals("Airtel", txn.operator);
        assertEquals("SUCCESS", txn.status);
        // The static listener has to be called once the recharge succeeds.
        assertEquals("refreshed", refreshed[0]);
        AppConstants.rechargeListener = null;
    }

    @Test
    public void theServerRefusesAWrongPinALowBalanceAndAnAmountOutOfTheOperatorsLimits() {
        // User 1003 has PIN "3333" and 2500.00 in its main wallet, so each of the three orders
        // trips a different server check.
        Server.login("9000000003", "vendor@123");
        assertEquals("Invalid transaction PIN", message(enterPin(open("AT", "9876543210", "100"), "1111")));
        // The reset is needed between orders, otherwise enterPin would return at once with the
        // previous titled dialog.
        ShadowAlertDialog.reset();
        // 3000 is more than the 2500.00 balance, so the order is refused for insufficient balance.
        assertEquals("Insufficient balance", message(enterPin(open("AT", "9876543210", "3000"), "3333")));
        ShadowAlertDialog.reset();
        // 5 is below the minimum of 10 allowed for this operator.
        AlertDialog limits = enterPin(open("AT", "9876543210", "5"), "3333");
        assertEquals("FAILED", shadowOf(limits).getTitle().toString());
        assertEquals("Amount must be between 10 and 5000", message(limits));
        // None of the three refusals records a transaction or changes the balance.
        assertTrue(server.state().transactions.isEmpty());
        assertEquals(new BigDecimal("2500.00"), server.state().user("1003").wallets.main);
    }
}
