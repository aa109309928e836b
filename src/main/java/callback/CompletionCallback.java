/*
 * Implementers tell success from failure by checking the argument for null.
 */
package callback;

/**
 * Told once when an operation ends; the exception is null on success.
 */
public interface CompletionCallback {
    void onCompleted(Exception e);
}
