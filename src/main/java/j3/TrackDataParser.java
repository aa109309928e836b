/*
 * The check byte is tested first, and the table is filled only when it matches; a track-2 text
 * with an '=' after its first character also yields the text before it, plus the expiry date and
 * service code when at least seven characters follow.
 */
package j3;

import java.util.Hashtable;

/**
 * Reads a swiped card's track block: a format id byte, a track-2 length byte, the track-2
 * characters and a longitudinal check byte (XOR of everything before it).
 */
public final class TrackDataParser {
    public final boolean hasCrcError;
    private final Hashtable<String, Object> table = new Hashtable<>();

    public TrackDataParser(byte[] block) {
        byte sum = 0;
        for (int i = 0; i < block.length - 1; i++) {
            sum ^= block[i];
        }
        // The short-length test comes first, so an empty block is rejected without reading index
        // -1.
        hasCrcError = block.length < 3 || sum != block[block.length - 1];
        if (!hasCrcError) {
            table.put("formatID", String.format("%02X", block[0] & 0xFF));
            // The stated length is capped at the bytes between the length byte and the check byte:
            // a 10-byte block that claims 20 yields 7 characters.
            int length = Math.min(block[1] & 0xFF, block.length - 3);
            String track2 = new String(block, 2, length, java.nio.charset.StandardCharsets.ISO_8859_1);
            table.put("track2", track2);
            int separator = track2.indexOf('=');
            if (separator > 0) {
                table.put("maskedPAN", track2.substring(0, separator));
                String rest = track2.substring(separator + 1);
                if (rest.length() >= 7) {
                    table.put("expiryDate", rest.substring(0, 4));
                    table.put("serviceCode", rest.substring(4, 7));
                }
            }
        }
    }

    public Hashtable<String, Object> toTable() {
        return table;
    }
}
