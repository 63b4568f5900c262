/*
 * Shows two balance summaries for a chosen date range. onCreate sets both date texts to today,
 * wires the buttons and requests the RPM report at once. Each reply comes back through onResult.
 * An "RPM" reply fills the monthly panel from AppCache.monthlyReport and, when the session allows
 * it, starts the RPD request with the same date texts. An "RPD" reply fills the daily panel from
 * AppCache.dailyReport. The date texts, not the stored int parts, are what every request sends,
 * and progressDialog holds whichever progress dialog was shown last so onResult can dismiss it.
 */
package com.valvolor.activity;

import crash.CrashReporter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import request.RpdRequest;
import request.RpmRequest;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import listener.ResponseListener;

import image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import config.AppConstants;

import cache.AppCache;

import image.ImageUtils;

public class ReportBalActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Used as the log label in every catch block before the exception is recorded.
     */
    public static final String TAG = ReportBalActivity.class.getSimpleName();
    /**
     * onCreate sets this to the activity itself; both fetch methods pass it to their request class
     * so replies arrive in onResult.
     */
    public ResponseListener responseListener;
    public Context context;
    public SessionManager apiClient;
    /**
     * Overwritten by each fetch that goes online; onResult dismisses whichever dialog it holds
     * when a reply arrives.
     */
    public DialogBuilder progressDialog;
    public Calendar calendar;
    public TextView userNameView, fromDateView, toDateView;
    public AppCompatImageView profileImageView;
    /**
     * Date parts that seed the pickers; months are zero-based like Calendar and DatePicker, and
     * onCreate replaces these starting 1s with today's values before any picker can open.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 1;
    public int toDay = 1, toMonth = 1, toYear = 1;
    public DatePickerDialog fromDatePicker, toDatePicker;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can use vector
        // drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Monthly panel views, found in onCreate and filled by showMonthlyBalance.
     */
    public LinearLayout monthlyLayout;
    public TextView monthlyTitleView;
    public TextView monthlyOpeningBalView;
    public TextView monthlyClosingBalView;
    public TextView monthlyAddBalView;
    public TextView monthlyBalTransferView;
    public TextView monthlyTotalRechargeView;
    public TextView monthlyAddOldRefundView;
    public TextView monthlyCommissionView;
    public TextView monthlySurchargeView;

    /**
     * Daily panel views; onResult switches the layout's visibility and showDailyBalance fills the
     * texts.
     */
    public LinearLayout dailyLayout;
    public TextView dailyTitleView;
    public TextView dailyOpeningBalView;
    public TextView dailyClosingBalView;
    public TextView dailyAddBalView;
    public TextView dailyBalTransferView;
    public TextView dailyTotalRechargeView;
    public TextView dailyAddOldRefundView;
    public TextView dailyCommissionView;
    public TextView dailySurchargeView;

    /**
     * Opens a picker preset to the stored from date; choosing a date only updates the text and the
     * stored parts, and a new search needs the search button.
     */
    private void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, so one is added: month 2, day 5, year y
                    // gives "3/5/y", which Date parses month first.
                    Date date = new Date((month + 1) + "/" + dayOfMonth + "/" + year);
                    // This text is what the search later reads and sends, so it must follow
                    // AppConstants.DATE_FORMAT.
                    fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(date));
                    fromYear = year;
                    fromMonth = month;
                    // Keeping the chosen parts makes the next opening of the picker start on this
                    // date.
                    fromDay = dayOfMonth;
                }
            }, fromYear, fromMonth, fromDay);
            // The limit is the current time taken when the dialog opens, so future dates can't be
            // picked.
            fromDatePicker.getDatePicker().setMaxDate(new Date().getTime());
            fromDatePicker.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showFromDatePicker, but for the to date and its own text and fields.
     */
    private void showToDatePicker() {
        try {
            toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    Date date = new Date((month + 1) + "/" + dayOfMonth + "/" + year);
                    toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(date));
                    toYear = year;
                    toMonth = month;
                    toDay = dayOfMonth;
                }
            }, toYear, toMonth, toDay);
            toDatePicker.getDatePicker().setMaxDate(new Date().getTime());
            toDatePicker.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * When connected, it shows a progress dialog and sends user id, both dates and the Android
     * source tag through RpmRequest. When offline, it shows only an alert: nothing is sent and no
     * progress dialog appears.
     */
    public final void fetchRpmReport( String fromDate, String toDate) {
        try {
            if (apiClient.network.isConnected(this.context)) {
                progressDialog = apiClient.showDialog(this.context, DialogType.PROGRESS, 0, false);
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put(AppConstants.KEY_USER_ID, apiClient.getUserId());
                requestParams.put(AppConstants.KEY_FROM_DATE, fromDate);
                requestParams.put(AppConstants.KEY_TO_DATE, toDate);
                requestParams.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);
                // responseListener must already be set by onCreate, since this is where the reply
                // target is handed over.
                RpmRequest.getInstance(this.context).request(responseListener, AppConstants.REQUEST_RPM, requestParams);
            } else {
                apiClient.showDialog(this.context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkUnavailable));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same steps as fetchRpmReport but sent through RpdRequest with REQUEST_RPD; onResult calls it
     * after an "RPM" reply.
     */
    public final void fetchRpdReport( String fromDate, String toDate) {
        try {
            if (apiClient.network.isConnected(this.context)) {
                progressDialog = apiClient.showDialog(this.context, DialogType.PROGRESS, 0, false);
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put(AppConstants.KEY_USER_ID, apiClient.getUserId());
                requestParams.put(AppConstants.KEY_FROM_DATE, fromDate);
                requestParams.put(AppConstants.KEY_TO_DATE, toDate);
                requestParams.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_ANDROID);
                RpdRequest.getInstance(this.context).request(responseListener, AppConstants.REQUEST_RPD, requestParams);
            } else {
                apiClient.showDialog(this.context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkUnavailable));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the daily panel first, then copies eight values from AppCache.dailyReport. If that
     * report is null, the first read throws; the throw is caught and logged, and the panel stays
     * visible with its old texts.
     */
    public final void showDailyBalance() {
        try {
            dailyLayout.setVisibility(View.VISIBLE);
            dailyOpeningBalView.setText(AppCache.dailyReport.getOpeningbal());
            dailyClosingBalView.setText(AppCache.dailyReport.getClosingbalance());
            dailyAddBalView.setText(AppCache.dailyReport.getAddbalance());
            dailyBalTransferView.setText(AppCache.dailyReport.getBaltransfer());
            dailyTotalRechargeView.setText(AppCache.dailyReport.getTotalrecharge());
            dailyAddOldRefundView.setText(AppCache.dailyReport.getAddoldrefund());
            dailyCommissionView.setText(AppCache.dailyReport.getCommission());
            dailySurchargeView.setText(AppCache.dailyReport.getSurcharge());
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Like showDailyBalance but reads AppCache.monthlyReport, and it also sets the header user
     * name from the report.
     */
    public final void showMonthlyBalance() {
        try {
            monthlyLayout.setVisibility(View.VISIBLE);
            userNameView.setText(AppCache.monthlyReport.getUser());
            monthlyOpeningBalView.setText(AppCache.monthlyReport.getOpeningbal());
            monthlyClosingBalView.setText(AppCache.monthlyReport.getClosingbalance());
            monthlyAddBalView.setText(AppCache.monthlyReport.getAddbalance());
            monthlyBalTransferView.setText(AppCache.monthlyReport.getBaltransfer());
            monthlyTotalRechargeView.setText(AppCache.monthlyReport.getTotalrecharge());
            monthlyAddOldRefundView.setText(AppCache.monthlyReport.getAddoldrefund());
            monthlyCommissionView.setText(AppCache.monthlyReport.getCommission());
            monthlySurchargeView.setText(AppCache.monthlyReport.getSurcharge());
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the progress dialog before branching, so every reply type clears it, then picks
     * the action from responseType.
     */
    @Override
    public void onResult(String responseType, String responseMessage) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
            // A null responseType throws here; the catch only logs it, so no panel or alert
            // appears.
            if (responseType.equals("RPM")) {
                showMonthlyBalance();
                // The daily report is requested only once the monthly one has arrived
                if (apiClient.isMonthlyReportAllowed()) {
                    // Reads the date texts as they are now, so a date changed after the search
                    // goes into the daily request.
                    fetchRpdReport( fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    // Made visible before the daily data arrives; showDailyBalance sets it visible
                    // again when the "RPD" reply comes in.
                    dailyLayout.setVisibility(View.VISIBLE);
                } else {
                    // Hides the daily panel, and no daily request is made.
                    dailyLayout.setVisibility(View.GONE);
                }
            } else if (responseType.equals("RPD")) {
                showDailyBalance();
            } else if (responseType.equals("ERROR")) {
                apiClient.showDialog(this.context, DialogType.ALERT, responseType, responseMessage);
            } else {
                apiClient.showDialog(this.context, DialogType.ALERT, responseType, responseMessage);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Maps the three buttons to their actions; the search always starts with the monthly request,
     * and the daily request follows from onResult.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ResourceIds.fromDateButton) {
                showFromDatePicker();
            } else if (v.getId() == ResourceIds.toDateButton) {
                showToDatePicker();
            } else if (v.getId() == ResourceIds.searchButton) {
                fetchRpmReport( fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The order matters: the layout is set before any view lookup, context, responseListener and
     * apiClient are set before any fetch, and both date texts are filled before the final fetch
     * reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden, since the screen has no text entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityReportBal);
        context = this;
        responseListener = this;
        apiClient = new SessionManager(getApplicationContext());

        // Toolbar
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(AppConstants.REPORT_BAL_TITLE);
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Seeds both pickers with today's date so they open on it.
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DATE);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DATE);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);

        fromDateView = findViewById(ResourceIds.fromDateText);
        toDateView = findViewById(ResourceIds.toDateText);

        // Initialize Views
        userNameView = findViewById(ResourceIds.userName);
        profileImageView = findViewById(ResourceIds.profileImage);

        // A non-empty picture path is loaded from the base URL plus that path, with the default
        // image as placeholder; an empty path shows only the placeholder.
        if (apiClient.getProfileBean().getProfilepicturepath().length() > 0) {
            ImageLoader.get().load(apiClient.getBaseUrl() + apiClient.getProfileBean().getProfilepicturepath()).placeholder(DrawableIds.defaultProfile).into(profileImageView);
        } else {
            ImageUtils.showPlaceholder(profileImageView, DrawableIds.defaultProfile, true);
        }

        // Monthly Views initialize
        monthlyLayout = findViewById(ResourceIds.monthlyLayout);
        monthlyTitleView = findViewById(ResourceIds.monthlyTitle);
        // Monthly title reads REPORT_BAL_TITLE followed by " ( ", the session user name and " )".
        monthlyTitleView.setText(AppConstants.REPORT_BAL_TITLE + " ( " + apiClient.getUserName() + " )");
        monthlyOpeningBalView = findViewById(ResourceIds.monthlyOpeningBal);
        monthlyClosingBalView = findViewById(ResourceIds.monthlyClosingBal);
        monthlyAddBalView = findViewById(ResourceIds.monthlyAddBal);
        monthlyBalTransferView = findViewById(ResourceIds.monthlyBalTransfer);
        monthlyTotalRechargeView = findViewById(ResourceIds.monthlyTotalRecharge);
        monthlyAddOldRefundView = findViewById(ResourceIds.monthlyAddOldRefund);
        monthlyCommissionView = findViewById(ResourceIds.monthlyCommission);
        monthlySurchargeView = findViewById(ResourceIds.monthlySurcharge);

        // Daily Views initialize
        dailyLayout = findViewById(ResourceIds.dailyLayout);
        dailyTitleView = findViewById(ResourceIds.dailyTitle);
        // The daily title uses the same pattern but with the agent name.
        dailyTitleView.setText(AppConstants.REPORT_BAL_TITLE + " ( " + apiClient.getAgentName() + " )");
        dailyOpeningBalView = findViewById(ResourceIds.dailyOpeningBal);
        dailyClosingBalView = findViewById(ResourceIds.dailyClosingBal);
        dailyAddBalView = findViewById(ResourceIds.dailyAddBal);
        dailyBalTransferView = findViewById(ResourceIds.dailyBalTransfer);
        dailyTotalRechargeView = findViewById(ResourceIds.dailyTotalRecharge);
        dailyAddOldRefundView = findViewById(ResourceIds.dailyAddOldRefund);
        dailyCommissionView = findViewById(ResourceIds.dailyCommission);
        dailySurchargeView = findViewById(ResourceIds.dailySurcharge);

        // Both texts start as today, so the automatic first request covers a single day, today to
        // today.
        fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        findViewById(ResourceIds.fromDateButton).setOnClickListener(this);
        findViewById(ResourceIds.toDateButton).setOnClickListener(this);
        findViewById(ResourceIds.searchButton).setOnClickListener(this);

        // Loads the report on open without waiting for the search button.
        fetchRpmReport( fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
    }
}
