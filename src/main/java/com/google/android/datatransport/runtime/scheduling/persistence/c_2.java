/*
 * Both metric calls are untyped, and loadClientMetrics gives a plain Object that the caller must
 * cast.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

/**
 * Keeps counts of the events dropped and of the store's use, sent along with uploads.
 */
public interface c_2 {
    Object loadClientMetrics();

    void resetClientMetrics();
}
