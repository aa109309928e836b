/*
 * setException holds this object's monitor, and a later call replaces any earlier exception.
 */
package completion;

/**
 * Work that ends with a result or a failure; setException ends it with the failure.
 */
public final class ResultTask {
    public Exception exception;

    public synchronized void setException(Exception exception) {
        this.exception = exception;
    }
}
