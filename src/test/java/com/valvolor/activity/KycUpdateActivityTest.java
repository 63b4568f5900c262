package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.AppSettingsApiClient;
import config.AppConstants;
import session.SessionManager;
import standin.StandInServer;
import standin.User;
import testsupport.Screens;
import testsupport.Server;
import uc.ImagePickActivity;

@RunWith(RobolectricTestRunner.class)
public class KycUpdateActivityTest {
    private StandInServer server;
    /**
     * The vendor's server record; tests edit its profile and KYC fields in place, and the next
     * form load reads them.
     */
    private User vendor;
    private Application app;
    /**
     * The app's own session store; awaitProfile compares the session id the form's login writes
     * here with the server's newest session.
     */
    private SessionManager session;

    @Before
    public void setUp() {
        server = Server.fresh();
        app = RuntimeEnvironment.getApplication();
        session = new SessionManager(app);
        vendor = server.state().user("1003");
        // Added to the profile JSON so that every name, birth and address field on the form has a
        // value to show.
        for (String[] field : new String[][]{{"middlename", "K"}, {"dob", "07-05-1990"}, {"address", "4 Lake Road"},
                {"city", "Kochi"}, {"district", "Ernakulam"}, {"state", "Kerala"}, {"pincode", "682011"}}) {
            vendor.profile.addProperty(field[0], field[1]);
        }
    }

    /** Signs the vendor in and loads the app settings, as the main screen does, then opens the form and waits for its profile. */
    private KycUpdateActivity open() {
        Server.login("9000000003", "vendor@123");
        // Stored in the session before the form first opens; reopen does not set them again.
        session.setMobile("9000000003");
        session.setLoginPassword("vendor@123");
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
        String[] settings = new String[1];
        // The one-slot array lets the lambda record the reply code. Any code ends the wait, so a
        // failed settings call does not stall the test.
        AppSettingsApiClient.getInstance(app).sendRequest((code, message) -> settings[0] = code, AppConstants.URL_APP_SETTINGS, params);
        Server.await(() -> settings[0] != null);
        // Counting the sessions before the form is built lets awaitProfile spot the one new login
        // the form makes.
        int logins = sessions().size();
        KycUpdateActivity screen = Robolectric.buildActivity(KycUpdateActivity.class).setup().get();
        // Without this wait the assertions could run before the form's login and profile reply
        // have filled the fields.
        awaitProfile(logins + 1);
        return screen;
    }

    /** Logs in again, as the user would before coming back to the form, and opens it anew. */
    private KycUpdateActivity reopen() {
        Server.login("9000000003", "vendor@123");
        int logins = sessions().size();
        KycUpdateActivity screen = Robolectric.buildActivity(KycUpdateActivity.class).setup().get();
        awaitProfile(logins + 1);
        return screen;
    }

    private List<String> sessions() {
        // Copied while holding the state's monitor, so the keys are not read while code that locks
        // on it changes them.
        synchronized (server.state()) {
            // awaitProfile treats the last key as the newest login, so it relies on the map
            // keeping insertion order.
            return new ArrayList<>(server.state().sessions.keySet());
        }
    }

