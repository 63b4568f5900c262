package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import network.RequestQueueProvider;

/** Drives screens: what they start, the dialogs they show, and the requests still out. */
public final class Screens {
    private static final AtomicInteger OUT = new AtomicInteger();

    private Screens() {
    }

    /** Counts the app's requests from now on; call after {@link Server#fresh()}. */
    public static void countRequests() {
        OUT.set(0);
        RequestQueue queue = RequestQueueProvider.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                OUT.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                OUT.decrementAndGet();
            }
        });
    }

    /** Waits until every request sent has been answered and its answer handled. */
    public static void settle() {
        Server.await(() -> OUT.get() == 0);
    }

    /** Waits for the screen to start another and hands back its intent. */
    public static Intent next(Activity screen) {
        Intent[] next = new Intent[1];
        Server.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen an intent names, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The message dialog shown last (dialog.DialogBuilder's). */
    public static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    public static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    public static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Presses OK on the dialog shown last. */
    public static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The AndroidX dialog shown last (a picker or prompt). */
    public static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }
}
