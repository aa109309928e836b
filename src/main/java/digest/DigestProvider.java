/*
 * Factory for MessageDigest instances; an unknown algorithm name throws NoSuchAlgorithmException.
 */
package digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Creates message digests by algorithm name.
 */
public interface DigestProvider {
    MessageDigest createDigest(String algorithm) throws NoSuchAlgorithmException;
}
