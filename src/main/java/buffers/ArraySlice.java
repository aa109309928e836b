/*
 * Pairs a byte array with the bounds of its in-use part; the array is stored as given, not copied.
 */
package buffers;

/**
 * A byte array with the offset and limit of the part in use.
 */
public final class ArraySlice {
    public final byte[] data;
    public final int offset;
    public final int limit;

    public ArraySlice(byte[] data, int offset, int limit) {
        this.data = data;
        this.offset = offset;
        this.limit = limit;
    }
}
