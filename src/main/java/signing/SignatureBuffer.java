/*
 * Collects message bytes through the inherited ByteArrayOutputStream writes and signs or verifies
 * them as plain Ed25519 with no context. After each use the buffer is wiped, so the next message
 * starts empty.
 */
package signing;

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.math.ec.rfc8032.Ed25519;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import params.SigningKeyParams;
import params.VerificationKeyParams;

/**
 * The message an Ed25519 signer has been fed; sign and verify work on it and then clear it.
 */
public final class SignatureBuffer extends ByteArrayOutputStream {
    /**
     * Synchronized on the same lock as the inherited write methods, so no write can slip in
     * between signing and the reset.
     */
    public synchronized byte[] sign(SigningKeyParams params) {
        // An Ed25519 signature is 64 bytes; the key writes it into this array from offset 0.
        final byte[] signature = new byte[Ed25519PrivateKeyParameters.SIGNATURE_SIZE];
        params.key.sign(Ed25519.Algorithm.Ed25519, null, buf, 0, count, signature, 0);
        reset();
        return signature;
    }

    public synchronized boolean verify(VerificationKeyParams params, byte[] signature) {
        // A signature of any other length is rejected without calling the key, and the buffer is
        // still wiped.
        if (signature.length != Ed25519.SIGNATURE_SIZE) {
            reset();
            return false;
        }
        final boolean valid = params.key.verify(Ed25519.Algorithm.Ed25519, null, buf, 0, count, signature, 0);
        reset();
        return valid;
    }

    @Override
    public synchronized void reset() {
        // Zeroes only the first count bytes of buf, the part written so far, before the base reset
        // sets count to 0. This keeps the message from lingering in the array.
        Arrays.fill(buf, 0, count, (byte) 0);
        super.reset();
    }
}
