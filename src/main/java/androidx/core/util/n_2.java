package androidx.core.util;

import android.util.SparseBooleanArray;

import java.util.NoSuchElementException;

import checks.NullChecks;

import kotlin.collections.w_2;

// Iterates a SparseBooleanArray (c = 0) or a boolean array (c = 1).
public final class n_2 extends w_2 {
    /**
     * Next position to check; it starts at 0.
     */
    public int d;
    public final int c;
    public final Cloneable e;

    /**
     * This constructor does not null-check the array; a null fails on the first hasNext.
     */
    public n_2(SparseBooleanArray sparseBooleanArray) {
        this.c = 0;
        this.e = sparseBooleanArray;
    }

    // Yields the values of the sparse array in key order, or the array's elements in index order.
    @Override
    public final boolean a() {
        int kind = this.c;
        Cloneable cloneable = this.e;
        switch (kind) {
            default: {
                try {
                    return ((boolean[]) cloneable)[this.d++];
                } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                    // Stepped back so that past the end d stays at the length.
                    --this.d;
                    throw new NoSuchElementException(arrayIndexOutOfBoundsException.getMessage());
                }
            }
            case 0: {
                return ((SparseBooleanArray) cloneable).valueAt(this.d++);
            }
        }
    }

    @Override
    public final boolean hasNext() {
        boolean result;
        int kind = this.c;
        Cloneable cloneable = this.e;
        switch (kind) {
            // Any kind other than 0 treats the object as a boolean array.
            default: {
                result = this.d < ((boolean[])cloneable).length;
                break;
            }
            case 0: {
                result = this.d < ((SparseBooleanArray)cloneable).size();
            }
        }
        return result;
    }

    public n_2(boolean[] array) {
        this.c = 1;
        // A null array fails at construction.
        NullChecks.checkNotNull(array, "array");
        this.e = array;
    }
}
