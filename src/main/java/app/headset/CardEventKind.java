/*
 * Lists what a card check reports; onCardEvent passes one to the listener with its data.
 */
package app.headset;

/**
 * What the reader found when a card was checked.
 */
public enum CardEventKind {
    NONE,
    INSERTED_CARD,
    NOT_ICC,
    BAD_SWIPE,
    MCR,
    MAG_HEAD_FAIL,
    TAP_CARD_DETECTED,
    MANUAL_PAN_ENTRY
}
