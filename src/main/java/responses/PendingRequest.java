/*
 * Records how a request of client ended. Both methods are synchronized and check done, so
 * whichever of finish or fail comes first wins.
 */
package responses;

/**
 * A request of client that has not finished yet: it ends once, with finish(result) or
 * fail(exception).
 */
public final class PendingRequest {
    public final Object client;
    public boolean done;
    public Object result;
    public Exception failure;

    public PendingRequest(Object client) {
        this.client = client;
    }

    public synchronized void finish(Object result) {
        // Later calls are ignored. finish(null) still marks the request done, leaving result null.
        if (!done) {
            done = true;
            this.result = result;
        }
    }

    public synchronized void fail(Exception exception) {
        if (!done) {
            done = true;
            this.failure = exception;
        }
    }
}
