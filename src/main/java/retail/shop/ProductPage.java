/*
 * One class serves several unrelated roles, chosen by the constructor used and recorded in kind,
 * and each role reads primary, secondary and flag in its own way. As a signer, init stores the
 * curve key in primary, the random source in secondary and the signing mode in flag, and init must
 * run before generateSignature, verifySignature or getOrder. As a route handler it serves files
 * and optional directory listings from a base directory. As a logger factory (kind 6) it caches
 * substitute loggers by name around one shared event queue. With other kinds from the int
 * constructor it tracks image requests in a weak set, with paused ones held in a pending list.
 */
package retail.shop;

import com.google.android.play.core.assetpacks.m0_2;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;
import com.koushikdutta.async.http.server.m_2;

import curves.BasicMultiplier;
import curves.CurveConstants;
import curves.CurvePoint;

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

import params.CurveKeyParameters;
import params.CurveParameters;
import params.CurvePrivateKeyParameters;
import params.CurvePublicKeyParameters;
import params.RandomParameters;

import lib.android.paypal.com.magnessdk.g_2;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.SubstituteLogger;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.DSAExt;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.util.BigIntegers;

import app.velocity.CardCallbacks;

import weights.NafWeight;

public final class ProductPage implements HttpServerRequestCallback, DSAExt, ILoggerFactory {
    /**
     * Only the constructor and toString look at kind. The other methods cast primary and secondary
     * without checking it, so calling a method of another role fails at a cast or on a null field.
     */
    public final int kind;
    public Object primary;
    public Object secondary;
    public boolean flag;

    /**
     * Kind 2 puts the adapter in secondary, the view model in primary and the boolean in flag.
     */
    public ProductPage(CardCallbacks recyclerViewAdapter, boolean z, g_2 ignoreUnavailableProductsViewModel) {
        this.kind = 2;
        this.secondary = recyclerViewAdapter;
        this.flag = z;
        this.primary = ignoreUnavailableProductsViewModel;
    }

    /**
     * The second argument is ignored. primary, secondary and flag stay null and false until init
     * fills them for signing or verifying.
     */
    public ProductPage(final int integer,
                       final int i) {
        this.kind = integer;
    }

    /**
     * Kind 4: primary is the base directory being served, secondary the server, and flag decides
     * whether directories are listed.
     */
    public ProductPage(AsyncHttpServer server, File file, boolean listDirectories) {
        this.kind = 4;
        this.secondary = server;
        this.primary = file;
        this.flag = listDirectories;
    }

    @Override
    public final BigInteger[] generateSignature(byte[] array) {
        // flag is set only by init(true, ...), so an instance that was never initialised, or was
        // initialised for verifying, is rejected here.
        if (!this.flag) {
            throw new IllegalStateException("not initialised for signing");
        }
        final BigInteger order = this.getOrder();
        // The message is read as an unsigned big-endian integer e, and it must be below the group
        // order n.
        final BigInteger value = new BigInteger(1, array);
        final CurvePrivateKeyParameters privateKey = (CurvePrivateKeyParameters) this.primary;
        if (value.compareTo(order) >= 0) {
            throw new DataLengthException("input too large for ECNR key");
        }
        InstallationHandler installationHandler;
        BigInteger bigInteger;
        // The outer loop redraws the ephemeral key until r is non-zero. With r = 0, s would equal
        // k and carry nothing of the private key.
        do {
            CurveParameters domain = privateKey.parameters;
            SecureRandom random = (SecureRandom) this.secondary;
            domain.order.bitLength();
            // If init supplied no random source, the registrar's default SecureRandom is used
            // instead.
            SecureRandom checkedRandom = CryptoServicesRegistrar.getSecureRandom(random);
            BigInteger n = domain.order;
            int bitLength = n.bitLength();
            // The minimum weight is a quarter of the order's bit length, for example 64 for a
            // 256-bit order.
            int minWeight = bitLength >>> 2;
            BigInteger ephemeral;
            // Draw an ephemeral key in [1, n) with a sufficient NAF weight.
            do {
                ephemeral = BigIntegers.createRandomBigInteger(bitLength, checkedRandom);
            } while (ephemeral.compareTo(CurveConstants.ONE) < 0 || ephemeral.compareTo(n) >= 0 || NafWeight.of(ephemeral) < minWeight);
            CurvePoint point = new BasicMultiplier(0).multiply(domain.generator, ephemeral);
            // The pair holds the ephemeral public point kG in primary and the ephemeral secret k
            // in secondary, and is read back that way below.
            installationHandler = new InstallationHandler(new CurvePublicKeyParameters(point, domain), new CurvePrivateKeyParameters(ephemeral, domain), 25);
            CurvePoint ephemeralPoint = ((CurvePublicKeyParameters) installationHandler.primary).point;
            ephemeralPoint.checkNormalized();
            // r = (x(kG) + e) mod n. For example, with n = 23, x = 5 and e = 20, r = 25 mod 23 =
            // 2.
            bigInteger = ephemeralPoint.affineX.toBigInteger().add(value).mod(order);
        } while (bigInteger.equals(CurveConstants.ZERO));
        // s = (k - r·d) mod n, and the method returns {r, s}. Continuing the example with k = 7
        // and d = 3, s = (7 - 6) mod 23 = 1.
        return new BigInteger[]{bigInteger, ((CurvePrivateKeyParameters) installationHandler.secondary).secret.subtract(bigInteger.multiply(privateKey.secret)).mod(order)};
    }

