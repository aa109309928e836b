package app.bluetooth.link;

/**
 * The state of the reader's lights; the app takes it without looking at its value.
 */
public enum LedStatus {
}
