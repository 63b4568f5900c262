/*
 * Lets the signed-in user list down-line records for a chosen date range and user, and shows them
 * in a searchable list. On creation it fills the user spinner from AppCache.userList and asks the
 * server for a fresh user list; that reply reaches onResult as "DOWNUSER" and rebuilds the
 * spinner. The period spinner, the submit button, swipe-to-refresh and the to-date picker can each
 * call fetchDownLines, which posts the shown dates and the selected user code. A "DOWN" reply
 * makes onResult show AppCache.downLineList through a new adapter, or an empty-state image when
 * that list is empty. The two date text views are the shared state: the pickers and the period
 * spinner write them, while every request, every check and the adapter read their text.
 */
package com.valvolor.activity;

import crash.CrashReporter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.DownLineAdapter;
import base.ActivityConfig;
import base.BaseActivity;
import cache.AppCache;
import config.AppConstants;
import constants.InputValidator;
import dialog.DialogBuilder;
import dialog.DialogType;
import listener.ActionListener2;
import listener.RecyclerTouchListener;
import listener.ResponseListener;
import request.DownLineRequest;
import request.UserListRequest;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import session.SessionManager;

import com.valvolor.model.DownLineUserBean;
import com.valvolor.model.RechargeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as its own click handler, as the response listener for both server requests and as the
 * action listener handed to the adapter; the callback and actionListener fields hold these
 * self-references.
 */
public class DownLineUsersActivity extends BaseActivity implements View.OnClickListener, ResponseListener, ActionListener2 {

    /**
     * Tag logged to CrashReporter before each recorded exception in this class.
     */
    public static final String logTag = DownLineUsersActivity.class.getSimpleName();
    public Context appContext;
    public ResponseListener callback;
    public SessionManager appHelper;
    public ActionListener2 actionListener;
    public SwipeRefreshLayout refreshLayout;
    public DialogBuilder progressDialog;
    public LinearLayout searchLayout;
    public DownLineAdapter userAdapter;
    public EditText searchInput;
    public AppCompatImageView emptyImage;
    public Calendar calendar;
    public DatePickerDialog fromDatePicker, toDatePicker;
    /**
     * Last chosen date parts, used to open each picker on that date; months are zero-based as
     * Calendar and DatePickerDialog expect, and onCreate replaces these starting values with
     * today's parts.
     */
    public int fromDay = 1;
    public int fromMonth = 1;
    public int fromYear = 2022;
    public int toDay = 1;
    public int toMonth = 1;
    public int toYear = 2022;
    public TextView fromDateView, toDateView;
    /**
     * Spinner items: the placeholder at index 0, then user names in AppCache.userList order; null
     * until loadUserList first runs.
     */
    public ArrayList userNames;
    /**
     * Placeholder text shown first in the user spinner; validateUserSelected treats a selection
     * equal to this text as no user chosen.
     */
    public String defaultUserLabel = "--Select User--";
    /**
     * Code of the chosen user, looked up by name when the user spinner changes; it stays empty
     * until that lookup runs and is sent as the down-line user parameter.
     */
    public String selectedUserCode = "";
    public String selectedUser = defaultUserLabel;
    public Spinner userSpinner;
    public String default_tab = "main";
    /**
     * Text of the current period spinner item; the branches in the period listener compare against
     * it.
     */
    public String selectedPeriod = "Today";
    public Spinner periodSpinner;

