/*
 * Checks that a SynchronizedPool of size 2 starts empty, keeps at most two released objects, and
 * hands them back last released first.
 */
package androidxpieces;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.SynchronizedPool;

import org.junit.Test;

public class PoolTest {
    @Test
    public void handsBackWhatWasReleasedAndHoldsAtMostItsSize() {
        SynchronizedPool pool = new SynchronizedPool(2);
        assertNull(pool.acquire());
        Object first = new Object();
        Object second = new Object();
        assertTrue(pool.release(first));
        assertTrue(pool.release(second));
        // The pool is already full at two, so release returns false and the object is not kept;
        // the final null acquire confirms it.
        assertFalse(pool.release(new Object()));
        assertSame(second, pool.acquire());
        assertSame(first, pool.acquire());
        assertNull(pool.acquire());
    }
}
