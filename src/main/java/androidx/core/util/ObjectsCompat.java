/*
 * Static equality and hash helpers that forward directly to ObjectsCompat$Api19Impl.
 */
package androidx.core.util;

public abstract class ObjectsCompat {
    public static boolean equals(Object objA, Object objB) {
        return ObjectsCompat$Api19Impl.equals(objA, objB);
    }

    public static int hash(Object... values) {
        return ObjectsCompat$Api19Impl.hash(values);
    }
}
