/*
 * Sends log messages and caught exceptions on to Firebase Crashlytics through one shared instance
 * that is created on first use. It holds no state of its own.
 */
package crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** The app's crash log: messages and caught exceptions go to Firebase Crashlytics. */
public class CrashReporter {
    private static CrashReporter instance;

    private CrashReporter() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
