/*
 * Thin wrappers over j3.ByteUtil plus aliases (toHex and bytesToHex, hexToBytes and fromHex,
 * toHex(int) and lengthByte) that behave identically.
 */
package app.bluetooth.link;

/**
 * Hex text helpers of the link.
 */
public class HexCodec {

    public static String toHex(byte[] bytes) {
        return j3.ByteUtil.bytesToHex(bytes);
    }

    public static String bytesToHex(byte[] bytes) {
        return j3.ByteUtil.bytesToHex(bytes);
    }

    /** A length as two hex digits. */
    public static String toHex(int length) {
        // Only the low byte counts: 300 gives "2C", 5 gives "05".
        return String.format("%02X", length & 0xFF);
    }

    public static String lengthByte(int length) {
        return toHex(length);
    }

    public static byte[] hexToBytes(String hex) {
        return j3.ByteUtil.hexToBytes(hex);
    }

    public static byte[] fromHex(String hex) {
        return hexToBytes(hex);
    }

    public static boolean isHex(String text) {
        // Needs even length and hex digits only: "0A" passes, "ABC" fails on length.
        return text.length() % 2 == 0 && text.matches("[0-9A-Fa-f]*");
    }
}
