/*
 * Obtains one device location fix and stores it through SessionManager as "latitude,longitude"
 * text. onCreate creates the fused client and a callback that saves the newest fix, then removes
 * updates and stops the service. It also builds a high-accuracy request, fetches the last known
 * location into lastLocation, starts a handler thread and, on Android O and later, registers a
 * notification channel. requestLocationUpdates starts the service and registers that callback, so
 * the first result both saves the fix and ends the service. Clients in the same process reach the
 * instance through LocalBinder.
 */
package com.valvolor.service;

import tasks.AsyncResult;
import tasks.CompletionListener;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import app.res.StringIds;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import session.SessionManager;

import config.AppConstants;

import notifications.ChannelFactory;

import locationclient.FusedLocationClient;
import locationclient.LocationClientFactory;
import locationclient.LocationUpdateCallback;

public class LocationUpdatesService extends Service {

    public static final String TAG = "LocationUpdatesService";

    /**
     * Returned from onBind; its getService hands same-process clients this service instance.
     */
    public final IBinder binder = new LocalBinder();

    public FusedLocationClient locationClient;

    public LocationUpdateCallback locationCallback;

    public Handler handler;

    /**
     * Parameters for the updates requested from {@link FusedLocationClient}.
     */
    public LocationRequest locationRequest;

    /**
     * The last known location.
     */
    public Location lastLocation;

    public NotificationManager notificationManager;

    /**
     * onConfigurationChanged sets this to true, and onBind and onRebind reset it to false.
     */
    public boolean changingConfiguration = false;

    @Override
    public void onCreate() {
        locationClient = LocationClientFactory.getFusedLocationClient(this);

        locationCallback = new LocationUpdateCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                SessionManager commonHelper = new SessionManager(getApplicationContext());
                commonHelper.saveLocation(locationResult.getLastLocation().getLatitude() + "," + locationResult.getLastLocation().getLongitude());
                if (AppConstants.DEBUG) {
                    Log.e(getLogTag(), "Location = " + locationResult.getLastLocation().getLatitude() + ", " + locationResult.getLastLocation().getLongitude());
                }
                removeLocationUpdates();
            }
        };
        createLocationRequest();
        requestLastLocation();

        // getLooper is called only after start, because HandlerThread creates its looper when the
        // thread runs.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(StringIds.channelName);
            NotificationChannel mChannel = ChannelFactory.create("channel_01", name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the extra is true, updates are removed and the service stops. START_NOT_STICKY
        // tells the system not to recreate the service after it is killed.
        boolean startedFromNotification = intent.getBooleanExtra("com.valvolor.started_from_notification", false);

        if (startedFromNotification) {
            removeLocationUpdates();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // stopForeground(true) also removes the service's notification.
        stopForeground(true);
        changingConfiguration = false;
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        stopForeground(true);
        changingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind, rather than onBind, when a client binds
        // again.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changingConfiguration = true;
    }

    @Override
    public void onDestroy() {
        // This clears queued work on the handler thread and ends the thread.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    /**
     * Asks for updates every 10 seconds, no faster than every 5, at high accuracy. The callback
     * removes updates after the first result anyway.
     */
    public final void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * The lookup is asynchronous. lastLocation is set only when the task succeeds with a non-null
     * result, and a missing permission is silently ignored.
     */
    public final void requestLastLocation() {
        try {
            locationClient.getLastLocation()
                    .addOnCompleteListener(new CompletionListener() {
                        @Override
                        public void onComplete(AsyncResult task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                setLastLocation(LocationUpdatesService.this, (Location) task.getResult());
                            } else {
                                Log.w(getLogTag(), "Failed to get location.");
                            }
                        }
                    });
        } catch (SecurityException securityException) {
        }
    }

    /**
     * Stops the service as well as the updates, so any caller of this method ends the service.
     */
    public void removeLocationUpdates() {

        try {
            locationClient.removeLocationUpdates(locationCallback);
            stopSelf();

        } catch (SecurityException securityException) {
        }
    }

    public void requestLocationUpdates() {

        // Starting the service keeps it alive after clients unbind until stopSelf runs.
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));

        try {
            // Callbacks are delivered on the calling thread's looper. Without location permission,
            // the service logs the error and stops.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } catch (SecurityException securityException) {
            Log.e(getLogTag(), "Location permission not granted.", securityException);
            stopSelf();
        }
    }

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Static so the anonymous completion listener can set the field. It returns the same location
     * it stores.
     */
    public static Location setLastLocation(LocationUpdatesService service, Location location) {
        service.lastLocation = location;
        return location;
    }

}
