/*
 * No instances or state; values() asks IntEnums for 20 codes and returns that array.
 */
package app.bluetooth.link;

/**
 * An int-coded constant set of the reader link with 20 constants, 1 to 20; EnumSwitchMaps sizes a
 * switch table by it.
 */
public final class ReaderResult {

    private ReaderResult() {
    }

    public static int[] values() {
        return androidx.compose.animation.core.IntEnums.values(20);
    }
}
