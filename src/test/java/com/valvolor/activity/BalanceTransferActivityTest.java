/*
 * Drives BalanceTransferActivity as a user whose profile allows reverse transfers and keeps a
 * separate DMR wallet, then checks the screen and the server's wallets and transactions after each
 * submit. transfer fills the form, waits until the chosen payment mode is recorded on the
 * activity, submits and settles, so every assertion sees the server's reply already applied. A
 * credit moves main balance down to a downline user, a debit from the DMR wallet pulls balance
 * back up, and the form's and server's rules refuse bad input without moving any balance.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import config.AppConstants;
import standin.StandInServer;
import standin.Txn;
import standin.User;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class BalanceTransferActivityTest {
    private StandInServer server;
    private BalanceTransferActivity screen;

    @Before
    public void setUp() {
        server = Server.fresh();
        User sdealer = server.state().user("1001");
        // The profile flags are set before login, since the tests rely on them reaching the app in
        // the login reply.
        sdealer.profile.addProperty("allowreversebalance", true);
        sdealer.profile.addProperty("separatedmrbalance", true);
        sdealer.profile.addProperty("mainwalletname", "Main");
        sdealer.profile.addProperty("dmrwalletname", "DMR");
        Server.login("9000000001", "sdealer@123");
        // Set before the screen is built; the spinner then offers four payment modes.
        AppConstants.loadPaymentModes = true;
        Screens.countRequests();
        screen = Robolectric.buildActivity(BalanceTransferActivity.class).setup().get();
        Screens.settle();
    }

    private void transfer(String user, String amount, String mode, String reference) {
        ((AutoCompleteTextView) screen.findViewById(R.id.mobileField)).setText(user);
        ((AutoCompleteTextView) screen.findViewById(R.id.amountField)).setText(amount);
        Spinner modes = screen.findViewById(R.id.paymentModeSpinner);
        // Selects by label; a mode not in the list selects nothing, and the wait below would not
        // succeed.
        for (int i = 0; i < modes.getCount(); i++) {
            if (modes.getItemAtPosition(i).equals(mode)) {
                modes.setSelection(i);
            }
        }
        // The spinner reports a selection to its listener later, not inside setSelection, so this
        // waits for selectedPaymentMode before the form is submitted.
        Server.await(() -> mode.equals(screen.selectedPaymentMode));
        ((EditText) screen.findViewById(R.id.referenceField)).setText(reference);
        screen.findViewById(R.id.submitButton).performClick();
        Screens.settle();
    }

    private String shown(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void creditMovesMainBalanceDownTheTreeAndTheNewBalanceShows() {
        String[] heard = new String[1];
        // Records only the action of the balance callback; "BAL" shows the new balance was passed
        // on.
        AppConstants.balanceListener = (session, bean, action, first, second) -> heard[0] = action;
        Spinner modes = screen.findViewById(R.id.paymentModeSpinner);
        assertEquals(4, modes.getCount());
        // The sender starts with 50000.00, so a 500 credit leaves 49500.00 and takes the receiver
        // from 15000.00 to 15500.00.
        assertEquals("\u20b950000.00", shown(R.id.mainBalanceValue));

        transfer("9000000002", "500", "IMPS", "UTR1001");

        assertEquals(screen.getString(R.string.success_txt), Screens.title(Screens.dialog()));
        assertEquals(new BigDecimal("49500.00"), server.state().user("1001").wallets.main);
        assertEquals(new BigDecimal("15500.00"), server.state().user("1002").wallets.main);
        assertEquals("\u20b949500.00", shown(R.id.mainBalanceValue));
        assertEquals("BAL", heard[0]);
        Txn recorded = server.state().transactions.get(server.state().transactions.size() - 1);
        // Service, payment mode, sender, receiver and amount are joined into one string so a
        // mismatch shows every field at once.
        assertEquals("TRANSFER IMPS 1001 -> 1002 500", recorded.service + " " + recorded.operator + " " + recorded.userid + " -> " + recorded.number + " " + recorded.amount);
        AppConstants.balanceListener = null;
    }

    @Test
    public void debitFromTheDmrWalletBringsBalanceBackUp() {
        ((RadioButton) screen.findViewById(R.id.secondMode)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.dmrWalletRadio)).setChecked(true);
        // Debit mode from the DMR wallet relabels the submit button.
        assertEquals(screen.getString(R.string.pay_from_binance_btn), shown(R.id.submitButton));

        transfer("9000000003", "200", "Cash Deposit", "CASH-7");

        // 200 taken from the third user's DMR wallet, 1000.00 down to 800.00, goes to the
        // sender's, 20000.00 up to 20200.00; the main wallet stays at 50000.00.
        assertEquals(new BigDecimal("800.00"), server.state().user("1003").wallets.dmr);
        assertEquals(new BigDecimal("20200.00"), server.state().user("1001").wallets.dmr);
        assertEquals("\u20b920200.00", shown(R.id.dmrBalanceValue));
        assertEquals("\u20b950000.00", shown(R.id.mainBalanceValue));
    }

    @Test
    public void theFormIsCheckedAndTheServersRulesRefuseTheTransfer() {
        // A five-digit number fails on the form, before any request goes out.
        transfer("90000", "100", "IMPS", "R1");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mobileError).getVisibility());
        assertEquals(screen.getString(R.string.enter_valid_mobile), shown(R.id.mobileError));

        // An empty reference is refused on the form too.
        transfer("9000000002", "100", "IMPS", "");
        assertEquals(screen.getString(R.string.enter_reference), shown(R.id.referenceError));

        // A minimum balance of 49950 leaves only 50 of the 50000 free to send, so 100 is refused
        // by the server.
        server.state().user("1001").profile.addProperty("minbalance", "49950");
        transfer("9000000002", "100", "IMPS", "R2");
        assertEquals("Insufficient balance in 9000000001's main wallet", Screens.message(Screens.dialog()));

        // An empty parent takes the third user out of the sender's downline.
        server.state().users.get(2).parent = "";
        transfer("9000000003", "100", "UPI", "R3");
        assertEquals("User not found in your downline", Screens.message(Screens.dialog()));
        // After all four refusals the main wallet is untouched and no transaction was recorded.
        assertEquals(new BigDecimal("50000.00"), server.state().user("1001").wallets.main);
        assertTrue(server.state().transactions.isEmpty());
    }
}
