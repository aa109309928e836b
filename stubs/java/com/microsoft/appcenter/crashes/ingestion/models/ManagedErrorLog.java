// Stands in for App Center's crash log (com.microsoft.appcenter:appcenter-crashes), which this
// build does not have.
package com.microsoft.appcenter.crashes.ingestion.models;

import com.microsoft.appcenter.ingestion.models.Log;

import java.util.UUID;

/**
 * The log of a crash, by its report id.
 */
public class ManagedErrorLog extends Log {
    private final UUID id;

    /**
     * The id is fixed here. App Center's ManagedErrorLog is built empty and gets its id through
     * setId.
     */
    public ManagedErrorLog(UUID id) {
        this.id = id;
    }

    public UUID getId() {
        return id;
    }
}
