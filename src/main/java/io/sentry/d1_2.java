/*
 * Callback that receives a scope to modify in place.
 */
package io.sentry;

/**
 * Changes the scope it is given.
 */
public interface d1_2 {
    void d(c1_2 scope);
}
