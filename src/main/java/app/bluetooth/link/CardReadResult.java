/*
 * Outcome only; DeviceControllerListener passes the matching details beside it as a table or text.
 */
package app.bluetooth.link;

/**
 * How reading a card ended.
 */
public enum CardReadResult {
    NONE,
    INSERTED_CARD,
    NOT_ICC,
    BAD_SWIPE,
    MSR,
    MAG_HEAD_FAIL,
    USE_ICC_CARD,
    TAP_CARD_DETECTED,
    MANUAL_PAN_ENTRY
}
