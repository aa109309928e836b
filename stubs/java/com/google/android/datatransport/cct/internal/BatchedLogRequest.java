// Stands in for the event transport's batch of log requests (com.google.android.datatransport:
// transport-backend-cct), which this build does not have.
package com.google.android.datatransport.cct.internal;

import java.util.List;

/**
 * The log requests sent in one upload.
 */
public final class BatchedLogRequest {
    public final List<Object> logRequests;

    public BatchedLogRequest(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
