/*
 * Static holder for app-wide UI switches. Its one method forwards to AppCompatDelegate, whose
 * setting is process-wide and affects every later inflation.
 */
package base;

import androidx.appcompat.app.AppCompatDelegate;

/** Settings the screens apply once, when their class loads. */
public final class ActivityConfig {
    private ActivityConfig() {
    }

    /** Lets AppCompat inflate vector drawables referenced from resources. */
    public static void setVectorsFromResourcesEnabled(boolean enabled) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(enabled);
    }
}
