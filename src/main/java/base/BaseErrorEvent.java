/*
 * Stores the Throwable as given, null included, and never replaces it after construction.
 */
package base;

/**
 * Base of the events posted when a request or job fails; subscribers read the cause from
 * getError().
 */
public class BaseErrorEvent {

    private final Throwable error;

    public BaseErrorEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
