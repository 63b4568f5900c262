package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.robolectric.shadows.ShadowAlertDialog;

/** Waits for what a screen does next: the screen it starts, or the dialog it shows. */
public final class Screens {
    private Screens() {
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent awaitStarted(Activity activity) {
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The dialog shown with this title, once it shows ("title: message" of the latest otherwise). */
    public static AlertDialog awaitDialog(String title) {
        Server.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }
}
