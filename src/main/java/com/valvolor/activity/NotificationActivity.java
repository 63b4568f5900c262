/*
 * Shows the user's notifications in a pull-to-refresh list and asks the server for them and for
 * alerts. onCreate wires up the toolbar, the swipe gesture and the refresh button. If the session
 * holds a user id it calls loadNotifications, and it then calls fetchAlerts in either case. Each
 * request goes through a singleton API client with this activity as ResponseListener, so replies
 * land in onResult. There, "ND" rebuilds the list from the shared AppCache.notifications or shows
 * the empty image, "SUCCESS" triggers another load, and any other title shows a network error
 * dialog. The three request methods check connectivity first and send exceptions to CrashReporter
 * instead of throwing.
 */
package com.valvolor.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import adapter.NotificationAdapter;
import crash.CrashReporter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cache.AppCache;

import com.valvolor.R;

import dialog.DialogType;

import java.util.HashMap;
import java.util.Map;

import listener.ActionListener;
import listener.RecyclerTouchListener;
import listener.ResponseListener;

import network.AlertsApiClient;
import network.NotificationApiClient;

import session.SessionManager;

import static config.AppConstants.*;

/**
 * Acts as its own click, response and item-action listener; onCreate points responseListener and
 * itemListener at this instance, so the API clients and the adapter call back into it.
 */
public class NotificationActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, ActionListener {
    public static final String LOG_TAG = NotificationActivity.class.getSimpleName();
    /**
     * Shown in place of the list when onResult finds AppCache.notifications empty, hidden when it
     * has items.
     */
    public AppCompatImageView emptyImage;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set to this activity in onCreate and used for dialogs and toasts; some API calls get the
     * application context instead.
     */
    public Context context;
    public SessionManager session;
    public ResponseListener responseListener;
    public NotificationAdapter adapter;
    public ActionListener itemListener;

