package link;

/**
 * The state of a PIN entry on the reader; the app takes it without looking at its value.
 */
public enum PinEntryStatus {
}
