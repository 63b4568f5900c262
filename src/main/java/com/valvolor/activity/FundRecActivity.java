/*
 * A ReportListActivity subclass that, after the base onCreate, opens the list titled "fund
 * received" and loads it from the fund-received report URL. Everything else happens in the base
 * class.
 */
package com.valvolor.activity;

import android.os.Bundle;

import com.valvolor.R;

import config.AppConstants;

/** Funds received into the main or DMR wallet (EXTRA_DATA) from other users. */
public class FundRecActivity extends ReportListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open(getString(R.string.fund_received), AppConstants.URL_FUND_RECEIVED_REPORT);
    }
}
