package androidx.core.util;

import android.util.SparseBooleanArray;

import checks.ParameterChecks;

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
        ParameterChecks.checkNotNull(array, "array");
        this.e = array;
    }
}
