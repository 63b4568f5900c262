/*
 * Returns a new FusedLocationClient on every call; nothing is cached or shared.
 */
package locationclient;

import android.content.Context;

public final class LocationClientFactory {
    private LocationClientFactory() {
    }

    public static FusedLocationClient getFusedLocationClient(Context context) {
        return new FusedLocationClient(context);
    }
}
