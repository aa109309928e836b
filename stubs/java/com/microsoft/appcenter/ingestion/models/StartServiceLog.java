// Stands in for App Center's log model (com.microsoft.appcenter:appcenter), which this build does
// not have.
package com.microsoft.appcenter.ingestion.models;

/**
 * Tells App Center which services were started.
 */
public class StartServiceLog extends AbstractLog {
}
