/*
 * Robolectric tests for the iPay sender flow: the lookup screen sends each mobile to the tabs,
 * OTP-verify, activation-code or create-sender screen according to the sender's state on the
 * server, and those screens register and verify the sender by OTP. Every test drives real screens
 * and then checks both what they show and what the server now holds. The helpers read that state
 * directly, so the OTP is taken from the server's map rather than from any message. setUp must run
 * before any screen is built, because the screens need the login and the iPay DMR type it stores
 * in the session.
 */
package com.valvolor.ipaydmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConstants;
import session.SessionManager;
import standin.Dmr;
import standin.StandInServer;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class SenderRegistrationTest {
    /**
     * Replaced in every setUp, so no remitter or OTP created in one test is seen by the next.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Server.fresh();
        Screens.countRequests();
        Server.login("9000000001", "sdealer@123");
        // Picks the iPay DMR type in the session before any screen is built.
        new SessionManager(RuntimeEnvironment.getApplication()).setDmrType(AppConstants.DMR_TYPE_IPAY);
    }

    /** Looks the sender up on the lookup screen and hands back the screen it starts. */
    static Intent lookUp(String mobile) {
        // A new lookup screen per call, so lookUp can be called several times in one test without
        // earlier input carrying over.
        MoneyIPayActivity screen = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_mobile)).setText(mobile);
        screen.findViewById(R.id.submitButton).performClick();
        // Only this mobile's lookup raises a dialog, which must be settled and confirmed before
        // its next screen is started; any other number goes straight to its screen.
        if (mobile.equals("9876500003")) {
            Screens.settle();
            Screens.ok();
        }
        // The result is the intent the lookup screen started, which the tests pass to Screens.open
        // to build that screen.
        return Screens.next(screen);
    }

    private Dmr.Remitter remitter(String mobile) {
        // Reads the server's remitter list each time, so it sees changes made after a tap; it
        // yields null when no remitter has that mobile, which the length test relies on to prove
        // nothing was created.
        return server.state().dmr.remitters.stream().filter(r -> r.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private String otp(String key) {
        // Keys look like "remitter:" plus the mobile, as in "remitter:9876500009"; a missing key
        // gives null, which is how the activation-code test shows an OTP was issued.
        return server.state().dmr.otps.get(key);
    }

    private static void type(android.app.Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void lookupOpensTheScreenForTheSendersState() {
        assertEquals(IPayTabsActivity.class.getName(), lookUp("9876500001").getComponent().getClassName());
        assertEquals(IPayCreateSenderIsVerifiedActivity.class.getName(), lookUp("9876500002").getComponent().getClassName());
        assertEquals(IPayCreateSenderActCodeActivity.class.getName(), lookUp("9876500003").getComponent().getClassName());
        assertEquals(IPayCreateSenderActivity.class.getName(), lookUp("9876500009").getComponent().getClassName());
        // A lookup screen built by hand, unlike lookUp, so the same screen can be submitted twice:
        // once with a good number and then with a bad one.
        MoneyIPayActivity screen = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        type(screen, R.id.input_mobile, "9876500001");
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals(IPayTabsActivity.class.getName(), Screens.next(screen).getComponent().getClassName());
        // Nine digits, one short of the ten in the numbers above, so the screen shows the
        // valid-mobile error.
        type(screen, R.id.input_mobile, "987650000");
        screen.findViewById(R.id.submitButton).performClick();
        TextView error = screen.findViewById(R.id.error_mobile);
        assertTrue(error.isShown());
        assertEquals(screen.getString(R.string.err_msg_valid_mobile), error.getText().toString());
    }
    @Test
    public void createsASenderFromTheServersFormThenVerifiesItsOtp() {
        IPayCreateSenderActivity form = Screens.open(IPayCreateSenderActivity.class, lookUp("9876500009"));
        // The create form arrives with the looked-up mobile already filled in.
        assertEquals("9876500009", ((TextView) form.findViewById(R.id.input_mobile)).getText().toString());
        // The field labels come from the form the server describes, and its fourth field is hidden
        // because this form asks for only three.
        assertEquals("First Name", ((TextView) form.findViewById(R.id.input_field1)).getHint().toString());
        assertEquals(View.GONE, form.findViewById(R.id.layout_field4).getVisibility());
        type(form, R.id.input_field1, "Maya");
        type(form, R.id.input_field2, "Rao");
        type(form, R.id.input_field3, "682011");
        form.findViewById(R.id.btn_submit).performClick();
        Screens.settle();
        // Submitting creates the remitter and sends its OTP; only after this dialog is confirmed
        // does the OTP section appear.
        assertEquals("Remitter created. OTP sent to 9876500009", Screens.message(Screens.dialog()));
        Screens.ok();
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_otp).getVisibility());
        // The remitter exists now but stays unverified until its OTP is checked.
        assertFalse(remitter("9876500009").verified);

        type(form, R.id.input_otp, otp("remitter:9876500009"));
        form.findViewById(R.id.btn_verify).performClick();
        Screens.settle();
        assertEquals("Remitter verified", Screens.message(Screens.dialog()));
        Screens.ok();
        assertEquals(IPayTabsActivity.class.getName(), Screens.next(form).getComponent().getClassName());
        assertTrue(remitter("9876500009").verified);
        // The stored name is the first two fields joined by one space.
        assertEquals("Maya Rao", remitter("9876500009").name);
    }

    @Test
    public void aFieldOutsideItsLengthStopsTheFormAndNamesTheField() {
        IPayCreateSenderActivity form = Screens.open(IPayCreateSenderActivity.class, lookUp("9876500009"));
        // Validation runs as the text changes: one character is too short and shows the error at
        // once, and typing a valid name hides it again.
        type(form, R.id.input_field1, "M");
        TextView error = form.findViewById(R.id.error_field1);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Please enter the First Name", error.getText().toString());
        type(form, R.id.input_field1, "Maya");
        assertEquals(View.GONE, error.getVisibility());
        type(form, R.id.input_field2, "Rao");
        // Seven digits is outside the pincode's allowed length, so the submit stops at the form
        // and names the field.
        type(form, R.id.input_field3, "6820111");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter the Pincode", ((TextView) form.findViewById(R.id.error_field3)).getText().toString());
        // Pending work is settled before the check, so a request that had been sent would already
        // have created the remitter.
        Screens.settle();
        assertNull(remitter("9876500009"));
    }

    @Test
    public void registersAnIncompleteSenderThenAsksForItsOtp() {
        IPayCreateSenderActCodeActivity form = Screens.open(IPayCreateSenderActCodeActivity.class, lookUp("9876500003"));
        // This screen registers an incomplete sender first, so its OTP section starts hidden.
        assertEquals(View.GONE, form.findViewById(R.id.layout_otp).getVisibility());
        type(form, R.id.input_field1, "Manoj");
        type(form, R.id.input_field2, "Pillai");
        type(form, R.id.input_field3, "682020");
        form.findViewById(R.id.submitButton).performClick();
        // The submit starts the verify screen without any dialog, unlike the create form.
        Intent next = Screens.next(form);
        assertEquals(IPayCreateSenderIsVerifiedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("REGISTERED", remitter("9876500003").status);
        assertEquals("Manoj Pillai", remitter("9876500003").name);
        assertTrue(otp("remitter:9876500003") != null);
        // The session's sender OTP status is left at "0" after the registration.
        assertEquals("0", new SessionManager(RuntimeEnvironment.getApplication()).getSenderOtpStatus());

        // the verify screen asks the OTP alone, which is all it sends
        IPayCreateSenderIsVerifiedActivity verify = Screens.open(IPayCreateSenderIsVerifiedActivity.class, next);
        // The verify screen hides the name fields, so only the OTP is entered.
        assertEquals(View.GONE, verify.findViewById(R.id.layout_field1).getVisibility());
        type(verify, R.id.input_otp, otp("remitter:9876500003"));
        verify.findViewById(R.id.btn_verify).performClick();
        Screens.settle();
        assertEquals("Remitter verified", Screens.message(Screens.dialog()));
        assertTrue(remitter("9876500003").verified);
    }

    @Test
    public void verifiesAnExistingSenderByOtp() {
        IPayCreateSenderIsVerifiedActivity form = Screens.open(IPayCreateSenderIsVerifiedActivity.class, lookUp("9876500002"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_otp).getVisibility());
        // The wrong OTP is chosen so that it can never equal the real one: if the server holds
        // "000000" the test types "111111", otherwise "000000".
        type(form, R.id.input_otp, "000000".equals(otp("remitter:9876500002")) ? "111111" : "000000");
        form.findViewById(R.id.btn_verify).performClick();
        Screens.settle();
        assertEquals("Invalid OTP", Screens.message(Screens.dialog()));
        // A rejected OTP leaves the remitter unverified and the same form open, so the retry below
        // reuses it.
        assertFalse(remitter("9876500002").verified);

        type(form, R.id.input_otp, otp("remitter:9876500002"));
        form.findViewById(R.id.btn_verify).performClick();
        Screens.settle();
        assertEquals("Remitter verified", Screens.message(Screens.dialog()));
        Screens.ok();
        assertEquals(IPayTabsActivity.class.getName(), Screens.next(form).getComponent().getClassName());
        assertTrue(remitter("9876500002").verified);
    }
}
