/*
 * values() defers to IntEnums.values with a count of 30, and the private constructor means the
 * class is never instantiated.
 */
package com.bbpos.bbdevice;

/**
 * An int-coded constant set of the reader link with 30 constants, 1 to 30; EnumSwitchMaps sizes a
 * switch table by it.
 */
public final class w_2 {

    private w_2() {
    }

    public static int[] values() {
        return androidx.compose.animation.core.IntEnums.values(30);
    }
}
