/*
 * Static wrappers over java.util.Base64: decode accepts standard Base64 with line breaks and
 * reports bad input as IOException; encode picks an encoder from the option bits.
 */
package codec;

import java.io.IOException;
import java.util.Base64;

/**
 * Base64 for the card encryption of the NMI processor, with the option bits of the Base64 coder
 * that encryption was written against.
 */
public final class Base64Utils {

    /** Line breaks every 76 characters. */
    public static final int DO_BREAK_LINES = 8;
    /** The URL- and file-name-safe alphabet ('-' and '_'). */
    public static final int URL_SAFE = 16;

    private Base64Utils() {
    }

    /**
     * Decodes standard Base64, ignoring line breaks.
     */
    public static byte[] decode(String encoded) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(encoded);
        } catch (IllegalArgumentException e) {
            // Wrapping keeps the decoder's exception as the cause.
            throw new IOException("Bad Base64 input", e);
        }
    }

    /**
     * @param options 0, or DO_BREAK_LINES and URL_SAFE or-ed together
     */
    public static String encode(int options, byte[] data) throws IOException {
        final Base64.Encoder encoder;
        // URL_SAFE is tested first, so with both bits set the output is URL-safe without line
        // breaks.
        if ((options & URL_SAFE) != 0) {
            encoder = Base64.getUrlEncoder();
        } else if ((options & DO_BREAK_LINES) != 0) {
            // The MIME encoder puts a newline between 76-character lines, none after the last.
            encoder = Base64.getMimeEncoder(76, new byte[]{'\n'});
        } else {
            encoder = Base64.getEncoder();
        }
        return encoder.encodeToString(data);
    }
}
