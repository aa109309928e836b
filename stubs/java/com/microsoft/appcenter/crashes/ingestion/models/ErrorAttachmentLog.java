// Stands in for App Center's ErrorAttachmentLog (com.microsoft.appcenter:appcenter-crashes), which this build
// does not have.
package com.microsoft.appcenter.crashes.ingestion.models;

import com.microsoft.appcenter.ingestion.models.Log;

/**
 * A file attached to a crash report.
 */
public class ErrorAttachmentLog extends Log {
}
