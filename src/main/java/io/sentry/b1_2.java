package io.sentry;

/**
 * Marker type: nothing in the app calls a member through it.
 */
public interface b1_2 {
}
