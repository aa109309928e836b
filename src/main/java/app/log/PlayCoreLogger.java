package app.log;

import android.util.Log;

/**
 * Writes debug lines under one tag.
 */
public final class PlayCoreLogger {
    public final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public final void d(String message) {
        Log.d(this.tag, message);
    }
}
