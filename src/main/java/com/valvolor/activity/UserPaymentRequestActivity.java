/*
 * Loads payment requests from the server and shows them in a searchable list, or an empty-state
 * image when there are none. onCreate wires the views and calls fetchRequests, which posts the
 * session id and source through PaymentRequestSender with this activity as listener. The reply
 * comes back through onResult, which reads the shared AppCache.paymentRequestList and either
 * builds the list with setupRecyclerView or shows the no-data image. Pull-to-refresh and onAction,
 * the callback handed to the adapter, both repeat the fetch. The search button and close button
 * toggle the search bar, and its text filters the adapter.
 */
package com.valvolor.activity;

import androidx.appcompat.app.AppCompatActivity;

import crash.CrashReporter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.RequestsAdapter2;
import cache.AppCache;
import config.AppConstants;
import dialog.DialogBuilder;
import dialog.DialogType;
import listener.ActionListener;
import listener.RecyclerTouchListener;
import listener.ResponseListener;
import app.login.PaymentRequestSender;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import session.SessionManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own click handler, ResponseListener and ActionListener; context,
 * responseListener and callback are all set to this same instance in onCreate and passed on from
 * there.
 */
public class UserPaymentRequestActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, ActionListener {
    public static final String LOG_TAG = "UserPaymentRequestActivity";
    public Context context;
    public ResponseListener responseListener;
    public RequestsAdapter2 adapter;
    public EditText searchInput;
    public SessionManager session;
    public AppCompatImageView emptyImage;
    public LinearLayout searchLayout;
    /**
     * Assigned only by a fetch that asks for progress, so it stays null until then, which is why
     * onResult checks it before dismissing.
     */
    public DialogBuilder progressDialog;
    public SwipeRefreshLayout swipeRefresh;
    public ActionListener callback;

