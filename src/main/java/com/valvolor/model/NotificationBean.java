/*
 * An immutable notification, fixed at construction. It holds a title, a message, the time as text
 * and whether it has been read.
 */
package com.valvolor.model;

/** One notification sent to the user. */
public class NotificationBean {
    private final String title;
    private final String message;
    private final String timestamp;
    /**
     * Set once, so marking a notification read means building a new NotificationBean.
     */
    private final boolean read;

    public NotificationBean(String title, String message, String timestamp, boolean read) {
        this.title = title;
        this.message = message;
        this.timestamp = timestamp;
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isRead() {
        return read;
    }
}