    static {
        // Lets AppCompat widgets load vector drawables from resources; runs once when the class
        // loads, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Sends the alerts request with the user id and source; unlike the notification calls it never
     * touches the refresh spinner, and it does not check the user id before sending.
     */
    public final void fetchAlerts() {
        try {
            if (SessionManager.network.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(KEY_USER_ID, session.getUserId());
                params.put(KEY_SOURCE, SOURCE_APP);
                AlertsApiClient.getInstance(getApplicationContext()).sendRequest(responseListener, ACTION_ALERTS, params);
            } else {
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_title), getString(R.string.network_error_message));
            }
        } catch (Exception e) {
            // Errors are logged under LOG_TAG, recorded and then swallowed, so a failed request
            // never ends the activity.
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Reached from the refresh button, so it starts the spinner itself before sending.
     */
    public final void refreshNotifications() {
        try {
            if (SessionManager.network.isConnected(getApplicationContext())) {
                swipeRefresh.setRefreshing(true);
                Map<String, String> params = new HashMap<>();
                params.put(KEY_USER_ID, session.getUserId());
                // The filter key is always included here, with an empty string as its value.
                params.put(KEY_FILTER, "");
                params.put(KEY_SOURCE, SOURCE_APP);
                NotificationApiClient.getInstance(context).sendRequest(responseListener, ACTION_REFRESH_NOTIFICATIONS, params);
            } else {
                // Stops the spinner on the offline path because no reply will reach onResult to
                // stop it.
                swipeRefresh.setRefreshing(false);
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_title), getString(R.string.network_error_message));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreate, the swipe gesture, onAction and a SUCCESS reply; it leaves starting
     * the spinner to the caller and only stops it itself when offline.
     */
    public final void loadNotifications() {
        try {
            if (SessionManager.network.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(KEY_USER_ID, session.getUserId());
                params.put(KEY_SOURCE, SOURCE_APP);
                NotificationApiClient.getInstance(getApplicationContext()).sendRequest(responseListener, ACTION_LOAD_NOTIFICATIONS, params);
            } else {
                swipeRefresh.setRefreshing(false);
                session.showDialog(context, DialogType.ALERT, getString(R.string.error_title), getString(R.string.network_error_message));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }



    /**
     * Runs on every ND reply that finds items. Each call creates a new adapter over the shared
     * AppCache.notifications list and adds another touch listener to the same RecyclerView.
     */
    public void setupRecyclerView() {
        try {
            // Sets the shared flag from AppConstants to record that the list is showing.
            FLAG_LIST_VISIBLE = true;
            RecyclerView recyclerView = findViewById(R.id.notification_list);
            recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setFitsSystemWindows(true);
        adapter = new NotificationAdapter(
                this, AppCache.notifications,
                itemListener
        );
        // Fixed size lets RecyclerView skip re-measuring itself when item contents change.
        recyclerView.setHasFixedSize(true);
        // set list manager to list
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(
                context,
                recyclerView,
                new RecyclerTouchListener.ClickCallback() {
                    @Override
                    public void onClick(View view, int position) {
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }
        )); } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Called back by the adapter through itemListener; the action, info and position are ignored,
     * and the list is simply reloaded when a user id is known.
     */
    @Override
    public void onAction(String action, String info, String position) {
        try {
        if (session.getUserId() != null && !session.getUserId().isEmpty()) {
            loadNotifications();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.missing_user_id), Toast.LENGTH_LONG).show();
        }
        }catch (Exception e){
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Handles every reply from the API clients, stopping the spinner first whatever the title.
     * Titles are compared case-sensitively, and a null title throws inside the try, where it is
     * logged.
     */
    @Override
    public void onResult(String title, String message) {
        try{
        swipeRefresh.setRefreshing(false);
        if (title.equals("ND")) {

            // A non-empty cache shows the list and rebinds it; an empty cache hides the list and
            // shows the no-data image.
            if (!AppCache.notifications.isEmpty()) {
                (findViewById(R.id.notification_list)).setVisibility(View.VISIBLE);
                setupRecyclerView();
                emptyImage.setVisibility(View.GONE);
                emptyImage.setImageResource(R.drawable.ic_no_data);
            } else {
                (findViewById(R.id.notification_list)).setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.ic_no_data);
            }
        }
        else if (title.equals("SUCCESS")) {
            // A SUCCESS reply draws nothing itself; it starts a new load, whose later reply comes
            // back here.
            if (session.getUserId() != null && !session.getUserId().equals("")) {
                loadNotifications();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.missing_user_id), Toast.LENGTH_LONG).show();
            }

        } else {
            // Any other title shows the generic network error dialog, and the message argument is
            // not displayed.
            session.showDialog(context, DialogType.ALERT, getString(R.string.error_title), getString(R.string.network_error_message));
        }
        }catch (Exception e){
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Only the refresh button is registered with this listener; other view ids do nothing.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.refresh_button) {
                if (session.getUserId() != null && !session.getUserId().isEmpty()) {
                    refreshNotifications();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.missing_user_id), Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * The context, listener fields and session are set before any request method runs, because
     * those methods read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        context = this;
        responseListener = this;
        itemListener = this;
        session = new SessionManager(getApplicationContext());
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_color_first, R.color.swipe_color_second, R.color.swipe_color_third);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.notifications_title));
        toolbar.setNavigationIcon(R.drawable.ic_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				finish();            }
        });
        emptyImage = findViewById(R.id.empty_image);
        try {
        // The swipe gesture starts the spinner and reloads; without a user id it only shows a
        // toast.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (session.getUserId() != null && !session.getUserId().isEmpty()) {
                        swipeRefresh.setRefreshing(true);
                        loadNotifications();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.missing_user_id), Toast.LENGTH_LONG).show();
                    }

                }
            });

            if (session.getUserId() != null && !session.getUserId().isEmpty()) {
                loadNotifications();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.missing_user_id), Toast.LENGTH_LONG).show();
            }

            // Alerts are requested whether or not a user id was found above.
            fetchAlerts();
        } catch (Exception e){
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        (findViewById(R.id.refresh_button)).setOnClickListener(this);
    }
}
