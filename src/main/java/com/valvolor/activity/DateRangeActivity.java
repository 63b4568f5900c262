/*
 * Shared base for date-range report screens. A subclass calls setUp with its layout and title,
 * then supplies request() to send the query and show() to render the answer. setUp must run before
 * any click, because it creates the session and finds the views the handlers use. search() builds
 * the user and date parameters and shows a progress dialog. The reply arrives through onResult,
 * which dismisses the dialog and passes the code and message to show(). Dates travel as text in
 * AppConstants.DATE_FORMAT, the same format the pickers read and write.
 */
package com.valvolor.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvolor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import base.BaseActivity;
import config.AppConstants;
import crash.CrashReporter;
import dialog.DialogBuilder;
import dialog.DialogType;
import listener.ResponseListener;
import session.SessionManager;

/**
 * A report over a range of days (layout date_range): from and to dates picked up to today, and a
 * search button that sends the user and the dates to the report's request. The screen is started
 * with AppConstants.EXTRA_DATA naming what it reports ("main" or "dmr" wallet, AEPS or MATM).
 */
public abstract class DateRangeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public SessionManager session;
    public DialogBuilder progressDialog;
    public TextView fromDateView, toDateView;
    /** The screen's AppConstants.EXTRA_DATA, or null. */
    public String extraData;

    /**
     * Shows the layout, whose date row and search button this class runs, under the report's
     * name, after the wallet's name for a wallet's report.
     */
    protected void setUp(int layout, String report) {
        setContentView(layout);
        session = new SessionManager(getApplicationContext());
        extraData = getIntent().getStringExtra(AppConstants.EXTRA_DATA);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // With extraData "main" and report R, the title is the main wallet's name, a space, then
        // R; "dmr" uses the DMR wallet's name; any other extra, or none, gives just R.
        toolbar.setTitle("main".equals(extraData) ? session.getMainWalletName() + " " + report
                : "dmr".equals(extraData) ? session.getDmrWalletName() + " " + report : report);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        fromDateView = findViewById(R.id.fromDateText);
        toDateView = findViewById(R.id.toDateText);
        // Both fields start at today, so a search without picking covers today only.
        String today = format(new Date());
        fromDateView.setText(today);
        toDateView.setText(today);
        findViewById(R.id.fromDateButton).setOnClickListener(this);
        findViewById(R.id.toDateButton).setOnClickListener(this);
        findViewById(R.id.searchButton).setOnClickListener(this);
    }

    /** Sends the report's request with these parameters (user and dates filled in). */
    protected abstract void request(Map<String, String> params);

    /** Shows the reply to the report's request, once the progress dialog is gone. */
    protected abstract void show(String code, String message);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fromDateButton) {
            pick(fromDateView);
        } else if (v.getId() == R.id.toDateButton) {
            pick(toDateView);
        } else if (v.getId() == R.id.searchButton) {
            search();
        }
    }

    /** Asks the server for the report of the dates shown; offline, says so instead. */
    public void search() {
        // When offline, no parameters are built and no progress dialog appears.
        if (!SessionManager.network.isConnected(this)) {
            session.showDialog(this, DialogType.ALERT, getString(R.string.alert_title), getString(R.string.alert_msg_no_internet));
            return;
        }
        // Kept in a field so onResult can dismiss it. It is only set here, so it is still null if
        // onResult runs without a prior search.
        progressDialog = session.showDialog(this, DialogType.PROGRESS, 0, false);
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.KEY_USER_ID, session.getUserId());
        params.put(AppConstants.KEY_FROM_DATE, fromDateView.getText().toString());
        params.put(AppConstants.KEY_TO_DATE, toDateView.getText().toString());
        // The subclass must answer through onResult, because only onResult dismisses the progress
        // dialog.
        request(params);
    }

    @Override
    public void onResult(String code, String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // An exception from the subclass's show() is reported rather than thrown, so a bad reply
        // does not crash the screen.
        try {
            show(code, message);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /** A date picker on the day the field shows, up to today, that writes the day picked back. */
    private void pick(final TextView field) {
        Calendar day = Calendar.getInstance();
        // If the field's text does not parse, day keeps the current time, so the picker opens on
        // today and the error is only reported.
        try {
            day.setTime(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).parse(field.getText().toString()));
        } catch (ParseException e) {
            CrashReporter.getInstance().recordException(e);
        }
        DatePickerDialog picker = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // month is zero-based as the picker gives it, which matches Calendar.set; the time of
            // day stays the current one.
            picked.set(year, month, dayOfMonth);
            field.setText(format(picked.getTime()));
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Days after today cannot be chosen in either picker.
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.show();
    }

    /**
     * Locale.ENGLISH makes the text the same whatever the device language, so pick() can always
     * parse back what this wrote.
     */
    private static String format(Date date) {
        return new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(date);
    }
}