    @Override
    public final BigInteger getOrder() {
        // Works for both a public and a private key, because init stores either kind of key in
        // primary.
        return ((CurveKeyParameters) this.primary).parameters.order;
    }

    @Override
    public final synchronized Logger getLogger(final String s) {
        SubstituteLogger logger = (SubstituteLogger) ((Map) this.primary).get(s);
        if (logger == null) {
            // Each logger shares the single event queue and receives flag as its third argument.
            // flag is false from the kind-6 constructor.
            logger = new SubstituteLogger(s, (LinkedBlockingQueue) this.secondary, this.flag);
            ((Map) this.primary).put(s, logger);
        }
        return logger;
    }

    @Override
    public final void init(final boolean forSigning, final CipherParameters parameters) {
        // The mode is recorded first. generateSignature and verifySignature each reject calls made
        // in the other mode.
        this.flag = forSigning;
        if (forSigning) {
            // A RandomParameters wrapper supplies both the random source and the private key. A
            // bare private key gets the registrar's default SecureRandom instead.
            if (parameters instanceof RandomParameters) {
                final RandomParameters randomized = (RandomParameters) parameters;
                this.secondary = randomized.random;
                this.primary = (CurvePrivateKeyParameters) randomized.parameters;
                return;
            }
            this.secondary = CryptoServicesRegistrar.getSecureRandom();
            final CurvePrivateKeyParameters privateKey = (CurvePrivateKeyParameters) parameters;
            this.primary = privateKey;

        } else {
            // Verifying needs only the public key, and secondary keeps whatever it already held.
            final CurvePublicKeyParameters publicKey = (CurvePublicKeyParameters) parameters;
            this.primary = publicKey;

        }
    }

