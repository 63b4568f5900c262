/*
 * Checks the PIN lock screen by tapping its digit keys and reading which activity it starts next.
 * lock() marks a mobile as signed in with PIN login on and only then builds the activity, so the
 * screen sees that session state when it is created. The fixtures imply these PINs: 9000000002
 * opens with "2222", and 9000000003 has PIN login off on the server. The last test leaves the lock
 * open, resets the PIN through the reset screen, and then unlocks with the new PIN.
 */
package com.valvolor.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvolor.R;
import com.valvolor.activity.LoginPageActivity;
import com.valvolor.activity.MainGateActivity;
import com.valvolor.activity.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import session.SessionManager;
import standin.StandInServer;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {
    /**
     * Indexed by digit value: tap() uses KEYS[digit - '0'], so '0' presses R.id.pin993 and '9'
     * presses R.id.pin991.
     */
    private static final int[] KEYS = {R.id.pin993, R.id.pin975, R.id.pin977, R.id.pin979, R.id.pin981,
            R.id.pin983, R.id.pin985, R.id.pin987, R.id.pin989, R.id.pin991};

    private StandInServer server;
    private SessionManager session;

    @Before
    public void setUp() {
        server = Server.fresh();
        Screens.countRequests();
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** The lock of a signed-in user of this mobile whose session has PIN login on. */
    private PinActivity lock(String mobile) {
        session.setMobile(mobile);
        session.setLoggedIn(true);
        session.setPinEnabled(true);
        return Robolectric.buildActivity(PinActivity.class).setup().get();
    }

    /**
     * Presses one key per character and settles only after the last key, so the lock's check runs
     * on the full four-digit code.
     */
    private static void tap(PinActivity screen, String pin) {
        for (char digit : pin.toCharArray()) {
            screen.findViewById(KEYS[digit - '0']).performClick();
        }
        Screens.settle();
    }

    private static String next(PinActivity screen) {
        return Screens.next(screen).getComponent().getClassName();
    }

    @Test
    public void theRightPinOpensTheMainScreenAndAWrongOneIsRefused() {
        PinActivity screen = lock("9000000002");
        tap(screen, "1234");
        // A wrong PIN raises a toast and empties the code field, so the next tap() starts again
        // from an empty code.
        assertEquals("Pin validation error", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.inputCode.getCode());

        tap(screen, "2222");
        assertEquals(MainGateActivity.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aUserWhosePinLoginIsOffOnTheServerLogsInAgain() {
        // The right digits for this user still send it to the login page, because its PIN login is
        // off on the server.
        PinActivity screen = lock("9000000003");
        tap(screen, "3333");
        assertEquals(LoginPageActivity.class.getName(), next(screen));
    }

    @Test
    public void withoutPinLoginASessionOrAMobileTheLockSendsToTheStart() {
        session.setPinEnabled(false);
        // Each pass first sets all three conditions to valid and then breaks exactly one of them:
        // PIN login off, logged out, or an empty mobile. Any single one must send the lock to the
        // splash screen and finish it.
        for (Runnable state : new Runnable[]{() -> session.setPinEnabled(false), () -> session.setLoggedIn(false), () -> session.setMobile("")}) {
            session.setMobile("9000000002");
            session.setLoggedIn(true);
            session.setPinEnabled(true);
            state.run();
            PinActivity screen = Robolectric.buildActivity(PinActivity.class).setup().get();
            assertEquals(SplashScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aForgottenPinIsResetFromTheLockAndTheNewOneOpensIt() {
        PinActivity screen = lock("9000000002");
        // The forgot link starts the reset screen, and the test opens that same intent with
        // Screens.open so the reset runs for 9000000002.
        screen.findViewById(R.id.forgotPin).performClick();
        Intent forgot = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForgotMpinActivity.class.getName(), forgot.getComponent().getClassName());

        ForgotMpinActivity reset = Screens.open(ForgotMpinActivity.class, forgot);
        reset.findViewById(R.id.mpinSendOtp).performClick();
        Screens.settle();
        reset.otpInput.setText(server.state().pinOtps.get("9000000002"));
        reset.pinInput.setText("8642");
        reset.confirmPinInput.setText("8642");
        reset.findViewById(R.id.mpinReset).performClick();
        Screens.settle();
        // Screens.ok() dismisses the success dialog, and the reset screen finishes, which leaves
        // the original lock to accept the new PIN.
        Screens.ok();
        assertTrue(reset.isFinishing());

        // Typing "8642" now opens the main screen, which shows the lock checks against the
        // server's current PIN rather than one it kept from before.
        tap(screen, "8642");
        assertEquals(MainGateActivity.class.getName(), next(screen));
    }
}
