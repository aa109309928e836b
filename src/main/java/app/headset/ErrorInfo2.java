/*
 * Records an error answer: the code comes from the frame's first byte and the status from the
 * second.
 */
package app.headset;

/**
 * An error answer from the reader: the command code it answers and the status it gives.
 */
public final class ErrorInfo2 {
    public final int code;
    /**
     * The status was read from a signed byte, so values above 127 are stored as negatives.
     */
    public final int status;

    public ErrorInfo2(int code, int status) {
        this.code = code;
        this.status = status;
    }
}
