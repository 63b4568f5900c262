/*
 * Wraps Picasso's shared instance: get returns it, and load requests a URI resized to the view's
 * size, then cropped or fitted by the flag.
 */
package image;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** The app's image loader: Picasso, which fetches, caches and sets images on views. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static Picasso get() {
        return Picasso.get();
    }

    /** Shows the picture at the URI; fill crops it to the view, else it fits inside. */
    public static void load(ImageView view, Uri uri, boolean fill) {
        if (fill) {
            // fit() waits until the view is laid out, so the image is scaled to the view's
            // measured size.
            Picasso.get().load(uri).fit().centerCrop().into(view);
        } else {
            Picasso.get().load(uri).fit().centerInside().into(view);
        }
    }
}
