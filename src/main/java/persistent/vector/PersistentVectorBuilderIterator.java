/*
 * Provides a list iterator over a mutable PersistentVectorBuilder whose elements lie in a trie of
 * full 32-slot leaves followed by a tail array. Positions below the trie size go through a
 * TrieIterator, and the rest index the tail. Each operation first checks the builder's mod count.
 * add, remove and set change the builder, then refresh size, mod count and trie so that later
 * calls match the new layout.
 */
package persistent.vector;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;

import checks.NullChecks;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

import kotlin.ranges.RangesKt;

public final class PersistentVectorBuilderIterator extends IteratorBase {
    public final PersistentVectorBuilder builder;

    public TrieIterator trie;
    public int expectedModCount;
    /**
     * -1 means no element may be removed or set: the state before any next or previous, and after
     * add or remove.
     */
    public int lastReturnedIndex;

    public PersistentVectorBuilderIterator(PersistentVectorBuilder vectorBuilder, int i) {
        super(i, vectorBuilder.size());

        NullChecks.checkNotNull(vectorBuilder, "builder");
        this.builder = vectorBuilder;
        this.expectedModCount = vectorBuilder.getModCount$runtime_release();
        this.lastReturnedIndex = -1;
        this.updateTrie();
    }

    public final void checkForComodification() {
        // Any change made to the builder other than through this iterator moves its mod count, so
        // the next call here throws.
        if (this.expectedModCount != this.builder.getModCount$runtime_release()) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final void add(Object obj) {
        this.checkForComodification();
        var builder = this.builder;
        builder.add(this.index, obj);
        // The cursor moves past the new element, so the following next returns the element that
        // was next before the add.
        ++this.index;
        this.size = builder.size();
        this.expectedModCount = builder.getModCount$runtime_release();
        this.lastReturnedIndex = -1;
        this.updateTrie();
    }

    public final void updateTrie() {
        Object[] root = builder.getRoot$runtime_release();
        if (root != null) {
            // Number of elements held in the trie: size - 1 rounded down to a multiple of 32. Size
            // 70 gives 64 with a tail of 6; size 64 gives 32, so the tail always holds 1 to 32
            // elements.
            int rootSize = builder.size() - 1 & 0xFFFFFFE0;
            int trieIndex = RangesKt.coerceAtMost(index, rootSize);
            // Each trie level uses 5 bits of shift, so shift 5 means height 2.
            int height = builder.getRootShift$runtime_release() / 5 + 1;
            if (trie == null) {
                trie = new TrieIterator(root, trieIndex, rootSize, height);
            } else {
                NullChecks.checkNotNull(trie);
                trie.index = trieIndex;
                trie.size = rootSize;
                trie.height = height;
                if (trie.path.length < height) {
                    trie.path = new Object[height];
                }

                trie.path[0] = root;
                // At the trie's end the path is filled for index trieIndex - 1, its last element,
                // rather than one past it.
                boolean inRightEdge = trieIndex == rootSize;
                trie.isInRightEdge = inRightEdge;
                trie.fillPath(trieIndex - (inRightEdge ? 1 : 0), 1);
            }
        } else {
            // A null root means every element sits in the tail.
            trie = null;
        }

    }

    @Override
    public Object next() {
        checkForComodification();
        if (!hasNext()) throw new NoSuchElementException();
        lastReturnedIndex = index;

        if (trie == null) {
            Object[] tail = builder.getTail$runtime_release();
            int position = this.index++;
            return tail[position];
        }

        TrieIterator trie = this.trie;
        if (trie.hasNext()) {
            ++this.index;
            return trie.next();
        } else {
            Object[] tail = builder.getTail$runtime_release();
            // Past the trie, the cursor is offset by the trie size: with 64 trie elements, index
            // 66 reads tail[2].
            int position = this.index++ - trie.size;
            return tail[position];
        }
    }

    @Override
    public Object previous() {
        Object[] tail;
        int current;
        this.checkForComodification();
        if (!this.hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            this.lastReturnedIndex = this.index - 1;
            if (trie == null) {
                tail = builder.getTail$runtime_release();
                --this.index;
                return tail[this.index];
            } else {
                current = index;
                TrieIterator trie = this.trie;
                // Above the trie size the previous element is in the tail: index 65 with trie size
                // 64 returns tail[0] and moves to 64, while index 64 steps back into the trie.
                if (current > trie.size) {
                    tail = builder.getTail$runtime_release();
                    --this.index;
                    current = this.index;
                    int trieSize = trie.size;
                    return tail[current - trieSize];
                } else {
                    // lastReturnedIndex already equals index - 1, so this is the step back.
                    this.index = this.lastReturnedIndex;
                    return trie.previous();
                }
            }
        }
    }

    @Override
    public void remove() {
        this.checkForComodification();
        boolean hasLastReturned;
        if (this.lastReturnedIndex == -1) {
            hasLastReturned = false;
        } else {
            hasLastReturned = true;
        }

        if (hasLastReturned) {
            PersistentVectorBuilder vectorBuilder = this.builder;
            vectorBuilder.remove(this.lastReturnedIndex);
            int removedIndex = this.lastReturnedIndex;
            // After next, the removed element lies before the cursor, so the cursor moves back one
            // (next returned 3, so cursor 4 becomes 3). After previous, it equals the cursor and
            // nothing moves.
            if (removedIndex < this.index) {
                this.index = removedIndex;
            }

            this.size = vectorBuilder.size();
            this.expectedModCount = vectorBuilder.getModCount$runtime_release();
            this.lastReturnedIndex = -1;
            this.updateTrie();
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public void set(Object obj) {
        this.checkForComodification();
        boolean hasLastReturned;
        if (this.lastReturnedIndex == -1) {
            hasLastReturned = false;
        } else {
            hasLastReturned = true;
        }

        if (hasLastReturned) {
            PersistentVectorBuilder bld = this.builder;
            bld.set(this.lastReturnedIndex, obj);
            // Size is unchanged and lastReturnedIndex stays set, so set may be repeated; the trie
            // is rebuilt from the builder's root after the change.
            this.expectedModCount = bld.getModCount$runtime_release();
            this.updateTrie();
        } else {
            throw new IllegalStateException();
        }
    }
}
