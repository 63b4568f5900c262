/*
 * Offers two separate entry points. The static authenticate shows a PIN prompt and hands a
 * confirmed entry to an AuthCallback, along with the session's user id and the current time.
 * loadPinState starts the SMS Retriever for the bound activity and wraps the returned task. A
 * helper holds only its activity.
 */
package auth;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import app.res.StringIds;
import session.SessionManager;
import tasks.PinLoadTask;

/**
 * Asks for the transaction PIN before a transaction goes out; for a screen that waits for a
 * texted code, starts the SMS Retriever.
 */
public class AuthHelper {
    private final Activity activity;

    private AuthHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new helper on every call; nothing is cached or shared.
     */
    public static AuthHelper getInstance(Activity activity) {
        return new AuthHelper(activity);
    }

    /**
     * Starts the SMS Retriever: for five minutes, a text that carries this app's hash is
     * broadcast to the screen's MySMSBroadcastReceiver.
     */
    public PinLoadTask loadPinState() {
        return new PinLoadTask(SmsRetriever.getClient(activity).startSmsRetriever());
    }

    /** Shows the PIN prompt; the callback hears of it only when a PIN was entered and confirmed. */
    public static void authenticate(final Context context, final AuthCallback callback) {
        final EditText pin = new EditText(context);
        // Numeric password input, so the keyboard offers digits and the typed PIN is masked.
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pin.setHint(StringIds.pinHint);
        new AlertDialog.Builder(context)
                .setTitle(StringIds.pinTitle)
                .setView(pin)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String entered = pin.getText().toString().trim();
                    // A blank or all-space entry closes the dialog silently with no callback, just
                    // like cancel does.
                    if (!entered.isEmpty()) {
                        callback.onAuthSuccess(entered, new SessionManager(context).getUserId(),
                                String.valueOf(System.currentTimeMillis()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
