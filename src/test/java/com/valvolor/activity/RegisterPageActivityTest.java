/*
 * Tests the registration form against the server: opening it from a referral link, and the answers
 * the server gives to a good or a bad request. Each test builds the form from an intent, fills
 * every field through filled(), changes one field if it needs to, and presses register. The dialog
 * that follows is then read. A successful registration must lead to the login screen, store the
 * referrer on the new user, and leave an account that can log in with the password that was typed.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConstants;
import standin.StandInServer;
import standin.User;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class RegisterPageActivityTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // The server handle is kept so the tests can read the stored user straight from its state.
        server = Server.fresh();
    }

    /**
     * Builds the activity from the given intent and then types valid values into every field
     * except the mobile number, which the caller supplies.
     */
    private static RegisterPageActivity filled(Intent intent, String mobile) {
        RegisterPageActivity screen = Robolectric.buildActivity(RegisterPageActivity.class, intent).setup().get();
        set(screen, R.id.first_name_input, "Nisha");
        set(screen, R.id.last_name_input, "Pillai");
        set(screen, R.id.email_input, "nisha@shop.example");
        set(screen, R.id.phone_input, mobile);
        set(screen, R.id.password_input, "nisha@123");
        set(screen, R.id.pin_input, "5555");
        return screen;
    }

    private static void set(RegisterPageActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aReferralLinkOpensTheFormAndTheNewUserCanLogIn() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.REFERRAL_LINK_PREFIX + "RAVI1001"));
        // Asks the package manager which activity handles a VIEW of the link, which shows that the
        // manifest routes referral links to this form.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(RegisterPageActivity.class.getName(), handler.activityInfo.name);

        RegisterPageActivity screen = filled(link, "9000000077");
        // The referral field is filled from the link's code before the user types anything into
        // it.
        assertEquals("RAVI1001", ((EditText) screen.findViewById(R.id.referral_input)).getText().toString());
        screen.findViewById(R.id.register_button).performClick();
        AlertDialog done = Screens.awaitDialog("SUCCESS");
        assertEquals("Registration successful. Please log in.", Screens.message(done));
        // Only pressing the positive button of the success dialog moves the user on to login.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = Screens.awaitStarted(screen);
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP removes the registration screen from the back stack, so pressing back after
        // logging in does not return to it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        User user = server.state().userByLogin("9000000077");
        // The code RAVI1001 is stored as the referrer's user id, 1001, and not as the code text
        // itself.
        assertEquals("1001", user.profile.get("referredby").getAsString());
        // Logging in with the typed password confirms that the account was really created.
        Server.login("9000000077", "nisha@123");
    }

    @Test
    public void theServerRefusesAnUnknownReferralOrATakenNumber() {
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), RegisterPageActivity.class);
        RegisterPageActivity screen = filled(plain, "9000000078");
        set(screen, R.id.referral_input, "NOBODY");
        screen.findViewById(R.id.register_button).performClick();
        // An unknown referral code returns the server's message under the app's own alert title.
        assertEquals("Invalid referral code", Screens.message(Screens.awaitDialog(screen.getString(R.string.alert_title))));

        // The number 9000000001 already belongs to a seeded user.
        RegisterPageActivity taken = filled(plain, "9000000001");
        taken.findViewById(R.id.register_button).performClick();
        // The earlier dialog from the first form may still be the latest one, so this polls until
        // the dialog carries the message for the taken number.
        Server.await(() -> Screens.message(Screens.awaitDialog(taken.getString(R.string.alert_title)))
                .equals("This mobile number is already registered"));
    }

    @Test
    public void theFormStopsAtTheFirstFieldThatIsWrong() {
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), RegisterPageActivity.class);
        RegisterPageActivity screen = filled(plain, "90000");
        screen.findViewById(R.id.register_button).performClick();
        // The phone input is the only invalid field, so its error text must be shown and made
        // visible.
        assertEquals(screen.getString(R.string.err_phone_invalid), screen.phoneError.getText().toString());
        assertEquals(android.view.View.VISIBLE, screen.phoneError.getVisibility());
        // A null progress dialog shows that no request was sent after validation failed.
        assertEquals(null, screen.progressDialog);
    }
}
