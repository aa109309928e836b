/*
 * Passed through Device.onNfcDetectResult as the first value of that event.
 */
package j3;

/**
 * States of a contactless card detection.
 */
public enum NfcDetectResult {
    CARD_DETECTED,
    CARD_NOT_SUPPORTED,
    CARD_REMOVED,
    MULTIPLE_CARD_DETECTED,
    TIMEOUT,
    WAITING_CARD_REMOVAL,
    WAITING_FOR_CARD
}
