/*
 * Integer iterator over the keys of a SparseArray, SparseBooleanArray or SparseLongArray, selected
 * by kind 0, 1 or 2, or over the elements of an int array with kind 3. Both methods switch on c:
 * a() reads at cursor d and advances it, and hasNext compares d with the size or length.
 */
package androidx.core.util;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseLongArray;

import java.util.NoSuchElementException;

import checks.NullChecks;

import kotlin.collections.o0_2;

// Iterates the keys of a sparse array (c = 0, 1, 2) or the values of an int array (c = 3).
public final class m_2 extends o0_2 {
    /**
     * Starts at 0 and grows by one per successful a() call.
     */
    public int d;
    public final int c;
    public final Cloneable e;

    public m_2(Cloneable cloneable, int kind) {
        this.c = kind;
        this.e = cloneable;
    }

    @Override
    public final int a() {
        int key;
        int kind = this.c;
        Cloneable cloneable = this.e;
        switch (kind) {
            // Only the int[] constructor sets kind 3, which reaches this default branch. Past the
            // end, d is stepped back so it stays at the length, and the failure is rethrown as
            // NoSuchElementException.
            default: {
                try {
                    return ((int[])cloneable)[this.d++];
                }
                catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                    --this.d;
                    NoSuchElementException noSuchElementException = new NoSuchElementException(arrayIndexOutOfBoundsException.getMessage());
                    throw noSuchElementException;
                }
            }
            // The sparse branches do no bounds check of their own, so calling a() after hasNext
            // has returned false leaves the outcome to keyAt.
            case 2: {
                key = ((SparseLongArray)cloneable).keyAt(this.d++);
                break;
            }
            case 1: {
                key = ((SparseBooleanArray)cloneable).keyAt(this.d++);
                break;
            }
            case 0: {
                key = ((SparseArray)cloneable).keyAt(this.d++);
            }
        }
        return key;
    }

    @Override
    public final boolean hasNext() {
        boolean result;
        int kind = this.c;
        Cloneable cloneable = this.e;
        switch (kind) {
            default: {
                result = this.d < ((int[])cloneable).length;
                break;
            }
            case 2: {
                result = this.d < ((SparseLongArray)cloneable).size();
                break;
            }
            case 1: {
                result = this.d < ((SparseBooleanArray)cloneable).size();
                break;
            }
            case 0: {
                result = this.d < ((SparseArray)cloneable).size();
            }
        }
        return result;
    }

    /**
     * Rejects a null array through NullChecks and fixes the kind at 3.
     */
    public m_2(int[] array) {
        this.c = 3;
        NullChecks.checkNotNull(array, "array");
        this.e = array;
    }
}
