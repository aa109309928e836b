/*
 * Callback that is given the options object to adjust before startup.
 */
package io.sentry;

/**
 * Configures the error reporter's options before it starts.
 */
public interface h1_2 {
    void h(SentryOptions options);
}
