/*
 * Carried as the value of the onRequestPinEntry event from Device.
 */
package j3;

/**
 * Where a PIN is entered.
 */
public enum PinEntrySource {
    KEYPAD,
    PHONE
}
