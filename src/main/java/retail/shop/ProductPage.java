package retail.shop;

import com.google.android.play.core.assetpacks.m0_2;
import com.koushikdutta.async.http.server.h_2;
import com.koushikdutta.async.http.server.j_2;
import com.koushikdutta.async.http.server.m_2;
import com.koushikdutta.async.http.server.o_2;
import com.koushikdutta.async.http.server.t_2;

import ecmath.EcConstants;
import ecmath.EcPoint;
import ecmath.PointMultiplier;

import app.installation.InstallationHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import keys.EcDomain;
import keys.EcKeyParameters;
import keys.EcPrivateKey;
import keys.EcPublicKey;
import keys.RandomizedParameters;

import lib.android.paypal.com.magnessdk.g_2;

import loggers.BufferedLogger;

import og.ILoggerFactory;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.k;
import org.bouncycastle.crypto.l_2;

import util.Snapshots;

import app.velocity.CardCallbacks;

import weights.NafWeight;

/**
 * Several roles share one class. What primary, secondary and flag hold depends on the constructor
 * or init call used. For kind 0 they are cursor, product list and hasNextPage.
 */
public final class ProductPage implements t_2, l_2, ILoggerFactory {
    public final int kind;
    public Object primary;
    public Object secondary;
    public boolean flag;

    /**
     * Sets kind 2 and stores the adapter, the flag and the model.
     */
    public ProductPage(CardCallbacks recyclerViewAdapter, boolean z, g_2 ignoreUnavailableProductsViewModel) {
        this.kind = 2;
        this.secondary = recyclerViewAdapter;
        this.flag = z;
        this.primary = ignoreUnavailableProductsViewModel;
    }

    public ProductPage(final int integer,
                       final int i) {
        this.kind = integer;
    }

    /**
     * Serves files under the directory in primary. flag allows directory listings.
     */
    public ProductPage(com.koushikdutta.async.http.server.s_2 server, File file, boolean listDirectories) {
        this.kind = 4;
        this.secondary = server;
        this.primary = file;
        this.flag = listDirectories;
    }

    /**
     * ECNR signing needs init(true) first. It returns {r, s} with r = (x(kG) + e) mod n and s = (k
     * - r*d) mod n.
     */
    @Override
    public final BigInteger[] c(byte[] array) {
        if (!this.flag) {
            throw new IllegalStateException("not initialised for signing");
        }
        final BigInteger order = this.getOrder();
        final BigInteger value = new BigInteger(1, array);
        final EcPrivateKey privateKey = (EcPrivateKey) this.primary;
        // The message must be below the group order; verification checks only its bit length.
        if (value.compareTo(order) >= 0) {
            throw new DataLengthException("input too large for ECNR key");
        }
        InstallationHandler installationHandler;
        BigInteger bigInteger;
        do {
            EcDomain domain = privateKey.domain;
            SecureRandom random = (SecureRandom) this.secondary;
            domain.order.bitLength();
            SecureRandom checkedRandom = k.b(random);
            BigInteger n = domain.order;
            int bitLength = n.bitLength();
            // Ephemeral keys need a NAF weight of at least a quarter of the order's bits, e.g. 64
            // for a 256-bit order.
            int minWeight = bitLength >>> 2;
            BigInteger ephemeral;
            // Draw an ephemeral key in [1, n) with a sufficient NAF weight.
            do {
                ephemeral = org.bouncycastle.util.a_2.d(bitLength, checkedRandom);
            } while (ephemeral.compareTo(EcConstants.ONE) < 0 || ephemeral.compareTo(n) >= 0 || NafWeight.of(ephemeral) < minWeight);
            EcPoint point = new PointMultiplier(0).multiply(domain.generator, ephemeral);
            installationHandler = new InstallationHandler(new EcPublicKey(point, domain), new EcPrivateKey(ephemeral, domain), 25);
            EcPoint ephemeralPoint = ((EcPublicKey) installationHandler.secondary).point;
            // The x coordinate is read only from a normalized point.
            ephemeralPoint.checkNormalized();
            bigInteger = ephemeralPoint.x.toBigInteger().add(value).mod(order);
        } while (bigInteger.equals(EcConstants.ZERO));
        return new BigInteger[]{bigInteger, ((EcPrivateKey) installationHandler.primary).secret.subtract(bigInteger.multiply(privateKey.secret)).mod(order)};
    }

    @Override
    public final BigInteger getOrder() {
        return ((EcKeyParameters) this.primary).domain.order;
    }

