/*
 * Collects a dialog's settings through chained setters and builds an Android AlertDialog when show
 * is called. It keeps the shown dialog so the next show or dismiss can close it. A progress type
 * gets a spinner and message, and other types get a title, icon, OK button and, when asked, a
 * cancel button.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import callback.DialogCallback;

/**
 * Builds and shows the app's dialogs: a titled message with an OK button, a question with OK and
 * cancel (for {@link DialogType#STANDARD} and {@link DialogType#IOS}, or when a negative text is
 * set), or, for {@link DialogType#PROGRESS}, a spinner that stays until {@link #dismiss()}. The
 * {@link DialogCallback} hears of the buttons, the showing and the dismissal.
 */
public class DialogBuilder implements DialogConfig {
    private final Context context;
    /**
     * With these defaults, a bare create(context).show() gives a cancelable alert with only an OK
     * button.
     */
    private DialogType type = DialogType.ALERT;
    private String title;
    private String message;
    private boolean cancelable = true;
    private int color;
    private int icon;
    private Drawable iconDrawable;
    private String positiveText;
    private String negativeText;
    /**
     * The dialog this builder last showed, or null after dismiss. It holds at most one at a time.
     */
    private AlertDialog dialog;

    private DialogBuilder(Context context) {
        this.context = context;
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    @Override
    public DialogBuilder setType(DialogType type) {
        this.type = type;
        return this;
    }

    @Override
    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** A drawable resource shown beside the title (0: none). */
    @Override
    public DialogBuilder setIcon(int drawable) {
        this.icon = drawable;
        return this;
    }

    /** A drawable shown beside the title (an operator's logo). */
    @Override
    public DialogBuilder setIcon(Drawable drawable) {
        this.iconDrawable = drawable;
        return this;
    }

    @Override
    public DialogBuilder setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

    @Override
    public DialogBuilder setNegativeText(String text) {
        this.negativeText = text;
        return this;
    }

    /** The spinner's colour (a colour value; 0 keeps the theme's). */
    public DialogBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    /** Shows the dialog, replacing one this builder showed before. */
    @Override
    public DialogBuilder show() {
        return show(null);
    }

    /** Shows the dialog and tells the callback (which may be null) of what happens to it. */
    @Override
    public DialogBuilder show(final DialogCallback callback) {
        // Any earlier dialog from this builder is closed first, so repeated show calls never stack
        // dialogs.
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        // A progress dialog ignores the title, icon and button texts. With cancelable false, it
        // stays until dismiss is called.
        if (type == DialogType.PROGRESS) {
            ProgressBar spinner = new ProgressBar(context);
            if (color != 0) {
                spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
            }
            builder.setView(spinner).setMessage(message);
        } else {
            // An icon resource of 0 shows no icon. A drawable, when set, replaces the resource
            // icon.
            builder.setTitle(title).setMessage(message).setIcon(icon);
            if (iconDrawable != null) {
                builder.setIcon(iconDrawable);
            }
            builder.setPositiveButton(positiveText != null ? positiveText : context.getString(android.R.string.ok), (d, which) -> {
                if (callback != null) {
                    callback.onOk((Dialog) d);
                }
            });
            // A cancel button appears when negative text is set or when the type asks to confirm.
            // For example, an ALERT with no negative text gets only OK.
            if (negativeText != null || type.asksToConfirm()) {
                builder.setNegativeButton(negativeText != null ? negativeText : context.getString(android.R.string.cancel), (d, which) -> {
                    if (callback != null) {
                        callback.onCancel((Dialog) d);
                    }
                });
            }
        }
        final AlertDialog shown = builder.create();
        // The show and dismiss listeners are set only when there is a callback. onDismiss also
        // fires after either button, because pressing one closes the dialog.
        if (callback != null) {
            shown.setOnShowListener(d -> callback.onShow(shown));
            shown.setOnDismissListener(d -> callback.onDismiss(shown));
        }
        // The dialog is stored before it is shown, so a dismiss call made from the callbacks
        // already reaches it.
        dialog = shown;
        shown.show();
        return this;
    }

    public void dismiss() {
        // Does nothing when no dialog is up. The reference is cleared either way, so a dialog the
        // user closed is not kept.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
