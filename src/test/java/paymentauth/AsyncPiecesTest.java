/*
 * Exercises g0_2 in three constructions: with 15 and DSA keys, with 16 and curve keys, and with a
 * JobHolder comparator as a job container. The signing cases sign a SHA-256 digest, verify with a
 * second instance holding the public key, and also hand the same r and s, DER-encoded, to the
 * platform's Signature, so the result is checked against an independent implementation. The job
 * case fills a set with four holders of chosen priority, group and delay, then checks ordering,
 * lookup, ready counts with group exclusion, removal and clearing.
 */
package paymentauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.koushikdutta.async.g0_2;
import com.path.android.jobqueue.BaseJob;
import com.path.android.jobqueue.JobHolder;

import curves.BasicMultiplier;
import curves.CurvePoint;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.junit.Test;

import params.CurveParameters;
import params.CurvePrivateKeyParameters;
import params.CurvePublicKeyParameters;
import params.DsaParameters;
import params.DsaPrivateKeyParameters;
import params.DsaPublicKeyParameters;
import params.RandomParameters;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECFieldFp;
import java.util.Arrays;
import java.util.Collections;

/**
 * g0_2's roles: the DSA (kind 15) and ECDSA (kind 16) signers, and the in-memory job set.
 */
public class AsyncPiecesTest {
    /**
     * Signed here as its SHA-256 digest; the platform verifier hashes these raw bytes itself.
     */
    private static final byte[] MESSAGE = "lot 42: bid 1300".getBytes(StandardCharsets.UTF_8);

