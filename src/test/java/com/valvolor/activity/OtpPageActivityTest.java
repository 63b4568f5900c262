/*
 * Tests the OTP screen that follows a password login for an account the server answers with
 * LOGINOTP. otpScreen sends the login request the way the login screen does, checks the OTP reply,
 * and then opens the screen for that mobile number. The server keeps every text it sends in an
 * outbox. smsArrives feeds the latest text back as an SMS Retriever broadcast, which lets the
 * screen fill in and verify the code itself. A successful verification stores the server's session
 * id and opens the main screen.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.login.LoginResponseHandler;
import config.AppConstants;
import session.SessionManager;
import standin.StandInServer;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class OtpPageActivityTest {
    private StandInServer server;
    private SessionManager session;

    @Before
    public void setUp() {
        server = Server.fresh();
        session = new SessionManager(RuntimeEnvironment.getApplication());
        Screens.device();
    }

    /** Logs in as the login screen does, as the OTP user; the server texts an OTP. */
    private OtpPageActivity otpScreen() {
        // The mobile is stored in the session before login, as the login screen would have done.
        session.setMobile("9000000004");
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_MOBILE, "9000000004");
        params.put(AppConstants.KEY_PASSWORD, "vendor@456");
        String[] result = new String[1];
        LoginResponseHandler.getInstance(RuntimeEnvironment.getApplication())
                .sendRequest((code, message) -> result[0] = code, "0", AppConstants.ACTION_LOGIN, params);
        Server.await(() -> result[0] != null);
        // LOGINOTP means the server asked for a second step and texted a code into its outbox.
        assertEquals("LOGINOTP", result[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpPageActivity.class)
                .putExtra(AppConstants.KEY_MOBILE_NUMBER, "9000000004");
        return Robolectric.buildActivity(OtpPageActivity.class, intent).setup().get();
    }

    private String lastText() {
        return server.state().outbox.get(server.state().outbox.size() - 1).text;
    }

    /** Play services (which holds the permission to send it) hands the app the text it waited for. */
    private static void smsArrives(String text) {
        // The permission is granted to the app so that a receiver requiring this sender permission
        // accepts the broadcast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        Bundle extras = new Bundle();
        // A SUCCESS status plus the message text is what an SMS_RETRIEVED broadcast carries when
        // an SMS was retrieved.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, text);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
    }

    @Test
    public void theTextedOtpFillsItselfInAndOpensTheMainScreen() {
        OtpPageActivity screen = otpScreen();
        smsArrives(lastText());
        assertEquals(MainGateActivity.class.getName(), Screens.awaitStarted(screen).getComponent().getClassName());
        assertTrue(session.isLoggedIn());
        // The server holds exactly one session after the login, and its id is the one the app
        // stored.
        assertEquals(server.state().sessions.keySet().iterator().next(), session.getSessionId());
    }

    @Test
    public void aWrongOtpIsRefused() {
        OtpPageActivity screen = otpScreen();
        // The code is the first six characters of the text.
        String otp = lastText().substring(0, 6);
        // Picks a code sure to differ from the real one.
        screen.otpInput.setText(otp.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.verify_button).performClick();
        assertEquals("Invalid OTP", Screens.message(Screens.awaitDialog("FAILED")));
        // A refused OTP leaves the stored session id empty.
        assertEquals("", session.getSessionId());
    }

    @Test
    public void resendShowsAfterTheCountdownAndTextsANewOtp() {
        OtpPageActivity screen = otpScreen();
        View resend = screen.findViewById(R.id.resend_button);
        assertEquals(View.GONE, resend.getVisibility());
        // Advances the main looper's clock past the countdown, so the resend button can appear
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        assertEquals("OTP sent to your mobile", Screens.message(Screens.awaitDialog("LOGINOTP")));
        // Two texts: the one from login and the resent one.
        assertEquals(2, server.state().outbox.size());
        smsArrives(lastText());
        // Verifying the resent code still logs in, so the new OTP is the valid one.
        Screens.awaitStarted(screen);
        assertTrue(session.isLoggedIn());
    }
}
