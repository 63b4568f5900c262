// Stand-in for the banner slider library, which no registry serves: a replacement written for
// this project with the members the app calls.
package banner;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** A banner fetched from a URL (through Picasso). */
public class UrlBannerItem extends BannerItem {
    private final String url;

    public UrlBannerItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void show(ImageView view) {
        Picasso.get().load(url).into(view);
    }
}
