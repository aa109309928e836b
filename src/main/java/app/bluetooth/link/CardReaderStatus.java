package app.bluetooth.link;

/**
 * The reader's state as it reports it; the app takes it without looking at its value.
 */
public enum CardReaderStatus {
}
