/*
 * Checks that each iterator yields its container's keys, values or elements in index order and
 * then stops. walk collects everything, then expects one more next to throw and hasNext to stay
 * false.
 */
package androidxpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseLongArray;

import androidx.core.util.LongContainerIterator;
import androidx.core.util.m_2;
import androidx.core.util.n_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContainerIteratorsTest {
    private static List<Object> walk(Iterator<?> iterator) {
        List<Object> seen = new ArrayList<>();
        while (iterator.hasNext()) {
            seen.add(iterator.next());
        }
        try {
            iterator.next();
            fail("next past the end");
        } catch (NoSuchElementException | ArrayIndexOutOfBoundsException expected) {
            // sparse arrays report the end through their own index check
        }
        assertFalse(iterator.hasNext());
        return seen;
    }

    @Test
    public void eachIteratorWalksItsContainerAndStopsAtTheEnd() {
        SparseArray<String> sparse = new SparseArray<>();
        // Keys go in out of order, and sparse arrays keep their keys sorted, so iteration follows
        // ascending key order, e.g. 10 before 30.
        sparse.put(30, "c");
        sparse.put(10, "a");
        SparseBooleanArray flags = new SparseBooleanArray();
        flags.put(5, false);
        flags.put(2, true);
        SparseLongArray longs = new SparseLongArray();
        longs.put(9, 90L);
        longs.put(1, 10L);
        LongSparseArray<String> byLong = new LongSparseArray<>();
        byLong.put(7L, "x");
        byLong.put(3L, "y");

        // The test expects m_2 with a second argument of 0, 1 or 2 to give the keys of a
        // SparseArray, SparseBooleanArray or SparseLongArray, and with a bare int[] to give its
        // elements.
        assertEquals(Arrays.asList(10, 30), walk(new m_2(sparse, 0)));
        assertEquals(Arrays.asList(2, 5), walk(new m_2(flags, 1)));
        assertEquals(Arrays.asList(1, 9), walk(new m_2(longs, 2)));
        assertEquals(Arrays.asList(4, 5), walk(new m_2(new int[] {4, 5})));
        // n_2 over flags is expected to give values in key order: key 2 is true, key 5 is false.
        assertEquals(Arrays.asList(true, false), walk(new n_2(flags)));
        assertEquals(Arrays.asList(false, true, true), walk(new n_2(new boolean[] {false, true, true})));
        // LongContainerIterator is expected to give byLong's keys 3 and 7, then longs' values 10
        // and 90 in key order 1, 9.
        assertEquals(Arrays.asList(3L, 7L), walk(new LongContainerIterator(byLong, 0)));
        assertEquals(Arrays.asList(10L, 90L), walk(new LongContainerIterator(longs, 1)));
        assertEquals(Arrays.asList(8L), walk(new LongContainerIterator(new long[] {8L})));
    }
}
