package j3;

/**
 * How a numeric entry on the reader ended.
 */
public enum NumericEntryResult {
    BYPASS,
    CANCEL,
    ENTERED,
    TIMEOUT,
    WRONG_LENGTH
}
