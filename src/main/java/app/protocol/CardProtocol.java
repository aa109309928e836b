/*
 * Static helpers that build command frames for a card reader and unpack its answers, keeping
 * nothing between calls. A command from createCommand is wrapped by frame into an STX frame whose
 * check bytes finishFrame writes. payload strips that wrapping again, and parseFrame reads a V
 * frame's status word. The hex helpers convert to and from the text that the link and the log use.
 */
package app.protocol;

import readerlog.CardLog;

/**
 * Builds the command frames sent to a card reader and reads the ones it sends back. Two framings
 * are used: STX, length (low, high), payload, XOR, sum, ETX; and the "V" frames of a 14-byte
 * header (command at 10, status at 11, big-endian length at 12-13), the payload and a 2-byte CRC.
 */
public final class CardProtocol {

    /**
     * The frame statuses the reader reports: a header frame, the two timeouts and a frame that
     * reaches no listener.
     */
    public static final int[] codes = {58880, 61088, 61168, 61092};

    /**
     * The reader's model as each transport names it.
     */
    public static int deviceType;
    public static int protocolType;
    public static int protocol;
    public static int state;
    /**
     * Whether USB answers carry the V frame length at 13-14 (extended) or only a 16-byte header.
     */
    public static boolean extendedLength = true;
    /**
     * How long USB and audio-jack exchanges wait for an answer, in seconds.
     */
    public static double timeoutSeconds = 3;
    public static double responseTimeout = 3;
    /**
     * Int-coded constants 1 to n, as the reader's tables hold them.
     */
    public static final int[] table = androidx.compose.animation.core.IntEnums.values(28);
    public static final int[] lookupTable = table;

    private CardProtocol() {
    }

    /**
     * A command frame: class byte, instruction byte, data length, then the data.
     */
    public static byte[] createCommand(byte cla, byte ins, byte[] data) {
        // Null data counts as empty, giving a three-byte command.
        final int length = data == null ? 0 : data.length;
        final byte[] command = new byte[3 + length];
        command[0] = cla;
        command[1] = ins;
        // Only the low eight bits of the length are stored, so the header is exact for data of up
        // to 255 bytes.
        command[2] = (byte) length;
        if (length > 0) {
            System.arraycopy(data, 0, command, 3, length);
        }
        return command;
    }

    /**
     * The frame as upper-case hex text, the form the reader link sends.
     */
    public static String serialize(byte[] command) {
        final StringBuilder sb = new StringBuilder(command.length * 2);
        for (byte b : command) {
            // Each byte gives exactly two digits, negative ones included: (byte) 0xAB becomes
            // "AB".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    public static String toHex(byte[] bytes) {
        return bytes == null ? "" : serialize(bytes);
    }

    public static byte[] toBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // Two characters make one byte. An odd last character is dropped, a non-hex pair throws
        // NumberFormatException, and "0A1F" gives {0x0A, 0x1F}.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static byte[] hexToBytes(String hex) {
        return toBytes(hex);
    }

    /**
     * Logs the bytes as hex.
     */
    public static void format(byte[] bytes) {
        CardLog.debug("SDK", toHex(bytes));
    }

    public static void logBytes(byte[] bytes) {
        format(bytes);
    }

    public static void logResponse(byte[] bytes) {
        format(bytes);
    }

    public static void handleData(byte[] bytes) {
        format(bytes);
    }

    public static void clearBuffer(byte[] buffer) {
        format(buffer);
    }

    /**
     * An STX frame around payload: STX, length low, length high, payload, XOR, sum, ETX.
     */
    public static byte[] frame(byte[] payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = 2;
        frame[1] = (byte) payload.length;
        frame[2] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, frame, 3, payload.length);
        // ETX must be set before finishFrame, which knows an STX frame by its first and last
        // bytes; payload {0x01, 0x02} then gives 02 02 00 01 02 03 03 03.
        frame[frame.length - 1] = 3;
        finishFrame(frame);
        return frame;
    }

    public static byte[] buildFrame(byte cla, byte ins, byte[] data) {
        return frame(createCommand(cla, ins, data));
    }

    /**
     * The payload of an STX frame, or null when bytes hold none.
     */
    public static byte[] payload(byte[] frame) {
        if (frame == null || frame.length < 6 || frame[0] != 2) {
            return null;
        }
        // Little-endian length: bytes 0x05 then 0x01 give 261.
        int length = (frame[1] & 0xff) | (frame[2] & 0xff) << 8;
        // Only the declared length is checked against the array; the check bytes and ETX are not
        // compared.
        if (length + 6 > frame.length) {
            return null;
        }
        byte[] payload = new byte[length];
        System.arraycopy(frame, 3, payload, 0, length);
        return payload;
    }

    /**
     * Writes a frame's check bytes in place: XOR and sum of the payload for an STX frame, the
     * CRC-16 (CCITT, low byte first) of everything before it for a V frame.
     */
    public static void finishFrame(byte[] frame) {
        int n = frame.length;
        if (n >= 6 && frame[0] == 2 && frame[n - 1] == 3) {
            byte xor = 0;
            byte sum = 0;
            // The loop spans just the payload, from index 3 up to the XOR byte, and the sum wraps
            // modulo 256.
            for (int i = 3; i < n - 3; i++) {
                xor ^= frame[i];
                sum += frame[i];
            }
            frame[n - 3] = xor;
            frame[n - 2] = sum;
        } else if (n >= 16 && frame[0] == 'V') {
            // The CRC covers every byte before its own two.
            int crc = crc16(frame, n - 2);
            frame[n - 2] = (byte) crc;
            frame[n - 1] = (byte) (crc >> 8);
        }
    }

    /**
     * MSB-first CRC-16 with polynomial 0x1021, start value 0xFFFF, no reflection and no final XOR;
     * "123456789" gives 0x29B1.
     */
    public static int crc16(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (bytes[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                // Bits shifted above bit 15 never feed back into the low sixteen, so one mask at
                // the end is enough.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * Reads a frame from the reader into cardFrame: its bytes, and for a V frame the command and
     * status bytes (10 and 11) as its status word.
     */
    public static void parseFrame(byte[] bytes, CardFrame cardFrame) {
        cardFrame.data = bytes;
        // Other frames, and V frames of 13 bytes or fewer, keep their earlier status.
        if (bytes != null && bytes.length > 13 && bytes[0] == 'V') {
            // Command byte high, status byte low: 0x12 and 0x34 give 0x1234, which is 4660.
            cardFrame.status = (bytes[10] & 0xff) << 8 | (bytes[11] & 0xff);
        }
    }
}
