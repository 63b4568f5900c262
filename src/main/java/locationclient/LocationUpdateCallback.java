package locationclient;

import com.google.android.gms.location.LocationCallback;

/** Receives the fixes a {@link FusedLocationClient} was asked for. */
public class LocationUpdateCallback extends LocationCallback {
}
