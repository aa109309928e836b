/*
 * Supplies signing nonces: a caller checks isDeterministic, calls the matching init, then draws
 * each value with nextNonce.
 */
package signers;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Gives the per-signature nonces k of a DSA-style signer.
 */
public interface NonceSource {
    boolean isDeterministic();

    void initDeterministic(BigInteger n, BigInteger d, byte[] message);

    void initRandom(BigInteger n, SecureRandom random);

    BigInteger nextNonce();
}
