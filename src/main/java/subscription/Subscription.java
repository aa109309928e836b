/*
 * One-method cancel handle; each implementation decides what stopping the work means.
 */
package subscription;

/**
 * A handle on work that was started for a caller; unsubscribe() tells it the caller no longer
 * wants the result.
 */
public interface Subscription {

    void unsubscribe();
}
