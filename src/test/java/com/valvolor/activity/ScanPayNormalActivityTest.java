/*
 * Tests paying another user through scan and pay, either by typing their mobile number or by
 * scanning their QR code. A typed number of ten digits, or a decoded QR, is looked up on the
 * server; on success the pay screen opens with the payee's name, and paying moves money between
 * the two main wallets. The camera path is run by hand: the test builds the scanner itself, hands
 * it a captured bitmap, and passes the scanner's result back to the scan screen. The helpers share
 * the latest alert dialog as the signal that the server has answered.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.NotFoundException;
import com.valvolor.R;
import com.valvolor.qrcodescanner.BarcodeScanningActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import config.AppConstants;
import standin.State;
import standin.Txn;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class ScanPayNormalActivityTest {
    /**
     * The server state lets the tests add records and read the wallets directly.
     */
    private State state;
    private ScanPayNormalActivity screen;

    @Before
    public void setUp() {
        state = Server.fresh().state();
    }

    private void open() {
        // Logs in as the payer each time, because myQr() may have signed in as someone else
        // beforehand.
        Server.login("9000000001", "sdealer@123");
        screen = Robolectric.buildActivity(ScanPayNormalActivity.class).setup().get();
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that was dismissed, or one with no message, counts as no answer, so an old
        // dialog cannot end a wait early.
        CharSequence message = alert == null || !alert.isShowing() ? null : shadowOf(alert).getMessage();
        return message == null || message.length() == 0 ? null : message.toString();
    }

    /** The pay screen that the lookup opened, once the server has answered. */
    private QRScannerNormalActivity payScreen() {
        Intent[] next = new Intent[1];
        // The lookup ends in either a started pay screen or an error dialog; the assignment inside
        // the condition keeps whichever intent was found.
        Server.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null || alertMessage() != null);
        assertNull(alertMessage());
        assertEquals(QRScannerNormalActivity.class.getName(), next[0].getComponent().getClassName());
        // The flag is passed as the string "false", not as a boolean extra.
        assertEquals("false", next[0].getStringExtra(AppConstants.EXTRA_IS_FROM_GALLERY));
        return Robolectric.buildActivity(QRScannerNormalActivity.class, next[0]).setup().get();
    }

    private static String pay(QRScannerNormalActivity pay, String amount) {
        ((EditText) pay.findViewById(R.id.amountInput)).setText(amount);
        pay.findViewById(R.id.payButton).performClick();
        // The payment's result is shown in a dialog, so its message is the outcome that the caller
        // checks.
        Server.await(() -> alertMessage() != null);
        return alertMessage();
    }

    /** A user's own QR code, as My QR shows it to the signed-in user. */
    private static Bitmap myQr(String mobile, String password) {
        // Signs in as the QR's owner, since the QR screen encodes whoever is signed in.
        Server.login(mobile, password);
        QRCodeNormalActivity mine = Robolectric.buildActivity(QRCodeNormalActivity.class).setup().get();
        return ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.qrImage)).getDrawable()).getBitmap();
    }

    @Test
    public void aTypedNumberFindsTheUserAndPaysThem() {
        open();
        ((EditText) screen.findViewById(R.id.mobileNumberInput)).setText("9000000002");
        QRScannerNormalActivity pay = payScreen();
        assertEquals("Meena Iyer", ((TextView) pay.findViewById(R.id.payeeName)).getText().toString());

        // Paying 250 takes the payer from 50000.00 to 49750.00 and the payee from 15000.00 to
        // 15250.00.
        assertEquals("Rs 250 paid to Meena Iyer", pay(pay, "250"));
        assertEquals(new BigDecimal("49750.00"), state.user("1001").wallets.main);
        assertEquals(new BigDecimal("15250.00"), state.user("1002").wallets.main);
        // The payment is the newest entry, so it sits at the end of the transactions list.
        Txn t = state.transactions.get(state.transactions.size() - 1);
        assertEquals("1001 SCANPAY 9000000002 250 SUCCESS", t.userid + " " + t.service + " " + t.number + " " + t.amount + " " + t.status);
    }

    @Test
    public void myQrHoldsTheUsersNumberAndName() throws Exception {
        // The QR holds a JSON object whose username is the mobile number and whose name is the
        // display name.
        JSONObject content = new JSONObject(BarcodeScanningActivity.decode(myQr("9000000002", "dealer@123")));
        assertEquals("9000000002", content.getString("username"));
        assertEquals("Meena Iyer", content.getString("name"));
    }

    @Test
    public void aScannedQrFindsTheUserAndPaysThem() {
        // The QR is made before open(), because making it signs in as the payee and open() then
        // signs the payer back in.
        Bitmap meena = myQr("9000000002", "dealer@123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        screen.findViewById(R.id.scanQrButton).performClick();
        // Scanning is started for a result, so the intent is found in the for-result queue.
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;

        // the scanner asks the camera app for a picture; the camera hands back Meena's QR
        BarcodeScanningActivity scanner = Robolectric.buildActivity(BarcodeScanningActivity.class, scan).setup().get();
        Intent capture = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera returns its picture as a bitmap in the "data" extra, and the scanner finishes
        // as soon as it has decoded it.
        shadowOf(scanner).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", meena));
        assertTrue(scanner.isFinishing());
        // Clears anything started so far so that payScreen() reads only the pay screen that the
        // lookup opens.
        shadowOf(screen).clearNextStartedActivities();
        shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        assertEquals("Rs 100 paid to Meena Iyer", pay(payScreen(), "100"));
        // Paying 100 raises the payee from 15000.00 to 15100.00.
        assertEquals(new BigDecimal("15100.00"), state.user("1002").wallets.main);
    }

    @Test
    public void aPictureWithoutAQrSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        screen.findViewById(R.id.scanQrButton).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        BarcodeScanningActivity scanner = Robolectric.buildActivity(BarcodeScanningActivity.class, scan).setup().get();
        Intent capture = shadowOf(scanner).getNextStartedActivityForResult().intent;
        // A pixel array of all zeros gives a plain image that holds no QR code to find.
        Bitmap blank = Bitmap.createBitmap(new int[64 * 64], 64, 64, Bitmap.Config.ARGB_8888);
        shadowOf(scanner).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", blank));
        // The scanner's result is forwarded even though decoding failed, so the scan screen must
        // show the decode error itself.
        shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(screen.getString(R.string.image_decode_error), alertMessage());
    }

    @Test
    public void withoutTheCameraPermissionScanAsksForIt() {
        open();
        screen.findViewById(R.id.scanQrButton).performClick();
        // Without the permission, pressing scan starts nothing and shows an explanation dialog
        // instead.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The permission request is posted to the main looper, so the looper must run before the
        // request can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void lookupRulesOfTheTypedNumber() {
        // the number of the last recharge is not paid; nothing is sent
        state.transactions.add(recharge("9000000003"));
        open();
        ((EditText) screen.findViewById(R.id.mobileNumberInput)).setText("9000000003");
        // The lookup runs as the text changes, with no button press; a number that matches the
        // latest recharge is refused with a toast.
        assertEquals(screen.getString(R.string.invalid_qr_code), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // fewer than ten digits is an error on the screen; a number nobody has, the server's answer
        ((EditText) screen.findViewById(R.id.mobileNumberInput)).setText("90000");
        // A short number is rejected on the screen before any request reaches the server.
        assertEquals(screen.getString(R.string.err_msg_valid_mobile), ((TextView) screen.findViewById(R.id.mobileNumberError)).getText().toString());
        ((EditText) screen.findViewById(R.id.mobileNumberInput)).setText("9111111111");
        Server.await(() -> alertMessage() != null);
        assertEquals("No user has the mobile number 9111111111", alertMessage());
    }

    @Test
    public void aPaymentBeyondTheBalanceIsRefused() {
        open();
        ((EditText) screen.findViewById(R.id.mobileNumberInput)).setText("9000000003");
        // 50000.01 is one paisa above the 50000.00 balance, so the server refuses it and the
        // wallet stays the same.
        assertEquals("Insufficient balance", pay(payScreen(), "50000.01"));
        assertEquals(new BigDecimal("50000.00"), state.user("1001").wallets.main);
    }

    private static Txn recharge(String number) {
        Txn t = new Txn();
        t.userid = "1001";
        t.service = "MOBILE";
        t.operator = "Jio";
        t.number = number;
        t.status = "SUCCESS";
        // Timestamped now, so this recharge is the latest one the lookup compares against.
        t.timestamp = State.now();
        return t;
    }
}
