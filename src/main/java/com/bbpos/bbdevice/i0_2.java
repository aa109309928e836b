/*
 * values() defers to IntEnums.values with a count of 9, and the private constructor means the
 * class is never instantiated.
 */
package com.bbpos.bbdevice;

/**
 * An int-coded constant set of the reader link with 9 constants, 1 to 9; EnumSwitchMaps sizes a
 * switch table by it.
 */
public final class i0_2 {

    private i0_2() {
    }

    public static int[] values() {
        return androidx.compose.animation.core.IntEnums.values(9);
    }
}
