/*
 * Immutable record of one field; its length text is worked out once, in the constructor.
 */
package kotlin.jvm.internal;

/**
 * One tag-length-value field; value is the hex of its data, or null when a lookup found no tag.
 * It sits beside n_2, which makes it: a class of the kotlin package is loaded by the host's own
 * loader (so under the test host too), and the fields it hands out must come from that loader.
 */
public class TlvObject {
    public final String tag;
    public final String value;
    public final boolean isNested;
    /** The length as it stands in tag data, in hex. */
    public final String length;

    public TlvObject(String tag, String value, boolean isNested) {
        this.tag = tag;
        this.value = value;
        this.isNested = isNested;
        int size = value == null ? 0 : value.length() / 2;
        // value holds two hex digits per byte; the length is one byte below 0x80, "81" plus one
        // byte below 0x100, and otherwise "82" plus two bytes: 5 bytes give "05", 200 give "81C8",
        // 300 give "82012C"; a null value gives "".
        this.length = value == null ? "" : size < 0x80 ? String.format("%02X", size) : size < 0x100 ? String.format("81%02X", size) : String.format("82%04X", size);
    }
}
