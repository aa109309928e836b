/*
 * Supplier-style contract; k returns the value when it is first asked for.
 */
package io.sentry.util;

/**
 * Makes a value the first time it is needed.
 */
public interface b_2 {
    Object k();
}
