/*
 * Declares a signer that init switches between signing and verifying mode with the given key
 * parameters; getOrder reports its group order as a BigInteger.
 */
package signers;

import org.bouncycastle.crypto.CipherParameters;

import java.math.BigInteger;

/**
 * A DSA-style signer: init with a private key (signing) or a public key (verifying), c signs a
 * message hash into (r, s), f verifies (r, s) over a hash. (The files name it
 * org.bouncycastle.crypto.l_2; a class of ours can't join that package of the signed
 * BouncyCastle jar on a JVM.)
 */
public interface DsaSigner {
    void init(boolean forSigning, CipherParameters parameters);

    BigInteger getOrder();

    BigInteger[] c(byte[] message);

    boolean f(BigInteger r, BigInteger s, byte[] message);
}
