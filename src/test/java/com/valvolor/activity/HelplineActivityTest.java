package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class HelplineActivityTest {

    @Before
    public void setUp() {
        Server.fresh();
    }

    @Test
    public void eachRowOpensTheDialerWithItsNumber() {
        HelplineActivity helpline = Robolectric.buildActivity(HelplineActivity.class).setup().get();
        // The two arrays are parallel: the row at index i must dial the number at index i, leading
        // zeros kept.
        int[] rows = {R.id.call12150, R.id.call08030332249, R.id.call09115691156, R.id.call18601206633};
        String[] numbers = {"12150", "08030332249", "09115691156", "18601206633"};
        for (int i = 0; i < rows.length; i++) {
            helpline.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the recorded intent, so each pass reads only the
            // intent its own click started.
            Intent dial = shadowOf(helpline).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, dial.getAction());
            assertEquals("tel:" + numbers[i], dial.getDataString());
        }
    }
}
