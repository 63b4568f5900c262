/*
 * Serves location fixes through the platform LocationManager while using the Play services types:
 * a LocationRequest picks a provider and an interval, and each platform fix reaches the caller's
 * LocationUpdateCallback wrapped as a one-fix LocationResult. A map from each callback to the
 * platform listener made for it ties requestLocationUpdates to removeLocationUpdates, which must
 * be given the same callback object to stop the updates.
 */
package locationclient;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import tasks.AsyncResult;

/**
 * Location fixes from the device's location providers: GPS for high-accuracy requests, the
 * network provider otherwise. Without the location permission the platform refuses the calls
 * with SecurityException.
 */
public class FusedLocationClient {
    private final LocationManager manager;
    private final Map<LocationUpdateCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest fix any enabled provider still holds; unsuccessful when there is none. */
    public AsyncResult getLastLocation() {
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the fix with the largest timestamp; when two times are equal, the fix found
            // first stays.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return new AsyncResult(newest != null, newest);
    }

    public void requestLocationUpdates(LocationRequest request, final LocationUpdateCallback callback, Looper looper) {
        // Only PRIORITY_HIGH_ACCURACY uses GPS; balanced, low-power and passive priorities all go
        // to the network provider.
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        listeners.put(callback, listener);
        // A minimum distance of 0 leaves the interval as the only throttle; with no looper, the
        // callbacks run on the main thread.
        manager.requestLocationUpdates(provider, request.getIntervalMillis(), 0f, listener,
                looper != null ? looper : Looper.getMainLooper());
    }

    public void removeLocationUpdates(LocationUpdateCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
    }
}
