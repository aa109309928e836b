/*
 * A Callable whose call() treats a as an r0_2 and b as a Bundle, forwards them to r0_2.e, and
 * returns the boxed boolean; call() ignores kind.
 */
package config;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.r0_2;

import java.util.concurrent.Callable;

/**
 * A step run on a service's state; kind picks it. Kind 28: record the pack status in the bundle
 * (b) on the service (a), giving whether it changed.
 */
public final class SortConfig implements Callable<Object> {
    public final int kind;
    public final Object a;
    public final Object b;

    public SortConfig(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public Object call() {
        // Handing this step to r0_2.c runs the update under the service's lock; a or b of the
        // wrong type throws ClassCastException.
        return ((r0_2) a).e((Bundle) b);
    }
}
