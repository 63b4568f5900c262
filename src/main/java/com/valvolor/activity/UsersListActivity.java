/*
 * Shows a list of users of one type (vendor, dealer, MDealer or other) fetched from the server,
 * lets the list be filtered from a search box, and submits an amount typed by the user. onCreate
 * reads the type from the intent extras, sets the toolbar title and calls fetchUsers, whose
 * request reports back through onResult. onResult dismisses the progress dialog and ends the swipe
 * refresh. For a "USER" response it builds the list from AppCache.userList through setupUserList,
 * or shows an empty image. A pull to refresh and an "UNLOCK" action from the adapter repeat the
 * same fetch, and both requests send the session id from SessionManager only when a network
 * connection exists.
 */
package com.valvolor.activity;

import androidx.appcompat.app.AppCompatActivity;

import crash.CrashReporter;

import app.adapter.UserListAdapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cache.AppCache;

import com.valvolor.model.RechargeBean;

import config.AppConstants;

import dialog.DialogBuilder;
import dialog.DialogType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import listener.ActionListener2;
import listener.RecyclerTouchListener;
import listener.ResponseListener;

import request.AmountSubmitRequest;
import request.UserListRequest;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import session.SessionManager;

public class UsersListActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, ActionListener2 {

    /**
     * Passed to CrashReporter.log before every recorded exception, so reports show which screen
     * failed.
     */
    public static final String logTag = "UsersListActivity";

    public Context context;
    /**
     * Holds the last progress dialog shown by fetchUsers or submitAmount, and onResult dismisses
     * it if set; only the most recent reference is kept, so a second request started while one is
     * showing replaces it.
     */
    public DialogBuilder progressDialog;
    public SwipeRefreshLayout refreshLayout;
    public SessionManager dialogHelper;
    public UserListAdapter userAdapter;
    /**
     * Stays "Vendor" when the intent carries no user type; it picks the toolbar title and is sent
     * as the user type of every fetch.
     */
    public String userType = "Vendor";

    public EditText searchInput, amountInput;
    public LinearLayout searchLayout;
    public AppCompatImageView emptyImage;
    /**
     * Both listener fields point at this activity (set in onCreate): requests report to onResult
     * and adapter actions arrive in onAction.
     */
    public ResponseListener responseListener;
    public ActionListener2 adapterListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed at launch, so the search and amount fields don't raise it on
        // their own.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityUsersList);

        context = this;
        responseListener = this;
        adapterListener = this;
        dialogHelper = new SessionManager(getApplicationContext());
        refreshLayout = findViewById(ResourceIds.swipeRefresh);
        refreshLayout.setColorSchemeResources(ColorIds.refreshPrimary, ColorIds.refreshSecondary, ColorIds.refreshTertiary);

        dialogHelper = new SessionManager(getApplicationContext());

