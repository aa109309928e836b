/*
 * Packs several unrelated roles into one class, chosen by the kind number c that each constructor
 * sets: a DSA or elliptic-curve signer (c, f, init, r, getOrder), an in-memory job set ordered by
 * a comparator with per-group counts, a logger that queues LogEvent objects, completion and write
 * callbacks for buffered async data, reflective lookup and invocation of a named public method, a
 * registry of object writers keyed by class, and a page-indicator view updater. All roles share
 * only c, d, e and k_2, whose types depend on the role. The methods cast these fields to the types
 * their role stored there, so each method needs an instance built by the matching constructor.
 * Signing and verifying need init before c, f or getOrder, because init stores the key in e. The
 * static s and y deal with class-file attributes and must stay in step.
 */
package com.koushikdutta.async;

import animation.AnimationValue;

import bytecode.ByteOutput;
import bytecode.ConstantPool;

import callback.CompletionCallback;
import callback.WritableListener;

import com.google.android.play.core.assetpacks.m0_2;
import com.path.android.jobqueue.JobHolder;
import com.rd.PageIndicatorView;

import curves.BasicMultiplier;
import curves.Curve;
import curve.CurveConstants;
import curves.CurvePoint;
import curves.FieldElement;

import future.ResultReceiver;

import http.FormBody;
import http.QueryParser;
import http.RequestData;

import indicator.IndicatorListener;

import app.installation.InstallationHandler;

import io.ably.lib.types.AblyException;
import io.sentry.r2_2;

import joblog.JobLog;

import jobs.JobCollection;

import json.JsonAware;
import json.JsonAwareEx;
import json.StreamAware;
import json.StreamAwareEx;

import params.DsaParameters;
import params.DsaKeyParameters;
import params.DsaPrivateKeyParameters;
import params.DsaPublicKeyParameters;
import params.CurveParameters;
import params.CurveKeyParameters;
import params.CurvePrivateKeyParameters;
import params.CurvePublicKeyParameters;
import params.RandomParameters;

import logapi.LogTarget;
import logevents.LogEvent;
import logsupport.NamedLogger;

import model.IndicatorState;

import realtime.ClientChannels;
import realtime.ClientConnection;
import realtime.RealtimeClient;
import realtime.RealtimeComponent;

import setup.SetupListener;

import signers.NonceSource;
import signers.RandomNonceSource;

import app.util.SharedUtils;

import view.ViewStore;

import writers.ArrayWriters;
import writers.AwareWriter;
import writers.DateWriters;
import writers.ObjectWriter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.util.BigIntegers;
import org.java_websocket.exceptions.InvalidDataException;

// c selects the role this instance plays; d, e and k_2 hold the state of that role.
public final class g0_2 implements WritableListener, CompletionCallback, com.nimbusds.jose.b_2, JobCollection, RealtimeComponent, signers.DsaSigner, CurveConstants, LogTarget {
    /**
     * In the signer methods 15 selects the DSA branches and every other value selects the curve
     * branches; onCompleted picks its branch by 2, 3 or anything else.
     */
    public int c;
    /**
     * For the job set d is the TreeSet of jobs, e maps group id to job count and k_2 maps job id
     * to job; for the signer d is the NonceSource, e the key and k_2 the SecureRandom.
     */
    public Object d;
    public Object e;
    public Object k_2;
    
    /**
     * The second int is ignored; d, e and k_2 stay null.
     */
    public g0_2(final int kind, final int nothing) {
        this.c = kind;
    }
    
    // Size of the Synthetic, Signature and Deprecated attributes that y writes.
    public static int s(final ConstantPool that, final int access, final int signatureIndex) {
        // Each attribute costs a 6-byte header (2-byte name index plus 4-byte length), and
        // Signature adds a 2-byte index, hence 8; names are added to the constant pool here too,
        // so they exist before y runs.
        int size = 0;
        // Bit 4096 adds a Synthetic attribute only when the class-file major version is below 49.
        if ((access & 4096) != 0 && (that.majorVersion < 49)) {
            that.addUtf8("Synthetic");
            size += 6;
        }
        if (signatureIndex != 0) {
            that.addUtf8("Signature");
            size += 8;
        }
        // Bit 131072 adds an empty Deprecated attribute.
        if ((access & 131072) != 0) {
            that.addUtf8("Deprecated");
            size += 6;
        }
        return size;
    }
    
