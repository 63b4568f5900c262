/*
 * Tests the login screen's outcomes: a session and the main screen, a refusal, or a hand-off to
 * the OTP screen, plus the forgot-password flow. typed builds the activity and fills the phone and
 * password fields. Each test then taps a button and waits, through Screens, for either the started
 * screen or a dialog with a given title. It then checks the session and the texts the server sent.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import config.AppConstants;
import session.SessionManager;
import standin.State;
import standin.StandInServer;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginPageActivityTest {
    private StandInServer server;
    private SessionManager session;

    @Before
    public void setUp() {
        // Each test starts from fresh server state, with a SessionManager over the application
        // context that reads what the login screen stores.
        server = Server.fresh();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        Screens.device();
    }

    private static LoginPageActivity typed(String mobile, String password) {
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        return login;
    }

    @Test
    public void theRightPasswordOpensTheMainScreenWithASession() {
        LoginPageActivity login = typed("9000000001", "sdealer@123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainGateActivity.class.getName(), Screens.awaitStarted(login).getComponent().getClassName());
        assertTrue(session.isLoggedIn());
        assertEquals("1001", session.getUserId());
        // The server holds only this session, so its one key must be the id the session kept.
        assertEquals(server.state().sessions.keySet().iterator().next(), session.getSessionId());
        // the main screen's re-logins send what was typed
        assertEquals("9000000001", session.getLoginUserName());
        assertEquals("sdealer@123", session.getLoginPassword());
    }

    @Test
    public void aWrongPasswordIsRefusedOnTheLoginScreen() {
        LoginPageActivity login = typed("9000000001", "wrong");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Invalid username or password", Screens.message(Screens.awaitDialog("FAILED")));
        assertFalse(session.isLoggedIn());
        // A refused login leaves the session id as the empty string, not null.
        assertEquals("", session.getSessionId());
    }

    @Test
    public void aUserWithOtpLoginIsSentToTheOtpScreenWithAText() {
        LoginPageActivity login = typed("9000000004", "vendor@456");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = Screens.awaitStarted(login);
        assertEquals(OtpPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9000000004", next.getStringExtra(AppConstants.KEY_MOBILE_NUMBER));
        assertEquals("", session.getSessionId());
        List<State.Sms> texts = server.state().outbox;
        // The last text in the outbox is the one this login sent; only its closing sentence is
        // checked, not the code itself.
        assertTrue(texts.get(texts.size() - 1).text.endsWith("is your login OTP."));
    }

    @Test
    public void forgotPasswordTextsANewPasswordThatLogsIn() {
        LoginPageActivity login = typed("9000000002", "");
        login.findViewById(R.id.btn_forgot_password).performClick();
        assertEquals("A new password was sent to your mobile", Screens.message(Screens.awaitDialog("Password sent")));
        // The new password is the text's last word, meaning everything after its last space.
        String text = server.state().outbox.get(server.state().outbox.size() - 1).text;
        // Logging in with that word is the check that the texted password works.
        Server.login("9000000002", text.substring(text.lastIndexOf(' ') + 1));
    }

    @Test
    public void forgotPasswordForAnUnknownNumberIsRefused() {
        LoginPageActivity login = typed("9999999999", "");
        login.findViewById(R.id.btn_forgot_password).performClick();
        // An unknown number gets the same FAILED title as a wrong password, but its own message.
        assertEquals("No account has this mobile number", Screens.message(Screens.awaitDialog("FAILED")));
    }
}
