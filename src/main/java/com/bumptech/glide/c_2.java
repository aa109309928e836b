package com.bumptech.glide;

import app.protocol.CardFrame;
import app.protocol.CardProtocol;

/**
 * Reads the STX frames a card reader sends (STX, length low, length high, payload, XOR, sum,
 * ETX) into a CardFrame.
 */
public final class c_2 {

    private c_2() {
    }

    /**
     * Any other frame: kept whole.
     */
    public static void b0(byte[] bytes, CardFrame frame) {
        frame.data = bytes;
    }

    /**
     * A card-data frame starting at offset (its type byte at offset + 3): its payload, or the
     * bytes from offset when the frame is cut short.
     */
    public static void c0(byte[] bytes, CardFrame frame, int offset) {
        byte[] framed = new byte[bytes.length - offset];
        System.arraycopy(bytes, offset, framed, 0, framed.length);
        byte[] payload = CardProtocol.payload(framed);
        frame.data = payload != null ? payload : framed;
    }

    /**
     * The reader's answer to a request: its payload when framed, else kept whole.
     */
    public static void d0(byte[] bytes, CardFrame frame) {
        c0(bytes, frame, 0);
    }

    /**
     * A card-data frame after a one-byte ACK or NAK.
     */
    public static void e0(byte[] bytes, CardFrame frame) {
        c0(bytes, frame, 1);
    }
}
