/*
 * Static helpers only, with a private constructor. Both _values methods make the same
 * IntEnums.values(8) call.
 */
package kotlin.collections;

/**
 * Int-coded constants: the task manager's start conditions (1 to 8) and its task types.
 */
public final class q_2 {

    private q_2() {
    }

    public static int[] _values$4() {
        return androidx.compose.animation.core.IntEnums.values(8);
    }

    public static int[] _values$2() {
        return androidx.compose.animation.core.IntEnums.values(8);
    }

    /**
     * The name of a task type: 1 connect, 2 disconnect, 3 transmit.
     */
    public static String x(int type) {
        switch (type) {
            case 1:
                return "Connect";
            case 2:
                return "Disconnect";
            case 3:
                return "Transmit";
            default:
                // Any other value, including 0, gives the text "null" rather than a null
                // reference.
                return "null";
        }
    }
}
