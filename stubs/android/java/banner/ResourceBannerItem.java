// Stand-in for the banner slider library, which no registry serves: a replacement written for
// this project with the members the app calls.
package banner;

import android.widget.ImageView;

/** A banner drawn from a drawable resource. */
public class ResourceBannerItem extends BannerItem {
    private final int drawable;

    public ResourceBannerItem(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public void show(ImageView view) {
        view.setImageResource(drawable);
    }
}
