/*
 * Tests the referral screen, which reads the referral title, step list, notes, code and share
 * message from the session. Each test fills the session first and only then builds the activity,
 * because the activity reads those values when it is set up. The tests then check what is shown on
 * screen, what the copy button puts on the clipboard, and the chooser intent that the share button
 * starts, including the attached image.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.valvolor.R;

import java.io.FileNotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConstants;
import session.SessionManager;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class ReferActivityTest {
    private ReferActivity screen;

    @Before
    public void setUp() {
        // Starts each test from a fresh server state, so nothing left over from another test
        // reaches this screen.
        Server.fresh();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setReferralTitle("Invite a shop, earn Rs 100");
        // Steps and notes are stored as one string of quoted, comma-separated items; the grids
        // must show each item as its own cell without the quotes.
        session.setReferralSteps("\"Share your code\",\"Friend signs up\"");
        session.setReferralNotes("\"Paid after first recharge\"");
        session.setReferralCode("RAVI1001");
        session.setReferralMessage("Join me on Valvolor");
        // setup() runs the full create, start and resume sequence, so the grids and texts are
        // already filled when this returns.
        screen = Robolectric.buildActivity(ReferActivity.class).setup().get();
    }

    /**
     * Reads the item_text of each child the grid has laid out; a step that was never laid out as a
     * child would not appear in the result.
     */
    private String[] rows(int grid) {
        GridView view = screen.findViewById(grid);
        String[] texts = new String[view.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) view.getChildAt(i).findViewById(R.id.item_text)).getText().toString();
        }
        return texts;
    }

    @Test
    public void showsTheReferralFromTheSession() {
        assertEquals("Invite a shop, earn Rs 100", ((TextView) screen.findViewById(R.id.refer_title_text)).getText().toString());
        // Joining with "|" compares both the order and the number of cells in a single assertion.
        assertEquals(String.join("|", "Share your code", "Friend signs up"), String.join("|", rows(R.id.gv_steps)));
        assertEquals("Paid after first recharge", String.join("|", rows(R.id.gv_notes)));
        assertEquals("RAVI1001", ((TextView) screen.findViewById(R.id.refer_code)).getText().toString());
    }

    @Test
    public void copyPutsTheCodeOnTheClipboard() {
        screen.findViewById(R.id.copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must hold the bare code, with no message or link around it.
        assertEquals("RAVI1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsTheImageAndTheReferralLink() throws FileNotFoundException {
        screen.findViewById(R.id.share_link).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, so that inner intent is
        // the one checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the session message, then a newline, then the link prefix followed by
        // the code.
        assertEquals("Join me on Valvolor\n" + AppConstants.REFERRAL_LINK_PREFIX + "RAVI1001",
                send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("com.valvolor.fileprovider", image.getAuthority());
        // The path is passed as the assertion message so that a failure shows the path that was
        // actually produced.
        assertTrue(image.getPath(), image.getPath().endsWith("_refer.png"));
        // Opens the URI through the content resolver and decodes it, proving the file provider
        // serves a real PNG bitmap and not just a name.
        assertNotNull(BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(image)));
    }
}
