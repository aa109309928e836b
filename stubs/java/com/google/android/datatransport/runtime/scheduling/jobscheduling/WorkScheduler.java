// Stands in for the event transport's upload scheduler (com.google.android.datatransport:
// transport-runtime), which this build does not have.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import transport.TransportScope;

/**
 * Schedules the upload of a destination's events.
 */
public interface WorkScheduler {
    void schedule(TransportScope transportScope, int attemptNumber);
}
