/*
 * Static helper that writes every message at warning level through Log.w.
 */
package telemetry;

import android.util.Log;

/**
 * The telemetry's own log.
 */
public final class TelemetryLog {
    private TelemetryLog() {
    }

    public static void log(String tag, String msg) {
        Log.w(tag, msg);
    }
}
