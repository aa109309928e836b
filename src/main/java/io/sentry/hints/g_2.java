/*
 * Hint contract; b receives whether a retry should happen.
 */
package io.sentry.hints;

/**
 * A hint that records whether the event should be tried again.
 */
public interface g_2 {
    void b(boolean retry);
}