    /** Waits until the profile of this login (the screen logs in again for it) is in the session. */
    private void awaitProfile(int logins) {
        // Passes only when the count has grown to exactly the given number and the newest key
        // matches the app session, so a second, later login makes it keep waiting.
        Server.await(() -> sessions().size() == logins && sessions().get(logins - 1).equals(session.getSessionId()));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String error(Activity screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        // Gives null instead of throwing when the layout shows no error.
        return error == null ? null : error.toString();
    }

    /** A picture the gallery hands back. */
    private Uri picture(String name) throws Exception {
        // A 640 by 480 bitmap in one solid colour, saved as a PNG in the cache dir, gives the
        // picker a real file to decode.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps a document slot, picks the picture in the picker, and hands the picker's result to the form. */
    private Intent pick(KycUpdateActivity screen, int button, Uri picked) throws Exception {
        screen.findViewById(button).performClick();
        // The form starts the picker for a result; the picker is then built from that same
        // request, so it sees the extras the slot set.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickActivity.class.getName(), request.getComponent().getClassName());
        ImagePickActivity picker = Robolectric.buildActivity(ImagePickActivity.class, request).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The picker has asked the system for an image; that request is answered with the given
        // Uri.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric shows an ImageView's Uri only when it reads it as a stream: the JPEG the picker
        // saved reaches the form under a content Uri that the test's resolver serves.
        File saved = new File(shadowOf(picker).getResultIntent().getData().getPath());
        Uri served = Uri.parse("content://kyc.test/" + saved.getName());
        shadowOf(app.getContentResolver()).registerInputStream(served, new FileInputStream(saved));
        // The result goes back under the form's own request, so the form can tell which slot asked
        // for it.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(served));
        // The system request is returned so that callers can check whether the picker used the
        // gallery chooser or the camera.
        return system;
    }

    private String lastOtp() {
        synchronized (server.state()) {
            List<standin.State.Sms> outbox = server.state().outbox;
            // The newest outbox message starts with the OTP, so its first six characters are the
            // code; this throws if nothing has been sent.
            return outbox.get(outbox.size() - 1).text.substring(0, 6);
        }
    }

    /** Types the OTP into the OTP dialog and verifies it. */
    private void enterOtp(String otp) {
        // The latest dialog is the OTP dialog the verify button opened; its verify button sends
        // the typed code.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_otp)).setText(otp);
        dialog.findViewById(R.id.btn_dialog_verify).performClick();
    }

    @Test
    public void theFormShowsTheProfileAndItsUploadedDocuments() throws Exception {
        // Set before open, so the first load already carries the father's name, the Aadhaar number
        // and the mobile as verified.
        vendor.kyc.fathername = "Mohan Das";
        vendor.kyc.values.put("aadhaar", "234567890123");
        vendor.kyc.verified.add("mobile");
        KycUpdateActivity screen = open();

        // Nothing has been submitted yet, so the record shows REQUIRED, the fields are editable
        // and submit is visible.
        assertEquals("Status REQUIRED", text(screen, R.id.txt_status));
        assertEquals("Arjun", text(screen, R.id.txt_first_name));
        assertEquals("K", text(screen, R.id.txt_middle_name));
        assertEquals("Mohan Das", text(screen, R.id.txt_father_name));
        assertEquals("07-05-1990", text(screen, R.id.txt_dob));
        assertEquals("Ernakulam", text(screen, R.id.txt_district));
        assertEquals("9000000003", text(screen, R.id.txt_mobile));
        assertEquals("arjun@valvolor.example", text(screen, R.id.txt_email));
        assertEquals("234567890123", text(screen, R.id.txt_aadhaar));
        // Only the verified mobile shows its badge and loses its verify button; the email is not
        // yet verified and keeps its button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_mobile_verified).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_verify_mobile).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_verify_email).getVisibility());
        assertTrue(screen.findViewById(R.id.txt_first_name).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_submit).getVisibility());
        assertEquals("Aadhaar (front)", text(screen, R.id.txt_aadhaar_front));
        // The shop slot stays hidden under the default settings.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_shop).getVisibility());

        // under screening, with an image and a PDF on file
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Real JPEG bytes are stored for the Aadhaar front so the form can fetch and draw them.
        // The PAN path ends in .pdf and has no stored bytes, and the form shows a tap-to-view
        // label for it.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        server.state().files.put("kyc/1003/aadhaarfront.jpg", jpeg.toByteArray());
        vendor.kyc.files.put("aadhaarfilepathfront", "kyc/1003/aadhaarfront.jpg");
        vendor.kyc.files.put("pancardfilepath", "kyc/1003/pancard.pdf");
        vendor.kyc.status = "SCREENING";
        vendor.kyc.remark = "Your KYC is under review";
        // A fresh load is needed because the form reads the KYC record only when it opens.
        screen = reopen();

        assertEquals("Status SCREENING", text(screen, R.id.txt_status));
        assertEquals("Your KYC is under review", text(screen, R.id.txt_status_detail));
        ImageView front = screen.findViewById(R.id.img_aadhaar_front);
        // The stored image is drawn only after it has been fetched, hence the wait for a drawable.
        Server.await(() -> front.getDrawable() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.txt_watermark_aadhaar_front).getVisibility());
        // During screening a slot with a document on file no longer takes taps.
        assertFalse(screen.findViewById(R.id.btn_aadhaar_front).isClickable());
        assertEquals("Tap to view", text(screen, R.id.txt_pan_photo));
        screen.findViewById(R.id.img_pan).performClick();
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // The PDF goes to an outside viewer as BASE_FILE_URL followed by the stored path.
        assertEquals(AppConstants.BASE_FILE_URL + "kyc/1003/pancard.pdf", pdf.getDataString());
    }

