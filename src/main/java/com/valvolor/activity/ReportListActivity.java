/*
 * Base class for the simple list reports. A subclass calls open with a title and a URL. open keeps
 * the URL, sets the layout and starts a search. request sends the parameters, plus the wallet when
 * there is one, to ReportRequest at that URL. show turns AppCache.reportRows into display maps for
 * a SimpleAdapter. url is set only in open, so open must run before any search.
 */
package com.valvolor.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.valvolor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cache.AppCache;
import config.AppConstants;
import dialog.DialogType;
import request.ReportRequest;
import util.DateUtils;

/**
 * A list report over the chosen days: the transactions the server holds for the report's URL, of
 * the wallet that EXTRA_DATA names (any wallet without it), one row each: who, number, amount,
 * status, time and id.
 */
public abstract class ReportListActivity extends DateRangeActivity {
    /**
     * FIELDS and VIEWS pair up by index: the value under the i-th key fills the i-th view. Both
     * arrays must keep the same order and length.
     */
    private static final String[] FIELDS = {"name", "number", "amount", "status", "timestamp", "tranid"};
    private static final int[] VIEWS = {R.id.rowName, R.id.rowNumber, R.id.rowAmount, R.id.rowStatus, R.id.rowTime, R.id.rowId};
    public ListView reportList;
    public View emptyImage;
    private String url;

    /** Shows the report under its name and asks for today's rows. */
    protected void open(String report, String url) {
        this.url = url;
        setUp(R.layout.activity_report_list, report);
        reportList = findViewById(R.id.reportList);
        emptyImage = findViewById(R.id.emptyImage);
        search();
    }

    @Override
    protected void request(Map<String, String> params) {
        // Without extra data no wallet key is sent at all, not even an empty one.
        if (extraData != null) {
            params.put(AppConstants.KEY_WALLET, extraData);
        }
        ReportRequest.getInstance(this).request(this, url, params);
    }

    @Override
    protected void show(String code, String message) {
        // Both "REPORT" and "ELSE" rebuild the list, and "ELSE" leaves it empty. Any other code
        // only opens an alert and keeps the current list.
        if (!code.equals("REPORT") && !code.equals("ELSE")) {
            session.showDialog(this, DialogType.ALERT, code, message);
            return;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        if (code.equals("REPORT")) {
            for (Map<String, String> row : AppCache.reportRows) {
                // The display copy is changed and the cached row is not, so AppCache keeps the raw
                // amount and timestamp.
                Map<String, String> shown = new HashMap<>(row);
                // For example, "250" becomes the currency symbol, a space and "250".
                shown.put("amount", AppConstants.CURRENCY_SYMBOL + " " + row.get("amount"));
                // The server timestamp is parsed and then formatted again in the app's display
                // form.
                shown.put("timestamp", DateUtils.format(DateUtils.parse(row.get("timestamp"))));
                rows.add(shown);
            }
        }
        reportList.setAdapter(new SimpleAdapter(this, rows, R.layout.item_report_row, FIELDS, VIEWS));
        emptyImage.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
