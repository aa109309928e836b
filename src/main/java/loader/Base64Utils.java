/*
 * The constructor is private, so the static getCreator is the only entry point, and every map call
 * shares it.
 */
package loader;

import android.content.Context;
import android.os.IBinder;

import mapsremote.CreatorRemote;

/**
 * Finds the map renderer's factory: the renderer's class is loaded by name through the context's
 * class loader, once, and its binder is used from then on.
 */
public final class Base64Utils {
    public static final String CREATOR_CLASS = "com.google.android.gms.maps.internal.CreatorImpl";
    /**
     * Stays null until the first getCreator call succeeds, and nothing here clears it after that.
     */
    private static CreatorRemote creator;

    private Base64Utils() {
    }

    /**
     * The method is synchronized on the class, so two threads making the first call at the same
     * time cannot each load a renderer. A failed load leaves creator null, so the next call tries
     * again.
     */
    public static synchronized CreatorRemote getCreator(Context context) {
        if (creator == null) {
            try {
                Class<?> rendererClass = context.getClassLoader().loadClass(CREATOR_CLASS);
                creator = new CreatorRemote((IBinder) rendererClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // A missing class, a missing or inaccessible constructor, or a constructor that
                // throws becomes an unchecked IllegalStateException that keeps the cause.
                throw new IllegalStateException("Unable to load the map renderer", e);
            }
        }
        return creator;
    }
}
