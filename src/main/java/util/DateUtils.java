/*
 * Converts between the server's timestamp text and display text, building a fresh SimpleDateFormat
 * on each call because that class is not thread-safe.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the server sends them (2024-06-01T08:05:12) and as the screens show them. */
public final class DateUtils {
    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DISPLAY_FORMAT = "dd MMM yyyy, hh:mm a";

    private DateUtils() {
    }

    /** Reads a server timestamp; throws IllegalArgumentException for any other text. */
    public static Date parse(String timestamp) {
        try {
            // The device's time zone is used, and DateFormat.parse reads from the start of the
            // text, so anything after the seconds is ignored rather than rejected.
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(timestamp);
        } catch (ParseException e) {
            throw new IllegalArgumentException(timestamp, e);
        }
    }

    public static String format(Date date) {
        // For example, 2024-06-01T08:05:12 shows as 01 Jun 2024, 08:05 AM; Locale.US keeps the
        // month name and AM/PM in English on every device.
        return new SimpleDateFormat(DISPLAY_FORMAT, Locale.US).format(date);
    }
}