    /**
     * Synchronized, so concurrent lookups of one name get a single logger. All loggers share the
     * queue and the flag.
     */
    @Override
    public final synchronized og.a_2 h(final String s) {
        BufferedLogger logger = (BufferedLogger) ((Map) this.primary).get(s);
        if (logger == null) {
            logger = new BufferedLogger(s, (LinkedBlockingQueue) this.secondary, this.flag);
            ((Map) this.primary).put(s, logger);
        }
        return logger;
    }

    /**
     * flag records the mode, which c and f check. Signing keeps the private key and a random
     * source. Verifying keeps the public key.
     */
    @Override
    public final void init(final boolean forSigning, final org.bouncycastle.crypto.h_2 parameters) {
        this.flag = forSigning;
        if (forSigning) {
            // RandomizedParameters supplies its own random source.
            if (parameters instanceof RandomizedParameters) {
                final RandomizedParameters randomized = (RandomizedParameters) parameters;
                this.secondary = randomized.random;
                this.primary = (EcPrivateKey) randomized.parameters;
                return;
            }
            this.secondary = k.a();
            final EcPrivateKey privateKey = (EcPrivateKey) parameters;
            this.primary = privateKey;

        } else {
            final EcPublicKey publicKey = (EcPublicKey) parameters;
            this.primary = publicKey;

        }
    }

    @Override
    public final void a(final h_2 request, final j_2 response) {
        final String replaceAll = ((o_2) request).y.replaceAll("");
        final File directory = new File((File) this.primary, replaceAll);
        // Paths that resolve outside the base directory, e.g. through "..", get a 404.
        if (!isWithin((File) this.primary, directory)) {
            final com.koushikdutta.async.http.server.c_2 serverResponse = (com.koushikdutta.async.http.server.c_2) response;
            serverResponse.t = 404;
            serverResponse.k();
            return;
        }
        // Directories are listed only when flag is set. Otherwise they fall through to 404.
        if (directory.isDirectory() && this.flag) {
            final ArrayList list = new ArrayList();
            final ArrayList list2 = new ArrayList();
            for (final File obj : directory.listFiles()) {
                if (obj.isDirectory()) {
                    list.add(obj);
                } else {
                    list2.add(obj);
                }
            }
            final m_2 comparator = new m_2();
            Collections.sort((List<File>) list, comparator);
            Collections.sort((List<File>) list2, comparator);
            // Subdirectories go first, each group sorted by the same comparator.
            list2.addAll(0, list);
            final StringBuilder sb = new StringBuilder();
            for (final File file : (ArrayList<File>) list2) {
                sb.append(String.format("<div><a href='%s'>%s</a></div>", new File(((com.koushikdutta.async.http.server.d_2) request).Y, file.getName()).getAbsolutePath(), file.getName()));
            }
            final String s = sb.toString();
            final com.koushikdutta.async.http.server.c_2 serverResponse = (com.koushikdutta.async.http.server.c_2) response;
            String a = serverResponse.c.c("Content-Type");
            // Keeps a Content-Type already set on the response and defaults to HTML.
            if (a == null) {
                a = "text/html; charset=utf-8";
            }
            serverResponse.i(a, s);
        } else if (directory.isFile()) {
            try {
                final FileInputStream fileInputStream = new FileInputStream(directory);
                ((com.koushikdutta.async.http.server.c_2) response).t = 200;
                lib.android.paypal.com.magnessdk.c_2.x(fileInputStream.available(), response, new InstallationHandler(8, this, response), fileInputStream);
            } catch (IOException ex) {
                final com.koushikdutta.async.http.server.c_2 serverResponse = (com.koushikdutta.async.http.server.c_2) response;
                serverResponse.t = 404;
                serverResponse.k();
            }
        } else {
            final com.koushikdutta.async.http.server.c_2 serverResponse = (com.koushikdutta.async.http.server.c_2) response;
            serverResponse.t = 404;
            serverResponse.k();
        }
    }

