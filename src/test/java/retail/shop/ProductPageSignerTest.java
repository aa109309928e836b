/*
 * Builds a secp256k1 key pair, signs a SHA-256 digest with ProductPage and checks that the
 * signature verifies. It then checks that the signature fails once one bit of the digest flips.
 */
package retail.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import curves.BasicMultiplier;
import curves.CurvePoint;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import params.CurveParameters;
import params.CurvePrivateKeyParameters;
import params.CurvePublicKeyParameters;

/**
 * ProductPage as the elliptic-curve Nyberg-Rueppel signer, on secp256k1: a signature made with a
 * private key verifies with its public key, and not for another message.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageSignerTest {

    @Test
    public void signsAndVerifies() throws Exception {
        // p, the generator's coordinates and the order n below are the standard secp256k1 values,
        // on the curve y² = x³ + 7.
        BigInteger p = new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFC2F", 16);
        CurvePoint g = new CurvePoint(p, BigInteger.ZERO, BigInteger.valueOf(7),
                new BigInteger("79BE667EF9DCBBAC55A06295CE870B07029BFCDB2DCE28D959F2815B16F81798", 16),
                new BigInteger("483ADA7726A3C4655DA4FBFC0E1108A8FD17B448A68554199C47D08FFB10D4B8", 16));
        CurveParameters curve = new CurveParameters(g,
                new BigInteger("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141", 16));
        // 255 random bits plus one give a secret from 1 to 2^255, which is never zero and is below
        // n.
        BigInteger secret = new BigInteger(255, new SecureRandom()).add(BigInteger.ONE);
        // The public key is the secret times G.
        CurvePublicKeyParameters publicKey = new CurvePublicKeyParameters(new BasicMultiplier(0).multiply(g, secret), curve);
        byte[] message = MessageDigest.getInstance("SHA-256").digest("order 1001".getBytes(StandardCharsets.UTF_8));
        // Clearing the top bit keeps the digest, read as a number, below 2^255 and so below n.
        message[0] &= 0x7f;

        ProductPage signer = new ProductPage(0, 0);
        signer.init(true, new CurvePrivateKeyParameters(secret, curve));
        BigInteger[] signature = signer.generateSignature(message);

        ProductPage verifier = new ProductPage(0, 0);
        verifier.init(false, publicKey);
        assertTrue(verifier.verifySignature(message, signature[0], signature[1]));
        // Flipping one bit of the second byte gives a different message, which the signature must
        // not verify.
        message[1] ^= 1;
        assertFalse(verifier.verifySignature(message, signature[0], signature[1]));
    }
}
