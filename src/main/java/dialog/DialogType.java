/*
 * Lists the dialog kinds; only STANDARD and IOS count as asking the user to confirm, through
 * asksToConfirm.
 */
package dialog;

/**
 * What a {@link DialogBuilder} dialog shows: a message with an OK button (alert, success,
 * failure), a question with OK and cancel (standard, iOS style), or a spinner (progress).
 */
public enum DialogType {
    ALERT, PROGRESS, SUCCESS, FAILED, STANDARD, IOS;

    boolean asksToConfirm() {
        return this == STANDARD || this == IOS;
    }
}
