/*
 * Each reader sets frame.data from the received bytes in one of two ways: either the bytes are
 * kept whole, or a copy is passed through CardProtocol.payload. That copy starts at 0 for an
 * answer, or at 1 when a single ACK or NAK byte comes first.
 */
package com.bumptech.glide;

import app.protocol.CardFrame;
import app.protocol.CardProtocol;

/**
 * Reads the STX frames a card reader sends (STX, length low, length high, payload, XOR, sum,
 * ETX) into a CardFrame.
 */
public final class StxFrames {

    private StxFrames() {
    }

    /**
     * Any other frame: kept whole.
     */
    public static void keepWhole(byte[] bytes, CardFrame frame) {
        frame.data = bytes;
    }

    /**
     * A card-data frame starting at offset (its type byte at offset + 3): its payload, or the
     * bytes from offset when the frame is cut short.
     */
    public static void readCardData(byte[] bytes, CardFrame frame, int offset) {
        // offset must not exceed bytes.length, otherwise the array size is negative and a
        // NegativeArraySizeException is thrown.
        byte[] framed = new byte[bytes.length - offset];
        System.arraycopy(bytes, offset, framed, 0, framed.length);
        byte[] payload = CardProtocol.payload(framed);
        // When payload returns null the copied bytes are kept instead, so a non-null input always
        // leaves frame.data non-null.
        frame.data = payload != null ? payload : framed;
    }

    /**
     * The reader's answer to a request: its payload when framed, else kept whole.
     */
    public static void readAnswer(byte[] bytes, CardFrame frame) {
        readCardData(bytes, frame, 0);
    }

    /**
     * A card-data frame after a one-byte ACK or NAK.
     */
    public static void readAfterAck(byte[] bytes, CardFrame frame) {
        readCardData(bytes, frame, 1);
    }
}
