/*
 * Checks the contact screen: online, it shows the company details from the server's reply;
 * offline, it shows an alert and the details stored in the session. Its contact buttons start
 * mail, WhatsApp, call and SMS intents, and its link buttons open AppPolicyActivity with a title
 * and URL. The details arrive after setup, so tests wait for the name field to fill before
 * asserting.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.valvolor.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import config.AppConstants;
import session.SessionManager;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsActivityTest {

    @Before
    public void setUp() {
        // The returned server is not kept, since these tests read only the screen.
        Server.fresh();
    }

    private static String text(ContactDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ContactDetailsActivity openAndAwaitReply() {
        ContactDetailsActivity screen = Robolectric.buildActivity(ContactDetailsActivity.class).setup().get();
        // Waits until the name is filled, which marks that the reply has been applied to the
        // screen.
        Server.await(() -> !text(screen, R.id.tvName).isEmpty());
        return screen;
    }

    @Test
    public void showsTheCompanyDetailsTheServerSends() {
        ContactDetailsActivity screen = openAndAwaitReply();
        assertEquals("Valvolor Retail Services", text(screen, R.id.tvName));
        // Contact person and address keep their labels on the same view, followed by a blank line.
        assertEquals("Contact Person\n\nAsha Menon", text(screen, R.id.tvContPerson));
        assertEquals("Address\n\n12 Market Road, Kochi 682011", text(screen, R.id.tvAddress));
        assertEquals("support@valvolor.example", text(screen, R.id.tvEmail));
        assertEquals("9000000100", text(screen, R.id.tvMobile));
        assertEquals("0484-2000100", text(screen, R.id.tvPhone));
    }

    @Test
    public void emailWhatsAppCallAndMessageReachTheCompanyAndLinksOpenItsPages() {
        ContactDetailsActivity screen = openAndAwaitReply();

        screen.findViewById(R.id.btnEmail).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:support@valvolor.example", mail.getDataString());

        int[] contacts = {R.id.btnWhatsApp, R.id.btnCall, R.id.btnMessage};
        // Matched by index with the buttons above: WhatsApp and message use the mobile number,
        // while call uses the landline phone.
        String[] addresses = {"https://wa.me/9000000100", "tel:0484-2000100", "smsto:9000000100"};
        for (int i = 0; i < contacts.length; i++) {
            screen.findViewById(contacts[i]).performClick();
            assertEquals(addresses[i], shadowOf(screen).getNextStartedActivity().getDataString());
        }

        int[] buttons = {R.id.btnTerms, R.id.btnPrivacy, R.id.btnHome};
        String[] titles = {"Terms and Conditions", "Privacy Policy", "Home"};
        // The Home button opens the bare WEBSITE_URL, while the other two add a path to it.
        String[] urls = {AppConstants.WEBSITE_URL + "/terms-conditions", AppConstants.WEBSITE_URL + "/privacy-policy",
                AppConstants.WEBSITE_URL};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(AppPolicyActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra(AppConstants.EXTRA_TITLE));
            assertEquals(urls[i], page.getStringExtra(AppConstants.EXTRA_URL));
        }
    }

    @Test
    public void offlineShowsTheNoInternetAlertAndKeepsTheStoredDetails() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline, and this is set before the screen
        // is created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SessionManager session = new SessionManager(app);
        // Stored before the screen opens, so the values it shows come from the session.
        session.setCompanyName("Stored Co");
        session.setCompanyAddress("1 Old Street");

        ContactDetailsActivity screen = Robolectric.buildActivity(ContactDetailsActivity.class).setup().get();

        // No waiting here, since the offline screen does not wait for a reply before showing the
        // alert.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Oops!", shadowOf(alert).getTitle().toString());
        assertEquals("No internet connection. Please check your network.", shadowOf(alert).getMessage().toString());
        assertEquals("Stored Co", text(screen, R.id.tvName));
        assertEquals("Address\n\n1 Old Street", text(screen, R.id.tvAddress));
    }
}
