/*
 * padCount can throw InvalidCipherTextException, so callers that unpad a final block must handle
 * it.
 */
package padding;

import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * Pads the last block of a block cipher and counts the padding back.
 */
public interface BlockPadding {
    int addPadding(int offset, byte[] block);

    int padCount(byte[] block) throws InvalidCipherTextException;
}
