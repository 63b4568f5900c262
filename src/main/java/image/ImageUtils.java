/*
 * One helper that sets a drawable resource directly on an ImageView, replacing whatever image it
 * held.
 */
package image;

import android.widget.ImageView;

/** Small helpers for image views. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Shows a drawable resource in place of an image that is not there. The flag, which every
     * caller passes as true, changes nothing.
     */
    public static void showPlaceholder(ImageView view, int drawable, boolean unused) {
        view.setImageResource(drawable);
    }
}
