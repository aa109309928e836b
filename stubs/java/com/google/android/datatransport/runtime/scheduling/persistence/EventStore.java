// Stands in for the event transport's event store (com.google.android.datatransport:
// transport-runtime), which this build does not have; only the members the app calls.
package com.google.android.datatransport.runtime.scheduling.persistence;

import transport.TransportScope;

/**
 * Keeps the events waiting for upload.
 */
public interface EventStore {
    /**
     * Drops the events too old to send; returns how many.
     */
    int cleanUp();

    /**
     * The destinations that have events waiting.
     */
    Iterable<TransportScope> loadActiveContexts();
}
