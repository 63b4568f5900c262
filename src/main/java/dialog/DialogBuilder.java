package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/**
 * Builds and shows the app's dialogs: a titled message with an OK button, or, for
 * {@link DialogType#PROGRESS}, a spinner that stays until {@link #dismiss()}.
 */
public class DialogBuilder {
    private final Context context;
    private DialogType type = DialogType.ALERT;
    private String title;
    private String message;
    private boolean cancelable = true;
    private int color;
    private AlertDialog dialog;

    private DialogBuilder(Context context) {
        this.context = context;
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setType(DialogType type) {
        this.type = type;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** The spinner's colour (a colour value; 0 keeps the theme's). */
    public DialogBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    /** Shows the dialog, replacing one this builder showed before. */
    public DialogBuilder show() {
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (type == DialogType.PROGRESS) {
            ProgressBar spinner = new ProgressBar(context);
            if (color != 0) {
                spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
            }
            builder.setView(spinner);
        } else {
            builder.setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null);
        }
        dialog = builder.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
