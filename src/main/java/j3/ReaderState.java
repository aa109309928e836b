/*
 * Reported through Device.onReaderStateChanged as the event's single value.
 */
package j3;

/**
 * States the reader reports while reading a card.
 */
public enum ReaderState {
    CARD_READ_SUCCESS,
    IDLE,
    NOT_READY,
    PROCESSING,
    PROCESSING_ERROR_OR_CARD_NOT_REMOVED,
    READY_TO_READ
}
