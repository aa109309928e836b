/*
 * Serializes a BasePool: acquire and release run the base logic while holding this instance's lock
 * object, so concurrent calls through them never overlap.
 */
package androidx.core.util;

import pools.BasePool;

public final class SynchronizedPool extends BasePool {
    public final Object lock = new Object();

    public SynchronizedPool(int i) {
        super(i, 1);
    }

    @Override
    public final Object acquire() {
        Object h;
        synchronized (this.lock) {
            h = super.acquire();
        }
        return h;
    }

    @Override
    public final boolean release(Object obj) {
        boolean d;
        synchronized (this.lock) {
            d = super.release(obj);
        }
        return d;
    }
}
