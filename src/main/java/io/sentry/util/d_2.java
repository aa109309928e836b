/*
 * Callback that is run with a hint matching the expected type.
 */
package io.sentry.util;

/**
 * Runs on a hint of the type that was looked for.
 */
public interface d_2 {
    void accept(Object hint);
}
