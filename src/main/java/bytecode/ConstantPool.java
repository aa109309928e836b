/*
 * Builds the UTF-8 entries of a class-file constant pool into a byte buffer, reusing the index of
 * a string already added so each appears once.
 */
package bytecode;

import java.util.HashMap;
import java.util.Map;

/**
 * The constant pool of a class file being written: each UTF-8 constant is added once and keeps
 * its index.
 */
public final class ConstantPool {
    public final int majorVersion;
    public final ByteOutput entries = new ByteOutput();
    private final Map<String, Integer> utf8 = new HashMap<>();
    /**
     * Next index to hand out; pool indices start at 1, so the first new string gets 1 and the next
     * 2.
     */
    private int count = 1;

    public ConstantPool(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    /** The index of the UTF-8 constant, added (tag 1, length, bytes) when new. */
    public int addUtf8(String value) {
        Integer index = utf8.get(value);
        if (index == null) {
            final byte[] bytes = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            entries.putByte(1).putShort(bytes.length).putBytes(bytes);
            index = count++;
            utf8.put(value, index);
        }
        return index;
    }
}
