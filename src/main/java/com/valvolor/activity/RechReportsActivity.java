/*
 * Shows the history of one wallet over a date range, narrowed by status. request receives the
 * parameters that carry the dates and sends the first page to RequestManager2. The reply reaches
 * show, which builds a new HistoryAdapter from AppCache.historyItems. The adapter also gets the
 * dates, the wallet and the status, so any later page it asks for repeats the same query. Text
 * typed in the filter box goes to the current adapter, and a row action comes back through
 * onAction.
 */
package com.valvolor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvolor.R;
import com.valvolor.model.HistoryBean;
import com.valvolor.model.RechargeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapter.HistoryAdapter;
import app.login.RequestManager2;
import cache.AppCache;
import config.AppConstants;
import dialog.DialogType;
import listener.ActionListener2;
import session.SessionManager;

/**
 * The recharge and transaction history of the main or DMR wallet (EXTRA_DATA "main" or "dmr")
 * over the chosen days, of one status or all. The rows are a HistoryAdapter's, which pages in more
 * at the end of the list and runs the rows' actions; the filter box narrows the rows shown.
 */
public class RechReportsActivity extends DateRangeActivity implements ActionListener2 {
    public RecyclerView historyList;
    public Spinner statusSpinner;
    public View emptyImage;
    public HistoryAdapter historyAdapter;
    /**
     * The spinner text at the last request, handed to each new adapter so its later pages keep the
     * same status.
     */
    private String status;
    /**
     * The date range of the last request, kept for the adapter just as status is.
     */
    private String from;
    private String to;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_rech_reports, getString(R.string.recharge_report));
        historyList = findViewById(R.id.historyList);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        statusSpinner = findViewById(R.id.statusSpinner);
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
                // The adapter stays null until the first reply reaches show, so typing before then
                // filters nothing.
                if (historyAdapter != null) {
                    historyAdapter.filterItems(s.toString());
                }
            }
        });
        // Loads the report as soon as the screen opens, without waiting for the user to press
        // search.
        search();
    }

    /** The first page; the adapter asks for the next ones with the same dates, wallet and status. */
    @Override
    protected void request(Map<String, String> params) {
        // Read when the request is sent, so a new spinner choice has no effect until the next
        // search.
        status = statusSpinner.getSelectedItem().toString();
        from = params.get(AppConstants.KEY_FROM_DATE);
        to = params.get(AppConstants.KEY_TO_DATE);
        // Page numbers start at "0"; this request always asks for that page.
        params.put(AppConstants.KEY_PAGE, "0");
        params.put(AppConstants.KEY_PAGE_SIZE, AppConstants.PAGE_SIZE);
        params.put(AppConstants.KEY_OP_TYPE, extraData);
        // The "ALL" choice is sent as an empty status, for example "ALL" gives "", while any other
        // choice is sent as its spinner text.
        params.put(AppConstants.KEY_STATUS, status.equals("ALL") ? "" : status);
        params.put(AppConstants.KEY_REQUEST_TYPE, AppConstants.REQUEST_TYPE_APP);
        RequestManager2.getInstance(this).request(this, AppConstants.URL_HISTORY, params);
    }

    @Override
    protected void show(String code, String message) {
        // "ELSE" is handled as an empty result: the list is cleared and the empty image is shown.
        // Any other code only opens an alert.
        if (code.equals("HISTORY") || code.equals("ELSE")) {
            // A new list that takes the cached rows, so a later change to AppCache.historyItems
            // does not alter what this adapter holds.
            List<HistoryBean> rows = new ArrayList<>();
            if (code.equals("HISTORY")) {
                rows.addAll(AppCache.historyItems);
            }
            // The shared flag is set from this first page: zero rows gives false and any row gives
            // true.
            AppConstants.hasMoreHistory = !rows.isEmpty();
            // Every reply replaces the adapter, and the old one is dropped together with its
            // pages.
            historyAdapter = new HistoryAdapter(this, rows, this, from, to, extraData, status);
            historyList.setAdapter(historyAdapter);
            emptyImage.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            session.showDialog(this, DialogType.ALERT, code, message);
        }
    }

    /** A complaint was registered: the list is fetched again, so that its row shows it. */
    @Override
    public void onAction(SessionManager session, RechargeBean bean, String action, String value, String extra) {
        // None of the arguments are read, so every action reruns the whole search from page "0".
        search();
    }
}
