package io.sentry.android.core.internal.gestures;

/**
 * Marks a class that takes part in gesture tracking.
 */
public interface b_2 {
}
