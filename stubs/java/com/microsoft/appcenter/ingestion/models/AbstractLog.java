// Stands in for App Center's log model (com.microsoft.appcenter:appcenter), which this build does
// not have.
package com.microsoft.appcenter.ingestion.models;

import java.util.Date;
import java.util.UUID;

/**
 * A log with the time it was made and the session it belongs to.
 */
public abstract class AbstractLog extends Log {
    private Date timestamp;
    private UUID sid;

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public UUID getSid() {
        return sid;
    }

    public void setSid(UUID sid) {
        this.sid = sid;
    }
}
