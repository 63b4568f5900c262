// Stand-in for the banner slider library, which no registry serves: a replacement written for
// this project with the members the app calls.
package bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import banner.BannerItem;
import bannerevent.BannerClickListener;

/** Shows its banners one at a time, moving on every few seconds; a tap reports the one shown. */
public class BannerSlider extends ImageView {
    private static final long INTERVAL_MS = 4000;

    private final List<BannerItem> banners = new ArrayList<>();
    private int position;
    private BannerClickListener clickListener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                showBanner((position + 1) % banners.size());
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public BannerSlider(Context context) {
        this(context, null);
    }

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(v -> {
            if (clickListener != null && !banners.isEmpty()) {
                clickListener.onClick(position);
            }
        });
    }

    public void setBanners(List<? extends BannerItem> items) {
        removeCallbacks(next);
        banners.clear();
        banners.addAll(items);
        if (!banners.isEmpty()) {
            showBanner(0);
            postDelayed(next, INTERVAL_MS);
        }
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        clickListener = listener;
    }

    /** The banners, in order; the one shown is at {@link #getCurrentPosition()}. */
    public List<BannerItem> getBanners() {
        return banners;
    }

    public int getCurrentPosition() {
        return position;
    }

    private void showBanner(int index) {
        position = index;
        banners.get(index).show(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