    @Override
    public final void onRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
        // Strips the text matched by the route pattern, leaving a path relative to the base
        // directory.
        final String replaceAll = request.getMatcher().replaceAll("");
        final File directory = new File((File) this.primary, replaceAll);
        // A path that resolves outside the base, such as one climbing with "..", gets the same 404
        // as a missing file.
        if (!isWithin((File) this.primary, directory)) {
            final AsyncHttpServerResponse serverResponse = response;
            serverResponse.code(404);
            serverResponse.end();
            return;
        }
        // Directories are listed only when flag is set. Otherwise a directory skips the isFile
        // branch, because isFile is false, and ends in the final 404.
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
            // Both groups are sorted with the same comparator, and inserting the directories at
            // index 0 puts them ahead of all files.
            list2.addAll(0, list);
            final StringBuilder sb = new StringBuilder();
            for (final File file : (ArrayList<File>) list2) {
                // Each link target joins the request path, not the file-system path, with the
                // entry name, so links point back through this route.
                sb.append(String.format("<div><a href='%s'>%s</a></div>", new File(request.getPath(), file.getName()).getAbsolutePath(), file.getName()));
            }
            final String s = sb.toString();
            final AsyncHttpServerResponse serverResponse = response;
            // A Content-Type already set on the response wins, and HTML in UTF-8 is the fallback.
            String a = serverResponse.getHeaders().get("Content-Type");
            if (a == null) {
                a = "text/html; charset=utf-8";
            }
            serverResponse.send(a, s);
        } else if (directory.isFile()) {
            try {
                final FileInputStream fileInputStream = new FileInputStream(directory);
                // The 200 status goes out before pumping starts. available() supplies the byte
                // count to copy, and the completion callback is handed to the handler built with
                // this response.
                response.code(200);
                final InstallationHandler end = new InstallationHandler(8, this, response);
                com.koushikdutta.async.Util.pump(fileInputStream, fileInputStream.available(), response, ex -> end.onCompleted(ex));
            } catch (IOException ex) {
                final AsyncHttpServerResponse serverResponse = response;
                serverResponse.code(404);
                serverResponse.end();
            }
        } else {
            final AsyncHttpServerResponse serverResponse = response;
            serverResponse.code(404);
            serverResponse.end();
        }
    }

    private static boolean isWithin(final File base, final File file) {
        try {
            // Canonical paths resolve "." and ".." before the comparison. The separator-terminated
            // prefix stops a sibling such as /srv/web-old from matching the base /srv/web.
            final String basePath = base.getCanonicalPath();
            final String path = file.getCanonicalPath();
            final String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return path.equals(basePath) || path.startsWith(prefix);
        } catch (IOException ex) {
            // If either path cannot be resolved, the file is treated as outside the base.
            return false;
        }
    }

    @Override
    public final boolean verifySignature(final byte[] array, final BigInteger bigInteger, final BigInteger bigInteger2) {
        // Verifying requires init(false, ...), so an instance initialised for signing is rejected
        // here.
        if (this.flag) {
            throw new IllegalStateException("not initialised for verifying");
        }
        final CurvePublicKeyParameters publicKey = (CurvePublicKeyParameters) this.primary;
        final BigInteger n = publicKey.parameters.order;
        final int bitLength = n.bitLength();
        boolean valid = true;
        final BigInteger value = new BigInteger(1, array);
        // Only messages with more bits than n are rejected. Messages of equal or smaller bit
        // length continue and are compared as e mod n below.
        if (value.bitLength() > bitLength) {
            throw new DataLengthException("input too large for ECNR key.");
        }
        final CurveParameters domain = publicKey.parameters;
        final BigInteger order = domain.order;
        CurvePoint point;
        BigInteger recovered;
        // r must lie in [1, n) and s in [0, n). The point is computed only after both range checks
        // pass, and a point at infinity also leaves no recovered value.
        if (bigInteger.compareTo(CurveConstants.ONE) >= 0 && bigInteger.compareTo(order) < 0
                && bigInteger2.compareTo(CurveConstants.ZERO) >= 0 && bigInteger2.compareTo(order) < 0
                && !(point = m0_2.G(domain.generator, bigInteger2, publicKey.point, bigInteger).normalize()).isInfinity()) {
            point.checkNormalized();
            // Undoes the signing addition: if the point's x equals the x used when signing, for
            // example r = 2, x = 5 and n = 23, this gives -3 mod 23 = 20, which is the original e.
            recovered = bigInteger.subtract(point.affineX.toBigInteger()).mod(order);
        } else {
            recovered = null;
        }
        // Range failures and infinity return false. Otherwise the result is whether the recovered
        // value equals e mod n.
        return recovered == null || !recovered.equals(value.mod(n)) ? false : valid;
    }

    @Override
    public final String toString() {
        // Only kinds 0 and 1 have their own text. Any other kind falls back to Object's default.
        switch (this.kind) {
            default:
                return super.toString();
            case 1:
                // Tracker form: the number of live requests in the weak set, plus whether tracking
                // is paused.
                return super.toString() + "{numRequests=" + ((Set) this.primary).size() + ", isPaused=" + this.flag + '}';
            case 0:
                // Page form: flag is hasNextPage, primary is the cursor and secondary is the
                // product list.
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

    public ProductPage(final int kind) {
        this.kind = kind;
        // Kind 6 builds a logger factory. Every other kind gets an empty request set and pending
        // list for the tracker methods.
        switch (this.kind) {
            default: {
                // The set holds requests weakly, so a request that is no longer referenced
                // elsewhere drops out without an explicit remove.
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
     * Drops the cached loggers and the queued events, so later getLogger calls create fresh
     * loggers.
     */
    public final void clear() {
        ((Map) this.primary).clear();
        ((LinkedBlockingQueue) this.secondary).clear();
    }

    public final boolean clearAndRemove(final Request request) {
        boolean b = true;
        // A null request counts as handled and returns true.
        if (request == null) {
            return b;
        }
        final boolean b2 = ((Set) this.primary).remove(request);
        // The list removal is the first operand, so both collections are always purged. The
        // request is cleared if it was found in either, and false means it was in neither.
        if (!((List) this.secondary).remove(request) && !b2) {
            b = false;
        }
        if (b) {
            request.clear();
        }
        return b;
    }

    /**
     * Unpauses tracking, starts each tracked request that is neither complete nor running, and
     * then empties the pending list, whose requests the set also covers.
     */
    public final void resume() {
        this.flag = false;
        // Iterating over a snapshot lets begin change the set without disturbing the loop.
        Iterator iterator = ((ArrayList) Util.getSnapshot((Set) this.primary)).iterator();
        while (iterator.hasNext()) {
            Request request = (Request) iterator.next();
            if (!request.isComplete()) {
                if (request.isRunning()) {
                    continue;
                }
                request.begin();
            }
        }
        ((List) this.secondary).clear();
    }

    /**
     * Each incomplete request that is not already cleared is cleared and restarted. Restarting
     * means beginning at once, or, while paused, parking it in the pending list for resume.
     */
    public final void recycleRequests() {
        Iterator iterator = ((ArrayList) Util.getSnapshot((Set) this.primary)).iterator();
        while (iterator.hasNext()) {
            Request request = (Request) iterator.next();
            if (!request.isComplete()) {
                if (request.isCleared()) {
                    continue;
                }
                request.clear();
                if (!this.flag) {
                    request.begin();
                }
                else {
                    ((List) this.secondary).add(request);
                }
            }
        }
    }
}
