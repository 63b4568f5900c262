/*
 * Gives a RecyclerView a fixed size so it binds its rows in a JVM test, where nothing else lays it
 * out.
 */
package testsupport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class Lists {
    private Lists() {
    }

    /** Lays a RecyclerView out on a tall screen, so that its rows exist as child views. */
    public static RecyclerView laidOut(RecyclerView list) {
        // At 1080 by 4000 many rows fit, but rows beyond that height still get no child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
