package com.valvolor.network;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/** The app's Application: the one instance the rest of the app can reach. */
public class AppController extends Application {
    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Firebase's init provider has done this on a device; a host that starts no providers
        // relies on it.
        FirebaseApp.initializeApp(this);
    }

    public static synchronized AppController getInstance() {
        return instance;
    }
}
