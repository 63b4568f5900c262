/*
 * Wraps NotificationChannel's constructor; the channel it returns is not registered with the
 * system here.
 */
package notifications;

import android.app.NotificationChannel;

/** Makes the notification channels the app posts on. */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
