/*
 * One-shot task outcome that completes with a result, an exception or a cancellation, all under
 * one lock. Listener and continuation registrations go into a ListenerQueue. Each registration
 * calls notifyListeners, which flushes the queue only if the task is already complete. Each
 * completion flushes the queue after leaving the lock, so a listener added before or after
 * completion receives the outcome. The getResult methods report the outcome and throw for
 * incomplete, canceled or failed tasks.
 */
package app.tasks;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.DuplicateTaskCompletionException;
import com.google.android.gms.tasks.RuntimeExecutionException;

import app.listeners.OnFailureListener;
import app.listeners.OnSuccessListener;
import app.listeners.TaskDispatcher;
import tasks.Continuation;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class TaskImpl extends Task {

    public final Object lock = new Object();

    public final ListenerQueue listeners = new ListenerQueue(0);

    /**
     * Set by setResult, setException or cancel and never reset.
     */
    public boolean completed;

    /**
     * True only when cancel completed the task; a canceled task is complete but never successful.
     */
    public volatile boolean canceled;

    public Object result;

    public Exception exception;

    @Override
    public final TaskImpl addOnSuccessListener(Executor executor, OnSuccessListener successListener) {
        TaskDispatcher listenerRegistration = new TaskDispatcher(executor, successListener);
        this.listeners.add(listenerRegistration);
        notifyListeners();
        return this;
    }

    @Override
    public final TaskImpl addOnFailureListener(Executor executor, OnFailureListener failureListener) {
        TaskDispatcher listenerRegistration = new TaskDispatcher(executor, failureListener);
        this.listeners.add(listenerRegistration);
        notifyListeners();
        return this;
    }

    @Override
    public final TaskImpl addOnSuccessListener(OnSuccessListener successListener) {
        // Without an executor, the shared Tasks.executor is used.
        return addOnSuccessListener(app.listeners.Tasks.executor, successListener);
    }

    @Override
    public final boolean isComplete() {
        boolean complete;
        synchronized (this.lock) {
            complete = this.completed;
        }
        return complete;
    }

    @Override
    public final boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            // Success needs completion, no cancellation and no exception, so setResult(null) still
            // counts as success.
            successful = this.completed && !this.canceled && this.exception == null;
        }
        return successful;
    }

    /**
     * Returns a new TaskImpl for the continuation's outcome; the trailing 1 is the only difference
     * from continueWith, which passes 0.
     */
    public final TaskImpl continueWithTask(Executor executor, Continuation continuation) {
        TaskImpl taskImpl = new TaskImpl();
        ContinuationRegistration continuationRegistration = new ContinuationRegistration(executor, continuation, taskImpl, 1);
        this.listeners.add(continuationRegistration);
        notifyListeners();
        return taskImpl;
    }

    @Override
    public final TaskImpl continueWith(Executor executor, Continuation continuation) {
        TaskImpl taskImpl = new TaskImpl();
        ContinuationRegistration continuationRegistration = new ContinuationRegistration(executor, continuation, taskImpl, 0);
        this.listeners.add(continuationRegistration);
        notifyListeners();
        return taskImpl;
    }

    @Override
    public final Object getResult() {
        Object obj;
        synchronized (this.lock) {
            // Checks run in this order: incomplete fails checkState, then canceled throws
            // CancellationException, then failed throws RuntimeExecutionException wrapping the
            // cause, and otherwise the result is returned.
            Preconditions.checkState(this.completed, "Task is not yet complete");
            if (!this.canceled) {
                if (this.exception != null) {
                    throw new RuntimeExecutionException(this.exception);
                }
                obj = this.result;
            } else {
                throw new CancellationException("Task is already canceled.");
            }
        }
        return obj;
    }

    @Override
    public final Object getResult(Class cls) {
        Object obj;
        synchronized (this.lock) {
            Preconditions.checkState(this.completed, "Task is not yet complete");
            if (!this.canceled) {
                // A stored exception of type cls is thrown unwrapped. For example, with cls
                // IOException and a stored IOException, that same IOException is thrown rather
                // than a RuntimeExecutionException. A null exception never matches.
                if (!cls.isInstance(this.exception)) {
                    if (this.exception != null) {
                        throw new RuntimeExecutionException(this.exception);
                    }
                    obj = this.result;
                } else {
                    throw rethrow((Throwable) cls.cast(this.exception));
                }
            } else {
                throw new CancellationException("Task is already canceled.");
            }
        }
        return obj;
    }

    @Override
    public final Exception getException() {
        Exception exc;
        synchronized (this.lock) {
            exc = this.exception;
        }
        return exc;
    }

    public final void setException(Exception exc) {
        // Null is rejected before the lock, so it never marks the task complete.
        Preconditions.checkNotNull(exc, "Exception must not be null");
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.exception = exc;
            } else {
                throw DuplicateTaskCompletionException.of(this);
            }
        }
        this.listeners.flush(this);
    }

    public final void setResult(Object obj) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.result = obj;
            } else {
                // A second completion throws, while cancel on a completed task returns quietly
                // instead.
                throw DuplicateTaskCompletionException.of(this);
            }
        }
        this.listeners.flush(this);
    }

    public final void cancel() {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.canceled = true;
            } else {
                // Cancel does nothing once the task is complete and skips the flush.
                return;
            }
        }
        // The flush runs outside the lock, so listener code can call this task's synchronized
        // getters.
        this.listeners.flush(this);
    }

    public final void notifyListeners() {
        synchronized (this.lock) {
            if (!this.completed) {
                return;
            }
        }
        this.listeners.flush(this);
    }

    // Throws the given throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
