/*
 * Single-method hint contract; calling a() clears the hint's state so it can be reused.
 */
package io.sentry.hints;

/**
 * A hint that is reused: reset before the next event.
 */
public interface c_2 {
    void a();
}
