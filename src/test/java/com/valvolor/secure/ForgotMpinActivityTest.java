/*
 * Checks the MPIN reset screen with Robolectric against the server state that Server.fresh()
 * returns. Each test puts a mobile in the SessionManager before the activity is built. It then
 * taps send-OTP and reads the code the server recorded for that mobile in pinOtps. That code goes
 * into the reset form along with a new PIN. After every tap, Screens.settle() runs before any
 * dialog, error text or server user is read. The last test reaches the same screen through the
 * main screen's menu grid instead of opening it directly.
 */
package com.valvolor.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.valvolor.R;
import com.valvolor.activity.MainGateActivity;
import com.valvolor.model.MenuTabBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import session.SessionManager;
import standin.StandInServer;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class ForgotMpinActivityTest {
    /**
     * Server handle whose state() exposes recorded OTPs and users, so tests can read the real OTP
     * and check the stored PIN.
     */
    private StandInServer server;
    private SessionManager session;
    private ForgotMpinActivity screen;

    @Before
    public void setUp() {
        server = Server.fresh();
        Screens.countRequests();
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** Opens the screen for the SDealer's mobile and has the OTP texted. */
    private void openAndSendOtp() {
        // The mobile has to be in the session before buildActivity, because the screen is created
        // from whatever the session holds at that moment.
        session.setMobile("9000000001");
        screen = Robolectric.buildActivity(ForgotMpinActivity.class).setup().get();
        screen.findViewById(R.id.mpinSendOtp).performClick();
        Screens.settle();
        // Clears the dialogs recorded so far, so that reset() returns only a dialog raised by its
        // own tap.
        ShadowAlertDialog.reset();
    }

    /**
     * Returns null when no dialog was raised, which is how the form's local checks show up: a
     * short or mismatched PIN stops at the error text and never reaches the server.
     */
    private AlertDialog reset(String otp, String pin, String confirm) {
        screen.otpInput.setText(otp);
        screen.pinInput.setText(pin);
        screen.confirmPinInput.setText(confirm);
        screen.findViewById(R.id.mpinReset).performClick();
        Screens.settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theTextedOtpSetsTheNewPin() {
        openAndSendOtp();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mpinResetPanel).getVisibility());
        AlertDialog done = reset(server.state().pinOtps.get("9000000001"), "5678", "5678");
        assertEquals("Success", Screens.title(done));
        assertEquals("Your MPIN is changed", Screens.message(done));
        assertEquals("5678", server.state().user("1001").pin);
        Screens.ok();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongOtpOrAPinThatIsNotFourMatchingDigitsChangesNothing() {
        openAndSendOtp();
        String otp = server.state().pinOtps.get("9000000001");
        TextView error = screen.findViewById(R.id.mpinError);
        // A three-digit PIN and then a mismatched pair are each caught on the screen, so both
        // calls return null and only the mpinError text changes.
        assertEquals(null, reset(otp, "567", "567"));
        assertEquals("The PIN has 4 digits", error.getText().toString());
        assertEquals(null, reset(otp, "5678", "5679"));
        assertEquals("The PINs do not match", error.getText().toString());

        // Picks a six-digit code that can never equal the real OTP: if the server sent "000000"
        // the test submits "111111", otherwise it submits "000000".
        AlertDialog refused = reset(otp.equals("000000") ? "111111" : "000000", "5678", "5678");
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("Invalid OTP", Screens.message(refused));
        // User 1001 still has the PIN "1111" it started with, which shows the server refused the
        // change.
        assertEquals("1111", server.state().user("1001").pin);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theDrawerOffersItOnceTheSettingsSayTheUserHasAPin() {
        // Logs in as 9000000002 and copies the mobile and password into the session, so the main
        // screen opens as that signed-in user.
        Server.login("9000000002", "dealer@123");
        session.setMobile("9000000002");
        session.setLoginPassword("dealer@123");
        MainGateActivity main = Robolectric.buildActivity(MainGateActivity.class).setup().get();
        Screens.settle();
        // The main screen's setup has to set the PIN flag from the user's settings before the menu
        // is built, because the tab with id 9 is only listed once that flag is on.
        assertTrue(session.isPinEnabled());
        List<MenuTabBean> tabs = main.buildMenuTabs();
        // Clicks the grid item at the index of the tab whose id is 9, passing that index as both
        // the position and the id.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == 9) {
                main.menuGrid.performItemClick(null, i, i);
            }
        }
        // Screens.next(main) returns the intent the click started, and its target class must be
        // the reset screen.
        assertEquals(ForgotMpinActivity.class.getName(), Screens.next(main).getComponent().getClassName());
    }
}
