/*
 * Visitor-style callback that is invoked once for each envelope item.
 */
package io.sentry;

/**
 * Takes each item of an envelope in turn.
 */
public interface h0_2 {
    void a(j2_2 item);
}
