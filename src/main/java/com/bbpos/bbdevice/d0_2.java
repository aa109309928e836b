/*
 * values() defers to IntEnums.values with a count of 5, and the private constructor means the
 * class is never instantiated.
 */
package com.bbpos.bbdevice;

/**
 * An int-coded constant set of the reader link with 5 constants, 1 to 5; EnumSwitchMaps sizes a
 * switch table by it.
 */
public final class d0_2 {

    private d0_2() {
    }

    public static int[] values() {
        return androidx.compose.animation.core.IntEnums.values(5);
    }
}
