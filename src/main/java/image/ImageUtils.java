package image;

import android.widget.ImageView;

/** Shows a drawable in place of an image that is not there. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** Shows the drawable; fill crops it to the view, else it fits inside. */
    public static void showPlaceholder(ImageView view, int drawable, boolean fill) {
        view.setScaleType(fill ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        view.setImageResource(drawable);
    }
}
