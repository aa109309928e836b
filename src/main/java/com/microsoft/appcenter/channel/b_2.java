/*
 * A callback per log: both methods receive the log concerned, and C also receives the cause.
 */
package com.microsoft.appcenter.channel;

import com.microsoft.appcenter.ingestion.models.Log;

/**
 * Told how sending a group's logs went: z() on success, C() with the failure.
 */
public interface b_2 {
    void C(Log log, Exception e);

    void z(Log log);
}
