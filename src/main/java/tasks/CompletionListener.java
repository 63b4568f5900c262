/*
 * Callback that AsyncResult calls synchronously, passing itself, as soon as the listener is added.
 */
package tasks;

/** Told when an {@link AsyncResult} is complete. */
public interface CompletionListener {
    void onComplete(AsyncResult task);
}
