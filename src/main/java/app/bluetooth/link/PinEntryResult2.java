/*
 * Outcomes a PIN entry can end with, from entered to bypassed.
 */
package app.bluetooth.link;

public enum PinEntryResult2
{
    ENTERED,
    TIMEOUT,
    CANCEL,
    WRONG_LENGTH,
    BYPASS
}
