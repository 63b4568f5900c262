/*
 * A ReportListActivity subclass that, after the base onCreate, opens the list titled "DMT history"
 * and loads it from the DMT history URL. Everything else happens in the base class.
 */
package com.valvolor.activity;

import android.os.Bundle;

import com.valvolor.R;

import config.AppConstants;

/** The money transfers (DMT) the user sent to bank accounts. */
public class GetDmtHistActivity extends ReportListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open(getString(R.string.dmt_history), AppConstants.URL_DMT_HISTORY);
    }
}
