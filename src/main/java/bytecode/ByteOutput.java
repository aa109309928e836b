/*
 * Appends bytes to a growing in-memory buffer, each writer returning this so calls chain; wider
 * values are split into bytes high end first.
 */
package bytecode;

import java.io.ByteArrayOutputStream;

/**
 * Big-endian bytes of a class file.
 */
public final class ByteOutput {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public ByteOutput putByte(int b) {
        out.write(b);
        return this;
    }

    public ByteOutput putShort(int s) {
        // ByteArrayOutputStream.write keeps only the low 8 bits, so 0x1234 writes 0x12 and then
        // 0x34.
        return putByte(s >>> 8).putByte(s);
    }

    public ByteOutput putInt(int i) {
        return putShort(i >>> 16).putShort(i);
    }

    public ByteOutput putBytes(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
