/*
 * Holds a one-shot outcome under a single lock and hands it to a ListenerQueue once it is set.
 * setException marks the outcome complete and then flushes the queue outside the lock.
 * notifyListeners repeats that flush, but only once the outcome is complete, so listeners queued
 * later still receive it.
 */
package app.listeners;

import app.tasks.ListenerQueue;

import com.google.android.play.core.tasks.RuntimeExecutionException;

public final class TaskResultImpl extends TaskResult {
    public final Object lock = new Object();

    public final ListenerQueue listeners = new ListenerQueue(1);

    /**
     * Set at most once; a second setException throws instead of overwriting the stored outcome.
     */
    public boolean completed;

    public Object result;

    public Exception exception;

    @Override
    public final Object getResult() {
        Object obj;
        synchronized (this.lock) {
            // Incomplete throws IllegalStateException, complete with an exception throws
            // RuntimeExecutionException wrapping it, and otherwise the stored result is returned.
            if (this.completed) {
                if (this.exception != null) {
                    throw new RuntimeExecutionException(this.exception);
                }
                obj = this.result;
            } else {
                throw new IllegalStateException("Task is not yet complete");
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

    @Override
    public final boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            // Success means complete with a null exception, so setException(null) counts as
            // success here.
            successful = this.completed && this.exception == null;
        }
        return successful;
    }

    public final void setException(Exception exc) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.exception = exc;
            } else {
                throw new IllegalStateException("Task is already complete");
            }
        }
        // The flush runs after the lock is left, so listener code runs without holding it.
        this.listeners.flushResult(this);
    }

    public final void notifyListeners() {
        synchronized (this.lock) {
            if (!this.completed) {
                return;
            }
        }
        this.listeners.flushResult(this);
    }
}
