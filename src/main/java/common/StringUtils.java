package common;

import navigation.BackPressedNotifier;

/**
 * Small helpers shared by the screens.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The two strings joined, as a key name built from a class name and a suffix.
     */
    public static String concat(String str, String str2) {
        return str + str2;
    }

    /**
     * The registered back-press listener, which must not be null.
     */
    public static BackPressedNotifier.Listener checkListener(Object listener) {
        if (listener == null) {
            throw new NullPointerException("back pressed listener is null");
        }
        return (BackPressedNotifier.Listener) listener;
    }

    /**
     * The name of a cart change: 1 an item was added, 2 removed, 4 a quantity
     * changed.
     */
    public static String actionToString(int action) {
        switch (action) {
            case 1:
                return "ADDED";
            case 2:
                return "REMOVED";
            case 4:
                return "QUANTITY_CHANGED";
            default:
                return "null";
        }
    }
}
