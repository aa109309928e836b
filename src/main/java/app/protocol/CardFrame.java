/*
 * Carries one reader answer from parseFrame to the listener's swipeMSRData.
 */
package app.protocol;

/**
 * A frame read from the card reader: its bytes and the status it reports.
 */
public final class CardFrame {
    public byte[] data;
    public int status;
}
