/*
 * Abstract contract of a one-shot task. Its state is read through isComplete and isSuccessful, and
 * the callbacks or continuations attached here are meant to run once it finishes.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.listeners.OnFailureListener;
import app.listeners.OnSuccessListener;
import app.listeners.TaskResult;
import tasks.Continuation;

/**
 * A piece of work that finishes once, with a result or a failure.
 */
public abstract class Task extends TaskResult {
    /**
     * Whether the task finished with a result, rather than failing or being canceled.
     */
    public abstract boolean isSuccessful();

    /**
     * The result of a successful task.
     */
    public abstract Object getResult();

    /**
     * The result of a successful task; a failure of the given type is thrown as it is.
     */
    public abstract Object getResult(Class cls);

    /**
     * Whether the task finished, in any way.
     */
    public abstract boolean isComplete();

    /**
     * Returns a Task, so further listeners can be chained onto the call.
     */
    public abstract Task addOnSuccessListener(Executor executor, OnSuccessListener successListener);

    public abstract Task addOnSuccessListener(OnSuccessListener successListener);

    /**
     * The failure counterpart takes an executor too; it has no executor-free overload here.
     */
    public abstract Task addOnFailureListener(Executor executor, OnFailureListener failureListener);

    /**
     * A task completed with what the continuation makes of this one, once this one finishes.
     */
    public abstract Task continueWith(Executor executor, Continuation continuation);
}
