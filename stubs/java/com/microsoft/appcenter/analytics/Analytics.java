// Stands in for App Center's analytics (com.microsoft.appcenter:appcenter-analytics), which this
// build does not have.
package com.microsoft.appcenter.analytics;

/**
 * Runs the analytics commands queued while it started; b() is called after each one ran and
 * counts it.
 */
public class Analytics {
    public int commandsRun;

    public void b() {
        commandsRun++;
    }
}
