/*
 * Holds the metrics store given to the constructor in the final public field i.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.c_2;

/**
 * Uploads a destination's events; i keeps the metrics sent with them.
 */
public final class j_2 {
    public final c_2 i;

    public j_2(c_2 metricsStore) {
        this.i = metricsStore;
    }
}
