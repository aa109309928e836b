// Stands in for App Center's HandledErrorLog (com.microsoft.appcenter:appcenter-crashes), which this build
// does not have.
package com.microsoft.appcenter.crashes.ingestion.models;

import com.microsoft.appcenter.ingestion.models.Log;

/**
 * An error the app caught and reported.
 */
public class HandledErrorLog extends Log {
}
