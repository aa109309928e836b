/*
 * Exercises Rfc3211WrapCipher in two roles and compares each with BouncyCastle's own engine. For
 * key wrapping, a wrapper and an unwrapper share one random 16-byte KEK and IV. Keys of 2, 16 and
 * 32 bytes must round-trip, be readable by RFC3211WrapEngine, and be refused once a bit is
 * flipped. For Ed25519, a signer and a verifier share a key pair, and the signature must also pass
 * BouncyCastle's Ed25519Signer.
 */
package paymentauth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.braintreepayments.api.models.Rfc3211WrapCipher;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.RFC3211WrapEngine;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.junit.Test;

import params.IvParams;
import params.RandomParameters;
import params.SigningKeyParams;
import params.VerificationKeyParams;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * The cipher's RFC 3211 key wrap (mode 5) and Ed25519 signing (mode 6) roles, checked against
 * BouncyCastle's own engines.
 */
public class WrapAndSignTest {
    private static final SecureRandom RANDOM = new SecureRandom();

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    @Test
    public void wrapsAndUnwrapsKeysAndRejectsCorruptedOnes() throws Exception {
        // A 16-byte KEK selects AES-128.
        KeyParameter kek = new KeyParameter(bytes(16));
        byte[] iv = bytes(16);
        // Lengths short of, equal to and double the 16-byte AES block, so the padding is exercised
        // at several sizes.
        for (int length : new int[] {2, 16, 32}) {
            byte[] key = bytes(length);
            Rfc3211WrapCipher wrapper = new Rfc3211WrapCipher(AESEngine.newInstance());
            // Only the wrapping side gets RandomParameters, the source of RFC 3211's random
            // padding; the unwrapping side takes the plain KEK-and-IV pair.
            wrapper.init(true, new RandomParameters(new IvParams(kek, iv), RANDOM));
            byte[] wrapped = wrapper.a(key.length, key);

            Rfc3211WrapCipher unwrapper = new Rfc3211WrapCipher(AESEngine.newInstance());
            unwrapper.init(false, new IvParams(kek, iv));
            assertArrayEquals(key, unwrapper.d(wrapped.length, wrapped));
            // BouncyCastle's RFC 3211 engine reads the same wrapping.
            RFC3211WrapEngine reference = new RFC3211WrapEngine(AESEngine.newInstance());
            reference.init(false, new ParametersWithIV(kek, iv));
            assertArrayEquals(key, reference.unwrap(wrapped, 0, wrapped.length));

            // Flipping one bit of the last byte corrupts the ciphertext, and the test expects
            // InvalidCipherTextException rather than wrong key bytes.
            wrapped[wrapped.length - 1] ^= 0x40;
            try {
                unwrapper.d(wrapped.length, wrapped);
                fail("corrupted key unwrapped");
            } catch (InvalidCipherTextException expected) {
            }
        }
        Rfc3211WrapCipher unwrapper = new Rfc3211WrapCipher(AESEngine.newInstance());
        unwrapper.init(false, new IvParams(kek, iv));
        try {
            // Sixteen zero bytes make a single block, shorter than any RFC 3211 wrapping, which
            // always spans at least two blocks.
            unwrapper.d(16, new byte[16]);
            fail("short input unwrapped");
        } catch (InvalidCipherTextException expected) {
        }
        try {
            unwrapper.init(false, kek);
            fail("wrap without IV");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void ed25519SignsAndVerifies() {
        Ed25519PrivateKeyParameters privateKey = new Ed25519PrivateKeyParameters(RANDOM);
        byte[] message = "config 2026-12-14".getBytes(StandardCharsets.UTF_8);
        Rfc3211WrapCipher signer = new Rfc3211WrapCipher();
        signer.init(true, new SigningKeyParams(privateKey));
        signer.update(message, 0, message.length);
        byte[] signature = signer.e();

        Rfc3211WrapCipher verifier = new Rfc3211WrapCipher();
        verifier.init(false, new VerificationKeyParams(privateKey.generatePublicKey()));
        verifier.update(message, 0, message.length);
        assertTrue(verifier.b(signature));
        // Cross-check: the signature must verify under BouncyCastle's Ed25519Signer with the
        // public key derived from the same private key.
        Ed25519Signer reference = new Ed25519Signer();
        reference.init(false, privateKey.generatePublicKey());
        reference.update(message, 0, message.length);
        assertTrue(reference.verifySignature(signature));

        // The buffer was cleared, so a changed message is judged on its own.
        verifier.update(message, 0, message.length - 1);
        // Replacing the final character keeps the message the same length but changes its last
        // byte, so the signature must no longer match.
        verifier.update((byte) '5');
        assertFalse(verifier.b(signature));
        try {
            // The mode passed to init fixes the role, so a cipher set up for signing refuses to
            // verify.
            signer.b(signature);
            fail("signer verified");
        } catch (IllegalStateException expected) {
        }
    }
}