    @Test
    public void theStatusDecidesWhatIsLocked() {
        KycUpdateActivity screen = open();
        // Each row gives a status, whether the fields should be enabled, and the submit
        // visibility; the locked statuses use INVISIBLE, not GONE.
        String[][] cases = {{"SCREENING", "false", String.valueOf(View.INVISIBLE)}, {"APPROVED", "false", String.valueOf(View.INVISIBLE)},
                {"REJECTED", "true", String.valueOf(View.VISIBLE)}};
        for (String[] c : cases) {
            vendor.kyc.status = c[0];
            screen = reopen();
            assertEquals("Status " + c[0], text(screen, R.id.txt_status));
            for (int field : new int[]{R.id.txt_first_name, R.id.txt_father_name, R.id.txt_city, R.id.txt_aadhaar, R.id.txt_pan, R.id.txt_email}) {
                // The status is the assertion message, so a failure names its case.
                assertEquals(c[0], Boolean.parseBoolean(c[1]), screen.findViewById(field).isEnabled());
            }
            assertEquals(c[0], Integer.parseInt(c[2]), screen.findViewById(R.id.btn_submit).getVisibility());
        }
        // the birth date picker opens only while the form can change
        screen.findViewById(R.id.btn_dob_picker).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        vendor.kyc.status = "APPROVED";
        screen = reopen();
        // Reset after the reload, so only a dialog opened by the tap below could be found.
        ShadowDialog.reset();
        screen.findViewById(R.id.btn_dob_picker).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachShownDocumentSlotTakesThePickedPicture() throws Exception {
        KycUpdateActivity screen = open();
        int[] buttons = {R.id.btn_aadhaar_front, R.id.btn_aadhaar_back, R.id.btn_profile, R.id.btn_pan};
        int[] watermarks = {R.id.txt_watermark_aadhaar_front, R.id.txt_watermark_aadhaar_back, R.id.txt_watermark_profile, R.id.txt_watermark_pan};
        for (int i = 0; i < buttons.length; i++) {
            Intent system = pick(screen, buttons[i], picture("slot" + i));
            // With the default settings the picker asks through a chooser rather than the camera.
            assertEquals(Intent.ACTION_CHOOSER, system.getAction());
            assertEquals(View.GONE, screen.findViewById(watermarks[i]).getVisibility());
        }
        Bitmap[] picked = {screen.aadhaarFrontBitmap, screen.aadhaarBackBitmap, screen.profileBitmap, screen.panBitmap};
        for (Bitmap bitmap : picked) {
            assertNotNull(bitmap);
            // The input is 640 by 480, so this only shows the stored bitmap stayed within 1080 on
            // each side.
            assertTrue(bitmap.getWidth() <= 1080 && bitmap.getHeight() <= 1080);
        }
        // Hidden slots never take a picture: the shop bitmap stays null, and the shop, GST, bank
        // and passport buttons stay GONE.
        assertNull(screen.shopBitmap);
        for (int hidden : new int[]{R.id.btn_shop, R.id.btn_gst, R.id.btn_bank, R.id.btn_passport}) {
            assertEquals(View.GONE, screen.findViewById(hidden).getVisibility());
        }
    }

    @Test
    public void withoutTheGallerySettingThePickerTakesACameraPhotoAndABackOutKeepsTheSlot() {
        // Set before open, so the settings fetch inside open already carries it.
        server.state().settings.addProperty("kycfilesshowgallery", false);
        KycUpdateActivity screen = open();
        screen.findViewById(R.id.btn_aadhaar_front).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImagePickActivity picker = Robolectric.buildActivity(ImagePickActivity.class, request).setup().get();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent carries an output Uri for the photo to be written to.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        shadowOf(picker).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // The picker's own result code and intent after the cancel are passed to the form
        // unchanged.
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Task Cancelled", ShadowToast.getTextOfLatestToast());
        // A cancel leaves the slot empty and its watermark still showing.
        assertNull(screen.aadhaarFrontBitmap);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_watermark_aadhaar_front).getVisibility());
    }

    @Test
    public void mobileEmailAndAadhaarAreVerifiedByOtp() {
        KycUpdateActivity screen = open();
        int[] buttons = {R.id.btn_verify_mobile, R.id.btn_verify_email, R.id.btn_verify_aadhaar};
        int[] badges = {R.id.layout_mobile_verified, R.id.layout_email_verified, R.id.layout_aadhaar_verified};
        // The Aadhaar OTP goes to the mobile number, like the mobile's own.
        String[] sentTo = {"OTP sent to 9000000003", "OTP sent to arjun@valvolor.example", "OTP sent to 9000000003"};
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == R.id.btn_verify_aadhaar) {
                // The Aadhaar check needs a number typed in before its verify button is tapped.
                type(screen, R.id.txt_aadhaar, "234567890123");
            }
            screen.findViewById(buttons[i]).performClick();
            // Another dialog may be the latest until the OTP dialog, with its txt_otp field, is
            // open and showing.
            Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_otp) != null
                    && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(sentTo[i], ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
            // Read only after the OTP dialog shows, which is when the message has been sent.
            String otp = lastOtp();
            if (i == 0) {
                // a wrong OTP is refused and leaves the number unverified
                int before = sessions().size();
                // Chooses a code that is sure to differ from the real one.
                enterOtp(otp.equals("000000") ? "111111" : "000000");
                assertEquals("Invalid OTP", Screens.message(Screens.awaitDialog("FAILED")));
                // A refused OTP still reloads the profile, which counts as one more login.
                awaitProfile(before + 1);
                assertEquals(View.VISIBLE, screen.findViewById(buttons[i]).getVisibility());
                screen.findViewById(buttons[i]).performClick();
                Server.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_otp) != null && ShadowDialog.getLatestDialog().isShowing());
                // Tapping again sends a new OTP, so the newest message holds the code to use.
                otp = lastOtp();
            }
            int logins = sessions().size();
            enterOtp(otp);
            assertEquals("Verified", Screens.message(Screens.awaitDialog("SUCCESS")));
            awaitProfile(logins + 1);
            assertEquals(View.VISIBLE, screen.findViewById(badges[i]).getVisibility());
            assertEquals(View.GONE, screen.findViewById(buttons[i]).getVisibility());
        }
        // The server lists the verifications in the order they succeeded.
        assertEquals(List.of("mobile", "email", "aadhaar"), vendor.kyc.verified);
        // Once the Aadhaar is verified, its field is locked.
        assertFalse(screen.findViewById(R.id.txt_aadhaar).isEnabled());
    }

    @Test
    public void panGstinVoterIdAndBankAreCheckedInOneStep() {
        KycUpdateActivity screen = open();
        // the server refuses a GSTIN of the wrong shape; the form then shows the profile again
        type(screen, R.id.txt_gstin, "27ABCDE1234");
        int before = sessions().size();
        screen.findViewById(R.id.btn_verify_gstin).performClick();
        AlertDialog refused = Screens.awaitDialog("FAILED");
        assertEquals("Invalid GSTIN", Screens.message(refused));
        refused.dismiss();
        awaitProfile(before + 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_verify_gstin).getVisibility());

        int[] fields = {R.id.txt_pan, R.id.txt_gstin, R.id.txt_voter_id, R.id.txt_accountno};
        String[] values = {"ABCDE1234F", "27ABCDE1234F1Z5", "ABC1234567", "123456789012"};
        int[] buttons = {R.id.btn_verify_pan, R.id.btn_verify_gstin, R.id.btn_verify_voterId, R.id.btn_verify_bank};
        int[] badges = {R.id.layout_pan_verified, R.id.layout_gstin_verified, R.id.layout_voterId_verified, R.id.layout_bank_verified};
        for (int i = 0; i < buttons.length; i++) {
            // each reload shows the server's numbers again, the verified ones among them
            type(screen, fields[i], values[i]);
            // The IFSC has no server value until the bank step stores it, so a reload may empty
            // it; it is typed on every pass.
            type(screen, R.id.txt_ifsc, "SBIN0001234");
            int logins = sessions().size();
            screen.findViewById(buttons[i]).performClick();
            AlertDialog done = Screens.awaitDialog("SUCCESS");
            done.dismiss();
            // Each success reloads the profile through one more login before the badge is checked.
            awaitProfile(logins + 1);
            assertEquals(View.VISIBLE, screen.findViewById(badges[i]).getVisibility());
        }
        assertEquals(List.of("pancard", "gstin", "voterid", "accountno"), vendor.kyc.verified);
        assertEquals("SBIN0001234", vendor.kyc.values.get("ifsc"));
        assertEquals("123456789012", text(screen, R.id.txt_accountno));
        // The bank step stores the IFSC with the account number and then locks the IFSC field.
        assertFalse(screen.findViewById(R.id.txt_ifsc).isEnabled());
    }

    @Test
    public void theSubmittedFormGoesToScreeningWithItsDocumentsAndAccount() throws Exception {
        // only the Aadhaar slots are asked for: the hidden photo and PAN slots are not demanded
        server.state().settings.addProperty("enablekycselfie", false);
        server.state().settings.addProperty("enablekycpancardcopy", false);
        KycUpdateActivity screen = open();
        // With the selfie setting off, the profile photo slot is GONE and submit does not ask for
        // it.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_profile).getVisibility());
        type(screen, R.id.txt_father_name, "Mohan Das");
        type(screen, R.id.txt_aadhaar, "234567890123");
        type(screen, R.id.txt_pan, "ABCDE1234F");
        type(screen, R.id.txt_accountno, "123456789012");
        pick(screen, R.id.btn_aadhaar_front, picture("front"));
        // Only the two Aadhaar slots get pictures; everything else submit needs was typed above.
        pick(screen, R.id.btn_aadhaar_back, picture("back"));

        int logins = sessions().size();
        screen.findViewById(R.id.btn_submit).performClick();
        // The dialog titled UPDATE shows the server's message once the submit is accepted.
        AlertDialog done = Screens.awaitDialog("UPDATE");
        assertEquals("KYC submitted. It is under review now.", Screens.message(done));
        awaitProfile(logins + 1);

        assertEquals("SCREENING", vendor.kyc.status);
        assertEquals("123456789012", vendor.kyc.values.get("accountno"));
        assertEquals("ABCDE1234F", vendor.kyc.values.get("pancard"));
        assertEquals("Mohan Das", vendor.kyc.fathername);
        // The back image's bytes are stored under the path the server recorded for it, and the
        // front sits under the vendor's id.
        assertTrue(server.state().files.get(vendor.kyc.files.get("aadhaarfilepathback")).length > 0);
        assertEquals("kyc/1003/aadhaarfront.jpg", vendor.kyc.files.get("aadhaarfilepathfront"));
        assertEquals("Status SCREENING", text(screen, R.id.txt_status));
        // After submit the form reloads as SCREENING: submit turns INVISIBLE and the fields lock.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_submit).getVisibility());
        assertFalse(screen.findViewById(R.id.txt_father_name).isEnabled());

        // rejected on the server: the form opened next, built first from SCREENING, can change again
        vendor.kyc.status = "REJECTED";
        logins = sessions().size();
        // No Server.login is called first, yet the form's own login still adds exactly one session
        // for awaitProfile.
        KycUpdateActivity rejected = Robolectric.buildActivity(KycUpdateActivity.class).setup().get();
        awaitProfile(logins + 1);
        assertEquals("Status REJECTED", text(rejected, R.id.txt_status));
        assertTrue(rejected.findViewById(R.id.txt_father_name).isEnabled());
    }

    @Test
    public void submitStopsAtTheFirstFieldThatFailsItsCheck() throws Exception {
        KycUpdateActivity screen = open();
        type(screen, R.id.txt_father_name, "Mohan Das");
        // Each step edits one field and taps submit. Only the first failing field gets an error,
        // so after a step that fixes a field, the next field's check is the one that fails.
        String[][] steps = {
                // field to type, its text, the layout that must show an error, the error
                {"txt_aadhaar", "23456", "layout_aadhaar", "Please enter your Aadhaar number"},
                {"txt_aadhaar", "2345678901234", "layout_aadhaar", "Please enter a valid Aadhaar number"},
                {"txt_aadhaar", "234567890123", "layout_pan", "Please enter your PAN"},
                {"txt_pan", "ABCD12345F", "layout_pan", "Please enter a valid PAN"},
                {"txt_pan", "ABCDE1234F", null, null},
                {"txt_email", "arjun@", "layout_email", "Please enter a valid email"},
                {"txt_email", "arjun@valvolor.example", null, null},
                {"txt_father_name", " ", "layout_father_name", "Please enter your father's name"},
                {"txt_father_name", "Mohan Das", null, null},
                {"txt_dob", "7-5-1990", "layout_dob", "Please pick your date of birth"},
                {"txt_dob", "07-05-1990", null, null},
                {"txt_pincode", "", "layout_pincode", "Please enter your PIN code"},
                {"txt_pincode", "682011", null, null}};
        for (String[] step : steps) {
            // getIdentifier turns the id names in the table into view ids.
            type(screen, screen.getResources().getIdentifier(step[0], "id", screen.getPackageName()), step[1]);
            screen.findViewById(R.id.btn_submit).performClick();
            // Rows with no layout fix a field and check nothing; their effect shows in the row
            // after.
            if (step[2] != null) {
                // The typed text is the assertion message. For example, 23456 (five digits) gets
                // the enter message, thirteen digits get the valid message, and twelve pass. A
                // blank father's name counts as empty, and a date without leading zeros fails.
                assertEquals(step[1], step[3], error(screen, screen.getResources().getIdentifier(step[2], "id", screen.getPackageName())));
            }
        }
        // every field passes: the missing Aadhaar front image is the first fault, and nothing was sent
        assertEquals("Please add the Aadhaar front image", ShadowToast.getTextOfLatestToast());
        // The server record still shows REQUIRED.
        assertEquals("REQUIRED", vendor.kyc.status);
    }
}
