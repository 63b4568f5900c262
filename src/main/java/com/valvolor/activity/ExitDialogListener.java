/*
 * Handles OK in the logout confirmation: shows the activity's progress dialog, logs out through
 * AppController, then starts a Timer that runs ExitTimerTask at once and every 1000 ms until
 * ExitRunnable cancels it.
 */
package com.valvolor.activity;

import android.app.Dialog;

import com.valvolor.network.AppController;

import java.util.Timer;

import callback.DialogCallback;

public class ExitDialogListener extends DialogCallback {

    public final AppSettingActivity activity;

    public ExitDialogListener(AppSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(Dialog dialog) {
        super.onOk(dialog);
        AppSettingActivity.showProgress(activity);
        AppController.getInstance().logout();
        Timer timer = new Timer();
        ExitTimerTask timerTask = new ExitTimerTask(this, timer);
        timer.schedule(timerTask, 0L, 1000L);
    }

    @Override
    public void onCancel(Dialog dialog) {
        super.onCancel(dialog);
    }
}
