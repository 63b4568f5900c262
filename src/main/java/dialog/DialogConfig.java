/*
 * Declares the chained setup of a dialog: each setter returns the config for the next call. show
 * returns the concrete builder, so the caller can later dismiss what it put up.
 */
package dialog;

import callback.DialogCallback;

/** A dialog being set up: each setter hands the dialog back for the next; show() puts it up. */
public interface DialogConfig {
    DialogConfig setType(DialogType type);

    DialogConfig setTitle(String title);

    DialogConfig setMessage(String message);

    DialogConfig setCancelable(boolean cancelable);

    DialogConfig setIcon(int drawable);

    DialogConfig setIcon(android.graphics.drawable.Drawable drawable);

    DialogConfig setPositiveText(String text);

    DialogConfig setNegativeText(String text);

    DialogBuilder show();

    DialogBuilder show(DialogCallback callback);
}
