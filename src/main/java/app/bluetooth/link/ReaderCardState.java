/*
 * Holds no state and cannot be constructed; its only member delegates the count 5 to
 * IntEnums.values.
 */
package app.bluetooth.link;

/**
 * An int-coded constant set of the reader link with 5 constants, 1 to 5; EnumSwitchMaps sizes a
 * switch table by it.
 */
public final class ReaderCardState {

    private ReaderCardState() {
    }

    public static int[] values() {
        return androidx.compose.animation.core.IntEnums.values(5);
    }
}
