/*
 * Cannot be instantiated; values() hands the count 10 to IntEnums and returns its array as is.
 */
package app.bluetooth.link;

/**
 * An int-coded constant set of the reader link with 10 constants, 1 to 10; EnumSwitchMaps sizes a
 * switch table by it.
 */
public final class ReaderEntryResult {

    private ReaderEntryResult() {
    }

    public static int[] values() {
        return androidx.compose.animation.core.IntEnums.values(10);
    }
}
