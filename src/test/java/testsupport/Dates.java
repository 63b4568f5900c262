/*
 * Sets a day in the date picker a screen opens, as a user would, and confirms it with the OK
 * button.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

public final class Dates {
    private Dates() {
    }

    /** Picks a day (dd-MM-yyyy) in the date picker that the button opens. */
    public static void pick(Activity screen, int button, String day) {
        screen.findViewById(button).performClick();
        // This assumes the button's dialog is the latest one shown; the cast fails if another
        // dialog came after it.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] parts = day.split("-");
        // The dialog numbers months 0 to 11, so month 12 of the dd-MM-yyyy text becomes 11, while
        // the year and day pass through unchanged.
        picker.updateDate(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the OK press queued, so the screen has taken the
        // day before pick returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
