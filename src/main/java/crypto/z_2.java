/*
 * A streaming signer contract: init chooses signing or verifying and sets the key, update feeds in
 * message bytes, then e produces a signature over everything fed and b checks one.
 */
package crypto;

import org.bouncycastle.crypto.CipherParameters;

/**
 * A signer over a message fed by update: e signs it, b verifies a signature of it. (The files
 * name it org.bouncycastle.crypto.z_2; a class of ours can't join that package of the signed
 * BouncyCastle jar on a JVM.)
 */
public interface z_2 {
    void init(boolean forSigning, CipherParameters parameters);

    void update(byte b);

    void update(byte[] in, int off, int len);

    byte[] e();

    boolean b(byte[] signature);
}
