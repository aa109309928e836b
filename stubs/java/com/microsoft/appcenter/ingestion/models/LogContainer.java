// Stands in for App Center's batch of logs (com.microsoft.appcenter:appcenter), which this build
// does not have.
package com.microsoft.appcenter.ingestion.models;

import java.util.List;

/**
 * The logs sent in one call.
 */
public class LogContainer {
    public final List<Object> logs;

    public LogContainer(List<Object> logs) {
        this.logs = logs;
    }
}
