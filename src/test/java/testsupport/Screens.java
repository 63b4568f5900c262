/*
 * Helpers that let a test act as the user and the system around a screen. They wait for the
 * screen's next started intent, open screens, find and press dialogs, and wait on a shared counter
 * of outstanding requests. countRequests must run after Server.fresh, because fresh replaces the
 * request queue the counter listens to. settle depends on that counter.
 */
package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.valvolor.service.LocationUpdatesService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import network.RequestQueueProvider;

/** Drives screens: what they start, the dialogs they show, and the requests still out. */
public final class Screens {
    /**
     * Counts requests that have been queued and not yet finished. It is atomic because queue
     * events may arrive on threads other than the test's.
     */
    private static final AtomicInteger OUT = new AtomicInteger();

    private Screens() {
    }

    /** Counts the app's requests from now on; call after {@link Server#fresh()}. */
    public static void countRequests() {
        // The counter is reset and a listener attached to the current queue, so only requests from
        // this point on are counted.
        OUT.set(0);
        RequestQueue queue = RequestQueueProvider.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        // Each queued request adds one and each finished request subtracts one. Other events leave
        // the count unchanged.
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
        // This only holds meaning after countRequests. With nothing outstanding it returns after a
        // single looper pass.
        Server.await(() -> OUT.get() == 0);
    }

    /** Waits for the screen to start another and hands back its intent. */
    public static Intent next(Activity screen) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent. getNextStartedActivity takes it
        // off the list, so a second call waits for a newer one.
        Server.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen an intent names, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, as opening it on a device
        // would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The message dialog shown last (dialog.DialogBuilder's). */
    public static AlertDialog dialog() {
        // Failing with "no dialog shown" makes a missing dialog clear in the test output.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    public static String title(AlertDialog dialog) {
        // A null title becomes the string "null", so comparisons with expected titles do not
        // throw.
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    public static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Presses OK on the dialog shown last. */
    public static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click queued, so the dialog's handler has finished before ok
        // returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The AndroidX dialog shown last (a picker or prompt). */
    public static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the screen to start one of the app's screens (passing over the system's own, a permission request). */
    public static Intent awaitStarted(Activity activity) {
        Server.await(() -> {
            // Intents with no component, such as the system's permission request, are taken off
            // the list and dropped before the check, so only the app's own screens count.
            while (shadowOf(activity).peekNextStartedActivity() != null
                    && shadowOf(activity).peekNextStartedActivity().getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
            }
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for a message dialog with this title to show, and hands it back. */
    public static AlertDialog awaitDialog(String title) {
        // The dialog must be the latest, showing, and carry this exact title. An earlier dialog
        // that is still open does not count once another has been shown.
        Server.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(title(ShadowAlertDialog.getLatestAlertDialog())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Plays the device's part: it has an Android id, and binding the location service hands over its binder. */
    public static void device() {
        // A fixed Android id means requests that carry it look the same on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-test-phone");
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), LocationUpdatesService.class);
        // The real service is created and its binder registered, so a screen's bindService for it
        // receives this binder.
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocationUpdatesService.class), service.onBind(bind));
    }
}
