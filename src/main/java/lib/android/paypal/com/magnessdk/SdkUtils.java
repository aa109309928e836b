/*
 * Collects static helpers for four jobs: arithmetic on seven-word numbers modulo the value in
 * modulusLimbs, packed layout constraints, Android package and signature checks, and device and
 * sensor data put into maps and JSON. Products land in a 14-word scratch array that squareMod
 * folds back to seven words, so multiplyAndReduce, square and squareRepeated all end in it.
 * createConstraints is the single validator for every constraint builder here, and each clamp
 * reads its bounds through SizeAccessor. The logging helpers share buildLogTag, and
 * setLayoutSuppressed keeps one shared flag that turns off its fallback after the first
 * NoSuchMethodError.
 */
package lib.android.paypal.com.magnessdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import androidx.compose.ui.platform.i0_2;
import androidx.compose.ui.semantics.r_2;
import measure.IntSize;
import measure.IntSizeKt;

import com.fentazo.auctions.n5rjbullionllc.R;

import arithmetic.FieldOps;
import constraints.SizeFactory;
import measure.SizeAccessor;
import strings.StringConcat;
import text.TextChecks;
import kotlin.ranges.RangesKt;
import lib.android.paypal.com.magnessdk.log.DebugLog;
import arithmetic.k;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkUtils {
    public static final int[] orderLimbs = { 46280809, 13606, 1, 0, 0, 0, 0, -13606, -3, -1, -1, -1, -1, -1 };
    public static final int[] modulusLimbs = { -6803, -2, -1, -1, -1, -1, -1 };
    public static final int[] negModulusLimbs = { -46280809, -13607, -2, -1, -1, -1, -1, 13605, 2 };
    public static boolean initialized;
    public static boolean suppressLayoutSupported;
    public static Method reflectedSuppressLayout;
    
    static {
        SdkUtils.reflectedSuppressLayout = null;
        // Starts true so the first call on an old API level tries suppressLayout; it turns false
        // for good after one NoSuchMethodError.
        SdkUtils.suppressLayoutSupported = true;
    }
    
    public SdkUtils() {
        super();
    }
    
    // Adds n * (2^32 + 6803) to the low words and reduces the result below the modulus.
    public static void addSmallReduce(final int n, final int[] array) {
        if (n != 0) {
            final long n2 = n & 0xFFFFFFFFL;
            // Word 0 gets n*6803 and word 1 gets n plus the carry, which spreads n*(2^32+6803)
            // over two words. n is read unsigned, so its product with 6803 fits in a long.
            // Example: n = 1 on all-zero words gives array[0] = 6803 and array[1] = 1.
            final long n3 = 0L + ((array[0] & 0xFFFFFFFFL) + n2 * (6803 & 0xFFFFFFFFL));
            array[0] = (int)n3;
            final long n4 = n2 + (array[1] & 0xFFFFFFFFL) + (n3 >>> 32);
            array[1] = (int)n4;
            final long n5 = (n4 >>> 32) + (array[2] & 0xFFFFFFFFL);
            array[2] = (int)n5;
            // A carry out of word 2 is pushed up from word 3 by FieldOps.incrementAt; when that
            // reports nonzero, the FieldOps.addTo step runs and the method returns without the
            // test below.
            if ((n5 >>> 32 != 0L && FieldOps.incrementAt(array, 7, 3) != 0x0)) {
                FieldOps.addTo(7, 6803, array);
                return;
            }
        }
        // Reached with n == 0 or with no overflow. modulusLimbs[6] is -1, so the top-word test
        // gates the k.r call with modulusLimbs, and when both hold the same FieldOps.addTo step
        // runs.
        if (array[6] == -1 && k.r(array, SdkUtils.modulusLimbs)) {
            FieldOps.addTo(7, 6803, array);
        }
    }
    
    /**
     * Sizes the result once from all lengths, then copies each extra array in order after the
     * first. Arrays.copyOf keeps the first array's runtime component type, so an element that does
     * not fit it makes System.arraycopy throw ArrayStoreException. Example: [a] with [b, c] and
     * [d] gives [a, b, c, d]; with no extra arrays the result is a copy of the first.
     */
    public static Object[] concatArrays(final Object[] array, final Object[]... original) {
        int i = array.length;
        for (final Object[] array3 : original) {
            i += array3.length;
        }
        final Object[] copy = Arrays.copyOf(array, i);
        i = array.length;
        for (final Object[] array5 : original) {
            System.arraycopy(array5, 0, copy, i, array5.length);
            i += array5.length;
        }
        return copy;
    }
    
    /**
     * Copies s[n2, n3) into array starting at index n. Example: s = "hello", n = 1, n2 = 2, n3 = 4
     * writes 'l' and 'l' into array[1] and array[2]; n3 <= n2 copies nothing.
     */
    public static final void copyChars(final String s, final char[] array, final int n, final int n2, final int n3) {
        for (int i = n2; i < n3; ++i) {
            array[n + i - n2] = s.charAt(i);
        }
    }
    
    /**
     * Checks width order, then height order, then that both minimums are non-negative; each
     * failure throws IllegalArgumentException. Passing all three means every value is non-negative
     * before SizeFactory.packConstraints packs them into one long. Example: (5, 3, 0, 0) fails the
     * first check, while (-1, 3, 0, 0) passes both order checks and fails the last.
     */
    public static final long createConstraints(final int n, final int n2, final int n3, final int n4) {
        boolean b = n2 >= n;
        if (!b) {
            final StringBuilder sb = new StringBuilder();
            sb.append("maxWidth(");
            sb.append(n2);
            sb.append(") must be >= than minWidth(");
            sb.append(n);
            sb.append(')');
            throw new IllegalArgumentException(sb.toString().toString());
        }
        if (!(n4 >= n3)) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("maxHeight(");
            sb2.append(n4);
            sb2.append(") must be >= than minHeight(");
            sb2.append(n3);
            sb2.append(')');
            throw new IllegalArgumentException(sb2.toString().toString());
        }
        if (n >= 0 && n3 >= 0) {
            return SizeFactory.packConstraints(n, n2, n3, n4);
        }
        final StringBuilder sb3 = new StringBuilder();
        sb3.append("minWidth(");
        sb3.append(n);
        sb3.append(") and minHeight(");
        sb3.append(n3);
        sb3.append(") must be >= 0");
        throw new IllegalArgumentException(sb3.toString().toString());
    }
    
    /**
     * Minimums are always 0. Bit 0x2 of n3 replaces the width limit n with Integer.MAX_VALUE, and
     * bit 0x8 does the same for the height limit n2. Example: n3 = 2 gives width 0..MAX_VALUE and
     * height 0..n2; a negative n or n2 without its bit fails in createConstraints.
     */
    public static long defaultConstraints(final int n, final int n2, final int n3) {
        int maxWidth;
        if ((n3 & 0x2) != 0x0) {
            maxWidth = Integer.MAX_VALUE;
        }
        else {
            maxWidth = n;
        }
        return createConstraints(0, maxWidth, 0, ((n3 & 0x8) != 0x0) ? Integer.MAX_VALUE : n2);
    }
    
    /**
     * Reads the package that owns R.string.common_google_play_services_unknown_issue from the
     * resource table, and falls back to the context's own package name when that id is not found
     * there.
     */
    public static String getResourcePackageName(final Context context) {
        String resourcePackageName;
        try {
            resourcePackageName = context.getResources()
                    .getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        }
        catch (Resources.NotFoundException ex) {
            resourcePackageName = context.getPackageName();
        }
        return resourcePackageName;
    }
    
    /**
     * Only the first count entries are checked, and a count larger than the array throws
     * ArrayIndexOutOfBoundsException. The first null found stops the loop, with its index in the
     * message.
     */
    public static void checkElementsNotNull(final int count, final Object[] array) {
        for (int i = 0; i < count; ++i) {
            if (array[i] == null) {
                throw new NullPointerException(StringConcat.concat("at index ", i));
            }
        }
    }
    
    /**
     * State 1 (explicitly enabled) returns at once, and state 2 (explicitly disabled) skips the
     * lookup and goes straight to enabling. For the default state the manifest entry decides: a
     * matching enabled entry means nothing is changed.
     */
    public static void ensureComponentEnabled(final PackageManager packageManager, final ComponentName componentName) {
        final int state = packageManager.getComponentEnabledSetting(componentName);
        if (state == 1) {
            return;
        }
        if (state != 2) {
            final String packageName = componentName.getPackageName();
            final String className = componentName.getClassName();
            try {
                // GET_SERVICES | GET_DISABLED_COMPONENTS
                final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 516);
                // With the flags above only services are requested, so the other groups may be
                // null and are skipped. The first entry whose name equals the class name wins.
                final ComponentInfo[][] groups = { packageInfo.activities, packageInfo.services, packageInfo.providers };
                ComponentInfo found = null;
                search:
                for (final ComponentInfo[] group : groups) {
                    if (group == null) {
                        continue;
                    }
                    for (final ComponentInfo info : group) {
                        if (info.name.equals(className)) {
                            found = info;
                            break search;
                        }
                    }
                }
                if (found != null && found.isEnabled()) {
                    return;
                }
            }
            catch (PackageManager.NameNotFoundException ex) {
                // the component is enabled explicitly below
            }
        }
        // Reached when the component is disabled, has no enabled manifest entry, or its package
        // lookup failed. Flag 1 asks the system not to kill the app while the state changes.
        packageManager.setComponentEnabledSetting(componentName, 1, 1);
    }
    
    /**
     * Clamps each dimension of size into its range. Example: width range 0..100 and height range
     * 20..50 turn a 150x10 size into 100x20.
     */
    public static final long constrainSize(final long constraints, final long size) {
        return IntSizeKt.IntSize(
                RangesKt.coerceIn(IntSize.getWidth_impl(size), SizeAccessor.getMinWidth(constraints), SizeAccessor.getMaxWidth(constraints)),
                RangesKt.coerceIn(IntSize.getHeight_impl(size), SizeAccessor.getMinHeight(constraints), SizeAccessor.getMaxHeight(constraints)));
    }
    
    /**
     * Clamps each bound of other into the matching range of constraints. Clamping keeps order, so
     * a valid other yields min <= max and createConstraints accepts it. Example: width 0..100 with
     * other 50..200 gives 50..100.
     */
    public static final long constrainConstraints(final long constraints, final long other) {
        return createConstraints(
                RangesKt.coerceIn(SizeAccessor.getMinWidth(other), SizeAccessor.getMinWidth(constraints), SizeAccessor.getMaxWidth(constraints)),
                RangesKt.coerceIn(SizeAccessor.getMaxWidth(other), SizeAccessor.getMinWidth(constraints), SizeAccessor.getMaxWidth(constraints)),
                RangesKt.coerceIn(SizeAccessor.getMinHeight(other), SizeAccessor.getMinHeight(constraints), SizeAccessor.getMaxHeight(constraints)),
                RangesKt.coerceIn(SizeAccessor.getMaxHeight(other), SizeAccessor.getMinHeight(constraints), SizeAccessor.getMaxHeight(constraints)));
    }
    
    /**
     * Returns config.c.get(key) when that is non-null; otherwise it returns the result of
     * fallback.invoke(), which runs only in that case.
     */
    public static final Object getOrDefaultValue(final androidx.compose.ui.semantics.k config, final r_2 key) {
        final i0_2 fallback = i0_2.X;
        final Object value = config.c.get(key);
        if (value != null) {
            return value;
        }
        return fallback.invoke();
    }
    
    /**
     * Asks the package manager for this app's own package with no extra flags; a
     * NameNotFoundException reaches the caller.
     */
    public static String getVersionName(final Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
    
    /**
     * Level 3 is Log.DEBUG. The message is formatted only when that level is loggable for the tag,
     * so a disabled tag costs no String.format.
     */
    public static void logDebug(final String s, final Object obj, final String s2) {
        final String buildLogTag = buildLogTag(s);
        if (Log.isLoggable(buildLogTag, 3)) {
            Log.d(buildLogTag, String.format(s2, obj));
        }
    }
    
    /**
     * Level 6 is Log.ERROR; the exception's stack trace is logged with the message.
     */
    public static void logError(final String s, final String s2, final Exception ex) {
        final String buildLogTag = buildLogTag(s);
        if (Log.isLoggable(buildLogTag, 6)) {
            Log.e(buildLogTag, s2, (Throwable)ex);
        }
    }
    
    /**
     * Writes the k.z result for a and b into a fresh 14-word scratch array, then squareMod folds
     * it into original, so original needs only seven words.
     */
    public static void multiplyAndReduce(final int[] a, final int[] b, final int[] original) {
        final int[] copy = new int[14];
        k.z(a, b, copy);
        squareMod(copy, original);
    }
    
    /**
     * When k.L reports nonzero, FieldOps.subtractFrom runs on the seven words of z with 6803;
     * otherwise no adjustment follows.
     */
    public static void multiplyMod(final int[] x, final int[] y, final int[] z) {
        if (k.L(x, y, z) != 0x0) {
            FieldOps.subtractFrom(7, 6803, z);
        }
    }
    
    /**
     * API 29 and up call suppressLayout directly. Older levels try the same call and, on
     * NoSuchMethodError, clear suppressLayoutSupported so later calls do nothing.
     */
    public static void setLayoutSuppressed(final ViewGroup viewGroup, final boolean b) {
        if (Build.VERSION.SDK_INT >= 29) {
            viewGroup.suppressLayout(b);
        }
        else if (SdkUtils.suppressLayoutSupported) {
            try {
                viewGroup.suppressLayout(b);
            }
            catch (NoSuchMethodError noSuchMethodError) {
                SdkUtils.suppressLayoutSupported = false;
            }
        }
    }
    
    // Folds the upper seven words into the lower ones using 2^224 = 2^32 + 6803 (mod p).
    public static void squareMod(final int[] array, final int[] array2) {
        final long n = 6803 & 0xFFFFFFFFL;
        final long n2 = array[7] & 0xFFFFFFFFL;
        // Word i of the result is low word i, plus 6803 times high word i, plus high word i-1,
        // plus the carry, because the 2^32 part of the fold shifts each high word up one place.
        // Each sum stays below 2^64, since 6803*(2^32-1) plus three words fits.
        final long n3 = 0L + (n2 * n + (array[0] & 0xFFFFFFFFL));
        array2[0] = (int)n3;
        final long n5 = n2 + n * (array[8] & 0xFFFFFFFFL) + (array[1] & 0xFFFFFFFFL) + (n3 >>> 32);
        array2[1] = (int)n5;
        final long n7 = n * (array[9] & 0xFFFFFFFFL) + (array[8] & 0xFFFFFFFFL) + (array[2] & 0xFFFFFFFFL) + (n5 >>> 32);
        array2[2] = (int)n7;
        final long n9 = n * (array[10] & 0xFFFFFFFFL) + (array[9] & 0xFFFFFFFFL) + (array[3] & 0xFFFFFFFFL) + (n7 >>> 32);
        array2[3] = (int)n9;
        final long n11 = n * (array[11] & 0xFFFFFFFFL) + (array[10] & 0xFFFFFFFFL) + (array[4] & 0xFFFFFFFFL) + (n9 >>> 32);
        array2[4] = (int)n11;
        final long n13 = n * (array[12] & 0xFFFFFFFFL) + (array[11] & 0xFFFFFFFFL) + (array[5] & 0xFFFFFFFFL) + (n11 >>> 32);
        array2[5] = (int)n13;
        final long n15 = n * (array[13] & 0xFFFFFFFFL) + (array[12] & 0xFFFFFFFFL) + (array[6] & 0xFFFFFFFFL) + (n13 >>> 32);
        array2[6] = (int)n15;
        // What spills past word 6, the top high word plus the last carry, can exceed 32 bits. It
        // is therefore split into n17 and n19 and folded a second time by the same rule into words
        // 0 to 2, with the carry run into word 3.
        final long n16 = (array[13] & 0xFFFFFFFFL) + (n15 >>> 32);
        final long n17 = n16 & 0xFFFFFFFFL;
        final long n18 = 0L + (n17 * n + (array2[0] & 0xFFFFFFFFL));
        array2[0] = (int)n18;
        final long n19 = n16 >>> 32;
        final long n20 = n19 * n + n17 + (array2[1] & 0xFFFFFFFFL) + (n18 >>> 32);
        array2[1] = (int)n20;
        final long n21 = n19 + (array2[2] & 0xFFFFFFFFL) + (n20 >>> 32);
        array2[2] = (int)n21;
        final long n22 = (array2[3] & 0xFFFFFFFFL) + (n21 >>> 32);
        array2[3] = (int)n22;
        // A carry out of word 3 is pushed up from word 4. The correction then runs when that push
        // reports nonzero, or when the top word equals modulusLimbs[6] and k.r holds.
        if ((n22 >>> 32 != 0L && FieldOps.incrementAt(array2, 7, 4) != 0)
                || (array2[6] == -1 && k.r(array2, SdkUtils.modulusLimbs))) {
            FieldOps.addTo(7, 6803, array2);
        }
    }
    
    /**
     * Below API 26 Android limits log tags to 23 characters, so the prefixed tag is cut there.
     * "TRuntime." is 9 characters, leaving 14 for s; for example, a 19-character s gives a
     * 28-character tag that is cut to 23.
     */
    public static String buildLogTag(final String s) {
        if (Build.VERSION.SDK_INT < 26) {
            final String concat = "TRuntime.".concat(s);
            String substring = concat;
            if (concat.length() > 23) {
                substring = concat.substring(0, 23);
            }
            return substring;
        }
        return "TRuntime.".concat(s);
    }
    
    /**
     * Matches only a path equal to "/adfs" in any letter case, with English-locale lowercasing so
     * the result does not depend on the device locale. "/ADFS" matches, but "/adfs/" and "/adfs/x"
     * do not.
     */
    public static boolean isAdfsPath(final URL url) {
        final String path = url.getPath();
        return !TextChecks.isEmpty(path) && path.toLowerCase(Locale.ENGLISH).equals("/adfs");
    }
    
    /**
     * Flag 64 requests the package signatures, and an unknown package returns false. Every
     * signature's certificate must match all three of subject name, issuer name and public key
     * hashCode. An empty signature list returns false, and so does any CertificateException.
     */
    public static boolean verifySignatures(final Context context, final String packageName, final String subject,
            final String issuer, final int publicKeyHash) {
        final PackageManager packageManager = context.getPackageManager();
        final Signature[] signatures;
        try {
            signatures = packageManager.getPackageInfo(packageName, 64).signatures;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
        boolean valid = signatures.length != 0;
        InputStream stream = null;
        for (final Signature signature : signatures) {
            boolean matches;
            try {
                stream = new ByteArrayInputStream(signature.toByteArray());
                final X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X509")
                        .generateCertificate(stream);
                final String subjectName = certificate.getSubjectX500Principal().getName();
                final String issuerName = certificate.getIssuerX500Principal().getName();
                final int keyHash = certificate.getPublicKey().hashCode();
                matches = subject.equals(subjectName) && issuer.equals(issuerName) && publicKeyHash == keyHash;
            }
            catch (CertificateException ex) {
                if (stream != null) {
                    try {
                        stream.close();
                    }
                    catch (IOException closeEx) {}
                }
                return false;
            }
            catch (Throwable ex) {
                if (stream != null) {
                    try {
                        stream.close();
                    }
                    catch (IOException closeEx) {}
                }
                throw ex;
            }
            // The first mismatch closes its stream and returns false without checking the
            // remaining signatures.
            valid &= matches;
            if (!valid) {
                try {
                    stream.close();
                }
                catch (IOException ex) {}
                return false;
            }
            try {
                stream.close();
            }
            catch (IOException ex) {}
        }
        return valid;
    }
    
    /**
     * Adds coerceAtLeast to both width bounds and n2 to both height bounds, clamping each at 0. A
     * maximum of Integer.MAX_VALUE stays unbounded instead of overflowing. Example: width
     * 10..MAX_VALUE and height 30..40 with deltas -20 and 5 give 0..MAX_VALUE and 35..45.
     */
    public static final long offsetConstraints(final long n, int coerceAtLeast, final int n2) {
        final int n3 = RangesKt.coerceAtLeast(SizeAccessor.getMinWidth(n) + coerceAtLeast, 0);
        final int g = SizeAccessor.getMaxWidth(n);
        int n4;
        if (g != Integer.MAX_VALUE) {
            n4 = RangesKt.coerceAtLeast(g + coerceAtLeast, 0);
        }
        else {
            n4 = g;
        }
        // The parameter coerceAtLeast is reused here to hold the new minimum height.
        coerceAtLeast = RangesKt.coerceAtLeast(SizeAccessor.getMinHeight(n) + n2, 0);
        final int f = SizeAccessor.getMaxHeight(n);
        int coerceAtLeast2;
        if (f != Integer.MAX_VALUE) {
            coerceAtLeast2 = RangesKt.coerceAtLeast(f + n2, 0);
        }
        else {
            coerceAtLeast2 = f;
        }
        return createConstraints(n3, n4, coerceAtLeast, coerceAtLeast2);
    }
    
    /**
     * Same shape as multiplyAndReduce, with k.I filling the scratch from array alone.
     */
    public static void square(final int[] array, final int[] original) {
        final int[] copy = new int[14];
        k.I(array, copy);
        squareMod(copy, original);
    }
    
    /**
     * Runs at least one round even for n <= 0, because the count is tested after squareMod. Each
     * further round refills the scratch from the previous result via k.I. Example: n = 3 gives
     * three squareMod passes into original.
     */
    public static void squareRepeated(final int[] array, final int[] original, int n) {
        final int[] copy = new int[14];
        k.I(array, copy);
        do {
            squareMod(copy, original);
            if (--n <= 0) {
                break;
            }
            k.I(original, copy);
        } while (true);
    }
    
    /**
     * With dashes the string has 36 characters; without them the four dashes are removed, leaving
     * 32 hex digits.
     */
    public static String generateUuid(final boolean withDashes) {
        if (withDashes) {
            return UUID.randomUUID().toString();
        }
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
    
    /**
     * Writes one character per flag. A null array yields null, while a null element throws
     * NullPointerException on unboxing. Example: [true, false, true] gives "101".
     */
    public static String encodeFlags(final Boolean[] flags) {
        if (flags == null) {
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        for (final Boolean flag : flags) {
            builder.append(flag ? "1" : "0");
        }
        return builder.toString();
    }
    
    /**
     * Never returns null: a null or empty array gives an empty list. Elements go through
     * String.valueOf, so numbers become their text and JSONObject.NULL becomes "null".
     */
    public static ArrayList toStringList(final JSONArray array) throws JSONException {
        final ArrayList list = new ArrayList();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); ++i) {
                list.add(String.valueOf(array.get(i)));
            }
        }
        return list;
    }
    
    /**
     * Floats are formatted to eight decimals by String.format in the default locale, so the
     * decimal separator follows the device setting. Version and FIFO event count are stored as
     * strings too.
     */
    public static JSONObject describeSensor(final Sensor sensor) throws JSONException {
        final JSONObject object = new JSONObject();
        object.put("n", sensor.getName());
        object.put("v", sensor.getVendor());
        object.put("pwr", String.format("%.8f", Float.valueOf(sensor.getPower())));
        object.put("ver", String.valueOf(sensor.getVersion()));
        object.put("re", String.format("%.8f", Float.valueOf(sensor.getResolution())));
        object.put("mr", String.format("%.8f", Float.valueOf(sensor.getMaximumRange())));
        object.put("mec", String.valueOf(sensor.getFifoMaxEventCount()));
        return object;
    }
    
    /**
     * getVersionName runs before any put, so a NameNotFoundException leaves map unchanged. Each
     * value goes in only when isEmptyValue returns false for it, so a blank model or version name
     * is left out, while the constant strings always pass.
     */
    public static void putDeviceInfo(final Context context, final HashMap map) throws PackageManager.NameNotFoundException {
        final String osVersion = Build.VERSION.RELEASE;
        final String model = Build.MODEL;
        final String packageName = context.getPackageName();
        final String versionName = getVersionName(context);
        if (!isEmptyValue("5.1.1.release")) {
            map.put("comp_version", "5.1.1.release");
        }
        if (!isEmptyValue(osVersion)) {
            map.put("os_version", osVersion);
        }
        if (!isEmptyValue("Android")) {
            map.put("os_type", "Android");
        }
        if (!isEmptyValue(model)) {
            map.put("device_model", model);
        }
        if (!isEmptyValue(packageName)) {
            map.put("app_id", packageName);
        }
        if (!isEmptyValue(versionName)) {
            map.put("app_version", versionName);
        }
    }
    
    /**
     * Null closeables are ignored. An IOException on close is handed to DebugLog.logException with
     * owner instead of being thrown.
     */
    public static void closeQuietly(final Class owner, final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException ex) {
                DebugLog.logException(owner, ex);
            }
        }
    }
    
    // Null, empty strings and zero numbers count as empty; so does any other object type.
    public static boolean isEmptyValue(final Object value) {
        // Example: Integer 0 and Long 0 give true, Integer 7 gives false, and Boolean TRUE or
        // Double 1.5 give true under the last rule.
        if (value == null) {
            return true;
        }
        if (value instanceof String) {
            return ((String) value).isEmpty();
        }
        if (value instanceof Long) {
            return ((Long) value).longValue() == 0L;
        }
        return !(value instanceof Integer && ((Integer) value).intValue() != 0);
    }
    
    /**
     * Clamps value into the height range of constraints; coerceWidth below does the same with the
     * width range.
     */
    public static final int coerceHeight(final int value, final long constraints) {
        return RangesKt.coerceIn(value, SizeAccessor.getMinHeight(constraints), SizeAccessor.getMaxHeight(constraints));
    }
    
    /**
     * Example: a width range of 10..20 turns 25 into 20 and 5 into 10.
     */
    public static final int coerceWidth(final int value, final long constraints) {
        return RangesKt.coerceIn(value, SizeAccessor.getMinWidth(constraints), SizeAccessor.getMaxWidth(constraints));
    }
    
    /**
     * Bounds are inclusive, and the height is read only after the width fits. Example: width
     * 0..100 and height 0..50 accept 100x50 and reject 101x10.
     */
    public static final boolean fitsConstraints(final long constraints, final long size) {
        final int minWidth = SizeAccessor.getMinWidth(constraints);
        final int maxWidth = SizeAccessor.getMaxWidth(constraints);
        final int width = IntSize.getWidth_impl(size);
        if (minWidth <= width && width <= maxWidth) {
            final int minHeight = SizeAccessor.getMinHeight(constraints);
            final int maxHeight = SizeAccessor.getMaxHeight(constraints);
            final int height = IntSize.getHeight_impl(size);
            if (minHeight <= height && height <= maxHeight) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Subclasses supply reset, accept and process, and none of the static helpers above calls
     * them.
     */
    public abstract void reset();
    
    public abstract boolean accept(char c);
    
    public abstract void process(byte[] data);
}
