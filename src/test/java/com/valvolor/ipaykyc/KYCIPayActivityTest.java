/*
 * Robolectric tests for the iPay KYC flow: the KYC screen checks PAN, Aadhaar, email, account
 * number and IFSC, needs a location fix before asking the server for an OTP, then starts the OTP
 * screen, which verifies the OTP or resends it. setUp logs the vendor in, grants location and
 * binds the screen to a real LocationUpdatesService, so fixes simulated on the shadow
 * LocationManager reach the session. The tests then read the vendor's KYC transfer, profile and
 * SMS outbox straight from server state to check what each tap sent.
 */
package com.valvolor.ipaykyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvolor.R;
import com.valvolor.service.LocationUpdatesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;

import session.SessionManager;
import standin.StandInServer;
import standin.User;
import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class KYCIPayActivityTest {
    private StandInServer server;
    /**
     * User "1003" from the fresh server's state; its kyc and profile fields are read directly to
     * see what each request changed on the server.
     */
    private User vendor;
    private Application app;
    private SessionManager session;
    /**
     * The shadow of the app's LocationManager, kept so the tests can simulate a fix or turn
     * providers off.
     */
    private ShadowLocationManager location;

    @Before
    public void setUp() {
        server = Server.fresh();
        app = RuntimeEnvironment.getApplication();
        session = new SessionManager(app);
        vendor = server.state().user("1003");
        Server.login("9000000003", "vendor@123");
        // The mobile and password are stored in the session as well as used to log in, so the app
        // can log in again after KYC.
        session.setMobile("9000000003");
        session.setLoginPassword("vendor@123");
        // location allowed and on, and the screen's binding reaches the app's location service
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A real service is created and its binder is registered with the shadow app, so the KYC
        // screen's bindService call reaches this instance and not nothing.
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationUpdatesService.class),
                service.onBind(new Intent(app, LocationUpdatesService.class)));
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private KYCIPayActivity openAndFill() {
        KYCIPayActivity screen = Robolectric.buildActivity(KYCIPayActivity.class).setup().get();
        type(screen, R.id.input_pancard, "ABCDE1234F");
        type(screen, R.id.input_aadhaar, "234567890123");
        type(screen, R.id.input_email, "arjun@shop.example");
        type(screen, R.id.input_acno, "123456789012");
        type(screen, R.id.input_ifsc, "SBIN0001234");
        return screen;
    }

    /**
     * The OTP is the first six characters of the last SMS in the outbox; an empty outbox makes the
     * get throw.
     */
    private String lastOtp() {
        // Holds the state's monitor while reading the outbox list.
        synchronized (server.state()) {
            List<standin.State.Sms> outbox = server.state().outbox;
            return outbox.get(outbox.size() - 1).text.substring(0, 6);
        }
    }

    @Test
    public void theKycGoesWithTheLocationFixAndItsOtpIsVerifiedAfterAResend() {
        KYCIPayActivity screen = openAndFill();
        // no fix yet: the provider asks for the location
        screen.findViewById(R.id.btn_generate_otp).performClick();
        // The first tap has no fix yet, so the screen refuses with this dialog instead of sending
        // a request.
        AlertDialog refused = Screens.awaitDialog("ERR");
        assertEquals("Your location is needed for KYC", Screens.message(refused));
        refused.dismiss();

        // the service asked for updates on the tap; its fix is kept, and the next tap sends it
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(9.93);
        fix.setLongitude(76.26);
        fix.setTime(System.currentTimeMillis());
        // The fix goes through the shadow provider to the service, which asked for updates on the
        // first tap.
        location.simulateLocation(fix);
        // The second tap only sends the KYC once the session holds the location, so it waits for
        // that first.
        Server.await(() -> !session.getLocationInfo().isEmpty());
        screen.findViewById(R.id.btn_generate_otp).performClick();
        Intent otpScreen = Screens.awaitStarted(screen);
        assertEquals(KycOtpIPayActivity.class.getName(), otpScreen.getComponent().getClassName());
        assertEquals("ABCDE1234F", otpScreen.getStringExtra("pancard"));
        assertEquals("SBIN0001234", otpScreen.getStringExtra("ifsc"));
        // The reference the OTP screen gets is the second element of the vendor's pending KYC
        // transfer on the server.
        assertEquals(vendor.kyc.transfer[1], otpScreen.getStringExtra("otpReferenceID"));

        KycOtpIPayActivity otp = Robolectric.buildActivity(KycOtpIPayActivity.class, otpScreen).setup().get();
        otp.findViewById(R.id.btn_submit_otp).performClick();
        // An empty OTP is rejected on the screen with an inline error, and no dialog appears.
        assertEquals("Please enter the OTP", text(otp, R.id.otp_error));
        String first = lastOtp();
        // The same trick as elsewhere: "111111" if the real OTP is "000000", otherwise "000000",
        // so the code is always wrong.
        type(otp, R.id.otp_input, first.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btn_submit_otp).performClick();
        AlertDialog wrong = Screens.awaitDialog("ERR");
        assertEquals("Invalid OTP", Screens.message(wrong));
        wrong.dismiss();

        // a new OTP comes with a new reference, which the verify then sends
        String firstReference = vendor.kyc.transfer[1];
        otp.findViewById(R.id.btn_resend_otp).performClick();
        AlertDialog resent = Screens.awaitDialog("TXN");
        assertEquals("OTP sent to the mobile linked with your Aadhaar", Screens.message(resent));
        resent.dismiss();
        assertTrue(!vendor.kyc.transfer[1].equals(firstReference));
        // The OTP from the newest SMS, matching the new reference the verify now sends.
        type(otp, R.id.otp_input, lastOtp());
        otp.findViewById(R.id.btn_submit_otp).performClick();
        AlertDialog verified = Screens.awaitDialog("TXN");
        assertEquals("KYC verified", Screens.message(verified));
        // Confirming the success dialog is what finishes the OTP screen, so the wait below depends
        // on this click.
        verified.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Server.await(otp::isFinishing);

        assertTrue(vendor.profile.get("isipaykycapproved").getAsBoolean());
        assertEquals("123456789012", vendor.profile.get("BankAccountNumber").getAsString());
        // The pending transfer is cleared once the KYC is approved.
        assertNull(vendor.kyc.transfer);
        // the session is refreshed by logging in again
        Server.await(session::isKycCompleted);
        assertEquals("234567890123", session.getAadhaar());
    }

    @Test
    public void eachFieldIsCheckedBeforeTheRequestGoes() {
        KYCIPayActivity screen = openAndFill();
        // Each row gives a field, the text typed into it, the error view to check and its message,
        // with null meaning that view must be hidden; the rows run in order, each correcting the
        // one before.
        String[][] steps = {
                // field, its text, the error view, the error
                {"input_pancard", "", "pancard_error", "Please enter your PAN"},
                {"input_pancard", "ABCDE12345", "pancard_error", "Please enter a valid PAN"},
                {"input_pancard", "ABCDE1234F", "aadhaar_error", null},
                {"input_aadhaar", "134567890123", "aadhaar_error", "Please enter a valid Aadhaar number"},
                {"input_aadhaar", "23456789012", "aadhaar_error", "Please enter a valid Aadhaar number"},
                {"input_aadhaar", "234567890123", "aadhaar_error", null},
                {"input_email", "arjun@shop", "email_error", "Please enter a valid email"},
                {"input_email", "arjun@shop.example", "email_error", null},
                {"input_acno", " ", "acno_error", "Please enter your account number"},
                {"input_acno", "123456789012", "acno_error", null},
                {"input_ifsc", "", "ifsc_error", "Please enter the IFSC"}};
        for (String[] step : steps) {
            // Views are looked up by their resource names at run time, since the table holds names
            // and not ids.
            type(screen, screen.getResources().getIdentifier(step[0], "id", screen.getPackageName()), step[1]);
            screen.findViewById(R.id.btn_generate_otp).performClick();
            TextView error = screen.findViewById(screen.getResources().getIdentifier(step[2], "id", screen.getPackageName()));
            if (step[3] == null) {
                // The typed text is the assertion message, so a failure names the row it came
                // from.
                assertEquals(step[1], View.GONE, error.getVisibility());
            } else {
                assertEquals(step[1], View.VISIBLE, error.getVisibility());
                assertEquals(step[1], step[3], error.getText().toString());
            }
        }
        // with every field right but the location off, nothing is sent
        type(screen, R.id.input_ifsc, "SBIN0001234");
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Both providers are turned off so no fix is available from either one.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        screen.findViewById(R.id.btn_generate_otp).performClick();
        // No transfer was started and no SMS went out, so the tap sent nothing.
        assertNull(vendor.kyc.transfer);
        assertTrue(server.state().outbox.isEmpty());
    }
}
