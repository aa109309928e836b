/*
 * updateKey returns nothing, so its only effect is on the MessageDigest passed to it.
 */
package loadoptions;

import java.security.MessageDigest;

/**
 * Adds an option's value to a cache key's digest.
 */
public interface KeyUpdater {
    void updateKey(byte[] keyBytes, Object value, MessageDigest digest);
}
