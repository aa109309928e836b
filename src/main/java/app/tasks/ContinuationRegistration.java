/*
 * Joins a finished task to the next one. dispatch runs as a listener of the first task, calls the
 * continuation on the given executor and completes next. In mode 1 the same object registers
 * itself on the returned task, and onComplete then copies that task's outcome into next.
 */
package app.tasks;

import app.listeners.ResultDispatcher;
import app.listeners.TaskDispatcher;
import app.listeners.TaskResult;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.Executor;

import tasks.Continuation;

/**
 * Runs a continuation on its executor once the task it waits for finishes, and completes next
 * with what it returns. Mode 0 (continueWith): the returned value is the result. Mode 1
 * (continueWithTask): the returned task's outcome becomes next's outcome.
 */
public final class ContinuationRegistration implements ResultDispatcher, app.listeners.Continuation {
    public final Executor executor;
    public final Continuation continuation;
    public final TaskImpl next;
    public final int mode;

    public ContinuationRegistration(Executor executor, Continuation continuation, TaskImpl next, int mode) {
        this.executor = executor;
        this.continuation = continuation;
        this.next = next;
        this.mode = mode;
    }

    @Override
    public final void dispatch(final TaskResult taskResult) {
        // The continuation is always handed to the executor rather than called here on the
        // finishing thread.
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                Object value;
                try {
                    value = continuation.then((Task) taskResult);
                } catch (RuntimeExecutionException e) {
                    // The failure of the task read inside the continuation is passed on unwrapped.
                    next.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
                    return;
                } catch (Exception e) {
                    next.setException(e);
                    return;
                }
                if (mode == 0) {
                    next.setResult(value);
                } else if (value == null) {
                    // A mode 1 continuation must return a task; null fails next instead of leaving
                    // it pending.
                    next.setException(new NullPointerException("Continuation returned null"));
                } else {
                    TaskImpl inner = (TaskImpl) value;
                    // A direct executor makes onComplete run on whichever thread finishes inner.
                    inner.listeners.add(new TaskDispatcher(Runnable::run, ContinuationRegistration.this));
                    // This is called right after the add, so an inner task that had already
                    // finished still reaches onComplete.
                    inner.notifyListeners();
                }
            }
        });
    }

    /**
     * The task returned by a mode 1 continuation has finished.
     */
    @Override
    public final void onComplete(TaskResult inner) {
        // Cancellation is checked first, so a canceled inner task cancels next rather than failing
        // it.
        if (((TaskImpl) inner).canceled) {
            this.next.cancel();
        } else if (inner.isSuccessful()) {
            this.next.setResult(inner.getResult());
        } else {
            this.next.setException(inner.getException());
        }
    }
}
