/*
 * Abstract base that holds two code bytes, the first fixed at construction and the second left
 * public and mutable, which subclasses turn into a byte array through encode().
 */
package app.headset;

public abstract class CodeHolder {

    public final byte firstCode;
    public byte secondCode;
    public static final byte[] tableOne = {122, 79, -127, -26, -7, 73, -120, 77};
    public static final byte[] tableTwo = {6, -40, -119, -67};

    public CodeHolder(byte firstCode, byte secondCode) {
        this.firstCode = firstCode;
        this.secondCode = secondCode;
    }

    public final byte getFirstCode() {
        return this.firstCode;
    }

    public final byte getSecondCode() {
        return this.secondCode;
    }

    public abstract byte[] encode();
}
