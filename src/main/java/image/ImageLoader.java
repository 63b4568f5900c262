package image;

import com.squareup.picasso.Picasso;

/** The app's image loader: Picasso, which fetches, caches and sets images on views. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static Picasso get() {
        return Picasso.get();
    }
}
