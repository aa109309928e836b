/*
 * Combined constants name each allowed mix of swipe, insert and tap.
 */
package app.bluetooth.link;

/**
 * The ways a card may be presented for a transaction.
 */
public enum CardInputMode {
    INSERT,
    INSERT_OR_TAP,
    SWIPE,
    SWIPE_OR_INSERT,
    SWIPE_OR_INSERT_OR_TAP,
    SWIPE_OR_TAP,
    TAP,
    MANUAL_PAN_ENTRY,
    QR_CODE
}
