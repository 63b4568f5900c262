/*
 * Shows AEPS or MATM transactions over a date range. onCreate picks the title from the intent
 * extra and starts the first search. request keeps the dates and tags the parameters with the
 * service before TransactionFetcher sends them. show rebuilds TransactionAdapter from
 * AppCache.transactionList, handing it the dates and the service. The filter box passes its text
 * to the current adapter.
 */
package com.valvolor.micro;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.R;
import com.valvolor.activity.DateRangeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.transaction.TransactionAdapter;
import app.transaction.TransactionFetcher;
import cache.AppCache;
import config.AppConstants;
import dialog.DialogType;

/**
 * The AEPS (EXTRA_DATA AEPS_REPORT_ONE) or MATM (AEPS_REPORT_TWO) transactions of the chosen
 * days, fetched by TransactionFetcher and shown by TransactionAdapter; the filter box narrows them
 * by name, outlet or amount.
 */
public class AepsMatmReportActivity extends DateRangeActivity {
    public RecyclerView transactionList;
    public View emptyImage;
    public TransactionAdapter transactionAdapter;
    private String from;
    private String to;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only AEPS_REPORT_TWO gives the MATM title; any other value, null included, gives the
        // AEPS title.
        boolean matm = AppConstants.AEPS_REPORT_TWO.equals(getIntent().getStringExtra(AppConstants.EXTRA_DATA));
        setUp(R.layout.activity_aeps_matm_report, getString(matm ? R.string.matm_report : R.string.aeps_report));
        transactionList = findViewById(R.id.transactionList);
        transactionList.setLayoutManager(new LinearLayoutManager(this));
        emptyImage = findViewById(R.id.emptyImage);
        ((EditText) findViewById(R.id.searchInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null until the first reply, so filtering before then is skipped.
                if (transactionAdapter != null) {
                    transactionAdapter.filter(s.toString());
                }
            }
        });
        // Starts the first fetch as soon as the screen opens.
        search();
    }

    @Override
    protected void request(Map<String, String> params) {
        // Kept so the next adapter gets the same range as this request.
        from = params.get(AppConstants.KEY_FROM_DATE);
        to = params.get(AppConstants.KEY_TO_DATE);
        // The service is the intent's extra data, so one endpoint serves both reports.
        params.put(AppConstants.KEY_SERVICE, extraData);
        TransactionFetcher.getInstance(this).fetchTransactions(this, AppConstants.URL_AEPS_REPORT, params);
    }

    /** "A101": the transactions; "A102": none; "ERROR": what went wrong. */
    @Override
    protected void show(String code, String message) {
        // Only these two codes rebuild the list from AppCache.transactionList; any other code
        // opens an alert and leaves the current list as it is.
        if (!code.equals("A101") && !code.equals("A102")) {
            session.showDialog(this, DialogType.ALERT, code, message);
            return;
        }
        // A raw-typed copy, so later changes to the cache do not reach the adapter.
        List rows = new ArrayList(AppCache.transactionList);
        transactionAdapter = new TransactionAdapter(this, rows, from, to, extraData);
        transactionList.setAdapter(transactionAdapter);
        emptyImage.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