    /**
     * Writes the same attributes, in the same order and under the same tests that s counts, so the
     * size s returns matches the bytes written. Example: access 4096 | 131072, majorVersion 48,
     * signatureIndex 5 gives 6 + 8 + 6 = 20 bytes.
     */
    public static void y(final ConstantPool that, final int access, final int signatureIndex, final ByteOutput out) {
        if ((access & 4096) != 0 && (that.majorVersion < 49)) {
            out.putShort(that.addUtf8("Synthetic"));
            out.putInt(0);
        }
        if (signatureIndex != 0) {
            out.putShort(that.addUtf8("Signature"));
            out.putInt(2);
            out.putShort(signatureIndex);
        }
        if ((access & 131072) != 0) {
            out.putShort(that.addUtf8("Deprecated"));
            out.putInt(0);
        }
    }
    
    @Override
    public final JobHolder a(final Collection ignoreGroups) {
        if (ignoreGroups == null || ignoreGroups.size() == 0) {
            return (((TreeSet) this.d).size() < 1) ? null : (JobHolder) ((TreeSet) this.d).first();
        }
        for (final JobHolder job : (TreeSet<JobHolder>) this.d) {
            if (job.getGroupId() == null || !ignoreGroups.contains(job.getGroupId())) {
                return job;
            }
        }
        return null;
    }
    