        try {
            Bundle bundle = this.getIntent().getExtras();
            // The extra is used only when present and non-null; a value that isn't a String throws
            // ClassCastException, which the catch prints, leaving userType at its default.
            if (bundle != null && bundle.get(AppConstants.KEY_USER_TYPE) != null) {
                userType = (String) bundle.get(AppConstants.KEY_USER_TYPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Toolbar toolbar = findViewById(ResourceIds.toolbar);
        // The match is exact and case-sensitive, so for example "dealer" falls through to the
        // generic user list title.
        if (userType.equals("Vendor")) {
            toolbar.setTitle(getResources().getString(StringIds.vendorListTitle));
        } else if (userType.equals("Dealer")) {
            toolbar.setTitle(getResources().getString(StringIds.dealerListTitle));
        } else if (userType.equals("MDealer")) {
            toolbar.setTitle(getResources().getString(StringIds.mDealerListTitle));
        } else {
            toolbar.setTitle(getResources().getString(StringIds.userListTitle));
        }

        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The search, close-search and submit buttons all route to this activity's onClick, which
        // tells them apart by view id.
        findViewById(ResourceIds.searchButton).setOnClickListener(this);
        searchLayout = findViewById(ResourceIds.searchLayout);
        searchInput = findViewById(ResourceIds.searchInput);
        findViewById(ResourceIds.closeSearch).setOnClickListener(this);

        amountInput = findViewById(ResourceIds.amountInput);
        findViewById(ResourceIds.submitAmount).setOnClickListener(this);

        emptyImage = findViewById(ResourceIds.emptyImage);

        //Fetch USER list
        fetchUsers(
                AppConstants.REQUEST_TYPE_USERS,
                "Userlist",
                AppConstants.FETCH_WITH_PROGRESS,
                userType
        );

        try {
            // A pull repeats the initial fetch with the current userType; the spinner is stopped
            // by onResult, or by fetchUsers itself when offline.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchUsers(
                            AppConstants.REQUEST_TYPE_USERS,
                            "Userlist",
                            AppConstants.FETCH_WITH_PROGRESS,
                            userType
                    );
                }
            });
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Loads the users of the given type
    public final void fetchUsers(String requestType, String reqUrl, boolean showProgress, String userType) {
        try {
            // With no connection no request is sent, so onResult never runs; the refresh spinner
            // is stopped here and a network alert shown instead.
            if (SessionManager.network.isConnected(getApplicationContext())) {
                if (showProgress)
                    progressDialog = dialogHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                // The session token, user type and app mode are posted to URL_USER_LIST, and the
                // reply arrives in onResult through responseListener.
                Map<String, String> fetchParams = new HashMap<>();
                fetchParams.put(AppConstants.KEY_TOKEN, dialogHelper.getSessionId());
                fetchParams.put(AppConstants.KEY_USER_TYPE, userType);
                fetchParams.put(AppConstants.KEY_MODE, AppConstants.MODE_APP);
                UserListRequest.getInstance(getApplicationContext()).
                        execute(responseListener, AppConstants.URL_USER_LIST, fetchParams);
            } else {
                refreshLayout.setRefreshing(false);
                dialogHelper.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkError));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the trimmed amount with the session token and mode to URL_SUBMIT_AMOUNT; the answer
     * comes back through the same onResult as the user list, and when offline only the alert is
     * shown.
     */
    public final void submitAmount(String amount, String requestType, boolean showProgress) {
        try {
            if (SessionManager.network.isConnected(getApplicationContext())) {
                if (showProgress)
                    progressDialog = dialogHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> fetchParams = new HashMap<>();
                fetchParams.put(AppConstants.KEY_TOKEN, dialogHelper.getSessionId());
                fetchParams.put(AppConstants.KEY_AMOUNT, amount);
                fetchParams.put(AppConstants.KEY_MODE, AppConstants.MODE_APP);
                AmountSubmitRequest.getInstance(getApplicationContext()).
                        execute(responseListener, AppConstants.URL_SUBMIT_AMOUNT, fetchParams);
            } else {
                dialogHelper.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), getString(StringIds.networkError));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Shows the user list and filters it from the search box
    public void setupUserList() {
        try {
            final RecyclerView recyclerView = findViewById(ResourceIds.usersRecycler);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setFitsSystemWindows(true);

            // The adapter receives a new ArrayList copied from AppCache.userList, so later changes
            // to the cached list reach the screen only when setupUserList runs again and builds a
            // fresh adapter.
            userAdapter = new UserListAdapter(context, new ArrayList<>(AppCache.userList), adapterListener);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(userAdapter);

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickCallback() {
                @Override
                public void onClick(View view, int position) {
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));

            searchInput = findViewById(ResourceIds.searchInput);
            // After every edit the whole box text is lowercased with the default locale and passed
            // to the adapter's filter, for example typing "Ra" filters by "ra".
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable searchInputString) {
                    // Reads the userAdapter field at call time, so it filters whichever adapter
                    // the latest setupUserList created.
                    userAdapter.filter(searchInput.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });

        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns false and shows the amount-required alert when the trimmed text is empty, e.g. "  "
     * trims to length 0; any non-blank text passes, and an exception also yields false.
     */
    public final boolean isAmountValid() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                dialogHelper.showDialog(
                        context,
                        DialogType.ALERT,
                        getString(StringIds.alertTitle),
                        getString(StringIds.amountRequired));
                return false;
            }
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onResult(String responseType, String response) {
        try {
            // progressDialog is null when no request so far asked for a progress dialog.
            if (progressDialog != null)
                progressDialog.dismiss();
            // The swipe spinner is stopped for every response type, not only for the user list.
            refreshLayout.setRefreshing(false);

            // For a "USER" reply, a non-empty cached list shows the recycler and hides the image;
            // an empty one hides the recycler and shows the empty-list image.
            if (responseType.equals("USER")) {
                if (!AppCache.userList.isEmpty()) {
                    findViewById(ResourceIds.usersRecycler).setVisibility(View.VISIBLE);
                    setupUserList();
                    emptyImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(DrawableIds.usersImage);
                } else {
                    findViewById(ResourceIds.usersRecycler).setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(DrawableIds.emptyListImage);
                }
            } else if (responseType.equals("ELSE")) {
                // "ELSE", "NOUSER" and "ERROR" all show the response text under the standard alert
                // title; any other type becomes the dialog title itself.
                dialogHelper.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), response);
            } else if (responseType.equals("NOUSER")) {
                dialogHelper.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), response);
            } else if (responseType.equals("ERROR")) {
                dialogHelper.showDialog(context, DialogType.ALERT, getString(StringIds.alertTitle), response);
            } else
                dialogHelper.showDialog(context, DialogType.ALERT, responseType, response);
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onAction(SessionManager context, RechargeBean listItem, String action, String apiMode, String userMode) {
        try {
            // Only "UNLOCK" is acted on, reloading the list with a progress dialog; every other
            // action is ignored.
            if (action.equals("UNLOCK")) {
                fetchUsers(
                        AppConstants.REQUEST_TYPE_USERS,
                        "Userlist",
                        AppConstants.FETCH_WITH_PROGRESS,
                        userType
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.searchButton) {
                // Opening search swaps the search button for the search layout; closing it
                // reverses the swap.
                searchLayout.setVisibility(View.VISIBLE);
                findViewById(ResourceIds.searchButton).setVisibility(View.GONE);
            } else if (view.getId() == ResourceIds.closeSearch) {
                searchLayout.setVisibility(View.GONE);
                findViewById(ResourceIds.searchButton).setVisibility(View.VISIBLE);
                // The keyboard is hidden using the search layout's window token; this inner catch
                // keeps a failure here from skipping the soft-input reset and text clearing below.
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Clearing the box fires the TextWatcher, so once setupUserList has run the filter
                // gets "" and the list is no longer narrowed.
                searchInput.setText("");
            } else if (view.getId() == ResourceIds.submitAmount) {
                try {
                    // The amount box is cleared only after a valid submit, while the keyboard is
                    // hidden in both cases.
                    if (isAmountValid()) {
                        String amount = amountInput.getText().toString().trim();
                        submitAmount(amount, null, true);

                        amountInput.setText("");
                    }
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception e) {
                    // A failure during submit also clears the amount box before the exception is
                    // reported.
                    amountInput.setText("");

                    CrashReporter.getInstance().log(logTag);
                    CrashReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(logTag);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
