/*
 * Read-only list iterator over a persistent vector stored as a root trie plus a tail array. The
 * TrieIterator serves positions below the trie size and the tail serves the rest, with the cursor
 * kept in IteratorBase.
 */
package persistent.vector;

import checks.NullChecks;

import java.util.NoSuchElementException;

import kotlin.ranges.RangesKt;

public final class PersistentVectorIterator extends IteratorBase {
    public final Object[] tail;
    public final TrieIterator trie;

    public PersistentVectorIterator(Object[] root, Object[] tail, int index, int size, int shift) {
        super(index, size);

        NullChecks.checkNotNull(root, "root");
        NullChecks.checkNotNull(tail, "tail");

        this.tail = tail;
        // size - 1 rounded down to a multiple of 32, so size 40 leaves 32 elements in the trie and
        // 8 in the tail.
        int computedRootSize = size - 1 & 0xFFFFFFE0;

        // The start is clamped, so a cursor inside the tail leaves the trie at its end. The trie
        // is one level high per 5 bits of shift.
        this.trie = new TrieIterator(root, RangesKt.coerceAtMost(index, computedRootSize), computedRootSize, shift / 5 + 1);
    }

    @Override
    public Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            TrieIterator trie = this.trie;
            if (trie.hasNext()) {
                this.index++;
                return trie.next();
            }
            // Once the trie is exhausted, the tail is read at the cursor minus the trie size.
            return this.tail[this.index++ - trie.size];
        }
    }

    @Override
    public Object previous() {
        if (!this.hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            Object result;
            int current = this.index;
            TrieIterator trie = this.trie;
            // Only a cursor above the trie size has its previous element in the tail; at exactly
            // the trie size the step back goes into the trie.
            if (current > trie.size) {
                --this.index;
                current = this.index;
                int trieSize = trie.size;
                result = this.tail[current - trieSize];
                return result;
            } else {
                --this.index;
                result = trie.previous();
                return result;
            }
        }
    }
}
