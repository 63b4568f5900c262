/*
 * The app's Application subclass. onCreate stores it in a static field and then starts Firebase.
 * getInstance hands that stored object to code that has no Context. logout pairs a server logout
 * call with clearing the token locally.
 */
package com.valvolor.network;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

import config.AppConstants;
import network.PostRequest;
import network.RequestQueueProvider;
import session.SessionManager;

/** The app's Application: the one instance the rest of the app can reach. */
public class AppController extends Application {
    /**
     * Stays null until onCreate runs, so getInstance returns null if it is called before the
     * Application is created.
     */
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

    /** Ends the session: the server forgets the login token, and so does the app. */
    public void logout() {
        SessionManager session = new SessionManager(this);
        Map<String, String> params = new HashMap<>();
        // The session id is read before the token is cleared below, so the logout request still
        // identifies the session.
        params.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
        RequestQueueProvider.getInstance(this).getRequestQueue().add(new PostRequest(AppConstants.URL_LOGOUT, params, null, null));
        // Cleared right after the request is queued, without waiting for the reply. The app counts
        // as logged out even if the server call fails or the device is offline.
        session.setApiToken("");
    }
}
