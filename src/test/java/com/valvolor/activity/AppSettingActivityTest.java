/*
 * Tests AppSettingActivity for a user whose profile flags are set on the server before login:
 * logout ending the session and the process, a log viewer unlocked by repeated taps, and a
 * voice-notification entry shown only when its flag is on. Alert dialogs are reset per test so
 * Screens.dialog() sees only this test's dialogs. The activity's exitCount, currentHour and
 * progressDialog fields are set or read directly, to reach states that would otherwise depend on
 * the clock.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonObject;
import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

import standin.StandInServer;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
        ShadowAlertDialog.reset();
    }

    /** Signs in as the SDealer, whose login reply carries these flags, and opens the settings. */
    private AppSettingActivity open(boolean logView, boolean voice) {
        // The flags must be on the profile before Server.login, since the login reply is what
        // carries them to the app.
        JsonObject profile = server.state().user("1001").profile;
        profile.addProperty("logview", logView);
        profile.addProperty("enablevoicenotification", voice);
        Server.login("9000000001", "sdealer@123");
        return Robolectric.buildActivity(AppSettingActivity.class).setup().get();
    }

    /** Turns the app's System.exit into an exception in the test's JVM. */
    private static final class ExitTrap extends SecurityManager {
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void logoutEndsTheServerSessionAndClosesTheAppAfterItsCountdown() {
        AppSettingActivity screen = open(false, false);
        screen.findViewById(R.id.app_set_logout).performClick();
        assertEquals("Logout", Screens.title(Screens.dialog()));
        // Confirming the dialog is what sends the logout.
        Screens.ok();

        // Waits until the server holds no session and the exit countdown has begun ticking.
        Server.await(() -> server.state().sessions.isEmpty() && screen.exitCount > 0);
        assertTrue(screen.progressDialog != null);
        // The countdown's last tick, without the 15 s wait.
        screen.exitCount = 15;
        String exit = null;
        // Installed only around the await below, so the countdown's call to System.exit throws a
        // SecurityException carrying its status; finally removes it so later tests and the runner
        // can exit normally.
        System.setSecurityManager(new ExitTrap());
        try {
            // A condition that never holds keeps the wait running until the exit throws out of it.
            Server.await(() -> false);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals("exit 0", exit);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLogViewerShowsAfterAsManyTapsAsTheHourForADeveloper() {
        AppSettingActivity screen = open(true, false);
        View log = screen.findViewById(R.id.app_log);
        // At hour 3 it takes three taps: two leave the log entry hidden and the third shows it.
        screen.currentHour = 3;
        screen.findViewById(R.id.dev_mode).performClick();
        screen.findViewById(R.id.dev_mode).performClick();
        assertEquals(View.GONE, log.getVisibility());
        screen.findViewById(R.id.dev_mode).performClick();
        assertEquals(View.VISIBLE, log.getVisibility());
        log.performClick();
        // Tapping the shown entry starts LogShowActivity.
        assertEquals(LogShowActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEntriesFollowTheLoginReplysFlags() {
        AppSettingActivity screen = open(false, true);
        // With logview off, even one tap at hour 1, which would be enough, leaves the log entry
        // hidden.
        screen.currentHour = 1;
        screen.findViewById(R.id.dev_mode).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.app_log).getVisibility());
        View voice = screen.findViewById(R.id.app_set_voice_notification);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        assertEquals(VoiceNotificationSet.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A second screen opened with the voice flag off hides the entry.
        assertEquals(View.GONE, open(false, false).findViewById(R.id.app_set_voice_notification).getVisibility());
        // The first screen started nothing beyond the one activity read above.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
