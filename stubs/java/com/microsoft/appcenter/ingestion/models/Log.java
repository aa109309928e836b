// Stands in for App Center's log model (com.microsoft.appcenter:appcenter), which this build does
// not have.
package com.microsoft.appcenter.ingestion.models;

/**
 * One log sent to App Center.
 */
public class Log {
}
