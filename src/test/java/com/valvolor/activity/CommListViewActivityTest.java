/*
 * Checks that the commission screen lists rates grouped by service type, shows slab breakdowns for
 * a child that has them, and opens and closes each group on tap. setUp logs in, counts requests
 * and builds the activity, then settles so the rates reply is already drawn when a test reads
 * rows. rows() flattens whatever the list currently shows into plain strings. tapGroup() depends
 * on rows() having laid the list out first.
 */
package com.valvolor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvolor.R;
import com.valvolor.utilities.AnimatedExpandList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testsupport.Screens;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class CommListViewActivityTest {
    private CommListViewActivity screen;

    @Before
    public void setUp() {
        Server.fresh();
        // Login comes before the activity is built, so the screen starts with a session already in
        // place.
        Server.login("9000000001", "sdealer@123");
        Screens.countRequests();
        screen = Robolectric.buildActivity(CommListViewActivity.class).setup().get();
        Screens.settle();
    }

    /** The rows the list shows now: groups as "[type]", children as "name rate [slabs]". */
    private List<String> rows() {
        AnimatedExpandList list = screen.findViewById(R.id.commListView);
        // An AdapterView creates child views only during layout, so without this measure and
        // layout pass getChildCount() would stay 0. The 4000-pixel exact height gives every row in
        // these tests room, so no row is missing from the child list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView group = row.findViewById(R.id.tvGroupTitle);
            // Only group header rows contain tvGroupTitle. Any other row is treated as a child and
            // must have tvTitle, tvSubtitle and spinner.
            if (group != null) {
                rows.add("[" + group.getText() + "]");
                continue;
            }
            // Title and subtitle are joined with no separator. The expected strings show the
            // subtitle already beginning with its own space.
            String text = ((TextView) row.findViewById(R.id.tvTitle)).getText() + ((TextView) row.findViewById(R.id.tvSubtitle)).getText().toString();
            Spinner slabs = row.findViewById(R.id.spinner);
            // Slab entries are appended only when the spinner is visible, each one after " | ". A
            // child with slabs therefore reads "title subtitle | slab | 100 to 999 =  ₹ 5 | 1000
            // to 5000 =  % 1.5".
            if (slabs.getVisibility() == View.VISIBLE) {
                for (int s = 0; s < slabs.getCount(); s++) {
                    text += " | " + slabs.getItemAtPosition(s);
                }
            }
            rows.add(text);
        }
        return rows;
    }

    private void tapGroup(int position) {
        AnimatedExpandList list = screen.findViewById(R.id.commListView);
        // rows() is called here only for its layout side effect, so that getChildAt(position)
        // returns a real view. The flat position is passed as both the position and the id.
        rows();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void showsTheRatesByServiceTypeWithSlabsAndOpensAndClosesTheGroups() {
        assertEquals(List.of("[Prepaid]", "[DTH]"), rows());
        // Child 1 is the second group header. Its icon is checked pixel by pixel with
        // Bitmap.sameAs against the service drawable.
        ImageView dthIcon = ((AnimatedExpandList) screen.findViewById(R.id.commListView)).getChildAt(1).findViewById(R.id.icon);
        assertTrue(((BitmapDrawable) dthIcon.getDrawable()).getBitmap().sameAs(((BitmapDrawable)
                RuntimeEnvironment.getApplication().getDrawable(R.drawable.ic_service_dth)).getBitmap()));

        tapGroup(1);
        assertEquals(List.of("[Prepaid]", "[DTH]", "Tata Play \u20b9 0 | slab | 100 to 999 =  \u20b9 5 | 1000 to 5000 =  % 1.5"), rows());
        // Opening the first group inserts its two children at positions 1 and 2 and pushes the
        // second header to 3. Position 0 is still the first header, so the next tap at 0 closes it
        // while the second group stays open.
        tapGroup(0);
        assertEquals(List.of("[Prepaid]", "Airtel % 2.5", "Jio % 3", "[DTH]", "Tata Play \u20b9 0 | slab | 100 to 999 =  \u20b9 5 | 1000 to 5000 =  % 1.5"), rows());
        tapGroup(0);
        assertEquals(List.of("[Prepaid]", "[DTH]", "Tata Play \u20b9 0 | slab | 100 to 999 =  \u20b9 5 | 1000 to 5000 =  % 1.5"), rows());
    }
}
