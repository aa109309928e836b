package readerlog;

/**
 * The card reader's log; level is how much it logs (0: nothing).
 */
public final class CardLog {
    public static int level;
}
