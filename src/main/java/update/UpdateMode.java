/*
 * Maps the two update modes to Play's AppUpdateType constants, which AppUpdateManager passes to
 * Play when checking and when starting a flow.
 */
package update;

import com.google.android.play.core.install.model.AppUpdateType;

/** How Google Play puts in an update: at once, over the app, or in the background. */
public enum UpdateMode {
    IMMEDIATE(AppUpdateType.IMMEDIATE), FLEXIBLE(AppUpdateType.FLEXIBLE);

    final int playType;

    UpdateMode(int playType) {
        this.playType = playType;
    }
}
