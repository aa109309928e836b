/*
 * Hint contract; c receives true when sending succeeded and false otherwise.
 */
package io.sentry.hints;

/**
 * A hint that records whether the event was sent.
 */
public interface d_2 {
    void c(boolean success);
}
