/*
 * Holds an already-finished outcome in the shape of an asynchronous task, so callers can attach a
 * completion listener even though nothing is pending.
 */
package tasks;

/** The outcome of a request that may have failed: whether it worked, and what it gave. */
public class AsyncResult {
    private final boolean successful;
    private final Object result;

    public AsyncResult(boolean successful, Object result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Object getResult() {
        return result;
    }

    /** The result is already there, so the listener is told at once. */
    public AsyncResult addOnCompleteListener(CompletionListener listener) {
        // Runs synchronously on the caller's thread, before this method returns; the same object
        // is returned so calls can be chained.
        listener.onComplete(this);
        return this;
    }
}
