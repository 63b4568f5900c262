/*
 * Every event method is an empty default, so a subclass overrides only the events it needs and any
 * unhandled event does nothing.
 */
package callback;

import android.app.Dialog;

/**
 * Told what happens to a {@link dialog.DialogBuilder} dialog; override the events wanted. OK is
 * the positive button, cancel the negative one.
 */
public abstract class DialogCallback {
    public void onOk(Dialog dialog) {
    }

    public void onCancel(Dialog dialog) {
    }

    public void onShow(Dialog dialog) {
    }

    public void onDismiss(Dialog dialog) {
    }
}
