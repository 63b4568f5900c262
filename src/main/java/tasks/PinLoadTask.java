/*
 * Thin chaining wrapper over a Play services Task<Void>: each method only registers the listener
 * on the wrapped task and returns this.
 */
package tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/** The start of the SMS Retriever (a Play services task): tells whether it started. */
public class PinLoadTask {
    private final Task<Void> task;

    public PinLoadTask(Task<Void> task) {
        this.task = task;
    }

    /**
     * An OnSuccessListener<Object> is accepted because Object is a supertype of Void, so the value
     * it receives is always null.
     */
    public PinLoadTask onSuccess(OnSuccessListener<Object> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public PinLoadTask onFailure(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }
}
