package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConstants;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
    /**
     * The fresh server's base URL; every expected page address is built on it.
     */
    private String base;

    @Before
    public void setUp() {
        base = Server.fresh().url();
    }

    @Test
    public void aboutLoadsTheCompanyPageAndShowsTheVersion() {
        AboutCompanyActivity about = Robolectric.buildActivity(AboutCompanyActivity.class).setup().get();
        WebView page = about.findViewById(R.id.reg_web_view);
        assertEquals(base + "/about-us", shadowOf(page).getLastLoadedUrl());
        assertEquals("Version 5.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
    }

    @Test
    public void policyPageShowsTheTitleAndUrlItsCallerPasses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppPolicyActivity.class)
                .putExtra(AppConstants.EXTRA_TITLE, "Privacy Policy")
                .putExtra(AppConstants.EXTRA_URL, AppConstants.WEBSITE_URL + "/privacy-policy");
        AppPolicyActivity policy = Robolectric.buildActivity(AppPolicyActivity.class, intent).setup().get();
        assertEquals("Privacy Policy", ((Toolbar) policy.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(base + "/privacy-policy", shadowOf((WebView) policy.findViewById(R.id.reg_web_view)).getLastLoadedUrl());
    }
}
