/*
 * Does the UI-thread work for each ExitTimerTask tick, reading and raising the shared exitCount on
 * AppSettingActivity.
 */
package com.valvolor.activity;

import android.app.Activity;

public class ExitRunnable implements Runnable {

    public final ExitTimerTask timerTask;

    public ExitRunnable(ExitTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    // Closes the app once the timer has ticked 15 times
    @Override
    public void run() {
        // The check comes before the increment and the first tick sees 0, so the exit happens on
        // the 16th run, about 15 seconds after OK.
        if (timerTask.dialogListener.activity.exitCount == 15) {
            timerTask.timer.cancel();
            AppSettingActivity.hideProgress(timerTask.dialogListener.activity);
            ((Activity) timerTask.dialogListener.activity.context).finish();
            System.exit(0);
        }
        timerTask.dialogListener.activity.exitCount++;
    }
}
