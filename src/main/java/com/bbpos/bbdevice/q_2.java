/*
 * values() defers to IntEnums.values with a count of 9, and the private constructor blocks
 * instantiation.
 */
package com.bbpos.bbdevice;

/**
 * An int-coded constant set of the reader link with 9 constants, 1 to 9; EnumSwitchMaps sizes a
 * switch table by it.
 */
public final class q_2 {

    private q_2() {
    }

    public static int[] values() {
        return androidx.compose.animation.core.IntEnums.values(9);
    }
}
