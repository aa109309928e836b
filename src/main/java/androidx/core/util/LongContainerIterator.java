/*
 * Walks the keys of a LongSparseArray, the values of a SparseLongArray or the elements of a long
 * array as unboxed longs, with kind choosing the cast. hasNext and nextLong share index, which
 * starts at zero and advances by one per nextLong call.
 */
package androidx.core.util;

import android.util.LongSparseArray;
import android.util.SparseLongArray;

import java.util.NoSuchElementException;

import checks.NullChecks;
import kotlin.collections.LongIterator;

public final class LongContainerIterator extends LongIterator {
    public final Cloneable container;
    public int index;
    // 0: keys of a LongSparseArray, 1: values of a SparseLongArray, 2: elements of a long[]
    public final int kind;

    /**
     * kind must match the container's real type, or the casts in hasNext and nextLong throw
     * ClassCastException. Unlike the array constructor, this one does no null check.
     */
    public LongContainerIterator(Cloneable container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    public LongContainerIterator(long[] jArr) {
        this.kind = 2;
        NullChecks.checkNotNull(jArr, "array");
        this.container = jArr;
    }

    @Override
    public boolean hasNext() {
        boolean z = false;
        switch (this.kind) {
            case 0:
                if (this.index < ((LongSparseArray) this.container).size()) {
                    z = true;
                }
                return z;
            case 1:
                if (this.index < ((SparseLongArray) this.container).size()) {
                    z = true;
                }
                return z;
            default:
                // Any kind other than 0 or 1 falls here and is treated as a long array.
                if (this.index < ((long[]) this.container).length) {
                    z = true;
                }
                return z;
        }
    }

    @Override
    public long nextLong() {
        switch (this.kind) {
            case 0:
                int i = this.index;
                this.index = i + 1;
                return ((LongSparseArray) this.container).keyAt(i);
            case 1:
                int i2 = this.index;
                this.index = i2 + 1;
                return ((SparseLongArray) this.container).valueAt(i2);
            default:
                // For arrays, reading past the end undoes the index bump and rethrows as
                // NoSuchElementException. The index then stays equal to the length, so a later
                // hasNext still returns false.
                try {
                    int i3 = this.index;
                    this.index = i3 + 1;
                    return ((long[]) this.container)[i3];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }
}
