package persistent.vector;

import checks.NullChecks;

import java.util.NoSuchElementException;

import kotlin.ranges.o_2;

/**
 * Positions below trie.size come from the trie, and the rest from the tail.
 */
public final class PersistentVectorIterator extends IteratorBase {
    public final Object[] tail;
    public final TrieIterator trie;

    public PersistentVectorIterator(Object[] root, Object[] tail, int index, int size, int shift) {
        super(index, size);

        NullChecks.checkNotNullParameter(root, "root");
        NullChecks.checkNotNullParameter(tail, "tail");

        this.tail = tail;
        // Rounds size-1 down to a multiple of 32, so the last leaf always sits in the tail.
        // Example: size 70 puts 64 in the trie and 6 in the tail. Size 64 puts 32 and 32.
        int computedRootSize = size - 1 & 0xFFFFFFE0;

        // The start is clamped, so a cursor inside the tail leaves the trie at its end.
        this.trie = new TrieIterator(root, o_2.coerceAtMost(index, computedRootSize), computedRootSize, shift);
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
            // Equal to trie.size means the previous element is the trie's last one.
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
