/*
 * Wraps the given cipher in the library's CBC mode. Every call goes to that chained instance,
 * while underlyingCipher keeps the raw one.
 */
package modes;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.modes.CBCBlockCipher;

/**
 * Cipher block chaining over the underlying block cipher; init takes the key with its IV.
 */
public final class ChainedBlockCipher {
    public final BlockCipher underlyingCipher;
    private final BlockCipher chain;

    public ChainedBlockCipher(BlockCipher underlyingCipher) {
        this.underlyingCipher = underlyingCipher;
        // The CBC wrapper holds the same object as underlyingCipher rather than a copy, so the two
        // share state. getBlockSize reports that cipher's block size.
        this.chain = CBCBlockCipher.newInstance(underlyingCipher);
    }

    public int getBlockSize() {
        return chain.getBlockSize();
    }

    public void init(boolean forEncryption, CipherParameters params) {
        chain.init(forEncryption, params);
    }

    /** Processes the block at inOff of in into out at outOff. */
    public int processBlock(int inOff, int outOff, byte[] in, byte[] out) {
        // Reorders the arguments into the library's in, inOff, out, outOff order and returns the
        // number of bytes written for the one block.
        return chain.processBlock(in, inOff, out, outOff);
    }
}
