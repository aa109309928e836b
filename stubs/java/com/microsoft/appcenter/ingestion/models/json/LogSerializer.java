// Stands in for App Center's log serializer (com.microsoft.appcenter:appcenter), which this build
// does not have.
package com.microsoft.appcenter.ingestion.models.json;

import com.microsoft.appcenter.ingestion.models.LogContainer;

import org.json.JSONException;

/**
 * Writes a batch of logs as the JSON body of a call.
 */
public interface LogSerializer {
    String serializeContainer(LogContainer container) throws JSONException;
}
