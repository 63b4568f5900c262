/*
 * Settings screen with entries for logout, a log viewer, voice notification setup and a
 * developer-mode tap target. The log entry starts hidden and appears only after enough taps on
 * dev_mode; the voice notification entry is shown only when SessionManager allows it. Logout opens
 * a confirmation dialog whose OK is handled by ExitDialogListener. That listener, ExitTimerTask
 * and ExitRunnable then use this activity's progressDialog, exitCount and context to show progress
 * and close the app. Both the toolbar back icon and the system back key start MainGateActivity and
 * finish this activity.
 */
package com.valvolor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import crash.CrashReporter;

import base.BaseActivity;

import java.util.Calendar;

import res.R;

import session.SessionManager;

import dialog.DialogBuilder;
import dialog.DialogType;

public class AppSettingActivity extends BaseActivity implements View.OnClickListener {

    public Context context;
    public DialogBuilder progressDialog;
    /**
     * Counts timer ticks after logout is confirmed; only ExitRunnable changes it.
     */
    public int exitCount = 0;
    /**
     * Hour of day (0 to 23), read once when the activity object is created and used as the
     * dev_mode tap target; the initializer also assigns calendar.
     */
    public int currentHour = (calendar = Calendar.getInstance()).get(Calendar.HOUR_OF_DAY);
    public int tapCount = 0;
    public Calendar calendar;
    public SessionManager sessionManager;

    public static final String LOG_TAG = AppSettingActivity.class.getSimpleName();

    static {
        // Turns on AppCompat's support for using vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_app_setting);
        context = this;
        sessionManager = new SessionManager(context);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_setting));
        toolbar.setNavigationIcon(R.drawable.do_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MainGateActivity.class));
                ((Activity) context).finish();
            }
        });

        findViewById(R.id.app_set_logout).setOnClickListener(this);
        findViewById(R.id.app_log).setOnClickListener(this);

        findViewById(R.id.app_log).setVisibility(View.GONE);

        findViewById(R.id.app_set_voice_notification).setOnClickListener(this);
        findViewById(R.id.app_set_voice_notification).setVisibility(sessionManager.isVoiceNotificationAllowed() ? View.VISIBLE : View.GONE);

        findViewById(R.id.dev_mode).setOnClickListener(this);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static void hideProgress(AppSettingActivity appSettingActivity) {
        appSettingActivity.dismissProgressDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, MainGateActivity.class));
        ((Activity) context).finish();
    }

    private void showProgressDialog() {
        // Keeps the dialog returned by showDialog so hideProgress can dismiss it when the app
        // exits.
        progressDialog = sessionManager.showDialog(context, DialogType.PROGRESS, 0, false);
    }

    public static void showProgress(AppSettingActivity appSettingActivity) {
        appSettingActivity.showProgressDialog();
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.app_set_logout) {
                // OK in this confirmation starts the logout and timed exit in ExitDialogListener;
                // the dialog is not cancelable.
                DialogBuilder.create(this)
                        .setType(DialogType.STANDARD)
                        .setTitle(getString(R.string.logout_title))
                        .setMessage(getString(R.string.logout_message))
                        .setIcon(R.drawable.alert_icon)
                        .setCancelable(false)
                        .show(new ExitDialogListener(this));
            } else if (view.getId() == R.id.app_log) {
                Intent logIntent = new Intent(context, LogShowActivity.class);
                ((Activity) context).startActivity(logIntent);
            } else if (view.getId() == R.id.app_set_voice_notification) {
                Intent notificationIntent = new Intent(context, VoiceNotificationSet.class);
                ((Activity) context).startActivity(notificationIntent);
            } else if (view.getId() == R.id.dev_mode) {
                // Tapping as many times as the current hour reveals the log entry
                if (sessionManager.isDeveloperModeEnabled()) {
                    // Example at 14:05: taps 1 to 13 each raise tapCount and show it in a toast,
                    // the 14th raises it to 14 and reveals the log entry, and later taps change
                    // nothing. At hour 0 the first tap already matches, so the entry appears with
                    // no toast.
                    if (tapCount != currentHour) {
                        tapCount = tapCount + 1;
                        Toast.makeText(context, "Tap : " + tapCount, Toast.LENGTH_SHORT).show();
                    }
                    if (tapCount == currentHour) {
                        if (sessionManager.isDeveloperModeEnabled()) {
                            findViewById(R.id.app_log).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.app_log).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(LOG_TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
