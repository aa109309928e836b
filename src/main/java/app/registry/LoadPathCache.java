/*
 * Stores LoadPath objects under a ClassTripleKey built from three classes. register holds the
 * entries lock while it writes, so concurrent registrations are serialized, and it puts a shared
 * placeholder path in place of null.
 */
package app.registry;

import androidx.collection.b_2;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import keys.ClassTripleKey;

import resource.SizeFactory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPathCache {
    public static final LoadPath EMPTY_PATH;

    public final b_2 entries = new b_2();

    public final AtomicReference reference = new AtomicReference();

    static {
        // The placeholder wraps one DecodePath that uses Object for all three classes and has an
        // empty decoder list.
        List singletonList = Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new SizeFactory(), null));
        EMPTY_PATH = new LoadPath(Object.class, Object.class, Object.class, singletonList, null);
    }

    public final void register(Class cls, Class cls2, Class cls3, LoadPath scalar) {
        synchronized (entries) {
            b_2 entries = this.entries;
            ClassTripleKey key = new ClassTripleKey(cls, cls2, cls3);
            // A null path is swapped for EMPTY_PATH, so register never puts null into entries.
            if (scalar == null) {
                scalar = EMPTY_PATH;
            }
            entries.put(key, scalar);
        }
    }
}
