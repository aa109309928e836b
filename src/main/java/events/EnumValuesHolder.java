package events;

/**
 * Int-coded constants, 1 to 9; EnumSwitchMaps sizes a switch table by them.
 */
public final class EnumValuesHolder {

    private EnumValuesHolder() {
    }

    public static int[] _values() {
        return androidx.compose.animation.core.i_2.c(9);
    }
}
