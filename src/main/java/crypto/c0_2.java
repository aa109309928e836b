/*
 * A key-wrapping contract: init chooses the direction and the key, then a or d transforms the
 * input. Only unwrapping declares InvalidCipherTextException, for input it rejects.
 */
package crypto;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * A key wrapper: a wraps a key, d unwraps one (throwing when it is corrupted). (The files name it
 * org.bouncycastle.crypto.c0_2; a class of ours can't join that package of the signed
 * BouncyCastle jar on a JVM.)
 */
public interface c0_2 {
    void init(boolean forWrapping, CipherParameters parameters);

    String getAlgorithmName();

    byte[] a(int length, byte[] input);

    byte[] d(int length, byte[] input) throws InvalidCipherTextException;
}
