/*
 * A ReportListActivity subclass that, after the base onCreate, opens the list titled "fund
 * transfer" and loads it from the fund-transfer report URL. Everything else happens in the base
 * class.
 */
package com.valvolor.activity;

import android.os.Bundle;

import com.valvolor.R;

import config.AppConstants;

/** Funds sent from the main or DMR wallet (EXTRA_DATA) to other users. */
public class FundTransferActivity extends ReportListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open(getString(R.string.fund_transfer), AppConstants.URL_FUND_TRANSFER_REPORT);
    }
}