    @Override
    public final BigInteger[] c(final byte[] array) {
        switch (this.c) {
            case 15: {
                final DsaParameters params = ((DsaKeyParameters) this.e).parameters;
                final BigInteger q = params.order;
                final BigInteger hash = this.r(q, array);
                final BigInteger secret = ((DsaPrivateKeyParameters) this.e).secret;
                final NonceSource nonces = (NonceSource) this.d;
                // A deterministic nonce source is seeded from the order, the private value and the
                // hash; otherwise it draws from the random source init kept in k_2.
                if (nonces.isDeterministic()) {
                    nonces.initDeterministic(q, secret, array);
                }
                else {
                    nonces.initRandom(q, (SecureRandom) this.k_2);
                }
                final BigInteger nonce = nonces.nextNonce();
                // the exponent is blinded with a random multiple of q
                final BigInteger blinded = nonce.add(BigIntegers.createRandomBigInteger(7, CryptoServicesRegistrar.getSecureRandom((SecureRandom) this.k_2)).add(BigInteger.valueOf(128L)).multiply(q));
                final BigInteger r = params.generator.modPow(blinded, params.modulus).mod(q);
                // s = k^-1 · (H + x · r) mod q, where H is the hash reduced by r().
                return new BigInteger[]{ r, BigIntegers.modOddInverse(q, nonce).multiply(hash.add(secret.multiply(r))).mod(q) };
            }
            default: {
                final CurveParameters domain = ((CurveKeyParameters) this.e).parameters;
                final BigInteger n = domain.order;
                final BigInteger hash = this.r(n, array);
                final BigInteger secret = ((CurvePrivateKeyParameters) this.e).secret;
                final NonceSource nonces = (NonceSource) this.d;
                if (nonces.isDeterministic()) {
                    nonces.initDeterministic(n, secret, array);
                }
                else {
                    nonces.initRandom(n, (SecureRandom) this.k_2);
                }
                // Each pass calls nextNonce again, so the loop only ends once both r and s are
                // nonzero.
                final curves.PointMultiplier multiplier = new BasicMultiplier(0);
                while (true) {
                    final BigInteger nonce = nonces.nextNonce();
                    final CurvePoint point = multiplier.multiply(domain.generator, nonce).normalize();
                    point.checkNormalized();
                    // The point is normalized first, so affineX holds the affine x before it is
                    // reduced mod n.
                    final BigInteger r = point.affineX.toBigInteger().mod(n);
                    final BigInteger zero = CurveConstants.ZERO;
                    if (!r.equals(zero)) {
                        final BigInteger s = BigIntegers.modOddInverse(n, nonce).multiply(hash.add(secret.multiply(r))).mod(n);
                        if (!s.equals(zero)) {
                            return new BigInteger[]{ r, s };
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public final void clear() {
        ((TreeSet) this.d).clear();
        ((Map) this.e).clear();
        ((Map) this.k_2).clear();
    }
    
    @Override
    public final androidx.appcompat.app.q_2 d(final long fromNs, final Collection ignoreGroups) {
        final int size = ((Map) this.e).keySet().size();
        HashSet hashSet;
        // When e is empty the set stays null, and any job with a group id is skipped at the size
        // check before the set is used.
        if (size > 0) {
            hashSet = new HashSet();
        }
        else {
            hashSet = null;
        }
        int n = 0;
        for (final JobHolder job : (TreeSet<JobHolder>) this.d) {
            if (job.getDelayUntilNs() >= fromNs) {
                continue;
            }
            if (job.getGroupId() != null) {
                if (ignoreGroups != null && ignoreGroups.contains(job.getGroupId())) {
                    continue;
                }
                if (size <= 0 || !hashSet.add(job.getGroupId())) {
                    continue;
                }
            }
            ++n;
        }
        return new androidx.appcompat.app.q_2(hashSet, n);
    }
    
    @Override
    public final void e(final Integer n, final String s, final Object value) {
        this.z(new Object[]{ n, value });
    }
    
    @Override
    public final boolean f(BigInteger r, final BigInteger s, final byte[] array) {
        boolean verified = false;
        switch (this.c) {
            case 15: {
                final DsaParameters params = ((DsaKeyParameters) this.e).parameters;
                final BigInteger q = params.order;
                final BigInteger hash = this.r(q, array);
                final BigInteger zero = BigInteger.valueOf(0L);
                // DSA needs 0 < r < q and 0 < s < q.
                if (zero.compareTo(r) < 0 && q.compareTo(r) > 0 && zero.compareTo(s) < 0 && q.compareTo(s) > 0) {
                    final BigInteger inverse = BigIntegers.modOddInverseVar(q, s);
                    final BigInteger u1 = hash.multiply(inverse).mod(q);
                    final BigInteger u2 = r.multiply(inverse).mod(q);
                    final BigInteger generator = params.generator;
                    final BigInteger modulus = params.modulus;
                    // Computes v = ((g^u1 · y^u2) mod p) mod q and accepts when v equals r.
                    verified = generator.modPow(u1, modulus).multiply(((DsaPublicKeyParameters) this.e).publicValue.modPow(u2, modulus)).mod(modulus).mod(q).equals(r);
                }
                return verified;
            }
            default: {
                final CurveParameters domain = ((CurveKeyParameters) this.e).parameters;
                final BigInteger n = domain.order;
                final BigInteger hash = this.r(n, array);
                final BigInteger one = CurveConstants.ONE;
                // The curve branch needs r and s in 1 to n − 1.
                if (r.compareTo(one) >= 0 && r.compareTo(n) < 0 && s.compareTo(one) >= 0 && s.compareTo(n) < 0) {
                    final BigInteger inverse = BigIntegers.modOddInverseVar(n, s);
                    final BigInteger u1 = hash.multiply(inverse).mod(n);
                    final BigInteger u2 = r.multiply(inverse).mod(n);
                    final CurvePoint publicPoint = ((CurvePublicKeyParameters) this.e).point;
                    final CurvePoint point = m0_2.G(domain.generator, u1, publicPoint, u2);
                    // A point at infinity leaves verified false.
                    if (!point.isInfinity()) {
                        final Curve curve = point.curve;
                        if (curve != null) {
                            final BigInteger cofactor = curve.cofactor;
                            // The comparison without normalizing is only tried when the curve has
                            // a cofactor no larger than COFACTOR_LIMIT; otherwise control drops to
                            // the normalized comparison.
                            if (cofactor != null && cofactor.compareTo(CurveConstants.COFACTOR_LIMIT) <= 0) {
                                final int system = curve.coordinateSystem;
                                FieldElement zFactor;
                                // The coordinate system picks zFactor: z squared for systems 2, 3
                                // and 4, z for 1, 6 and 7, and null for any other, which leads to
                                // the normalized comparison.
                                if (system != 1) {
                                    if (system == 2 || system == 3 || system == 4) {
                                        zFactor = point.zCoordinate().square();
                                    }
                                    else if (system != 6 && system != 7) {
                                        zFactor = null;
                                    }
                                    else {
                                        zFactor = point.zCoordinate();
                                    }
                                }
                                else {
                                    zFactor = point.zCoordinate();
                                }
                                if (zFactor != null && !zFactor.isZero()) {
                                    // compares without normalizing, trying r, r + n, ... while they fit the field
                                    for (; curve.isValidFieldElement(r); r = r.add(n)) {
                                        // Since the affine x is only known mod n, the candidates
                                        // are r, r + n, r + 2n and so on while they remain valid
                                        // field elements; each is scaled by zFactor and compared
                                        // with the stored x, so no normalization is needed.
                                        if (curve.toFieldElement(r).multiply(zFactor).equals(point.affineX)) {
                                            return true;
                                        }
                                    }
                                    return verified;
                                }
                            }
                        }
                        // Fallback for a null or zero zFactor, a large or missing cofactor, or a
                        // null curve: normalize and compare x mod n with r.
                        final CurvePoint normalized = point.normalize();
                        normalized.checkNormalized();
                        verified = normalized.affineX.toBigInteger().mod(n).equals(r);
                    }
                }
                return verified;
            }
        }
    }
    
    @Override
    public final void g(final Object o, final String s) {
        this.z(new Object[]{ o });
    }
    
    @Override
    public final BigInteger getOrder() {
        BigInteger order = null;
        switch (this.c) {
            case 15: {
                order = (((DsaKeyParameters) this.e).parameters).order;
                break;
            }
            default: {
                order = ((CurveKeyParameters) this.e).parameters.order;
                break;
            }
        }
        return order;
    }
    
    @Override
    public final void h(final Object o, final String s) {
        this.z(new Object[]{ o });
    }
    
    @Override
    public final void init(final boolean b, final org.bouncycastle.crypto.CipherParameters h_2) {
        SecureRandom secureRandom;
        switch (this.c) {
            case 15: {
                if (b) {
                    if (h_2 instanceof RandomParameters) {
                        final RandomParameters withRandom = (RandomParameters) h_2;
                        this.e = (DsaPrivateKeyParameters) withRandom.parameters;
                        secureRandom = withRandom.random;
                    }
                    else {
                        this.e = (DsaPrivateKeyParameters) h_2;
                        secureRandom = null;
                    }
                }
                else {
                    this.e = (DsaPublicKeyParameters) h_2;
                    secureRandom = null;
                }
                break;
            }
            default: {
                if (b) {
                    if (h_2 instanceof RandomParameters) {
                        final RandomParameters withRandom = (RandomParameters) h_2;
                        this.e = (CurvePrivateKeyParameters) withRandom.parameters;
                        secureRandom = withRandom.random;
                    }
                    else {
                        this.e = (CurvePrivateKeyParameters) h_2;
                        secureRandom = null;
                    }
                }
                else {
                    this.e = (CurvePublicKeyParameters) h_2;
                    secureRandom = null;
                }
                break;
            }
        }
        // a random source is only kept for signing with non-deterministic nonces
        SecureRandom random = null;
        // d is cast to NonceSource, so the instance must come from g0_2(15), g0_2(16) or another
        // constructor that stored a NonceSource in d.
        if (b && !((NonceSource) this.d).isDeterministic()) {
            random = CryptoServicesRegistrar.getSecureRandom(secureRandom);
        }
        this.k_2 = random;
    }
    
    @Override
    public final boolean k(final JobHolder jobHolder) {
        if (jobHolder.getId() == null) {
            throw new RuntimeException("cannot add job holder w/o an ID");
        }
        // A false add means the comparator found an equal job; remove() drops it together with its
        // map entries, and the new holder is inserted in its place.
        boolean b = ((TreeSet) this.d).add(jobHolder);
        if (!b) {
            this.remove(jobHolder);
            b = ((TreeSet) this.d).add(jobHolder);
        }
        if (b) {
            ((Map) this.k_2).put(jobHolder.getId(), jobHolder);
            // Group counts grow by one per job. Example: the third job in group "sync" sets its
            // count to 3.
            if (jobHolder.getGroupId() != null) {
                final String groupId = jobHolder.getGroupId();
                final Map counts = (Map) this.e;
                if (!counts.containsKey(groupId)) {
                    counts.put(groupId, 1);
                }
                else {
                    counts.put(groupId, ((Integer) counts.get(groupId)).intValue() + 1);
                }
            }
        }
        return b;
    }
    
    @Override
    public final androidx.appcompat.app.q_2 n(final Collection ignoreGroups) {
        if (((Map) this.e).size() == 0) {
            return new androidx.appcompat.app.q_2((HashSet) null, ((TreeSet) this.d).size());
        }
        int n = 0;
        HashSet hashSet = null;
        for (final JobHolder job : (TreeSet<JobHolder>) this.d) {
            boolean b = true;
            if (job.getGroupId() != null) {
                if (ignoreGroups != null && ignoreGroups.contains(job.getGroupId())) {
                    continue;
                }
                if (hashSet == null) {
                    hashSet = new HashSet();
                    hashSet.add(job.getGroupId());
                }
                else if (!hashSet.add(job.getGroupId())) {
                    b = false;
                }
            }
            if (b) {
                ++n;
            }
        }
        return new androidx.appcompat.app.q_2(hashSet, n);
    }
    
    @Override
    public final void onCompleted(final Exception ex) {
        switch (this.c) {
            // The callback in k_2 is told first, then the object in d, if any, is reset.
            case 2: {
                final CompletionCallback callback = (CompletionCallback) this.k_2;
                if (callback != null) {
                    callback.onCompleted(ex);
                }
                final r_2 target = (r_2) this.d;
                if (target != null) {
                    target.d = false;
                    target.d();
                    ((r_2) this.d).n = 0;
                }
                return;
            }
            case 3: {
                // Reads the whole buffered body in e as a string and parses it as &-separated
                // query pairs into the FormBody's parameters; the incoming error or any parse
                // failure goes to the callback in k_2, and success reports null.
                try {
                    if (ex != null) {
                        throw ex;
                    }
                    ((FormBody) this.d).parameters = QueryParser.parse(((ByteBufferList) this.e).readString(), "&", false, QueryParser.decoder);
                }
                catch (Exception ex2) {
                    ((CompletionCallback) this.k_2).onCompleted(ex2);
                    return;
                }
                ((CompletionCallback) this.k_2).onCompleted(null);
                return;
            }
            default: {
                // Delivers either the error or the buffered list in e; if delivering the list
                // throws, that exception is delivered instead.
                if (ex != null) {
                    ((ResultReceiver) this.d).deliver(ex, null, null);
                    return;
                }
                try {
                    ((ResultReceiver) this.d).deliver(null, (ByteBufferList) this.e, null);
                }
                catch (Exception ex3) {
                    ((ResultReceiver) this.d).deliver(ex3, null, null);
                }
            }
        }
    }
    
    /**
     * Installs a new SharedUtils wrapping this instance as the shared instance, assigning it under
     * the SharedUtils class lock.
     */
    public final void q() {
        final SharedUtils current = SharedUtils.sharedInstance;
        synchronized (SharedUtils.class) {
            SharedUtils.sharedInstance = new SharedUtils(this);
        }
    }
    
    /**
     * Turns a hash into an integer no longer than the order. DSA keeps leading bytes and the curve
     * branch shifts away low bits.
     */
    public final BigInteger r(final BigInteger bigInteger, final byte[] array) {
        BigInteger bigInteger2 = null;
        switch (this.c) {
            case 15: {
                if (bigInteger.bitLength() >= array.length * 8) {
                    bigInteger2 = new BigInteger(1, array);
                }
                else {
                    // Keeps the leftmost bitLength / 8 bytes. Example: a 160-bit q with a 32-byte
                    // hash keeps 20 bytes; a 161-bit q also keeps 20.
                    final byte[] array2 = new byte[bigInteger.bitLength() / 8];
                    System.arraycopy(array, 0, array2, 0, array2.length);
                    bigInteger2 = new BigInteger(1, array2);
                }
                break;
            }
            default: {
                final int bitLength = bigInteger.bitLength();
                final int n = array.length * 8;
                bigInteger2 = new BigInteger(1, array);
                // Example: a 256-bit n and a 64-byte hash (512 bits) shift right by 256, keeping
                // the top 256 bits.
                if (bitLength < n) {
                    return bigInteger2.shiftRight(n - bitLength);
                }
                break;
            }
        }
        return bigInteger2;
    }
    
    @Override
    public final boolean remove(final JobHolder jobHolder) {
        final boolean b = ((TreeSet) this.d).remove(jobHolder);
        if (b) {
            ((Map) this.k_2).remove(jobHolder.getId());
            if (jobHolder.getGroupId() != null) {
                final String groupId = jobHolder.getGroupId();
                final Integer count = (Integer) ((Map) this.e).get(groupId);
                // A missing or zero count is only logged; a count that reaches zero removes the
                // key, so e holds only positive counts.
                if (count == null || count.intValue() == 0) {
                    JobLog.logger.e("detected inconsistency in NonPersistentJobSet's group id hash", new Object[0]);
                }
                else if (Integer.valueOf(count.intValue() - 1).intValue() == 0) {
                    ((Map) this.e).remove(groupId);
                }
                else {
                    ((Map) this.e).put(groupId, count.intValue() - 1);
                }
            }
        }
        return b;
    }
    
    /**
     * Finds the public method named by e with parameter types k_2 on clazz. It returns null when e
     * is null, no such method exists, it is not public, or d is set and the return type is not
     * assignable to d. Example: with d = Number.class, a method returning Integer is kept and one
     * returning String is not.
     */
    public final Method t(final Class clazz) {
        Method method = null;
        final String name = (String) this.e;
        if (name == null) {
            return method;
        }
        Method method2;
        try {
            final Method method3 = clazz.getMethod(name, (Class[]) this.k_2);
            if ((method3.getModifiers() & 0x1) != 0x0) {
                method2 = method3;
            }
            else {
                method2 = null;
            }
        }
        catch (NoSuchMethodException ex) {
            method2 = null;
        }
        method = method2;
        if (method2 != null) {
            final Class returnType = (Class) this.d;
            method = method2;
            if (returnType != null) {
                method = method2;
                if (!returnType.isAssignableFrom(method2.getReturnType())) {
                    method = null;
                }
            }
        }
        return method;
    }
    
    /**
     * Calls the matching method on o with args and returns its result; a missing method or a
     * failed access throws AssertionError.
     */
    public final Object v(final Object[] args, final Object o) {
        final Method publicMethod = this.t(o.getClass());
        if (publicMethod == null) {
            throw new AssertionError("Method " + (String) this.e + " not supported for object " + o);
        }
        try {
            return publicMethod.invoke(o, args);
        }
        catch (IllegalAccessException initCause) {
            final AssertionError assertionError = new AssertionError("Unexpectedly could not call: " + publicMethod);
            assertionError.initCause(initCause);
            throw assertionError;
        }
        catch (InvocationTargetException ex) {
            // passed on unchanged although the method declares no checked exception
            throw sneakyThrow(ex);
        }
    }
    
    /**
     * Like v, but a missing method is a silent no-op. A RuntimeException thrown by the method is
     * rethrown as itself, while any other throwable, Errors included, is wrapped in
     * AssertionError.
     */
    public final void w(final Object[] args, final Object o) {
        try {
            final Method publicMethod = this.t(o.getClass());
            if (publicMethod != null) {
                try {
                    publicMethod.invoke(o, args);
                }
                catch (IllegalAccessException ex) {}
            }
        }
        catch (InvocationTargetException ex2) {
            final Throwable targetException = ex2.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException)targetException;
            }
            final AssertionError assertionError = new AssertionError("Unexpected exception");
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }
    
    /**
     * Stores the new value in the ViewStore and then redraws the view in k_2. Because k_2 is cast
     * to PageIndicatorView, the IndicatorListener given to the indicator constructor must be one
     * whenever it is non-null.
     */
    public final void x(final AnimationValue value) {
        ((ViewStore) this.d).updateValue(value);
        final Object listener = this.k_2;
        if (listener != null) {
            ((PageIndicatorView)listener).invalidate();
        }
    }
    
    @Override
    public final void y0() {
        ((u_2) this.d).g((ByteBufferList)this.e);
        if (((ByteBufferList)this.e).remaining() == 0 && (CompletionCallback)this.k_2 != null) {
            ((u_2) this.d).l(null);
            ((CompletionCallback)this.k_2).onCompleted(null);
        }
    }
    
    /**
     * Builds an event stamped with the current time in milliseconds and the caller's thread name
     * and appends it to the Queue in k_2, so only instances from the logger constructor can log.
     */
    public final void z(final Object[] messageParameter) {
        final LogEvent event = new LogEvent();
        event.timeStamp = System.currentTimeMillis();
        event.logger = (NamedLogger)this.e;
        event.arguments = messageParameter;
        event.threadName = Thread.currentThread().getName();
        // A Throwable as the last argument is the event's throwable.
        if (messageParameter != null && messageParameter.length > 0 && messageParameter[messageParameter.length - 1] instanceof Throwable) event.throwable = (Throwable) messageParameter[messageParameter.length - 1];
        ((Queue) this.k_2).add(event);
    }
    
    /**
     * Sets only c and d; e and k_2 stay null.
     */
    public g0_2(final int kind, final Object o) {
        this.c = kind;
        this.d = o;
    }
    
    /**
     * The two four-argument constructors differ only in parameter order: this one takes (kind, d,
     * e, k_2) and the next takes (k_2, d, e, kind).
     */
    public g0_2(final int kind, final Object primary, final Object secondary, final Object tertiary) {
        this.c = kind;
        this.d = primary;
        this.e = secondary;
        this.k_2 = tertiary;
    }
    
    public g0_2(final Object tertiary, final Object primary, final Object secondary, final int kind) {
        this.c = kind;
        this.k_2 = tertiary;
        this.d = primary;
        this.e = secondary;
    }
    
    /**
     * Logger role, kind 18: d keeps the logger's name for getName and k_2 is the queue that z
     * fills.
     */
    public g0_2(final NamedLogger logger, final Queue tertiary) {
        this.c = 18;
        this.e = logger;
        this.d = logger.name;
        this.k_2 = tertiary;
    }
    
    /**
     * Indicator role, kind 11: d is a fresh ViewStore, and e is built from its state and this
     * instance.
     */
    public g0_2(final IndicatorListener tertiary) {
        this.c = 11;
        this.k_2 = tertiary;
        final ViewStore primary = new ViewStore(11);
        this.d = primary;
        this.e = new com.microsoft.identity.common.internal.providers.oauth2.i_2(primary.getState(), this);
    }
    
    /**
     * Kind 14: d names the resource "sentry.properties", and a null class loader is replaced by
     * the system class loader.
     */
    public g0_2(final ClassLoader classLoader, final r2_2 tertiary) {
        this.c = 14;
        this.d = "sentry.properties";
        ClassLoader systemClassLoader = classLoader;
        if (classLoader == null) {
            systemClassLoader = ClassLoader.getSystemClassLoader();
        }
        this.e = systemClassLoader;
        this.k_2 = tertiary;
    }
    
    /**
     * Job-set role, kind 9: jobs are ordered by c, e counts jobs per group and k_2 finds jobs by
     * id.
     */
    public g0_2(final Comparator c) {
        this.c = 9;
        this.d = (Object)new TreeSet(c);
        this.e = (Object)new HashMap();
        this.k_2 = (Object)new HashMap();
    }
    
    /**
     * Uses the class loader that loaded g0_2.
     */
    public g0_2(final r2_2 logger) {
        this(g0_2.class.getClassLoader(), logger);
    }
    
    /**
     * Kind 10 stores the handler in d and the listener in e.
     */
    public g0_2(final InstallationHandler installationHandler, final SetupListener secondary) {
        this.c = 10;
        this.d = (Object)installationHandler;
        this.e = (Object)secondary;
    }
    
    /**
     * Kinds 15 and 16 get a random nonce source for signing; any other kind builds the writer
     * registry.
     */
    public g0_2(final int kind) {
        this.c = kind;
        switch (kind) {
            case 15:
            case 16: {
                this.d = (Object)new RandomNonceSource();
                break;
            }
            default: {
                // Writers are found by exact class; short arrays share the int array writers and
                // Short[] shares the Integer[] writer.
                final ConcurrentHashMap map = new ConcurrentHashMap(100);
                this.d = map;
                map.put(Date.class, DateWriters.date);
                map.put(int[].class, ArrayWriters.intArrays);
                map.put(Integer[].class, ArrayWriters.boxedIntArrays);
                map.put(short[].class, ArrayWriters.intArrays);
                map.put(Short[].class, ArrayWriters.boxedIntArrays);
                map.put(long[].class, ArrayWriters.longArrays);
                map.put(Long[].class, ArrayWriters.boxedLongArrays);
                map.put(byte[].class, ArrayWriters.byteArrays);
                map.put(Byte[].class, ArrayWriters.boxedByteArrays);
                map.put(char[].class, ArrayWriters.charArrays);
                map.put(Character[].class, ArrayWriters.boxedCharArrays);
                map.put(float[].class, ArrayWriters.floatArrays);
                map.put(Float[].class, ArrayWriters.boxedFloatArrays);
                map.put(double[].class, ArrayWriters.doubleArrays);
                map.put(Double[].class, ArrayWriters.boxedDoubleArrays);
                map.put(boolean[].class, ArrayWriters.booleanArrays);
                map.put(Boolean[].class, ArrayWriters.boxedBooleanArrays);
                // Two AwareWriter instances are created with flags 0 and 1; all four aware
                // interfaces map to the flag-0 writer in e, while the flag-1 writer in k_2 is not
                // put in the map.
                final AwareWriter secondary = new AwareWriter(this, 0);
                this.e = (Object)secondary;
                this.k_2 = (Object)new AwareWriter(this, 1);
                map.put(StreamAwareEx.class, secondary);
                map.put(StreamAware.class, (ObjectWriter)this.e);
                map.put(JsonAware.class, (ObjectWriter)this.e);
                map.put(JsonAwareEx.class, (ObjectWriter)this.e);
                break;
            }
        }
    }
    
    /**
     * Kind 2: d starts null, so onCompleted skips the reset step until d is assigned.
     */
    public g0_2(final RequestData secondary, final CompletionCallback tertiary) {
        this.c = 2;
        this.e = (Object)secondary;
        this.k_2 = (Object)tertiary;
        this.d = null;
    }
    
    /**
     * Kind 13: channels and connection are both built from the same client; an AblyException from
     * either propagates.
     */
    public g0_2(final RealtimeClient tertiary) throws AblyException {
        this.c = 13;
        this.k_2 = (Object)tertiary;
        this.d = (Object)new ClientChannels(tertiary);
        this.e = (Object)new ClientConnection((RealtimeClient)this.k_2);
    }
    
    @Override
    public final void b(final String s) {
        // Records only timing and thread; the message is dropped and the arguments are null, as in
        // i, o and p.
        this.z(null);
    }
    
    @Override
    public final void error(final String s, final Throwable t) {
        // The Throwable becomes the only argument, so z also sets it as the event's throwable.
        this.z(new Object[]{ t });
    }
    
    @Override
    public final String getName() {
        // For the logger role d holds the logger's name.
        return (String) this.d;
    }
    
    @Override
    public final void i(final String s, final InvalidDataException ex) {
        this.z(null);
    }
    
    @Override
    public final void j(final String s, final Object... array) {
        this.z(array);
    }
    
    @Override
    public final boolean l() {
        // Always returns true.
        return true;
    }
    
    @Override
    public final JobHolder m(final long n) {
        // Looks up a job by its id in k_2, which boxes n to Long; returns null when absent.
        return (JobHolder) ((Map) this.k_2).get(n);
    }
    
    @Override
    public final void o(final String s) {
        this.z(null);
    }
    
    @Override
    public final void p(final String s) {
        this.z(null);
    }
    
    @Override
    public final int size() {
        // Counts every job, delayed or grouped.
        return ((TreeSet) this.d).size();
    }
    
    public final IndicatorState u() {
        // Reads the current state from the ViewStore in d.
        return ((ViewStore)this.d).getState();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
