/*
 * Iterates in one of two modes chosen by the constructor: mode 0 walks an array using the cursor
 * and size held in IteratorBase, and mode 1 yields one object. next reads at the cursor and then
 * advances; previous steps back and then reads.
 */
package persistent.vector;

import checks.NullChecks;

import java.util.NoSuchElementException;

public final class ArrayIterator extends IteratorBase {
    public final Object item;
    public final int mode;

    /**
     * offset becomes the starting cursor and length the size passed to IteratorBase, and next
     * reads buffer[cursor] directly.
     */
    public ArrayIterator(Object[] buffer, int offset, int length) {
        super(offset, length);
        this.mode = 0;

        NullChecks.checkNotNull(buffer, "buffer");
        this.item = buffer;
    }

    /**
     * With size 1 the cursor sits before (0) or after (1) the single item: next moves from 0 to 1
     * and returns it, and previous moves back and returns it again.
     */
    public ArrayIterator(int index, Object item) {
        super(index, 1);
        this.mode = 1;
        this.item = item;
    }


    @Override
    public Object next() {
        int selector = mode;
        final Object context = this.item;

        switch (selector) {
            case 0: {
                if (!this.hasNext()) throw new NoSuchElementException();
                return ((Object[]) context)[this.index++];
            }
            default: {
                if (!this.hasNext()) throw new NoSuchElementException();
                ++this.index;
                return context;
            }
        }
    }

    @Override
    public Object previous() {
        int selector = mode;
        final Object context = this.item;

        switch (selector) {
            case 0: {
                if (!this.hasPrevious()) throw new NoSuchElementException();
                return ((Object[]) context)[--this.index];
            }
            default: {
                if (!this.hasPrevious()) throw new NoSuchElementException();
                --this.index;
                return context;
            }
        }
    }
}
