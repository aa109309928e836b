/*
 * Holds one value set by the first complete call; later calls are ignored, and threads waiting on
 * this object are woken.
 */
package callback;

/**
 * A value that arrives later; complete() gives it, once.
 */
public final class ResultFuture {
    public boolean done;
    public Object value;

    public synchronized void complete(Object value) {
        if (!done) {
            done = true;
            this.value = value;
            notifyAll();
        }
    }
}
