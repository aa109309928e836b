/*
 * Exercises three list iterators over the persistent vector. PersistentVectorIterator walks a root
 * trie plus a tail, PersistentVectorBuilderIterator edits a builder in place, and ArrayIterator
 * walks an array slice or a single item. builderOf turns the values 0 to size-1 into a persistent
 * list and takes its builder, so the tests can read the trie's root, tail and root shift through
 * the builder's internal getters.
 */
package androidxpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import androidx.compose.runtime.external.kotlinx.collections.immutable.ExtensionsKt;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

import persistent.vector.ArrayIterator;
import persistent.vector.PersistentVectorBuilderIterator;
import persistent.vector.PersistentVectorIterator;

public class VectorIteratorsTest {
    // 1100 elements: 1088 in a three-level trie (root shift 10), 12 in the tail
    private static final int SIZE = 1100;

    private static PersistentVectorBuilder builderOf(int size) {
        // Element i holds the Integer i, so every later assertion can compare a returned value
        // with its index.
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            values.add(i);
        }
        return (PersistentVectorBuilder) ExtensionsKt.toPersistentList(values).builder();
    }

    @Test
    public void vectorIteratorWalksTheTrieAndTailBothWays() {
        PersistentVectorBuilder builder = builderOf(SIZE);
        // Checks the fixture's shape before it is used, so a different layout fails here rather
        // than somewhere inside the walk.
        assertEquals(10, builder.getRootShift$runtime_release());
        // The arguments are the root, the tail, the start index 0, the element count and the root
        // shift.
        PersistentVectorIterator iterator = new PersistentVectorIterator(builder.getRoot$runtime_release(),
                builder.getTail$runtime_release(), 0, SIZE, builder.getRootShift$runtime_release());
        for (int i = 0; i < SIZE; i++) {
            assertEquals(i, iterator.next());
        }
        assertFalse(iterator.hasNext());
        // After next has reached the end, previous must return the same elements in reverse,
        // crossing from the tail back into the trie.
        for (int i = SIZE - 1; i >= 0; i--) {
            assertEquals(i, iterator.previous());
        }
        try {
            iterator.previous();
            fail("previous before the start");
        } catch (NoSuchElementException expected) {
            // at position 0
        }
        // starting inside the tail
        PersistentVectorIterator fromTail = new PersistentVectorIterator(builder.getRoot$runtime_release(),
                builder.getTail$runtime_release(), 1095, SIZE, builder.getRootShift$runtime_release());
        // Starting at 1095, previous returns element 1094. The following next returns that same
        // element again, as the ListIterator contract requires.
        assertEquals(1094, fromTail.previous());
        assertEquals(1094, fromTail.next());
        assertEquals(1095, fromTail.next());
    }

    @Test
    public void builderIteratorSetsAddsAndRemovesThroughTheBuilder() {
        PersistentVectorBuilder builder = builderOf(SIZE);
        PersistentVectorBuilderIterator iterator = new PersistentVectorBuilderIterator(builder, 0);
        // double every element, drop every tenth, and insert a marker after each fifth
        int seen = 0;
        // seen counts only original elements: add inserts before the cursor, so next never returns
        // a marker, and each value still equals its original index.
        while (iterator.hasNext()) {
            int value = (Integer) iterator.next();
            assertEquals(seen++, value);
            if (value % 10 == 0) {
                // remove drops the element just returned; set or add after remove would throw,
                // which is why they live in the else branch.
                iterator.remove();
            } else {
                iterator.set(value * 2);
                if (value % 5 == 0) {
                    // add comes after set because, once add has run, set is no longer allowed
                    // until next is called again.
                    iterator.add(-value);
                }
            }
        }
        // Each kept i becomes 2i, and a multiple of five is followed by -i. For example 5 becomes
        // 10, -5; 10 is dropped; 11 becomes 22.
        List<Object> expected = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            if (i % 10 != 0) {
                expected.add(i * 2);
                if (i % 5 == 0) {
                    expected.add(-i);
                }
            }
        }
        assertEquals(expected, new ArrayList<Object>(builder));
        // walking back reads the changed builder
        for (int i = expected.size() - 1; i >= 0; i--) {
            assertEquals(expected.get(i), iterator.previous());
        }
        // After the backward walk, the last returned element is expected.get(0), original 1
        // doubled to 2. Removing it leaves expected.get(1), which is 4, at the front.
        iterator.remove();
        assertEquals(expected.get(1), builder.get(0));
        try {
            iterator.remove();
            fail("two removes in a row");
        } catch (IllegalStateException expected2) {
            // nothing returned since the last remove
        }
        // Changing the builder directly, not through the iterator, must make the iterator's next
        // call fail fast.
        builder.add(0);
        try {
            iterator.next();
            fail("builder changed outside the iterator");
        } catch (ConcurrentModificationException expected3) {
            // fail-fast
        }
    }

    @Test
    public void arrayIteratorWalksItsSliceAndSingleItem() {
        // The end index 3 is exclusive: the slice yields "b" and "c", and previous then returns
        // "c" again.
        ArrayIterator slice = new ArrayIterator(new Object[] {"a", "b", "c", "d"}, 1, 3);
        assertEquals("b", slice.next());
        assertEquals("c", slice.next());
        assertFalse(slice.hasNext());
        assertEquals("c", slice.previous());
        ArrayIterator single = new ArrayIterator(0, "only");
        assertEquals("only", single.next());
        assertFalse(single.hasNext());
        assertEquals("only", single.previous());
    }
}
