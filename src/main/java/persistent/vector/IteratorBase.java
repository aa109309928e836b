/*
 * Base for read-only list iterators over positions 0 to size. The cursor index sits between
 * elements, so hasNext, hasPrevious, nextIndex and previousIndex follow from index and size alone.
 * Subclasses supply next and previous, and the mutating methods always throw.
 */
package persistent.vector;

import java.util.ListIterator;

/**
 * A list iterator over positions 0 to size; index is the cursor, the position next() reads.
 * Read-only unless a subclass overrides add, set and remove.
 */
public abstract class IteratorBase implements ListIterator {
    public int index;
    /**
     * Fixed at construction; nothing here changes it.
     */
    public int size;

    public IteratorBase(int index, int size) {
        this.index = index;
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        // At the start this gives -1, as ListIterator requires.
        return index - 1;
    }

    @Override
    public void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
