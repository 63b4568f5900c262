/*
 * Shows a grid of report tiles and opens the report screen for the tapped tile. buildMenuTabs
 * builds the tile list from SessionManager flags and wallet names. Tiles 0, 1, 3 and 5 are always
 * added; 2, 4 and 6 need DMR, 7 needs AEPS, 8 needs MATM, and 9 needs any of the three DMT flags.
 * setupReportGrid gives that list to a MenuTabAdapter and, on each tap, rebuilds the list and maps
 * the tile's id to an activity and an EXTRA_DATA value. Failures in setup and list building are
 * logged through CrashReporter under LOG_TAG rather than thrown.
 */
package com.valvolor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import app.adapter.MenuTabAdapter;

import crash.CrashReporter;

import com.valvolor.micro.AepsMatmReportActivity;
import com.valvolor.model.MenuTabBean;

import base.ActivityConfig;
import base.BaseActivity;

import res.R;

import session.SessionManager;

import config.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class AllReportsActivity extends BaseActivity {

    /**
     * Simple class name, sent to CrashReporter.log before each recorded exception.
     */
    public static final String LOG_TAG = AllReportsActivity.class.getSimpleName();
    public Context context;
    public GridView reportGrid;
    public MenuTabAdapter reportAdapter;
    public SessionManager sessionManager;

    static {
        ActivityConfig.setVectorsFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reports);
        context = this;
        sessionManager = new SessionManager(getApplicationContext());
        // If any step here throws, the exception is recorded and the remaining toolbar and grid
        // setup is skipped.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(getString(R.string.all_reports));
            toolbar.setNavigationIcon(R.drawable.do_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            reportGrid = (GridView) findViewById(R.id.menu_item_list_a);
            setupReportGrid();

        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void setupReportGrid() {
        try {
            // buildMenuTabs is called here, again for the adapter, and again on every tap, so each
            // call rebuilds the list from the session's current flags. The tap handler relies on
            // these calls producing the same order as the adapter's list. The list is empty only
            // if an exception stops buildMenuTabs before its first add, and then no adapter or
            // listener is set.
            if (!buildMenuTabs().isEmpty()) {
                reportAdapter = new MenuTabAdapter(context, buildMenuTabs(), "");
                reportGrid.setAdapter(reportAdapter);
                reportGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent reportIntent;
                        // The switch uses the tile id, not the position, because optional tiles
                        // shift positions: with DMR disabled the list is 0, 1, 3, 5 and onward, so
                        // position 2 holds id 3 and opens FundTransferActivity with "main".
                        switch (buildMenuTabs().get(position).getId()) {
                            case 0:
                                reportIntent = new Intent(context, ReportBalActivity.class);
                                break;
                            case 1:
                                reportIntent = new Intent(context, RechReportsActivity.class);
                                // Ids 1 and 2, 3 and 4, and 5 and 6 open the same activity and
                                // differ only in the EXTRA_DATA value, "main" or "dmr".
                                reportIntent.putExtra(AppConstants.EXTRA_DATA, "main");
                                break;
                            case 2:
                                reportIntent = new Intent(context, RechReportsActivity.class);
                                reportIntent.putExtra(AppConstants.EXTRA_DATA, "dmr");
                                break;
                            case 3:
                                reportIntent = new Intent(context, FundTransferActivity.class);
                                reportIntent.putExtra(AppConstants.EXTRA_DATA, "main");
                                break;
                            case 4:
                                reportIntent = new Intent(context, FundTransferActivity.class);
                                reportIntent.putExtra(AppConstants.EXTRA_DATA, "dmr");
                                break;
                            case 5:
                                reportIntent = new Intent(context, FundRecActivity.class);
                                reportIntent.putExtra(AppConstants.EXTRA_DATA, "main");
                                break;
                            case 6:
                                reportIntent = new Intent(context, FundRecActivity.class);
                                reportIntent.putExtra(AppConstants.EXTRA_DATA, "dmr");
                                break;
                            case 7:
                                // Ids 7 to 9 start their activity here with a slide transition and
                                // return, so they skip the plain startActivity after the switch.
                                reportIntent = new Intent(context, AepsMatmReportActivity.class);
                                reportIntent.putExtra(AppConstants.EXTRA_DATA, AppConstants.AEPS_REPORT_ONE);
                                ((Activity) context).startActivity(reportIntent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                return;
                            case 8:
                                reportIntent = new Intent(context, AepsMatmReportActivity.class);
                                reportIntent.putExtra(AppConstants.EXTRA_DATA, AppConstants.AEPS_REPORT_TWO);
                                ((Activity) context).startActivity(reportIntent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                return;
                            case 9:
                                reportIntent = new Intent(context, GetDmtHistActivity.class);
                                ((Activity) context).startActivity(reportIntent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                return;
                            // An id outside 0 to 9 opens nothing.
                            default:
                                return;
                        }
                        ((Activity) context).startActivity(reportIntent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Builds a new list on every call, in id order. When a lookup throws, the tiles added so far
     * are returned, so the list can be shorter than the flags allow.
     */
    public List<MenuTabBean> buildMenuTabs() {
        List<MenuTabBean> mainTabs = new ArrayList<>();
        try {
            mainTabs.add(new MenuTabBean(0, R.drawable.ic_balance_report, getResources().getString(R.string.balance_report), "false"));
            // The label is the wallet's name (getMainWalletName() or getDmrWalletName()), a space,
            // then the report name.
            mainTabs.add(new MenuTabBean(1, R.drawable.ic_main_recharge_report, sessionManager.getMainWalletName() + " " + getResources().getString(R.string.recharge_report), "false"));
            // Each DMR tile follows its main-wallet counterpart, so with every flag on, the ids
            // run 0 to 9 in order and each position equals its id.
            if (sessionManager.isDmrEnabled()) {
                mainTabs.add(new MenuTabBean(2, R.drawable.ic_dmr_recharge_report, sessionManager.getDmrWalletName() + " " + getResources().getString(R.string.recharge_report), "false"));
            }
            mainTabs.add(new MenuTabBean(3, R.drawable.ic_main_fund_transfer, sessionManager.getMainWalletName() + " " + getResources().getString(R.string.fund_transfer), "false"));
            if (sessionManager.isDmrEnabled()) {
                mainTabs.add(new MenuTabBean(4, R.drawable.ic_dmr_fund_transfer, sessionManager.getDmrWalletName() + " " + getResources().getString(R.string.fund_transfer), "false"));
            }
            mainTabs.add(new MenuTabBean(5, R.drawable.ic_main_fund_received, sessionManager.getMainWalletName() + " " + getResources().getString(R.string.fund_received), "false"));
            if (sessionManager.isDmrEnabled()) {
                mainTabs.add(new MenuTabBean(6, R.drawable.ic_dmr_fund_received, sessionManager.getDmrWalletName() + " " + getResources().getString(R.string.fund_received), "false"));
            }
            if (sessionManager.isAepsEnabled()) {
                mainTabs.add(new MenuTabBean(7, R.drawable.ic_aeps_report, getResources().getString(R.string.aeps_report), "false"));
            }
            if (sessionManager.isMatmEnabled()) {
                mainTabs.add(new MenuTabBean(8, R.drawable.ic_matm_report, getResources().getString(R.string.matm_report), "false"));
            }
            // A single history tile is added when any of the three DMT flags is set.
            if (sessionManager.isDmtEnabled() || sessionManager.isDmtRemitEnabled() || sessionManager.isDmtHistoryEnabled()) {
                mainTabs.add(new MenuTabBean(9, R.drawable.ic_dmt_history, getResources().getString(R.string.dmt_history), "false"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return mainTabs;
    }
}
