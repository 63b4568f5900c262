/*
 * Checks the screen that makes a one-off UPI QR for a typed amount. setUp turns the merchant UPI
 * gateway on for user 1001 and sets the amount limits to 100 and 5000. Tests then open the screen
 * directly or reach it from the home payment grid. generate() types an amount and taps Generate. A
 * valid amount makes the server record an order in state.orders, and the tests compare its
 * gateway, wallet, amount and order id with the QR text, while invalid amounts are stopped on the
 * screen and record no order.
 */
package com.valvolor.codeupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.valvolor.R;
import com.valvolor.activity.MainGateActivity;
import com.valvolor.model.MenuTabBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import app.home.HomeFragment;
import standin.Order;
import standin.State;
import standin.User;
import testsupport.Server;
import testsupport.UpiApp;

@RunWith(RobolectricTestRunner.class)
public class AcceptPaymentsActivityTest {
    private State state;
    private User ravi;

    @Before
    public void setUp() {
        state = Server.fresh().state();
        ravi = state.user("1001");
        ravi.profile.addProperty("enablemerchantupigateway", true);
        ravi.profile.addProperty("pgminamt", "100");
        // pgminamt and pgmaxamt bound the amounts the screen accepts, as
        // theAmountMustBeWithinTheSessionsLimits checks.
        ravi.profile.addProperty("pgmaxamt", "5000");
    }

    private AcceptPaymentsActivity open() {
        Server.login("9000000001", "sdealer@123");
        return Robolectric.buildActivity(AcceptPaymentsActivity.class).setup().get();
    }

    /** Opens the screen from its entry (905) in the home payment grid. */
    private AcceptPaymentsActivity openFromHome() {
        Server.login("9000000001", "sdealer@123");
        MainGateActivity main = Robolectric.buildActivity(MainGateActivity.class).setup().get();
        // The home fragment sits in fragment_container, and its payment menu is built again here
        // to find the grid position of entry 905.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        List<MenuTabBean> entries = home.buildPaymentMenu();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getId() == 905) {
                // The click only starts the next activity from the main screen, so the started
                // Intent is captured below and used to build the screen.
                home.paymentGrid.performItemClick(null, i, i);
            }
        }
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(AcceptPaymentsActivity.class.getName(), start.getComponent().getClassName());
        // Building with the captured Intent gives the screen whatever extras the home grid put in
        // it.
        return Robolectric.buildActivity(AcceptPaymentsActivity.class, start).setup().get();
    }

    /**
     * Text is typed and Generate tapped in one step; any spaces in the amount reach the screen
     * unchanged.
     */
    private static void generate(AcceptPaymentsActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.amountInput)).setText(amount);
        screen.findViewById(R.id.generateButton).performClick();
    }

    @Test
    public void makesAnAmountQrWithTheFirstAllowedProviderAndSharesIt() throws Exception {
        // With "hdfcqr,phonepeqr" allowed, the first entry, hdfcqr, is expected to make the QR.
        ravi.profile.addProperty("upinativeapi", "hdfcqr,phonepeqr");
        ravi.profile.addProperty("enablepgdmr", true);
        AcceptPaymentsActivity screen = openFromHome();
        // Share stays hidden until a QR exists.
        assertEquals(View.GONE, screen.findViewById(R.id.shareButton).getVisibility());
        screen.findViewById(R.id.dmrButton).performClick();
        // The spaces around 250.50 are trimmed, so both the order and the am= field read 250.50.
        generate(screen, " 250.50 ");
        UpiApp.awaitImage(screen.qrImageView);

        Order o = state.orders.get(0);
        assertEquals("hdfcqr dmr 250.50", o.gateway + " " + o.wallet + " " + o.amount);
        // The tr field carries the order id that the server recorded, which ties the QR to that
        // order.
        assertTrue(UpiApp.qrText(screen.upiId).startsWith("upi://pay?pa=valvolor.1001.dmr@upi&pn=Ravi+Kumar&am=250.50&tr=" + o.orderid));
        // Once the QR is made, the amount entry is hidden and sharing is offered.
        assertEquals(View.GONE, screen.findViewById(R.id.amountLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shareButton).getVisibility());

        screen.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(image)));
    }

    @Test
    public void theAmountMustBeWithinTheSessionsLimits() {
        AcceptPaymentsActivity screen = open();
        // An empty amount and 99.5 are both refused as below the 100 minimum, and 5000.01 is
        // refused as above the 5000 maximum; none of them records an order.
        generate(screen, "");
        assertEquals("Min Amount ₹ 100", screen.amountErrorView.getText().toString());
        generate(screen, "99.5");
        assertEquals("Min Amount ₹100", screen.amountErrorView.getText().toString());
        generate(screen, "5000.01");
        assertEquals("Max Amount ₹ 5000", screen.amountErrorView.getText().toString());
        assertTrue(state.orders.isEmpty());

        // 5000 equals the maximum and is accepted, so the upper bound is inclusive; the order
        // shows up only later, so the test waits for it.
        generate(screen, "5000");
        Server.await(() -> !state.orders.isEmpty());
        assertEquals(View.GONE, screen.amountErrorView.getVisibility());
    }

    @Test
    public void withNoProviderAllowedTheQrComesFromIcici() {
        AcceptPaymentsActivity screen = open();
        // The minimum-amount row is hidden in this setup.
        assertEquals(View.GONE, screen.minAmountLayout.getVisibility());
        generate(screen, "100");
        Server.await(() -> !state.orders.isEmpty());
        // No upinativeapi entry is set in this test, so the QR comes from iciciqr, and 100, the
        // minimum itself, is accepted.
        assertEquals("iciciqr", state.orders.get(0).gateway);
        assertEquals(new BigDecimal("100"), state.orders.get(0).amount);
    }
}