    /**
     * Canonical paths resolve ".." and links. The trailing separator stops "/srv/app2" passing
     * under "/srv/app". An I/O failure counts as outside.
     */
    private static boolean isWithin(final File base, final File file) {
        try {
            final String basePath = base.getCanonicalPath();
            final String path = file.getCanonicalPath();
            final String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return path.equals(basePath) || path.startsWith(prefix);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Verification needs init(false). It requires r in [1, n), s in [0, n) and a finite sG + rQ,
     * then compares (r - x) mod n with the message mod n.
     */
    @Override
    public final boolean f(final BigInteger bigInteger, final BigInteger bigInteger2, final byte[] array) {
        if (this.flag) {
            throw new IllegalStateException("not initialised for verifying");
        }
        final EcPublicKey publicKey = (EcPublicKey) this.primary;
        final BigInteger n = publicKey.domain.order;
        final int bitLength = n.bitLength();
        boolean valid = true;
        final BigInteger value = new BigInteger(1, array);
        // Messages longer than the order in bits throw rather than returning false.
        if (value.bitLength() > bitLength) {
            throw new DataLengthException("input too large for ECNR key.");
        }
        final EcDomain domain = publicKey.domain;
        final BigInteger order = domain.order;
        EcPoint point;
        BigInteger recovered;
        if (bigInteger.compareTo(EcConstants.ONE) >= 0 && bigInteger.compareTo(order) < 0
                && bigInteger2.compareTo(EcConstants.ZERO) >= 0 && bigInteger2.compareTo(order) < 0
                && !(point = m0_2.G(domain.generator, bigInteger2, publicKey.point, bigInteger).normalize()).isInfinity()) {
            point.checkNormalized();
            recovered = bigInteger.subtract(point.x.toBigInteger()).mod(order);
        } else {
            recovered = null;
        }
        return recovered == null || !recovered.equals(value.mod(n)) ? false : valid;
    }

    @Override
    public final String toString() {
        // Kind 1 reports tracked request count and pause state. Kind 0 reports the page fields.
        switch (this.kind) {
            default:
                return super.toString();
            case 1:
                return super.toString() + "{numRequests=" + ((Set) this.primary).size() + ", isPaused=" + this.flag + '}';
            case 0:
                final StringBuilder sb = new StringBuilder();
                sb.append("RetailPage{hasNextPage=");
                sb.append(this.flag);
                sb.append(", cursor='");
                sb.append((String) this.primary);
                sb.append('\'');
                sb.append(", products=");
                sb.append((List) this.secondary);
                sb.append('}');
                return sb.toString();
        }
    }

    /**
     * Kind 6 builds a logger factory with a name map and a shared queue. Every other kind tracks
     * requests in a weak set plus a pending list.
     */
    public ProductPage(final int kind) {
        this.kind = kind;
        switch (this.kind) {
            default: {
                this.primary = Collections.newSetFromMap(new WeakHashMap<>());
                this.secondary = new ArrayList<>();
                break;
            }
            case 6: {
                this.flag = false;
                this.primary = new HashMap<>();
                this.secondary = new LinkedBlockingQueue<>();
            }
        }
    }

    /**
     * Only valid for kind 6, whose fields are a map and a queue.
     */
    public final void clear() {
        ((Map) this.primary).clear();
        ((LinkedBlockingQueue) this.secondary).clear();
    }

    /**
     * Null counts as removed. A request is cleared only when it was tracked in the set or in the
     * pending list.
     */
    public final boolean clearAndRemove(final com.bumptech.glide.request.c_2 request) {
        boolean b = true;
        if (request == null) {
            return b;
        }
        final boolean b2 = ((Set) this.primary).remove(request);
        if (!((List) this.secondary).remove(request) && !b2) {
            b = false;
        }
        if (b) {
            request.clear();
        }
        return b;
    }

    /**
     * Unpauses: every incomplete request that is not running is started again, then the pending
     * list is emptied.
     */
    public final void resume() {
        this.flag = false;
        Iterator iterator = ((ArrayList) Snapshots.of((Set) this.primary)).iterator();
        while (iterator.hasNext()) {
            com.bumptech.glide.request.c_2 request = (com.bumptech.glide.request.c_2) iterator.next();
            if (!request.isComplete()) {
                if (request.isRunning()) {
                    continue;
                }
                request.i();
            }
        }
        ((List) this.secondary).clear();
    }

    /**
     * Incomplete requests are cleared. While unpaused they restart at once. While paused they wait
     * in the pending list for resume.
     */
    public final void recycleRequests() {
        Iterator iterator = ((ArrayList) Snapshots.of((Set) this.primary)).iterator();
        while (iterator.hasNext()) {
            com.bumptech.glide.request.c_2 request = (com.bumptech.glide.request.c_2) iterator.next();
            if (!request.isComplete()) {
                if (request.f()) {
                    continue;
                }
                request.clear();
                if (!this.flag) {
                    request.i();
                }
                else {
                    ((List) this.secondary).add(request);
                }
            }
        }
    }
}
