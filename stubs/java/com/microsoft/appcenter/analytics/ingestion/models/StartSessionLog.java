// Stands in for App Center's analytics log model (com.microsoft.appcenter:appcenter-analytics),
// which this build does not have.
package com.microsoft.appcenter.analytics.ingestion.models;

import com.microsoft.appcenter.ingestion.models.AbstractLog;

/**
 * Tells App Center that a new session started.
 */
public class StartSessionLog extends AbstractLog {
}
