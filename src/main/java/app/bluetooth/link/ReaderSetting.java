/*
 * Cannot be instantiated; values() passes 2 to IntEnums and returns its result unchanged.
 */
package app.bluetooth.link;

/**
 * An int-coded constant set of the reader link with 2 constants, 1 to 2; EnumSwitchMaps sizes a
 * switch table by it.
 */
public final class ReaderSetting {

    private ReaderSetting() {
    }

    public static int[] values() {
        return androidx.compose.animation.core.IntEnums.values(2);
    }
}
