/*
 * Signs a SHA-256 digest with InstallationHandler and verifies it with a second instance holding
 * only the public key, once over the secp256r1 curve and once with a freshly generated 2048-bit
 * DSA group. Bouncy Castle supplies the curve constants and the public point, and the JDK the DSA
 * keys; both are copied into the params classes the handler takes. Each case then expects
 * verification to fail for a different message and for an r or s out of range, such as r equal to
 * n, s of zero or s equal to q.
 */
package mapsinstallation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;

import app.installation.InstallationHandler;
import curves.CurvePoint;
import params.CurveParameters;
import params.CurvePrivateKeyParameters;
import params.CurvePublicKeyParameters;
import params.DsaParameters;
import params.DsaPrivateKeyParameters;
import params.DsaPublicKeyParameters;
import params.RandomParameters;

/**
 * InstallationHandler's DSA (any kind but 28) and EC (kind 28) signing: a signature verifies, a
 * changed message or an out-of-range value does not.
 */
public class SigningTest {
    /**
     * Shared by key generation and the signers, which get it wrapped in RandomParameters.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * The handler is given a digest, not the text, so signer and verifier both hash first.
     */
    private static byte[] digest(String message) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(message.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void ecSignatureVerifiesAndChangedMessageFails() throws Exception {
        X9ECParameters curve = ECNamedCurveTable.getByName("secp256r1");
        // The field prime p; the CurvePoint constructor takes p, a, b and the affine x and y.
        BigInteger p = curve.getCurve().getField().getCharacteristic();
        // normalize() converts to affine form, which Bouncy Castle requires before affine
        // coordinates are read.
        ECPoint g = curve.getG().normalize();
        CurveParameters domain = new CurveParameters(new CurvePoint(p, curve.getCurve().getA().toBigInteger(),
                curve.getCurve().getB().toBigInteger(), g.getAffineXCoord().toBigInteger(), g.getAffineYCoord().toBigInteger()),
                curve.getN());
        // The private scalar is drawn from 1 to n - 1, the range a valid key must lie in.
        BigInteger d = BigIntegers.createRandomInRange(BigInteger.ONE, curve.getN().subtract(BigInteger.ONE), random);
        // The public point Q = dG is computed with Bouncy Castle, not with the code being checked.
        ECPoint q = curve.getG().multiply(d).normalize();
        // Reuses the domain's a and b so Q lies on the same curve as the generator.
        CurvePublicKeyParameters publicKey = new CurvePublicKeyParameters(new CurvePoint(p, domain.generator.a,
                domain.generator.b, q.getAffineXCoord().toBigInteger(), q.getAffineYCoord().toBigInteger()), domain);

        // Kind 28 selects the curve path; the verifier below is built the same way so it can read
        // a curve key.
        InstallationHandler signer = new InstallationHandler(28, 0);
        // Signing is initialised with the private key wrapped together with the SecureRandom;
        // verification below takes the bare public key.
        signer.init(true, new RandomParameters(new CurvePrivateKeyParameters(d, domain), random));
        BigInteger[] signature = signer.generateSignature(digest("lot 7 sold"));

        InstallationHandler verifier = new InstallationHandler(28, 0);
        verifier.init(false, publicKey);
        assertTrue(verifier.verifySignature(digest("lot 7 sold"), signature[0], signature[1]));
        assertFalse(verifier.verifySignature(digest("lot 8 sold"), signature[0], signature[1]));
        // r equal to the order n lies outside 1 to n - 1 and must be refused.
        assertFalse(verifier.verifySignature(digest("lot 7 sold"), curve.getN(), signature[1]));
        // s of zero must be refused too.
        assertFalse(verifier.verifySignature(digest("lot 7 sold"), signature[0], BigInteger.ZERO));
    }

    @Test
    public void dsaSignatureVerifiesAndChangedMessageFails() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
        // Generates a new 2048-bit DSA group and key pair on every run.
        generator.initialize(2048, random);
        KeyPair pair = generator.generateKeyPair();
        DSAParams group = ((DSAPublicKey) pair.getPublic()).getParams();
        DsaParameters parameters = new DsaParameters(group.getP(), group.getQ(), group.getG());

        // Built without arguments, like the verifier below; the DSA keys go through DsaParameters
        // holding p, q and g.
        InstallationHandler signer = new InstallationHandler();
        signer.init(true, new RandomParameters(new DsaPrivateKeyParameters(((DSAPrivateKey) pair.getPrivate()).getX(), parameters), random));
        BigInteger[] signature = signer.generateSignature(digest("lot 7 sold"));

        InstallationHandler verifier = new InstallationHandler();
        verifier.init(false, new DsaPublicKeyParameters(((DSAPublicKey) pair.getPublic()).getY(), parameters));
        assertTrue(verifier.verifySignature(digest("lot 7 sold"), signature[0], signature[1]));
        assertFalse(verifier.verifySignature(digest("lot 8 sold"), signature[0], signature[1]));
        // s equal to q is out of range, so even the right message fails.
        assertFalse(verifier.verifySignature(digest("lot 7 sold"), signature[0], group.getQ()));
    }
}
