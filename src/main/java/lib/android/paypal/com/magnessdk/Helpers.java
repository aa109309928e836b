/*
 * Gathers many small, unrelated interface implementations in one class with no shared state
 * between methods. The static fields are separate instances of the same behaviour. Some methods do
 * real work: locale parsing, byte padding, a one-character response converter and a bitmap pool
 * that never keeps bitmaps. Others are empty or return null.
 */
package lib.android.paypal.com.magnessdk;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import cache.ModifierListCacheHelper;
import checks.NullChecks;
import common.Marker;

import com.google.android.gms.internal.measurement.o7_2;
import com.google.android.gms.internal.measurement.q7_2;
import com.google.android.gms.measurement.internal.s2_2;
import com.google.android.gms.measurement.internal.u2_2;
import com.google.android.play.core.assetpacks.o1_2;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.microsoft.appcenter.crashes.ingestion.models.StackFrame;
import com.microsoft.appcenter.ingestion.models.Model;
import com.microsoft.appcenter.ingestion.models.json.ModelFactory;

import intl.AndroidLocale;
import intl.PlatformLocale;
import intl.PlatformLocaleDelegate;

import io.sentry.v2_2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.a0_2;

import app.listeners.OnFailureListener;

import nodes.NodeDelegate;
import nodes.NodeOwner;

import okhttp3.ResponseBody;

import padding.PaddingScheme;

import results.Checksum;

import retrofit2.Converter;

import tasks.ButtonClickListener;
import app.tasks.TaskImpl;

