/*
 * Tests the change-password screen against the server state. A valid change clears the inputs,
 * ends every server session and, after OK, returns to login. Field checks and a wrong current
 * password leave the stored password as it was. setUp clears earlier dialogs, logs in and marks
 * the session logged in before building the screen. update() fills the three inputs, clicks,
 * settles and returns whichever dialog appeared last.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import app.login.LoginResponseHandler;
import config.AppConstants;
import session.SessionManager;
import standin.StandInServer;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {
    private StandInServer server;
    private UpdatePasswordActivity screen;

    @Before
    public void setUp() {
        server = Server.fresh();
        Screens.countRequests();
        // Without this reset, getLatestAlertDialog could return a dialog left over from an earlier
        // test.
        ShadowAlertDialog.reset();
        Server.login("9000000001", "sdealer@123");
        new SessionManager(RuntimeEnvironment.getApplication()).setLoggedIn(true);
        screen = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
    }

    private AlertDialog update(String current, String next, String confirm) {
        screen.currentPasswordInput.setText(current);
        screen.newPasswordInput.setText(next);
        screen.confirmPasswordInput.setText(confirm);
        screen.findViewById(R.id.update_button).performClick();
        // Settling lets the request and its reply finish before the dialog is read.
        Screens.settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The login reply's status for these credentials, through the app's login client. */
    private static String login(String password) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_MOBILE, "9000000001");
        params.put(AppConstants.KEY_PASSWORD, password);
        // A lambda can only write to an effectively final variable, so the reply code is stored in
        // this one-element array. Server.await then blocks until the callback has filled it.
        String[] result = new String[1];
        LoginResponseHandler.getInstance(RuntimeEnvironment.getApplication())
                .sendRequest((code, message) -> result[0] = code, "0", AppConstants.ACTION_LOGIN, params);
        Server.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void aNewPasswordEndsTheSessionsAndTheLoginScreenOpens() {
        AlertDialog done = update("sdealer@123", "ravi#2024", "ravi#2024");
        assertEquals("SUCCESS", Screens.title(done));
        assertEquals("Password changed. Please log in again.", Screens.message(done));
        assertEquals("", screen.currentPasswordInput.getText().toString());
        // Every session on the server is gone, not only the one this screen used.
        assertTrue(server.state().sessions.isEmpty());

        // The login screen is started with FLAG_ACTIVITY_CLEAR_TOP, and the local logged-in flag
        // is cleared, only once OK is pressed.
        Screens.ok();
        Intent next = Screens.next(screen);
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
        // The old password now fails and the new one succeeds, which proves the change reached the
        // server.
        assertEquals("FAILED", login("sdealer@123"));
        assertEquals("SUCCESS", login("ravi#2024"));
    }

    @Test
    public void theFieldsAreCheckedFirstAndAWrongCurrentPasswordIsRefused() {
        // A current password of only spaces shows its error. A correct current password with a
        // mismatched confirmation clears that error and shows the confirm error instead. Neither
        // case touches the single server session.
        update("  ", "ravi#2024", "ravi#2024");
        assertEquals(View.VISIBLE, screen.currentPasswordError.getVisibility());
        update("sdealer@123", "ravi#2024", "ravi#2025");
        assertEquals(View.GONE, screen.currentPasswordError.getVisibility());
        assertEquals(View.VISIBLE, screen.confirmPasswordError.getVisibility());
        assertEquals(1, server.state().sessions.size());

        // Only a well-formed form with the wrong current password reaches the server. The server
        // replies FAILED and keeps the stored password.
        AlertDialog refused = update("sdealer@124", "ravi#2024", "ravi#2024");
        assertEquals("FAILED", Screens.title(refused));
        assertEquals("The current password is wrong", Screens.message(refused));
        assertEquals("sdealer@123", server.state().user("1001").password);
    }
}
