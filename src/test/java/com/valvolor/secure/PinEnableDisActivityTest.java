/*
 * Checks the switch that turns PIN login on and off. Flipping the switch asks the server to text
 * an OTP, which reveals the OTP panel (BLASTREN). Turning the feature off asks for confirmation
 * first. The OTP comes either from the server's recorded pinOtps or from a simulated SMS
 * broadcast. Submitting it makes the server store enablepin in the user's profile and makes the
 * session mirror it. The label on BLASTEN is read at each step to show when the switch changes and
 * when it reverts.
 */
package com.valvolor.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import session.SessionManager;
import standin.StandInServer;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class PinEnableDisActivityTest {
    private StandInServer server;
    private SessionManager session;

    @Before
    public void setUp() {
        server = Server.fresh();
        Screens.countRequests();
        // Dialogs from earlier tests would otherwise be returned by Screens.dialog().
        ShadowAlertDialog.reset();
        session = new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** Opens the screen for the user of this mobile (the login screen keeps it), with PIN login on or off. */
    private PinEnableDisActivity open(String mobile, boolean pinOn) {
        session.setMobile(mobile);
        // The PIN flag is written before the activity is built, so the initial label matches it:
        // false reads "OFF" and true reads "ON".
        session.setPinEnabled(pinOn);
        return Robolectric.buildActivity(PinEnableDisActivity.class).setup().get();
    }

    private static String label(PinEnableDisActivity screen) {
        return ((TextView) screen.findViewById(R.id.BLASTEN)).getText().toString();
    }

    /** The OTP's text reaches the phone, and Play services hands it to the app. */
    private static void smsArrives(String text) {
        Bundle extras = new Bundle();
        // Builds the extras in the shape the SmsRetriever broadcast carries, a SUCCESS Status plus
        // the message text, so the screen's receiver accepts it.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, text);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        // Idling the main looper delivers the broadcast before the caller checks whether the OTP
        // field was filled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitOtpPanel(PinEnableDisActivity screen) {
        Screens.settle();
        // The panel only appears after the server call settles, and the toast confirms that the
        // OTP request succeeded.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.BLASTREN).getVisibility());
        assertEquals("OTP sent to your mobile", ShadowToast.getTextOfLatestToast());
    }

    /** Submits the OTP field and hands back the dialog that answers. */
    private static AlertDialog submit(PinEnableDisActivity screen) {
        screen.findViewById(R.id.wtclosospb).performClick();
        Screens.settle();
        return Screens.dialog();
    }

    @Test
    public void turningPinLoginOnTakesTheTextedOtpWhichFillsItself() {
        PinEnableDisActivity screen = open("9000000003", false);
        assertEquals("OFF", label(screen));
        assertEquals("Verify and turn on", ((Button) screen.findViewById(R.id.wtclosospb)).getText().toString());

        // The label changes to "ON" as soon as the switch is tapped, before any OTP is checked.
        screen.findViewById(R.id.BLASTEN).performClick();
        assertEquals("ON", label(screen));
        awaitOtpPanel(screen);
        String otp = server.state().pinOtps.get("9000000003");
        smsArrives("Your OTP is " + otp + ". Do not share it. FA+9qCX9VSu");
        // The receiver pulls just the OTP digits out of the longer SMS text and puts them into
        // pinInput.
        assertEquals(otp, screen.pinInput.getText().toString());

        AlertDialog done = submit(screen);
        assertEquals("Success", Screens.title(done));
        assertEquals("PIN login is on", Screens.message(done));
        assertEquals(View.GONE, screen.findViewById(R.id.BLASTREN).getVisibility());
        assertTrue(session.isPinEnabled());
        assertEquals("ON", label(screen));
        // The server stores the choice as enablepin in user 1003's profile, alongside the session
        // flag.
        assertTrue(server.state().user("1003").profile.get("enablepin").getAsBoolean());
    }

    @Test
    public void turningItOffAsksFirstAndAWrongOtpChangesNothing() {
        PinEnableDisActivity screen = open("9000000002", true);
        assertEquals("ON", label(screen));

        // Turning the feature off first shows a confirmation dialog, while the label already reads
        // "OFF".
        screen.findViewById(R.id.BLASTEN).performClick();
        AlertDialog confirm = Screens.dialog();
        assertEquals("Turn off PIN login", Screens.title(confirm));
        assertEquals("OFF", label(screen));
        // Pressing the negative button restores "ON", and the empty pinOtps shows that no OTP was
        // requested.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ON", label(screen));
        assertTrue(server.state().pinOtps.isEmpty());

        screen.findViewById(R.id.BLASTEN).performClick();
        // Screens.ok() accepts the confirmation this time, so the OTP is requested and the panel
        // appears.
        Screens.ok();
        awaitOtpPanel(screen);
        String otp = server.state().pinOtps.get("9000000002");
        // Uses the same trick to guarantee a wrong code: "111111" when the real OTP is "000000",
        // otherwise "000000".
        screen.pinInput.setText(otp.equals("000000") ? "111111" : "000000");
        AlertDialog refused = submit(screen);
        assertEquals("Alert", Screens.title(refused));
        assertEquals("Invalid OTP", Screens.message(refused));
        // The refused code is cleared from the field, and both the session and the label stay on.
        assertEquals("", screen.pinInput.getText().toString());
        assertTrue(session.isPinEnabled());

        // The real OTP, sent after a refusal, still works, so one wrong try does not use up the
        // code.
        screen.pinInput.setText(otp);
        assertEquals("PIN login is off", Screens.message(submit(screen)));
        assertEquals("OFF", label(screen));
        assertFalse(session.isPinEnabled());
        assertFalse(server.state().user("1002").profile.get("enablepin").getAsBoolean());
    }

    @Test
    public void anEmptyOtpIsNotSent() {
        PinEnableDisActivity screen = open("9000000003", false);
        screen.findViewById(R.id.BLASTEN).performClick();
        awaitOtpPanel(screen);
        // Submits with the OTP field left empty.
        screen.findViewById(R.id.wtclosospb).performClick();
        Screens.settle();
        TextView error = screen.findViewById(R.id.jigsawFooterError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Enter the OTP", error.getText().toString());
        // Only the OTP from the switch is recorded and enablepin is never written, which shows the
        // empty submit made no request.
        assertEquals(1, server.state().pinOtps.size());
        assertFalse(server.state().user("1003").profile.has("enablepin"));
    }
}
