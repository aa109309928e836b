/*
 * Routes a finished TaskResult to one listener on a given executor, with the route chosen by the
 * constructor that built the dispatcher. Kind 0 holds a Continuation and posts for every result.
 * Kind 1 holds a failure listener and posts only when isSuccessful is false. Kind 2 holds a
 * success listener and posts only when it is true. Each post is a TaskRunnable tagged 8, 9 or 10
 * by kind, carrying this dispatcher and the result.
 */
package app.listeners;

import app.tasks.TaskRunnable;

import java.util.concurrent.Executor;

public final class TaskDispatcher implements ResultDispatcher {

    /**
     * Fixed at 0, 1 or 2 by the constructor; dispatch treats any value other than 0 or 1 as the
     * success route.
     */
    public final int kind;
    public final Executor executor;
    public final Object lock;

    /**
     * Declared as Object so one field can hold any of the three listener types; kind says which
     * type it is.
     */
    public final Object listener;

    public TaskDispatcher(Executor executor, Continuation continuation) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = continuation;
    }

    @Override
    public final void dispatch(TaskResult taskResult) {
        switch (this.kind) {
            case 0:
                // The null check runs under the lock, but the executor is called only after the
                // lock is released.
                synchronized (this.lock) {
                    if (this.listener == null) {
                        return;
                    }
                }
                this.executor.execute(new TaskRunnable(8, this, taskResult));
                return;
            case 1:
                notifyFailure(taskResult);
                return;
            default:
                notifySuccess(taskResult);
                return;
        }
    }

    private void notifyFailure(TaskResult taskResult) {
        // Results that report success stop here, so only results with isSuccessful false reach the
        // failure listener.
        if (taskResult.isSuccessful()) {
            return;
        }
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new TaskRunnable(9, this, taskResult));
    }

    private void notifySuccess(TaskResult taskResult) {
        // This is the mirror of notifyFailure: only results with isSuccessful true are posted.
        if (taskResult.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new TaskRunnable(10, this, taskResult));
        }
    }

    public TaskDispatcher(Executor executor, OnFailureListener failureListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = failureListener;
    }

    public TaskDispatcher(Executor executor, OnSuccessListener successListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = successListener;
    }
}
