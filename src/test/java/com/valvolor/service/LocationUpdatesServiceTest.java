/*
 * Checks that the location service, once bound and asked for updates, registers one GPS listener.
 * The first fix it receives is saved to the session preferences as text, after which the service
 * removes its listener and stops itself.
 */
package com.valvolor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesServiceTest {
    private Application app;
    private ShadowLocationManager locationManager;

    @Before
    public void setUp() {
        Server.fresh();
        app = RuntimeEnvironment.getApplication();
        // The shadow lets the test count registered listeners and push a fix to them.
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void firstFixIsSavedAndTheServiceStops() {
        // Both location permissions are granted before requestLocationUpdates, because the GPS
        // listener being counted is registered only after they are.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationUpdatesService created = Robolectric.buildService(LocationUpdatesService.class).create().get();
        // The service instance is taken from the LocalBinder returned by onBind, as a bound client
        // would get it.
        LocationUpdatesService service = ((LocationUpdatesService.LocalBinder)
                created.onBind(new Intent(app, LocationUpdatesService.class))).getService();

        service.requestLocationUpdates();
        assertEquals(1, locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        locationManager.simulateLocation(fix);
        // The fix is delivered on the main looper, so it has to be idled before the preferences
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The fix is stored as latitude and longitude joined by a comma, so 12.5 and 77.25 become
        // "12.5,77.25".
        assertEquals("12.5,77.25", app.getSharedPreferences("valvolor_session", Context.MODE_PRIVATE).getString("location", null));
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
