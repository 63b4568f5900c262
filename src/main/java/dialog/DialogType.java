package dialog;

/** What a {@link DialogBuilder} dialog shows: a message (alert, success, failure) or a spinner. */
public enum DialogType {
    ALERT, PROGRESS, SUCCESS, FAILED
}
