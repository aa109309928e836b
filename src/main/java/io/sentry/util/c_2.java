/*
 * Callback that is given the hint and the Class it failed to match.
 */
package io.sentry.util;

/**
 * Runs when a hint is not of the type that was looked for.
 */
public interface c_2 {
    void j(Object hint, Class type);
}
