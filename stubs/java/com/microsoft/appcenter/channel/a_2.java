// Stands in for App Center's channel listener base (com.microsoft.appcenter:appcenter), which this
// build does not have.
package com.microsoft.appcenter.channel;

import com.microsoft.appcenter.ingestion.models.AbstractLog;

/**
 * Told of each log before the channel stores it; does nothing unless overridden.
 */
public abstract class a_2 {
    public void f(AbstractLog log) {
    }
}
