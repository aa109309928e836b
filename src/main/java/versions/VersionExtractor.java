/*
 * Single-method reader; each implementation takes whatever it needs from the given Context.
 */
package versions;

import android.content.Context;

/**
 * Reads one fact about the device or the install, e.g. its form factor or installer, as a
 * version string.
 */
public interface VersionExtractor {
    String extract(Context context);
}
