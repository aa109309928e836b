/*
 * No instances or state; values() asks IntEnums for 41 codes and returns that array.
 */
package app.bluetooth.link;

/**
 * An int-coded constant set of the reader link with 41 constants, 1 to 41; EnumSwitchMaps sizes a
 * switch table by it.
 */
public final class ReaderError {

    private ReaderError() {
    }

    public static int[] values() {
        return androidx.compose.animation.core.IntEnums.values(41);
    }
}
