package app.bluetooth.link;

/**
 * The state of the reader's printer; the app takes it without looking at its value.
 */
public enum PrinterStatus {
}
