/*
 * Immutable pair of Play's update-availability and install-status ints; only the update package
 * can build one, and isDownloaded compares the status with InstallStatus.DOWNLOADED.
 */
package update;

import com.google.android.play.core.install.model.InstallStatus;

/** What Google Play said of the app's update: whether there is one, and how far it has come. */
public class UpdateResult {
    private final int availability;
    private final int installStatus;

    UpdateResult(int availability, int installStatus) {
        this.availability = availability;
        this.installStatus = installStatus;
    }

    /** A flexible update has been downloaded and waits to be installed. */
    public boolean isDownloaded() {
        return installStatus == InstallStatus.DOWNLOADED;
    }
}
