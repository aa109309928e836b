/*
 * Holds one MessageDigest, fixed at construction; the class does no hashing itself.
 */
package digest;

import java.security.MessageDigest;

/**
 * A pooled digest, with the buffer its caller hashes into.
 */
public final class AuthFragmentListener {
    public final MessageDigest digest;

    public AuthFragmentListener(MessageDigest digest) {
        this.digest = digest;
    }
}