    public UserPaymentRequestActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().setSoftInputMode(3);
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.paymentRequestLayout);
        this.context = this;
        this.callback = this;
        this.responseListener = this;
        this.session = new SessionManager(this.getApplicationContext());
        this.swipeRefresh = this.findViewById(ResourceIds.swipeRefresh);
        this.swipeRefresh.setColorSchemeResources(ColorIds.schemeColorStart, ColorIds.schemeColorMiddle, ColorIds.schemeColorEnd);
        Toolbar toolbar = this.findViewById(ResourceIds.toolbar);
        toolbar.setTitle(this.getResources().getString(StringIds.paymentRequestTitle));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPaymentRequestActivity.this.finish();
            }
        });
        this.findViewById(ResourceIds.searchButton).setOnClickListener(this);

        this.searchLayout = this.findViewById(ResourceIds.searchLayout);
        this.searchInput = this.findViewById(ResourceIds.searchInput);
        this.findViewById(ResourceIds.searchClose).setOnClickListener(this);
        this.emptyImage = this.findViewById(ResourceIds.emptyImage);

        // The first load runs before the refresh listener is attached. It passes the static
        // AppConstants.SHOW_PROGRESS, so that shared flag decides whether a progress dialog
        // appears, and setupRecyclerView sets the flag to true.
        this.fetchRequests(AppConstants.SHOW_PROGRESS);
        try {
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A swipe passes REFRESH_PROGRESS instead of the shared flag; whatever its
                    // value, the swipe spinner is turned off again in onResult or in the offline
                    // branch of fetchRequests.
                    UserPaymentRequestActivity.this.fetchRequests(AppConstants.REFRESH_PROGRESS);
                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Sends one request for the payment-request list, or reports that there is no network. show
     * only controls whether a progress dialog opens first; the outcome, success or error, arrives
     * asynchronously in onResult rather than as a return value.
     */
    public void fetchRequests(boolean show) {
        try {
            if (SessionManager.network.isConnected(this.context)) {
                if (show) {
                    this.progressDialog = this.session.showDialog(this.context, DialogType.PROGRESS, 0, false);
                }

                Map<String, String> params = new HashMap();
                params.put(AppConstants.KEY_SESSION_ID, this.session.getSessionId());
                params.put(AppConstants.KEY_SOURCE, AppConstants.SOURCE_APP);
                PaymentRequestSender.getInstance(this.context).sendRequest(this.responseListener, AppConstants.PAYMENT_REQUEST_URL, params);
            } else {
                // Offline, no onResult call will follow, so the pull-to-refresh spinner has to be
                // stopped here or it would keep spinning.
                this.swipeRefresh.setRefreshing(false);
                this.session.showDialog(this.context, DialogType.ALERT, this.getString(StringIds.alertTitle), this.getString(StringIds.networkError));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh adapter over the shared AppCache.paymentRequestList, and onResult calls this
     * only after finding that list non-empty. The item touch handlers are empty, so taps on rows
     * do nothing here; actions reach this screen through the callback given to the adapter.
     */
    public void setupRecyclerView() {
        try {
            // Resets the shared static flag so a later fetchRequests(AppConstants.SHOW_PROGRESS),
            // such as the one in onAction, opens the progress dialog.
            AppConstants.SHOW_PROGRESS = true;
            RecyclerView recyclerView = this.findViewById(ResourceIds.recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setFitsSystemWindows(true);
            this.adapter = new RequestsAdapter2(this, AppCache.paymentRequestList, this.callback);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(this.adapter);
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this.context, recyclerView, new RecyclerTouchListener.ClickCallback() {

                @Override
                public void onLongClick(View view, int position) {

                }

                @Override
                public void onClick(View view, int position) {

                }
            }));

            // The query is lowercased with the default locale before filtering, so typing "ABC"
            // filters with "abc". Clearing the field in onClick fires this watcher with an empty
            // string.
            this.searchInput = this.findViewById(ResourceIds.searchInput);
            this.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    UserPaymentRequestActivity.this.adapter.filter(UserPaymentRequestActivity.this.searchInput.getText().toString().toLowerCase(Locale.getDefault()));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * The request id, type and message are ignored and the whole list is reloaded, so any action
     * the adapter reports refreshes the full screen.
     */
    @Override
    public void onAction(String requestId, String requestType, String msg) {
        this.fetchRequests(AppConstants.SHOW_PROGRESS);
    }

    /**
     * Both progress indicators are stopped first, for every reply type. "REQ" and "ELSE" are
     * handled alike, with the cached list choosing between list and empty image; "ERROR" and any
     * other type show the message in an alert.
     */
    @Override
    public void onResult(String type, String message) {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

            this.swipeRefresh.setRefreshing(false);
            if (type.equals("REQ")) {
                // Example: a reply that leaves three entries in AppCache.paymentRequestList shows
                // the list and hides the image; zero entries hide the list and show the no-data
                // image.
                if (AppCache.paymentRequestList.size() > 0) {
                    this.findViewById(ResourceIds.recyclerView).setVisibility(View.VISIBLE);
                    this.setupRecyclerView();
                    this.emptyImage.setVisibility(View.GONE);
                    this.emptyImage.setImageResource(DrawableIds.requestListIcon);
                } else {
                    this.findViewById(ResourceIds.recyclerView).setVisibility(View.GONE);
                    this.emptyImage.setVisibility(View.VISIBLE);
                    this.emptyImage.setImageResource(DrawableIds.noDataImage);
                }
            } else if (type.equals("ERROR")) {
                this.session.showDialog(this.context, DialogType.ALERT, this.getString(StringIds.alertTitle), message);
            } else if (type.equals("ELSE")) {
                if (!AppCache.paymentRequestList.isEmpty()) {
                    this.findViewById(ResourceIds.recyclerView).setVisibility(View.VISIBLE);
                    this.setupRecyclerView();
                    this.emptyImage.setVisibility(View.GONE);
                    this.emptyImage.setImageResource(DrawableIds.requestListIcon);
                } else {
                    this.findViewById(ResourceIds.recyclerView).setVisibility(View.GONE);
                    this.emptyImage.setVisibility(View.VISIBLE);
                    this.emptyImage.setImageResource(DrawableIds.noDataImage);
                }
            } else {
                this.session.showDialog(this.context, DialogType.ALERT, this.getString(StringIds.alertTitle), message);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Handles only the search open and close buttons, because the toolbar back arrow has its own
     * listener. Opening swaps the search button for the search bar; closing reverses that, hides
     * the keyboard and clears the query.
     */
    @Override
    public void onClick(View v) {

        try {
            if (v.getId() == ResourceIds.searchButton) {
                this.searchLayout.setVisibility(View.VISIBLE);
                this.findViewById(ResourceIds.searchButton).setVisibility(View.GONE);
            } else if (v.getId() == ResourceIds.searchClose) {
                this.searchLayout.setVisibility(View.GONE);
                this.findViewById(ResourceIds.searchButton).setVisibility(View.VISIBLE);

                // Hiding the keyboard has its own try block, so a failure there still lets the
                // window mode be set and the query be cleared below.
                try {
                    ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchLayout.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.getWindow().setSoftInputMode(3);
                // Clearing the text fires the search watcher, once setupRecyclerView has attached
                // it, so the adapter is filtered again with an empty query.
                this.searchInput.setText("");
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

}
