/*
 * Pairs an event store with a work scheduler, both set once in the constructor and kept in the
 * final public fields b and c.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * At start, schedules again the upload of every destination that has events waiting in b, with
 * c.
 */
public final class l_2 {
    public final EventStore b;
    public final WorkScheduler c;

    public l_2(EventStore store, WorkScheduler scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
