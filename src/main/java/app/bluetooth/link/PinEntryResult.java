/*
 * Seven outcomes; DeviceControllerListener.onPinEntry passes one with a table.
 */
package app.bluetooth.link;

/**
 * How a PIN entry on the reader ended.
 */
public enum PinEntryResult {
    ENTERED,
    KEY_ERROR,
    CANCEL,
    TIMEOUT,
    BYPASS,
    WRONG_PIN_LENGTH,
    INCORRECT_PIN
}