    static {
        // Runs once when the class loads, before any instance inflates its layout.
        ActivityConfig.setVectorsFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, since no field should take input at
        // start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityDownLineUsers);
        appContext = DownLineUsersActivity.this;
        callback = this;
        actionListener = this;
        appHelper = new SessionManager(getApplicationContext());
        refreshLayout = (SwipeRefreshLayout) findViewById(ResourceIds.swipeRefresh);
        refreshLayout.setColorSchemeResources(ColorIds.refreshColorFirst, ColorIds.refreshColorSecond, ColorIds.refreshColorThird);
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(StringIds.downLineTitle));
        toolbar.setNavigationIcon(DrawableIds.backIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(ResourceIds.searchButton).setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(ResourceIds.searchLayout);
        searchInput = (EditText) findViewById(ResourceIds.searchField);
        findViewById(ResourceIds.searchClose).setOnClickListener(this);
        emptyImage = (AppCompatImageView) findViewById(ResourceIds.emptyImage);
        // Today's date parts seed both pickers; Calendar.MONTH is zero-based, which is the form
        // DatePickerDialog takes.
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DATE);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DATE);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        fromDateView = (TextView) findViewById(ResourceIds.dateFrom);
        toDateView = (TextView) findViewById(ResourceIds.dateTo);
        // Both date views start at today in AppConstants.DATE_FORMAT; this text, not the int
        // fields, is what requests, checks and the adapter read.
        fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        periodSpinner = (Spinner) findViewById(ResourceIds.periodSpinner);
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    // Hides the custom date row on every selection; only the Custom branch shows
                    // it again.
                    findViewById(ResourceIds.customDateLayout).setVisibility(View.GONE);
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date(System.currentTimeMillis()));
                    // The branches match the exact item text, so an item whose text matches none
                    // of them changes nothing and fetches nothing.
                    selectedPeriod = periodSpinner.getSelectedItem().toString();
                    if (selectedPeriod.equals("Today")) {
                        fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        // The preset branches fetch without the date or user checks, so the
                        // request carries whatever selectedUserCode holds at that moment, an empty
                        // string before a user has been picked.
                        AppConstants.showProgress = true;
                        fetchDownLines(AppConstants.DEFAULT_FROM, AppConstants.DEFAULT_TO,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(), selectedUserCode, AppConstants.showProgress);
                    } else if (selectedPeriod.equals("Yesterday")) {
                        // Yesterday sets both ends of the range to the same day, one day before
                        // today.
                        c.add(Calendar.DATE, -1);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(c.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(c.getTime()));
                        AppConstants.showProgress = true;
                        fetchDownLines(AppConstants.DEFAULT_FROM, AppConstants.DEFAULT_TO,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(), selectedUserCode, AppConstants.showProgress);
                    } else if (selectedPeriod.equals("Last 7 days")) {
                        // From is seven days before today and to is today; the 30- and 60-day
                        // branches below follow the same pattern with their own offsets.
                        c.add(Calendar.DATE, -7);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(c.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConstants.showProgress = true;
                        fetchDownLines(AppConstants.DEFAULT_FROM, AppConstants.DEFAULT_TO,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(), selectedUserCode, AppConstants.showProgress);
                    } else if (selectedPeriod.equals("Last 30 days")) {
                        c.add(Calendar.DATE, -30);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(c.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConstants.showProgress = true;
                        fetchDownLines(AppConstants.DEFAULT_FROM, AppConstants.DEFAULT_TO,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(), selectedUserCode, AppConstants.showProgress);
                    } else if (selectedPeriod.equals("Last 60 days")) {
                        c.add(Calendar.DATE, -60);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(c.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConstants.showProgress = true;
                        fetchDownLines(AppConstants.DEFAULT_FROM, AppConstants.DEFAULT_TO,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(), selectedUserCode, AppConstants.showProgress);
                    } else if (selectedPeriod.equals("Custom")) {
                        // Custom resets both views to today and opens the from-date picker; no
                        // fetch happens here, it happens once a to-date is chosen, so dismissing a
                        // picker sends nothing.
                        findViewById(ResourceIds.customDateLayout).setVisibility(View.VISIBLE);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        showFromDatePicker();
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().log(logTag);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        findViewById(ResourceIds.dateFromButton).setOnClickListener(this);
        findViewById(ResourceIds.dateToButton).setOnClickListener(this);
        findViewById(ResourceIds.submitButton).setOnClickListener(this);
        userSpinner = (Spinner) findViewById(ResourceIds.userSpinner);
        userSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                try {
                    // The selected text is kept even when it is the placeholder, which is how
                    // validateUserSelected later detects that no user is chosen.
                    selectedUser = userSpinner.getSelectedItem()
                            .toString();
                    // The name-to-code lookup is left to SessionManager.findUserCode and is
                    // skipped while userNames is still null, keeping the previous code.
                    if (userNames != null)
                        selectedUserCode = SessionManager.findUserCode(appContext, selectedUser);
                } catch (Exception e) {
                    CrashReporter.getInstance().log(logTag);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Fills the spinner from cached users first so it is usable at once, then asks the server
        // for a fresh list that replaces it when the "DOWNUSER" reply arrives.
        loadUserList();
        requestUserList();
        try {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The checks short-circuit in order: a bad from date stops the to-date and
                    // user checks, so at most one problem is reported per attempt.
                    if (validateFromDate() && validateToDate() && validateUserSelected())
                        fetchDownLines(AppConstants.DEFAULT_FROM, AppConstants.DEFAULT_TO,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                selectedUserCode, AppConstants.showProgress);
                    else
                        refreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // called when a view has been clicked
    @Override
    public void onClick(View v) {
        try {
            // The search button and the search row swap visibility, so only one of them shows at a
            // time.
            if (v.getId() == ResourceIds.searchButton) {
                searchLayout.setVisibility(View.VISIBLE);
                findViewById(ResourceIds.searchButton).setVisibility(View.GONE);
            } else if (v.getId() == ResourceIds.searchClose) {
                searchLayout.setVisibility(View.GONE);
                findViewById(ResourceIds.searchButton).setVisibility(View.VISIBLE);
                // Hiding the keyboard has its own try so a failure there still lets the row reset
                // and the text clear below.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Clearing the text fires the search watcher, if one is attached, which filters
                // with an empty string and so brings back the full list.
                searchInput.setText("");
            } else if (v.getId() == ResourceIds.dateFromButton) {
                showFromDatePicker();
            } else if (v.getId() == ResourceIds.dateToButton) {
                showToDatePicker();
            } else if (v.getId() == ResourceIds.submitButton) {
                try {
                    // Same three checks as swipe-to-refresh; the keyboard is hidden whether or not
                    // they pass.
                    if (validateFromDate() && validateToDate() && validateUserSelected())
                        fetchDownLines(AppConstants.DEFAULT_FROM, AppConstants.DEFAULT_TO,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(), selectedUserCode, AppConstants.showProgress);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onAction(SessionManager appHelper, RechargeBean recBean, String msg, String session, String mobile) {
    }

    @Override
    // When response is received on any of server request from this activity, it is handles as per action type
    public void onResult(String actionType, String responseText) {
        try {
            // Every reply, errors included, first dismisses the progress dialog and stops the
            // refresh indicator so neither stays on screen.
            if (progressDialog != null)
                progressDialog.dismiss();
            refreshLayout.setRefreshing(false);
            // "DOWNUSER" is the user-list reply; the spinner is rebuilt from AppCache.userList as
            // it stands when this runs.
            if (actionType.equals("DOWNUSER")) {
                loadUserList();
            } else if (actionType.equals("DOWN")) {
                // "DOWN" is the down-line reply; a non-empty AppCache.downLineList gets a fresh
                // adapter, an empty one hides the list and shows the no-data image.
                if (!AppCache.downLineList.isEmpty()) {
                    findViewById(ResourceIds.recyclerView).setVisibility(View.VISIBLE);
                    setupRecyclerView();
                    emptyImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(DrawableIds.dataIcon);
                } else {
                    findViewById(ResourceIds.recyclerView).setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(DrawableIds.noDataIcon);
                }
            } else if (actionType.equals("ELSE")) {
                // "ELSE" and "ERROR" both show the response text under the generic alert title.
                appHelper.showDialog(appContext,
                        DialogType.ALERT, getString(StringIds.alertTitle),
                        responseText);
            } else if (actionType.equals("ERROR")) {
                appHelper.showDialog(appContext,
                        DialogType.ALERT, getString(StringIds.alertTitle),
                        responseText);
            } else {
                // Any other action type is shown with the type itself as the dialog title.
                appHelper.showDialog(appContext,
                        DialogType.ALERT, actionType,
                        responseText);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void loadUserList() {
        ArrayAdapter aa;
        try {
            // Builds placeholder plus names, e.g. three cached users give four items with names at
            // positions 1 to 3; posCount always equals i + 1.
            if (AppCache.userList != null && AppCache.userList.size() > 0) {
                userNames = new ArrayList();
                userNames.add(0, defaultUserLabel);
                int posCount = 1;
                for (int i = 0; i < AppCache.userList.size(); i++) {
                    userNames.add(posCount, ((DownLineUserBean) AppCache.userList.get(i))
                            .getName());
                    posCount++;
                }
                aa = new ArrayAdapter(appContext, android.R.layout.simple_list_item_1, userNames);
                aa.setDropDownViewResource(android.R.layout.simple_list_item_1);
                userSpinner.setAdapter(aa);
            } else {
                // With a null or empty cache only the placeholder is offered, so
                // validateUserSelected fails until a user list arrives.
                userNames = new ArrayList();
                userNames.add(0, defaultUserLabel);
                aa = new ArrayAdapter(appContext, android.R.layout.simple_list_item_1, userNames);
                aa.setDropDownViewResource(android.R.layout.simple_list_item_1);
                userSpinner.setAdapter(aa);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void focusAndShowKeyboard(View v) {
        // The soft input mode changes only when the view actually takes focus.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // Fetch down line users list from server; the flag shows a progress dialog
    public final void fetchDownLines(String req_from, String req_to,
                                String from_date, String to_date, String user_id, boolean unique) {
        try {
            // Checks connectivity first; offline, it stops the refresh indicator and shows the
            // no-internet alert without sending anything.
            if (SessionManager.network.isConnected(getApplicationContext())) {
                if (unique)
                    progressDialog = appHelper.showDialog(appContext,
                            DialogType.PROGRESS, 0, false);
                // Parameters are the session user id, the fixed DEFAULT_FROM and DEFAULT_TO
                // values, both date strings exactly as displayed, the down-line user code and the
                // common key and value.
                Map<String, String> app_params = new HashMap<String, String>();
                app_params.put(AppConstants.USER_ID_KEY, appHelper.getUserId());
                app_params.put(AppConstants.FROM_KEY, req_from);
                app_params.put(AppConstants.TO_KEY, req_to);
                app_params.put(AppConstants.FROM_DATE_KEY, from_date);
                app_params.put(AppConstants.TO_DATE_KEY, to_date);
                app_params.put(AppConstants.DOWN_LINE_USER_KEY, user_id);
                app_params.put(AppConstants.COMMON_KEY, AppConstants.COMMON_VALUE);
                // The reply comes back through callback, which is this activity, into onResult
                // with its action type.
                DownLineRequest.getInstance(DownLineUsersActivity.this).sendRequest(
                        callback, AppConstants.DOWN_LINE_URL, app_params);
            } else {
                refreshLayout.setRefreshing(false);
                appHelper.showDialog(appContext,
                        DialogType.ALERT, getString(StringIds.alertTitle),
                        getString(StringIds.noInternet));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Request the list of users shown in the user spinner
    public final void requestUserList() {
        try {
            if (SessionManager.network.isConnected(getApplicationContext())) {
                // The refresh indicator doubles as the busy sign for this request; onResult clears
                // it when the reply comes.
                refreshLayout.setRefreshing(true);
                Map<String, String> app_params = new HashMap<String, String>();
                app_params.put(AppConstants.USER_ID_KEY, appHelper.getUserId());
                app_params.put(AppConstants.COMMON_KEY, AppConstants.COMMON_VALUE);
                UserListRequest.getInstance(DownLineUsersActivity.this).sendRequest(
                        callback, AppConstants.USER_LIST_URL, app_params);
            } else {
                refreshLayout.setRefreshing(false);
                appHelper.showDialog(appContext,
                        DialogType.ALERT, getString(StringIds.alertTitle),
                        getString(StringIds.noInternet));
            }
        } catch (Exception e) {
            // Clears the indicator here too, since a request that fails to start will never reach
            // onResult.
            refreshLayout.setRefreshing(false);
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // set HasFixedSize to true if there will be no change in recycler view in its contents
    public void setupRecyclerView() {
        try {
            // Runs on each "DOWN" reply and builds a new adapter over AppCache.downLineList
            // instead of updating the old one.
            RecyclerView recyclerView = (RecyclerView) findViewById(ResourceIds.recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setFitsSystemWindows(true);
            // The adapter gets the date texts and user code as they read when the reply is
            // handled, not when the request was sent.
            userAdapter = new DownLineAdapter(DownLineUsersActivity.this,
                    AppCache.downLineList, actionListener, fromDateView.getText().toString().trim(),
                    toDateView.getText().toString().trim(), selectedUserCode);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(appContext);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(userAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(appContext, recyclerView,
                    new RecyclerTouchListener.ClickCallback() {
                        @Override
                        public void onClick(View view, int pos) {
                        }

                        @Override
                        public void onLongClick(View view, int pos) {
                        }
                    }));
            searchInput = (EditText) findViewById(ResourceIds.searchField);
            // The watcher reads the userAdapter field on each change, so it filters whichever
            // adapter was built last; the query is lowercased with the default locale.
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    userAdapter.filter(searchInput.getText().toString()
                            .toLowerCase(Locale.getDefault()));
                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {
                    // The picker month is zero-based, so one is added before building the
                    // month/day/year string; a picker month of 0 is written as 1.
                    String date_edited = (selectedMonth + 1) + "/" + selectedDay
                            + "/" + selectedYear;
                    Date date = new Date(date_edited);
                    fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH)
                            .format(date));
                    // Stored so the from-date picker reopens on this choice next time.
                    fromYear = selectedYear;
                    fromMonth = selectedMonth;
                    fromDay = selectedDay;
                    // Chains straight into the to-date picker, which is where the fetch is
                    // triggered.
                    showToDatePicker();
                }
            }, fromYear, fromMonth, fromDay);
            // A from date later than the present moment cannot be chosen.
            fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePicker.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showToDatePicker() {
        try {
            // Default lower bound for the to-date picker, replaced by the parsed from date when
            // that text parses.
            long currentDate = System.currentTimeMillis();
            toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {
                    String date_edited = (selectedMonth + 1) + "/" + selectedDay
                            + "/" + selectedYear;
                    Date date = new Date(date_edited);
                    toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH)
                            .format(date));
                    toYear = selectedYear;
                    toMonth = selectedMonth;
                    toDay = selectedDay;
                    // Choosing a to date is the point where Custom ranges and manual date edits
                    // fetch, after the same three checks as the submit button.
                    if (validateFromDate() && validateToDate() && validateUserSelected())
                        fetchDownLines(AppConstants.DEFAULT_FROM, AppConstants.DEFAULT_TO,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(), selectedUserCode, AppConstants.showProgress);
                }
            }, toYear, toMonth, toDay);
            try {
                String from_date = fromDateView.getText().toString().trim();
                // If the shown from date does not parse, the lower bound stays at the present
                // moment and only today can be chosen as the to date.
                Date date = new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.ENGLISH).parse(from_date);
                currentDate = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A to date earlier than the from date or later than the present moment cannot be
            // chosen.
            toDatePicker.getDatePicker().setMinDate(currentDate);
            toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePicker.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // This method checks for from date input is not empty and in correct expected format
    public final boolean validateFromDate() {
        // Fails on empty text or text InputValidator rejects, turning it red and trying to focus
        // it; a later pass sets it back to black, clearing an earlier red.
        if (fromDateView.getText().toString().trim().length() < 1
                || !InputValidator.instance.isValidDate(fromDateView.getText().toString().trim())) {
            fromDateView.setTextColor(Color.RED);
            focusAndShowKeyboard(fromDateView);
            return false;
        }
        fromDateView.setTextColor(Color.BLACK);
        return true;
    }

    public final boolean validateToDate() {
        // Same rule as validateFromDate, applied to the to-date view.
        if (toDateView.getText().toString().trim().length() < 1
                || !InputValidator.instance.isValidDate(toDateView.getText().toString().trim())) {
            toDateView.setTextColor(Color.RED);
            focusAndShowKeyboard(toDateView);
            return false;
        }
        toDateView.setTextColor(Color.BLACK);
        return true;
    }

    public final boolean validateUserSelected() {
        // Starts as passing; an exception while checking counts as no user selected.
        boolean status = true;
        try {
            // Compares the spinner text, not the code, so the placeholder row is what fails this
            // check; a dialog asks the user to pick one.
            if (selectedUser.equals(defaultUserLabel)) {
                status = false;
                appHelper.showDialog(appContext,
                        DialogType.ALERT, getString(StringIds.alertTitle),
                        getString(StringIds.selectUserMessage));
            }
        } catch (Exception e) {
            status = false;
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return status;
    }
}
