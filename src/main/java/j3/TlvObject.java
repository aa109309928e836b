package j3;

/**
 * One tag-length-value field; value is the hex of its data, or null when a lookup found no tag.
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
        this.length = value == null ? "" : ByteUtil.lengthToHex(value.length() / 2);
    }
}
