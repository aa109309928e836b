package app.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing helpers.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /**
     * Closes each non-null closeable, ignoring a failure to close.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
