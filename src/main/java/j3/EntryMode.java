/*
 * Passed to Device.onWaitingForCard, which reports it as the event's value.
 */
package j3;

/**
 * Ways the reader waits for a card.
 */
public enum EntryMode {
    INSERT,
    INSERT_OR_TAP,
    MANUAL_PAN_ENTRY,
    QR_CODE,
    SWIPE,
    SWIPE_OR_INSERT,
    SWIPE_OR_INSERT_OR_TAP,
    SWIPE_OR_TAP,
    TAP
}