public class Helpers implements VisualTransformation, Marker, ModelFactory, com.bumptech.glide.load.engine.bitmap_recycle.d_2,
        ButtonClickListener, s2_2, OnFailureListener, PlatformLocaleDelegate, v2_2, PaddingScheme,
        kotlin.coroutines.g_2, com.google.firebase.components.f_2, Converter {
    /**
     * Stays null until a SingletonHolder is constructed, which fills it once under a lock on
     * Helpers.class.
     */
    public static Helpers instance;
    public static final Helpers bitmapPool = new Helpers();
    public static final Helpers loggerSink = new Helpers();
    public static final Helpers bundleHolder = new Helpers();
    public static final Helpers timerHolder = new Helpers();
    public static final Helpers assetPackSync = new Helpers();
    public static final Helpers randomSource = new Helpers();
    public static final Helpers localeHolder = new Helpers();
    public static final Helpers stackHolder = new Helpers();
    public static final Helpers textFilter = new Helpers();

    @Override
    public void e() {
    }

    @Override
    public void d(int i) {
    }

    public Helpers() {
    }

    public Helpers(LayoutNode layoutNode) {
        NullChecks.checkNotNullParameter(layoutNode, "node");
    }

    @Override
    public Object f(com.auth0.android.provider.h_2 dependencyContainer) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(dependencyContainer);
    }

    @Override
    public void put(Bitmap bitmap) {
        // Recycling at once means nothing is ever retained, so get and c below always allocate a
        // new bitmap of the requested size and config.
        bitmap.recycle();
    }

    public Helpers(NodeOwner owner, ModifierListCacheHelper modifierListCacheHelper) {
        new WeakReference(owner);
        NodeDelegate delegate = owner.firstDelegate;
        // The getClass() call makes a null helper fail with NullPointerException before any
        // delegate is prepared; the weak reference above is created and dropped.
        modifierListCacheHelper.getClass();
        ModifierListCacheHelper.prepare(delegate);
        ModifierListCacheHelper.prepare(owner.secondDelegate);
        ModifierListCacheHelper.prepare(owner.thirdDelegate);
        ModifierListCacheHelper.prepare(owner.fourthDelegate);
        ModifierListCacheHelper.prepare(owner.fifthDelegate);
    }

    @Override
    public TransformedText filter(AnnotatedString annotatedString) {
        NullChecks.checkNotNullParameter(annotatedString, "text");
        // The text passes through unchanged, paired with the offset mapping held in m_2.a.
        return new TransformedText(annotatedString, androidx.compose.ui.text.input.m_2.a);
    }

    @Override
    public PlatformLocale parseLanguageTag(String str) {
        NullChecks.checkNotNullParameter(str, "languageTag");
        // Locale.forLanguageTag does the parsing, so "en-US" gives language en and country US, and
        // the result is wrapped in AndroidLocale.
        Locale forLanguageTag = Locale.forLanguageTag(str);
        NullChecks.checkNotNullExpressionValue(forLanguageTag, "forLanguageTag(languageTag)");
        return new AndroidLocale(forLanguageTag);
    }

    @Override
    public List getCurrent() {
        Locale locale = Locale.getDefault();
        NullChecks.checkNotNullExpressionValue(locale, "getDefault()");
        // Returns a one-element list holding the JVM default locale, so this list never has more
        // than one entry.
        return a0_2.listOf(new AndroidLocale(locale));
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap c(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    // Length of the run of bytes equal to the last byte at the end of the array.
    @Override
    public int countTrailingRun(byte[] arr) {
        // Walks left from the last byte while bytes match it. For {1, 2, 2, 2}, start moves from 3
        // to 1 and 4 - 1 = 3 is returned. An array of all equal bytes gives its full length, and
        // an empty array fails on arr[-1] with ArrayIndexOutOfBoundsException.
        byte last = arr[arr.length - 1];
        int start = arr.length - 1;
        for (int i = start; i > 0 && arr[i - 1] == last; i--) {
            start--;
        }
        return arr.length - start;
    }

    // Fills from limit to the end with the complement of the last data bit.
    @Override
    public int fillPadding(int limit, byte[] arr) {
        int length = arr.length - limit;
        // The bit comes from the byte just before limit, or from the array's last byte when limit
        // is 0. Example: limit 2 in a four-byte array whose byte 1 is 5 has bit 1 set, so bytes 2
        // and 3 become 0 and 2 is returned. An even byte would give a -1 (0xFF) fill, and limit
        // equal to the length fills nothing and returns 0.
        int i = (limit > 0) ? arr[limit - 1] : arr[arr.length - 1];
        byte b = (i & 1) == 0 ? (byte) -1 : (byte) 0;
        while (limit < arr.length) {
            arr[limit] = b;
            limit++;
        }
        return length;
    }

    @Override
    public List stop(io.sentry.b0_2 b0Var) {
        return null;
    }

    @Override
    public Model create() {
        return new StackFrame();
    }

    @Override
    public List createList(int i) {
        return new ArrayList(i);
    }

    @Override
    public Object convert(Object obj) throws IOException {
        // The whole body is read as a string and only exactly one character converts: "A" gives
        // 'A', while an empty body throws IOException reporting length 0.
        String string = ((ResponseBody) obj).string();
        if (string.length() == 1) {
            return Character.valueOf(string.charAt(0));
        }
        throw new IOException("Expected body of length 1 for Character conversion but was " + string.length());
    }

    @Override
    public Object a() {
        List list = u2_2.a;
        o7_2.d.a();
        // The Long from q7_2.x.b() is unboxed and boxed again as the result, so a null there
        // throws NullPointerException.
        return ((Long) q7_2.x.b()).longValue();
    }

    @Override
    public void seedRandom(SecureRandom secureRandom) {
    }

    @Override
    public TaskImpl toBundleResult(Object obj) {
        Bundle bundle = (Bundle) obj;
        int i = com.google.android.gms.cloudmessaging.b_2.h;
        // A null bundle, or one without the "google.messenger" key, becomes the task result as-is,
        // so null stays null; a bundle holding that key yields a null result.
        if (bundle == null || !bundle.containsKey("google.messenger")) {
            return Checksum.forResult(bundle);
        }
        return Checksum.forResult(null);
    }

    @Override
    public void start(io.sentry.b0_2 b0Var) {
    }

    @Override
    public void onFailure(Exception exc) {
        // The exception's toString is built into the message before logging, and no further format
        // arguments are passed.
        o1_2.f.e(String.format("Could not sync active asset packs. %s", exc), new Object[0]);
    }
}
