// Stands in for App Center's log channel (com.microsoft.appcenter:appcenter), which this build does
// not have: it keeps the logs queued to it instead of sending them.
package com.microsoft.appcenter.channel;

import com.microsoft.appcenter.ingestion.models.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel that stores and sends App Center logs.
 */
public class c_2 {
    public final List<Log> queued = new ArrayList<>();

    public synchronized void enqueue(Log log) {
        queued.add(log);
    }
}
