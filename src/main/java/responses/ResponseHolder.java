/*
 * Carries the outcome of an asynchronous call back to handler. value and details start null and
 * are set after construction.
 */
package responses;

/**
 * What an asynchronous call gave back to its handler: value on success, details (a parsed body
 * or the error) otherwise.
 */
public final class ResponseHolder {
    public final Object handler;
    public Object value;
    public Object details;

    public ResponseHolder(Object handler) {
        this.handler = handler;
    }
}
