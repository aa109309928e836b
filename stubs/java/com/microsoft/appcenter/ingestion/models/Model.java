// Stands in for App Center's model interface (com.microsoft.appcenter:appcenter), which this build
// does not have.
package com.microsoft.appcenter.ingestion.models;

/**
 * A piece of a log that App Center serializes.
 */
public interface Model {
}
