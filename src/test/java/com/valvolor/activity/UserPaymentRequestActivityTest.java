/*
 * Tests the screen where a user reviews payment requests raised by the users under them and
 * accepts or rejects each one. setUp places three pending requests straight into the server state.
 * open() logs in as a chosen user and builds the screen, so each login sees only the requests it
 * is allowed to see. Each row is joined into one string, and after every action the tests check
 * the list, the wallets and the request statuses on the server.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import config.AppConstants;
import standin.PaymentRequest;
import standin.State;
import standin.StandInServer;
import testsupport.Lists;
import testsupport.Operators;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class UserPaymentRequestActivityTest {
    private StandInServer server;
    private UserPaymentRequestActivity screen;

    @Before
    public void setUp() {
        server = Server.fresh();
        // Two requests come from user 1002 and one from 1003. Their ids come out as 501, 502 and
        // 503 in call order.
        request("1002", "1500", "2", "11", "main", "IMPS-1");
        request("1002", "700", "1", "12", "main", "CASH-2");
        request("1003", "300", "3", "11", "dmr", "UPI-3");
    }

    private void request(String userid, String amount, String mode, String bank, String wallet, String reference) {
        PaymentRequest r = new PaymentRequest();
        // The id is 501 plus the number of requests already stored, so the order of the calls
        // fixes each id. The third call gives 501 + 2 = 503, which the reject test expects in its
        // message.
        r.prid = String.valueOf(501 + server.state().paymentrequests.size());
        r.userid = userid;
        r.amount = new BigDecimal(amount);
        r.paymentmode = mode;
        r.bank = bank;
        r.wallet = wallet;
        r.reference = reference;
        r.timestamp = State.now();
        server.state().paymentrequests.add(r);
    }

    private void open(String mobile, String password) {
        Server.login(mobile, password);
        Screens.countRequests();
        screen = Robolectric.buildActivity(UserPaymentRequestActivity.class).setup().get();
        Screens.settle();
    }

    private RecyclerView list() {
        return Lists.laidOut(screen.findViewById(R.id.recyclerView));
    }

    private List<String> rows() {
        RecyclerView list = list();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.nameText)).getText() + " | " + ((TextView) row.findViewById(R.id.requestAmountText)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.bankText)).getText() + " | " + ((TextView) row.findViewById(R.id.typeText)).getText());
        }
        return rows;
    }

    @Test
    public void listsTheRequestsFromBelowAndAcceptingCreditsTheAmount() {
        open("9000000001", "sdealer@123");
        // This login sees both requests from 1002 and none from 1003.
        assertEquals(List.of("Name : Meena Iyer | Amount : \u20b9 1500 | Bank Name : State Bank of India | Type : main",
                "Name : Meena Iyer | Amount : \u20b9 700 | Bank Name : ICICI Bank | Type : main"), rows());
        screen.findViewById(R.id.searchButton).performClick();
        ((EditText) screen.findViewById(R.id.searchInput)).setText("icici");
        assertEquals(1, rows().size());
        ((EditText) screen.findViewById(R.id.searchInput)).setText("");

        // Accepting the 1500 request and confirming credits 1002's main wallet: 15000.00, the
        // balance the PIN test shows untouched, plus 1500 gives 16500.00. The acceptor's main
        // wallet ends at 48500.00. The request becomes Approved and leaves the list.
        list().getChildAt(0).findViewById(R.id.acceptButton).performClick();
        Screens.ok();
        Screens.settle();

        assertEquals(new BigDecimal("16500.00"), server.state().user("1002").wallets.main);
        assertEquals(new BigDecimal("48500.00"), server.state().user("1001").wallets.main);
        assertEquals("Approved", server.state().paymentrequests.get(0).status);
        assertEquals(List.of("Name : Meena Iyer | Amount : \u20b9 700 | Bank Name : ICICI Bank | Type : main"), rows());
    }

    @Test
    public void rejectingNeedsAReasonAndTheSlipOpensFullSize() {
        open("9000000002", "dealer@123");
        // The second login sees only 1003's request, made against the dmr wallet.
        assertEquals(List.of("Name : Arjun Das | Amount : \u20b9 300 | Bank Name : State Bank of India | Type : dmr"), rows());

        View row = list().getChildAt(0);
        // Tapping the slip thumbnail opens a dialog whose preview bitmap is compared with the
        // thumbnail's using sameAs, which checks size, config and pixels.
        row.findViewById(R.id.receiptImage).performClick();
        ImageView full = Screens.latest().findViewById(R.id.preview_image);
        assertTrue(((BitmapDrawable) full.getDrawable()).getBitmap().sameAs(
                ((BitmapDrawable) ((ImageView) row.findViewById(R.id.receiptImage)).getDrawable()).getBitmap()));
        Screens.latest().dismiss();

        // The first reject click, with no reason entered, only reveals the reason box with an
        // error. The second click, with text, asks for confirmation and sends the rejection.
        row.findViewById(R.id.rejectButton).performClick();
        EditText reason = row.findViewById(R.id.reasonEdit);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals("pls enter reject Reason ?", reason.getError().toString());
        reason.setText("Slip does not match the amount");
        row.findViewById(R.id.rejectButton).performClick();
        Screens.ok();
        Screens.settle();

        assertEquals("Request 503 rejected", Screens.message(Screens.dialog()));
        PaymentRequest rejected = server.state().paymentrequests.get(2);
        assertEquals("Rejected: Slip does not match the amount", rejected.status + ": " + rejected.reason);
        // After the rejection, 1003's dmr wallet reads 1000.00. With no requests left, the empty
        // image shows.
        assertEquals(new BigDecimal("1000.00"), server.state().user("1003").wallets.dmr);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyImage).getVisibility());
    }

    @Test
    public void withThePinAskedForAWrongPinMovesNothing() {
        open("9000000001", "sdealer@123");
        // Both settings are switched on after the screen is already open, so the accept flow reads
        // them at click time and asks for a PIN.
        Operators.setting("enablepin", true);
        Operators.setting(AppConstants.KEY_AUTH_ENABLED, "true");

        list().getChildAt(1).findViewById(R.id.acceptButton).performClick();
        Screens.ok();
        androidx.appcompat.app.AlertDialog pin = (androidx.appcompat.app.AlertDialog) Screens.latest();
        // The test does not look up the PIN dialog's input by id. editText() finds it by searching
        // the dialog's decor view.
        editText(pin.getWindow().getDecorView()).setText("9999");
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();

        // A wrong PIN stops the accept. 1002 stays at 15000.00 and the second request, id 502,
        // stays Pending.
        assertEquals("Invalid PIN", Screens.message(Screens.dialog()));
        assertEquals(new BigDecimal("15000.00"), server.state().user("1002").wallets.main);
        assertEquals("Pending", server.state().paymentrequests.get(1).status);
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = editText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
