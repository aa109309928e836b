/*
 * An immutable pair that ties a stored error log to the report model built from it, so the two
 * travel together; both references are fixed at construction.
 */
package com.microsoft.appcenter.crashes;

import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;

/**
 * A crash report not yet processed: its log (a) and the report built from it (b).
 */
public final class d_2 {
    public final ManagedErrorLog a;
    public final com.microsoft.appcenter.crashes.model.a_2 b;

    public d_2(ManagedErrorLog log, com.microsoft.appcenter.crashes.model.a_2 report) {
        this.a = log;
        this.b = report;
    }
}
