// Stands in for App Center's exception model (com.microsoft.appcenter:appcenter-crashes), which
// this build does not have.
package com.microsoft.appcenter.crashes.ingestion.models;

/**
 * An exception as a crash report carries it.
 */
public class Exception {
}
