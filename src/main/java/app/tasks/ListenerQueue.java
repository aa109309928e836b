/*
 * Guards a FIFO of dispatchers with a lock that is held only while the queue is read or changed,
 * never during a dispatch. A listener can therefore add to the queue from inside its own call.
 */
package app.tasks;

import app.listeners.ResultDispatcher;
import app.listeners.TaskResult;

import java.util.ArrayDeque;

/**
 * The listeners waiting for one task; kind 0 serves TaskImpl, 1 TaskResultImpl. A flush hands the
 * finished task to each queued listener once, in the order they were added, and a listener added
 * during a flush is served by that same flush.
 */
public final class ListenerQueue {
    public final int kind;
    public final Object lock = new Object();
    public ArrayDeque queue;
    public boolean flushing;

    public ListenerQueue(int kind) {
        this.kind = kind;
    }

    public final void add(ResultDispatcher dispatcher) {
        synchronized (this.lock) {
            if (this.queue == null) {
                this.queue = new ArrayDeque();
            }
            this.queue.add(dispatcher);
        }
    }

    public final void flush(TaskResult taskResult) {
        synchronized (this.lock) {
            // A second flush, whether concurrent or from inside a dispatch, returns at once; the
            // running loop serves anything added.
            if (this.queue == null || this.flushing) {
                return;
            }
            this.flushing = true;
        }
        while (true) {
            ResultDispatcher dispatcher;
            synchronized (this.lock) {
                // poll removes each dispatcher before it runs, so none is dispatched twice.
                dispatcher = (ResultDispatcher) this.queue.poll();
                if (dispatcher == null) {
                    // flushing is cleared under the same lock as the empty check, so an add made
                    // after this point waits for the next flush.
                    this.flushing = false;
                    return;
                }
            }
            dispatcher.dispatch(taskResult);
        }
    }

    public final void flushResult(TaskResult taskResult) {
        flush(taskResult);
    }
}
