/*
 * Shows the login history for this device in a searchable list with pull-to-refresh. fetchHistory
 * shows a progress dialog and sends the device id and request type to LoginManager, with this
 * activity as the ResponseListener. The reply arrives in onResult, which clears the progress and
 * refresh indicators; for "LASTLOGIN" it has setupRecycler build the list from
 * AppCache.loginHistory. The search button and close control toggle a search bar whose text
 * filters that list's adapter. progressDialog is shared between fetchHistory and hideProgress, and
 * adapter between setupRecycler and the search watcher, so search filtering only works after a
 * successful load.
 */
package com.valvolor.activity;

import crash.CrashReporter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import app.adapter.LastLoginAdapter;
import requests.LoginManager;

import listener.RecyclerTouchListener;
import listener.ResponseListener;

import base.ActivityConfig;
import base.BaseActivity;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

import cache.AppCache;

import config.AppConstants;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LoginDeviceHistoryActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private static final String TAG = "LoginDeviceHistoryActivity";
    private SwipeRefreshLayout swipeRefresh;
    private Context activityContext;
    /**
     * Set by each online fetch. Only the most recent dialog is held, so hideProgress dismisses
     * that one.
     */
    private DialogBuilder progressDialog;
    /**
     * Supplies the device id and shows every dialog on this screen.
     */
    private SessionManager dialogs;
    private EditText searchInput;
    private LinearLayout searchBar;
    private LastLoginAdapter adapter;
    /**
     * The same object as this, passed to LoginManager so that replies come back through onResult.
     */
    private ResponseListener callback;

    static {
        ActivityConfig.setVectorsFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityLoginDeviceHistory);
        activityContext = this;
        callback = this;
        dialogs = new SessionManager(getApplicationContext());
        swipeRefresh = findViewById(ResourceIds.swipeRefresh);
        swipeRefresh.setColorSchemeResources(ColorIds.refreshPrimary,
                ColorIds.refreshSecondary, ColorIds.refreshTertiary);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(StringIds.loginHistoryTitle));
        toolbar.setNavigationIcon(DrawableIds.icBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchBar = findViewById(ResourceIds.searchBar);
        searchInput = findViewById(ResourceIds.searchInput);
        findViewById(ResourceIds.searchClose).setOnClickListener(this);
        findViewById(ResourceIds.searchButton).setOnClickListener(this);

        /* Fetch Login History */
        try {
            // The first load runs at creation, and swipe-to-refresh repeats the same fetch.
            fetchHistory();
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchHistory();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    private void fetchHistory() {
        try {
            // When offline, no request is sent and onResult never runs, so the refresh spinner is
            // stopped here instead.
            if (SessionManager.network.isConnected(getApplicationContext())) {
                progressDialog = dialogs.showDialog(activityContext, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.KEY_DEVICE_ID, dialogs.getDeviceId());
                params.put(AppConstants.KEY_REQUEST_TYPE, AppConstants.REQUEST_LOGIN_HISTORY);
                LoginManager.getInstance(getApplicationContext()).request(callback, AppConstants.API_LOGIN_HISTORY, params);
            } else {
                swipeRefresh.setRefreshing(false);
                dialogs.showDialog(activityContext, DialogType.ALERT, getString(StringIds.errorTitle), getString(StringIds.noInternetMessage));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    /* Init Recycler */
    public void setupRecycler() {
        try {
            // Set on each rebuild, even if building the list then fails.
            AppConstants.historyLoaded = true;
            RecyclerView recyclerView = findViewById(ResourceIds.historyList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // A new adapter is built from the current AppCache.loginHistory on every LASTLOGIN
            // reply, replacing the previous one.
            adapter = new LastLoginAdapter(this, AppCache.loginHistory);
            recyclerView.setAdapter(adapter);
            // Both item callbacks are empty, so taps and long presses on rows have no effect here.
            // Each call to this method adds another such listener.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activityContext, recyclerView, new RecyclerTouchListener.ClickCallback() {
                @Override
                public void onClick(View view, int position) {
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            searchInput = findViewById(ResourceIds.searchInput);
            // Each call adds a further watcher. All of them read the adapter field, so they filter
            // the newest adapter.
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The query is lowercased with the device locale before filtering, and an
                    // empty query is passed through as it is.
                    adapter.filter(searchInput.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The progress and refresh indicators are cleared first, whatever the outcome. For ("ERROR",
     * "[]") the generic error text is shown; for ("ERROR", any other text) that text is shown
     * under the title "ERROR". Any type other than LASTLOGIN, ERROR or ELSE also gets the generic
     * error.
     */
    @Override
    public void onResult(String requestType, String response) {
        try {
            hideProgress();
            swipeRefresh.setRefreshing(false);
            if (requestType.equals("LASTLOGIN")) {
                setupRecycler();
            } else if (requestType.equals("ERROR") || requestType.equals("ELSE")) {
                if (!response.equals("[]")) {
                    dialogs.showDialog(activityContext, DialogType.ALERT, requestType, response);
                } else {
                    dialogs.showDialog(activityContext, DialogType.ALERT, getString(StringIds.errorTitle), getString(StringIds.errorMessage));
                }
            } else {
                dialogs.showDialog(activityContext, DialogType.ALERT, getString(StringIds.errorTitle), getString(StringIds.errorMessage));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().recordException(e);
        }
    }

    private void hideProgress() {
        // progressDialog is null until the first online fetch.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        InputMethodManager im;
        try {
            // Close hides the bar, brings back the search button, drops the keyboard and clears
            // the query.
            if (v.getId() == ResourceIds.searchClose) {
                searchBar.setVisibility(View.GONE);
                findViewById(ResourceIds.searchButton).setVisibility(View.VISIBLE);
                // Failures while hiding the keyboard are swallowed, so the bar still closes and
                // the query is still cleared.
                try {
                    im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(searchBar.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                } catch (Exception e) {

                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Clearing the text fires afterTextChanged, so once the list is set up, the
                // adapter is filtered with an empty query.
                searchInput.setText("");
            } else if (v.getId() == ResourceIds.searchButton) {
                // Opening search only swaps visibility; filtering starts when text is typed.
                searchBar.setVisibility(View.VISIBLE);
                findViewById(ResourceIds.searchButton).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
