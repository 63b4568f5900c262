/*
 * Starts the app as the launcher would, then records each screen it reaches. The launcher activity
 * is resolved from the package manager and made explicit. Each screen is then built, left until it
 * starts another or three seconds pass, and written out. The loop follows the intent that screen
 * started, and it stops after two screens or when a screen starts nothing.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import testsupport.Screens;
import testsupport.Server;
import update.AppUpdateManager;

/**
 * The host's part of the start (README): with the stand-in server running, Android launches the
 * manifest's launcher, the splash's timer opens the next screen, and each screen reached is
 * written to target/start/ (its visible text, and a PNG). With -Dvalvolor.login=MOBILE:PASSWORD
 * a session is stored first, so the splash opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The path is relative to the working directory, and launch creates it before any screen is
     * written.
     */
    private final File out = new File("target/start");

    @Test
    public void launch() throws IOException {
        // fresh must come first: it sets the base URL property and resets the clients before any
        // screen sends a request, and device gives the screens an Android id and a location
        // binder.
        Server.fresh();
        Screens.device();
        // The host has no Play Store: Play's own fake answers the update check (no update out).
        AppUpdateManager.playService = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // With the default empty value no sign-in happens. The value is split at the first colon,
        // so "M:P:Q" signs in mobile "M" with password "P:Q".
        String login = System.getProperty("valvolor.login", "");
        if (login.contains(":")) {
            Server.login(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This takes the first matching launcher activity and throws if the manifest declares
        // none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Setting the class name makes the intent explicit, so activityClass can read its
        // component.
        Intent next = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        out.mkdirs();
        // At most two screens are recorded: the launcher screen and the one it opens.
        for (int screen = 1; next != null && screen <= 2; screen++) {
            Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // The splash's timer opens the next screen; the others get a moment for their replies.
            long end = System.currentTimeMillis() + 3000;
            // peek leaves the intent in place for getNextStartedActivity below. The clock check
            // ends the wait after three seconds for a screen that starts nothing, well inside
            // await's 20-second limit.
            Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
            write(screen, activity);
            // This is null when the screen started nothing, which ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Loads the activity class named by the intent's explicit component. A class that cannot be
     * found becomes an AssertionError, which fails the test.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Files are named after the screen number and the activity's simple class name. Screen 2 of a
     * class Home gives 2-Home.txt and 2-Home.png.
     */
    private void write(int screen, Activity activity) throws IOException {
        String name = screen + "-" + activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        try (PrintWriter text = new PrintWriter(new File(out, name + ".txt"), StandardCharsets.UTF_8)) {
            visibleText(root, text);
        }
        // The decor view is measured and laid out at exactly 480 by 800 so that it fills the
        // bitmap of the same size when drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            // PNG is lossless, so the quality argument does not change the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen " + screen + ": " + activity.getClass().getName() + " -> target/start/" + name + ".{txt,png}");
    }

    /**
     * Walks the view tree depth first and prints the text a user would see, one view per line.
     */
    private static void visibleText(View view, PrintWriter text) {
        // A view that is not VISIBLE is skipped along with its whole subtree, even if its children
        // are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too. Empty text with a hint prints the hint in
        // brackets, and empty text with no hint prints nothing.
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (shown.length() > 0) {
                text.println(shown);
            } else if (hint != null) {
                text.println("[" + hint + "]");
            }
        }
        // This check is separate from the TextView one, so a view that is both a text view and a
        // group is handled by each.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
