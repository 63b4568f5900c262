// Stand-in for the banner slider library, which no registry serves: a replacement written for
// this project with the members the app calls.
package banner;

import android.widget.ImageView;

/** One picture of a {@link bannerslider.views.BannerSlider}. */
public abstract class BannerItem {
    /** Puts this banner's picture on the view. */
    public abstract void show(ImageView view);
}
