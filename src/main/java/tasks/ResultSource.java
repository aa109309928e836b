/*
 * Write-once result holder: both setters lock the object, and only the first call changes
 * anything.
 */
package tasks;

/**
 * Where the result of a call goes: it ends once, with setResult or setException.
 */
public final class ResultSource {
    public boolean complete;
    public Object result;
    public Exception exception;

    public synchronized void setResult(Object result) {
        // E.g. setResult(a) followed by setException(e) keeps a and leaves exception null.
        if (!complete) {
            complete = true;
            this.result = result;
        }
    }

    public synchronized void setException(Exception exception) {
        if (!complete) {
            complete = true;
            this.exception = exception;
        }
    }
}
