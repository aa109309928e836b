/*
 * Static helpers for the reader's TLV-encoded answers. They convert between bytes and hex in both
 * directions, encode lengths in the one-byte, 81 or 82 form, and decode error tags. They also swap
 * key halves and flatten parsed TlvObject lists into entry lists or tag tables.
 */
package j3;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import app.bluetooth.link.ErrorCode;
import kotlin.jvm.internal.TlvObject;

/**
 * Hex and tag helpers for the reader's answers.
 */
public final class ByteUtil {

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // Masking to 0..255 keeps every byte to exactly two digits, so {0x0A, -1} gives
                // "0AFF"; null input gives an empty string.
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        // An odd trailing character is dropped, so "ABC" yields one byte; non-hex digits throw
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt yields 0..255 and the cast wraps the value, so "FF" becomes -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String hexToAscii(String hex) {
        // ISO-8859-1 maps every byte to exactly one char, so the result has one character per byte
        // and decoding never fails.
        return new String(hexToBytes(hex), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** A length as the hex of one byte, or of 81/82 and the length for longer data. */
    public static String lengthToHex(int length) {
        // For example, 127 gives "7F", 200 gives "81C8" and 300 gives "82012C".
        if (length < 0x80) {
            return String.format("%02X", length);
        }
        if (length < 0x100) {
            return String.format("81%02X", length);
        }
        return String.format("82%04X", length);
    }

    /** The reader's error tag value as text: its code in hex. */
    public static String errorMessage(String errorHex) {
        // The hex is prefixed unchanged, so "02" gives "Error code: 02".
        return "Error code: " + errorHex;
    }

    /** The error a reader error tag stands for: 01 input invalid, 02 CRC, anything else unknown. */
    public static ErrorCode errorCode(String errorHex) {
        int code;
        try {
            // Null or non-hex text makes parseInt throw NumberFormatException, which ends as
            // UNKNOWN; "01" and "1" both parse to 1.
            code = Integer.parseInt(errorHex, 16);
        } catch (Exception e) {
            return ErrorCode.UNKNOWN;
        }
        switch (code) {
            case 1:
                return ErrorCode.INPUT_INVALID;
            case 2:
                return ErrorCode.CRC_ERROR;
            default:
                return ErrorCode.UNKNOWN;
        }
    }

    /** A key given as bytes or hex text, as hex; null for anything else. */
    public static String encodeAs(Object key, Class<?> type) {
        // Bytes count only when the requested type is byte[]; a String is returned unchanged
        // whatever the type, without any check that it is hex.
        if (key instanceof byte[] && type == byte[].class) {
            return bytesToHex((byte[]) key);
        }
        if (key instanceof String) {
            return (String) key;
        }
        return null;
    }

    /** Swaps the two 8-byte halves of a 16-byte key given as hex. */
    public static String reorderKey(String keyHex) {
        // Anything other than 32 hex characters (16 bytes) is returned untouched.
        if (keyHex.length() != 32) {
            return keyHex;
        }
        // For example, sixteen A's followed by sixteen B's becomes sixteen B's followed by sixteen
        // A's.
        return keyHex.substring(16) + keyHex.substring(0, 16);
    }

    /** The name a tag is reported under: the tag itself, upper case. */
    public static String tagName(String tag) {
        return tag.toUpperCase();
    }

    /** The non-nested fields as entries of id and value. */
    public static ArrayList<Object> toEntryList(List<?> tlvObjects) {
        ArrayList<Object> entries = new ArrayList<>();
        if (tlvObjects != null) {
            for (Object item : tlvObjects) {
                TlvObject tlv = (TlvObject) item;
                // Nested TLVs are left out here, unlike toTlvTable, which keeps every item.
                if (!tlv.isNested) {
                    entries.add(new DataEntry(tlv.tag, tlv.value));
                }
            }
        }
        return entries;
    }

    /** The fields keyed by tag; a later field replaces an earlier one with the same tag. */
    public static Hashtable<String, Object> toTlvTable(List<?> tlvObjects) {
        Hashtable<String, Object> table = new Hashtable<>();
        if (tlvObjects != null) {
            for (Object item : tlvObjects) {
                TlvObject tlv = (TlvObject) item;
                // Hashtable throws NullPointerException on a null tag or value, and every element
                // must be a TlvObject or the cast above fails.
                table.put(tlv.tag, tlv.value);
            }
        }
        return table;
    }
}