    /**
     * Encodes r and s as an ASN.1 SEQUENCE of two INTEGERs, the form the platform's DSA and ECDSA
     * Signature objects accept.
     */
    private static byte[] der(BigInteger[] rs) throws Exception {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(rs[0]));
        v.add(new ASN1Integer(rs[1]));
        return new DERSequence(v).getEncoded();
    }

    /**
     * Passes r, s and the hash to f in that order and returns its result.
     */
    private static boolean verifies(g0_2 verifier, BigInteger[] rs, byte[] hash) {
        return verifier.f(rs[0], rs[1], hash);
    }

    @Test
    public void dsaSignerVerifiesItsOwnSignatures() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
        // No SecureRandom is given, so the provider's default source is used.
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        java.security.interfaces.DSAParams p = ((DSAPublicKey) keys.getPublic()).getParams();
        DsaParameters group = new DsaParameters(p.getP(), p.getQ(), p.getG());
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(MESSAGE);

        // g0_2 is given 15 here; the signer gets the private key wrapped with a SecureRandom.
        g0_2 signer = new g0_2(15);
        signer.init(true, new RandomParameters(new DsaPrivateKeyParameters(((DSAPrivateKey) keys.getPrivate()).getX(), group), new SecureRandom()));
        BigInteger[] rs = signer.c(hash);
        g0_2 verifier = new g0_2(15);
        verifier.init(false, new DsaPublicKeyParameters(((DSAPublicKey) keys.getPublic()).getY(), group));
        // The verifier is expected to report the group's q taken from its public key.
        assertEquals(p.getQ(), verifier.getOrder());
        assertTrue(verifies(verifier, rs, hash));
        // The platform's own DSA accepts the signature too.
        Signature platform = Signature.getInstance("SHA256withDSA");
        platform.initVerify(keys.getPublic());
        platform.update(MESSAGE);
        assertTrue(platform.verify(der(rs)));

        byte[] other = hash.clone();
        // Flipping the lowest bit of the first byte gives a different digest.
        other[0] ^= 1;
        assertFalse(verifies(verifier, rs, other));
        // s equal to q lies outside 1 to q - 1; r of zero on the next line is out of range too.
        assertFalse(verifier.f(rs[0], p.getQ(), hash));
        assertFalse(verifier.f(BigInteger.ZERO, rs[1], hash));
    }

    @Test
    public void ecdsaSignerVerifiesItsOwnSignatures() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair keys = generator.generateKeyPair();
        ECParameterSpec spec = ((ECPublicKey) keys.getPublic()).getParams();
        // secp256r1 is a prime-field curve, so the field is cast to ECFieldFp to read p.
        BigInteger prime = ((ECFieldFp) spec.getCurve().getField()).getP();
        CurvePoint base = new CurvePoint(prime, spec.getCurve().getA(), spec.getCurve().getB(),
                spec.getGenerator().getAffineX(), spec.getGenerator().getAffineY());
        CurveParameters domain = new CurveParameters(base, spec.getOrder());
        BigInteger secret = ((ECPrivateKey) keys.getPrivate()).getS();
        // Recomputes the public point from the secret with BasicMultiplier; the next line compares
        // its x with the platform key's before it is used below.
        CurvePoint publicPoint = new BasicMultiplier(0).multiply(base, secret);
        assertEquals(((ECPublicKey) keys.getPublic()).getW().getAffineX(), publicPoint.affineX.value);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(MESSAGE);

        g0_2 signer = new g0_2(16);
        // Unlike the DSA case, the curve private key is passed without a SecureRandom wrapper.
        signer.init(true, new CurvePrivateKeyParameters(secret, domain));
        BigInteger[] rs = signer.c(hash);
        g0_2 verifier = new g0_2(16);
        verifier.init(false, new CurvePublicKeyParameters(publicPoint, domain));
        assertTrue(verifies(verifier, rs, hash));
        Signature platform = Signature.getInstance("SHA256withECDSA");
        platform.initVerify(keys.getPublic());
        platform.update(MESSAGE);
        // The platform's ECDSA accepting der(rs) ties the signature to the standard encoding and
        // the generated key.
        assertTrue(platform.verify(der(rs)));

        byte[] other = hash.clone();
        other[5] ^= 1;
        assertFalse(verifies(verifier, rs, other));
        // s equal to the curve order is expected to be refused.
        assertFalse(verifier.f(rs[0], spec.getOrder(), hash));
    }

    /**
     * A job whose hooks do nothing and which never asks to be rerun after a throwable, so holders
     * can be built without side effects.
     */
    static final class NoopJob extends BaseJob {
        NoopJob(String group) {
            super(false, group);
        }

        @Override public void onAdded() { }
        @Override public void onRun() { }
        @Override protected void onCancel() { }
        @Override protected boolean shouldReRunOnThrowable(Throwable t) { return false; }
    }

    /**
     * Wraps a NoopJob of the same group in a JobHolder; delayUntilNs is what the checks at 500
     * compare against, 0 counting as ready and 1,000 not.
     */
    private static JobHolder job(long id, int priority, String group, long delayUntilNs) {
        return new JobHolder(id, priority, group, 0, new NoopJob(group), id, delayUntilNs, 0);
    }

    @Test
    public void jobSetOrdersAndCountsReadyJobs() {
        // Higher priority first, then the earlier created.
        g0_2 set = new g0_2((java.util.Comparator<JobHolder>) (x, y) -> x.getPriority() != y.getPriority()
                ? Integer.compare(y.getPriority(), x.getPriority()) : Long.compare(x.getCreatedNs(), y.getCreatedNs()));
        // The comparator ranks by priority descending, then by created time: later (9) ahead of
        // the sync pair (5), ahead of low (1).
        JobHolder low = job(1, 1, null, 0);
        JobHolder syncA = job(2, 5, "sync", 0);
        JobHolder syncB = job(3, 5, "sync", 0);
        JobHolder later = job(4, 9, null, 1_000);
        for (JobHolder j : Arrays.asList(low, syncA, syncB, later)) {
            // All four holders are expected to be accepted, the two sync ones included although
            // they share a group.
            assertTrue(set.k(j));
        }
        assertEquals(4, set.size());
        // later is expected first with no group excluded, having the highest priority of 9.
        assertSame(later, set.a(null));
        // Looking up 3 is expected to find syncB, the holder created with id 3.
        assertSame(syncB, set.m(3));
        // Ready before 500 ns: low and one of the sync group.
        assertEquals(2, set.d(500, null).count);
        // The ready result names the group it counted, "sync".
        assertEquals(Collections.singleton("sync"), set.d(500, null).groupIds);
        // Excluding the sync group leaves only low ready at 500: count 1.
        assertEquals(1, set.d(500, Collections.singleton("sync")).count);
        // Expected 3 = low + the sync pair counted once + later.
        assertEquals(3, set.n(null).count);
        // With sync excluded, later is still expected first.
        assertSame(later, set.a(Collections.singleton("sync")));

        assertTrue(set.remove(syncA));
        assertTrue(set.remove(syncB));
        // A second removal of the same holder is expected to report false.
        assertFalse(set.remove(syncB));
        assertNull(set.m(3));
        // With the group gone, every job counts on its own.
        assertEquals(2, set.n(null).count);
        assertNull(set.n(null).groupIds);
        set.clear();
        // After clear() nothing is expected back, even with no group excluded.
        assertNull(set.a(null));
    }
}
