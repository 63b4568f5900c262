/*
 * Fetches the user's bank accounts from the server and shows them in a pull-to-refresh list, with
 * an image for the no-result case. onCreate sets up the toolbar and refresh control, then calls
 * loadBankAccounts. That method checks connectivity, opens a progress dialog and posts the session
 * id to the bank accounts URL through ApiRequestQueue, with this activity as the callback.
 * onResult then closes the dialog, stops the refresh spinner and either builds the list through
 * setupRecyclerView or shows an alert with the error image.
 */
package com.valvolor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvolor.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.adapter.AccountAdapter;

import cache.AppCache;

import config.AppConstants;

import dialog.DialogBuilder;
import dialog.DialogType;

import listener.RecyclerTouchListener;
import listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import app.login.ApiRequestQueue;

import session.SessionManager;

/**
 * Shows the bank account list held in AppCache.bankList. This activity is its own
 * ResponseListener, so the request result comes back through onResult.
 */
public class BankAccountDetailsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables from resources for every screen of this class.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public AccountAdapter accountAdapter;
    /**
     * Set by each online call to loadBankAccounts and read by dismissProgress; it stays null until
     * the first request is sent.
     */
    public DialogBuilder progressDialog;
    public Context context;
    /**
     * Holds this activity and is passed to the request queue, so the reply arrives in onResult.
     */
    public ResponseListener responseListener;
    /**
     * Created in onCreate before the first load; supplies the session id and builds every dialog
     * shown here.
     */
    public SessionManager appUtils;
    public AppCompatImageView errorImage;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, since nothing here takes text
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_bank_account_details);

        // Both fields must be set before loadBankAccounts runs, because it passes them to the
        // dialog builder and the request queue.
        context = this;
        responseListener = this;
        appUtils = new SessionManager(getApplicationContext());

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorBlue, R.color.colorAlpha, R.color.colorGreen);
        errorImage = (AppCompatImageView) findViewById(R.id.noResult);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.label_bank_account_details));
        toolbar.setNavigationIcon(R.drawable.back_circle_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The first load runs at once, and a pull-down later repeats the same request.
        try {
            loadBankAccounts();
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadBankAccounts();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void loadBankAccounts() {
        try {

            // The request is sent only when the network check passes; otherwise the user gets an
            // alert instead.
            if (SessionManager.network.isConnected(getApplicationContext())) {

                // The reference is kept so onResult can close this dialog; each new request
                // replaces it.
                progressDialog = appUtils.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.SESSION_ID, appUtils.getSessionId());
                params.put(AppConstants.COMMON_PARAM_KEY, AppConstants.COMMON_PARAM_VALUE);
                ApiRequestQueue.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.BANK_ACCOUNTS_URL, params);

            } else {
                // No request is sent on this path, so onResult will not run, and the refresh
                // spinner is stopped here instead.
                swipeRefresh.setRefreshing(false);
                appUtils.showDialog(context, DialogType.ALERT, getString(R.string.alert_wait_oops), getString(R.string.alert_msg_no_internet));

            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The null check covers a result arriving while no progress dialog has been opened yet.
     */
    private void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    /**
     * Builds a new adapter over AppCache.bankList on every successful result. Each refresh
     * therefore shows whatever the cache holds at that moment.
     */
    public void setupRecyclerView() {

        try {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setFitsSystemWindows(true);
            // The adapter is given AppCache.bankList as it stands at this moment.
            accountAdapter = new AccountAdapter(context, AppCache.bankList);
            // Tells the RecyclerView that changes to its items do not change its own size, so it
            // can skip a full relayout.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(accountAdapter);

            recyclerView.addOnItemTouchListener(
                    new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickCallback() {
                        @Override
                        public void onClick(View view, final int position) {

                        }

                        @Override
                        public void onLongClick(View view, int position) {
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * The result string picks the branch. "BANK" shows the list, "ERROR" or "ELSE" shows the
     * server's message, and any other value gets a generic alert with the list hidden.
     */
    @Override
    public void onResult(String result, String message) {

        try {
            // Both the progress dialog and the refresh spinner are stopped first, whatever the
            // outcome.
            dismissProgress();
            swipeRefresh.setRefreshing(false);

            if (result.equals("BANK")) {
                findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
                setupRecyclerView();
                errorImage.setVisibility(View.GONE);
                errorImage.setImageResource(R.drawable.result_found);

            } else if (result.equals("ERROR") || result.equals("ELSE")) {
                // A message of exactly "[]" carries no readable text, so the generic try-later
                // message is shown in its place.
                if(message.equals("[]")) {
                    appUtils.showDialog(context, DialogType.ALERT, getString(R.string.alert_wait_oops), getString(R.string.alert_msg_try_after_sometime));
                }else{
                    // The result code itself becomes the alert title, and the server's message
                    // becomes the body.
                    appUtils.showDialog(context, DialogType.ALERT, result, message);
                }
                // In this branch the list keeps its current visibility, and only the error image
                // is shown.
                errorImage.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.drawable.no_result);

            } else {

                appUtils.showDialog(context, DialogType.ALERT, getString(R.string.alert_wait_oops), getString(R.string.alert_msg_try_after_sometime));
                // The list is hidden so that only the no-result image remains on screen.
                findViewById(R.id.recyclerView).setVisibility(View.GONE);
                errorImage.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.drawable.no_result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
