/*
 * Stand-in for the Ably client library's io.ably.lib.types.Callback (the library is not served
 * by the package registry).
 */
package io.ably.lib.types;

/**
 * Gets the outcome of an asynchronous call: its result or the error.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onError(ErrorInfo reason);
}
