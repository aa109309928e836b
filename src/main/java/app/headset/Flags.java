package app.headset;

/**
 * enabled turns on the reader's debug trace (logged and kept by logging.Logger).
 */
public final class Flags {
    public static boolean enabled = false;
}
