/*
 * Checks the static QR screen, which after sign-in shows the outlet name and a QR for the
 * merchant's main UPI address, can switch to the DMR wallet's address, and shares the QR image.
 * setUp gives user 1001 an outlet name in its server profile. Each test adjusts that profile
 * before calling open(), which signs in, builds the activity and waits until the QR image is
 * drawn. UpiApp.qrText turns the screen's upiId into the text encoded in the QR, and the tests
 * compare that text by prefix. Without a sign-in the QR request is refused and the placeholder
 * stays.
 */
package com.valvolor.codeupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.User;
import testsupport.Server;
import testsupport.UpiApp;

@RunWith(RobolectricTestRunner.class)
public class AcceptPaymentActivityTest {
    private User ravi;

    @Before
    public void setUp() {
        // User 1001 is the account that the sign-in in open() reaches, as the valvolor.1001
        // addresses in the QR show; its profile is edited before any screen opens.
        ravi = Server.fresh().state().user("1001");
        ravi.profile.addProperty("outletname", "Ravi Mobiles");
    }

    private AcceptPaymentActivity open() {
        Server.login("9000000001", "sdealer@123");
        AcceptPaymentActivity screen = Robolectric.buildActivity(AcceptPaymentActivity.class).setup().get();
        UpiApp.awaitImage(screen.qrImageView);
        return screen;
    }

    @Test
    public void showsTheStaticQrOfEachWalletAndSharesIt() throws Exception {
        // enablepgdmr lets the DMR wallet take payments, which brings up the wallet choice.
        ravi.profile.addProperty("enablepgdmr", true);
        AcceptPaymentActivity screen = open();
        assertEquals("Ravi Mobiles", screen.merchantNameView.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qrActions).getVisibility());
        // The payee name in the QR is not the outlet name shown on the screen.
        assertTrue(UpiApp.qrText(screen.upiId).startsWith("upi://pay?pa=valvolor.1001.main@upi&pn=Ravi+Kumar"));

        String main = screen.upiId;
        screen.findViewById(R.id.dmrButton).performClick();
        // Switching wallet loads a new QR, so the test waits for upiId to change before reading
        // it.
        Server.await(() -> !screen.upiId.equals(main));
        assertTrue(UpiApp.qrText(screen.upiId).startsWith("upi://pay?pa=valvolor.1001.dmr@upi"));

        screen.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must decode to a bitmap, which shows that the Uri in the send Intent
        // points at a readable image.
        assertNotNull(BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(image)));
    }

    @Test
    public void theWalletChoiceShowsOnlyWhenTheDmrWalletTakesPayments() {
        // Without enablepgdmr in the profile, the wallet buttons stay hidden.
        assertEquals(View.GONE, open().optionsLayout.getVisibility());
    }

    @Test
    public void aRefusedQrLeavesThePlaceholderAndSaysWhy() {
        // no session: the screen asks for the QR of no merchant
        AcceptPaymentActivity screen = Robolectric.buildActivity(AcceptPaymentActivity.class).setup().get();
        // The wait ends only once a showing alert dialog carries a message.
        Server.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null);
        assertEquals("Invalid merchant or wallet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.qrActions).getVisibility());
        // The image keeps the placeholder drawable and the actions under the QR stay invisible.
        assertEquals(R.drawable.qr_placeholder, shadowOf(screen.qrImageView.getDrawable()).getCreatedFromResId());
    }
}
