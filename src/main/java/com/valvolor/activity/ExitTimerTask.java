/*
 * Timer task that, on each tick from the Timer's thread, posts an ExitRunnable to the activity's
 * UI thread, since the exit steps dismiss a dialog and finish the activity.
 */
package com.valvolor.activity;

import java.util.Timer;
import java.util.TimerTask;

public class ExitTimerTask extends TimerTask {

    public final ExitDialogListener dialogListener;
    public final Timer timer;

    public ExitTimerTask(ExitDialogListener dialogListener, Timer timer) {
        this.dialogListener = dialogListener;
        this.timer = timer;
    }

    @Override
    public void run() {
        dialogListener.activity.runOnUiThread(new ExitRunnable(this));
    }
}
