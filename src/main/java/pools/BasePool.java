/*
 * A fixed-size stack of spare instances. release pushes onto the top while there is room and
 * acquire pops from the top, so instances come back last released first. poolSize counts the
 * filled slots from index 0 up.
 */
package pools;

import androidx.core.util.Pool;

/**
 * Keeps up to a fixed number of released instances and hands them back, the last released first.
 */
public class BasePool implements Pool {
    public final Object[] pool;
    public int poolSize;

    // kind names the subclass's variant (SynchronizedPool passes 1); every variant pools alike.
    public BasePool(int maxPoolSize, int kind) {
        this.pool = new Object[maxPoolSize];
    }

    @Override
    public Object acquire() {
        // An empty pool gives null, which leaves the caller to make an instance.
        if (poolSize == 0) {
            return null;
        }
        int last = --poolSize;
        Object instance = pool[last];
        // The slot is cleared so the array no longer holds the instance once it has been handed
        // out.
        pool[last] = null;
        return instance;
    }

    /**
     * Returns false when the pool is full, and the instance is then dropped.
     */
    @Override
    public boolean release(Object instance) {
        if (poolSize < pool.length) {
            pool[poolSize++] = instance;
            return true;
        }
        return false;
    }
}
