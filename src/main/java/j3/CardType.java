/*
 * Outcome labels for a card read, carried by Device.onCardPanDetected and onCardData.
 */
package j3;

/**
 * How a card was read, or why it could not be.
 */
public enum CardType {
    BAD_SWIPE,
    INSERTED_CARD,
    KEY_ERROR,
    MAG_HEAD_FAIL,
    MANUAL_PAN_ENTRY,
    MCR,
    NOT_ICC,
    NO_CARD,
    TAP_CARD_DETECTED
}
