/*
 * Drives the splash activity through Robolectric and checks which screen it starts next. That
 * choice depends on whether a session is stored and whether PIN login is on. Each test starts from
 * Server.fresh() and logs in first where needed, so the splash sees that state when it is built.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.valvolor.secure.PinActivity;

import org.robolectric.RuntimeEnvironment;

import session.SessionManager;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    @Before
    public void setUp() {
        Server.fresh();
    }

    @Test
    public void withoutASessionTheSplashShowsTheVersionThenOpensLogin() {
        // setup() runs the activity through create, start and resume, so the version text is
        // already drawn and the splash has begun moving on before any assertion runs.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals("Version 5.0", ((TextView) splash.findViewById(R.id.version_text)).getText().toString());
        // Screens.awaitStarted waits for the activity the splash launches. The splash must also be
        // finishing, so Back does not return to it.
        Intent next = Screens.awaitStarted(splash);
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredSessionOpensTheMainScreen() {
        // Logging in before the splash is built gives it a stored session, so it skips the login
        // screen.
        Server.login("9000000001", "sdealer@123");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(MainGateActivity.class.getName(), Screens.awaitStarted(splash).getComponent().getClassName());
    }

    @Test
    public void withPinLoginOnALoggedInUserUnlocksWithThePinFirst() {
        Server.login("9000000001", "sdealer@123");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // what the login screen stores with a login, and PIN login turned on
        session.setMobile("9000000001");
        session.setLoggedIn(true);
        // With the logged-in flag and PIN login both set in the session, the PIN screen must come
        // before the main screen.
        session.setPinEnabled(true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(PinActivity.class.getName(), Screens.awaitStarted(splash).getComponent().getClassName());
    }
}
