/*
 * Logs in as one of two users seeded on a fresh server, then builds AllReportsActivity and walks
 * its report grid. Each tile becomes "label > screen class EXTRA_DATA" by reading its name view
 * and clicking it. Comparing those strings for both users checks which reports the login's flags
 * bring in and which wallet each tile passes to the screen it opens.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.valvolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import config.AppConstants;
import testsupport.ReportData;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class AllReportsActivityTest {
    @Before
    public void setUp() {
        // Seeded before every test, so both logins start from the same server state.
        ReportData.seed(Server.fresh());
    }

    /** Each tile's label, and the screen and EXTRA_DATA that tapping it opens. */
    private static List<String> tiles() {
        // Built after Server.login inside each test, so the grid reflects that session's flags.
        AllReportsActivity screen = Robolectric.buildActivity(AllReportsActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.menu_item_list_a);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Gets each tile's view from the adapter instead of the grid's children, so positions
            // that were never laid out are read too.
            String label = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_name)).getText().toString();
            // Clicks and then reads the started intent at once, so each label is paired with the
            // intent its own click queued.
            grid.performItemClick(null, i, i);
            Intent opened = shadowOf(screen).getNextStartedActivity();
            // A tile that sends no EXTRA_DATA shows as "null" here.
            tiles.add(label + " > " + opened.getComponent().getShortClassName() + " " + opened.getStringExtra(AppConstants.EXTRA_DATA));
        }
        return tiles;
    }

    @Test
    public void everyFlaggedReportHasATileThatOpensItForItsWallet() {
        Server.login("9000000001", "sdealer@123");
        assertEquals(List.of(
                "Balance Report > .activity.ReportBalActivity null",
                "Main Recharge Report > .activity.RechReportsActivity main",
                "DMR Recharge Report > .activity.RechReportsActivity dmr",
                "Main Fund Transfer > .activity.FundTransferActivity main",
                "DMR Fund Transfer > .activity.FundTransferActivity dmr",
                "Main Fund Received > .activity.FundRecActivity main",
                "DMR Fund Received > .activity.FundRecActivity dmr",
                "AEPS Report > .micro.AepsMatmReportActivity AEPS",
                "MATM Report > .micro.AepsMatmReportActivity MATM",
                "Money Transfer History > .activity.GetDmtHistActivity null"), tiles());
    }

    @Test
    public void withoutTheFlagsOnlyTheMainWalletsReportsShow() {
        Server.login("9000000002", "dealer@123");
        // For this user the wallet labels start with a space, and every wallet tile passes main;
        // the DMR, AEPS, MATM and money-transfer tiles are absent.
        assertEquals(List.of(
                "Balance Report > .activity.ReportBalActivity null",
                " Recharge Report > .activity.RechReportsActivity main",
                " Fund Transfer > .activity.FundTransferActivity main",
                " Fund Received > .activity.FundRecActivity main"), tiles());
    }
}
