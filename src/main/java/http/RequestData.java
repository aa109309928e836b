/*
 * Immutable holder of the byte array that a request sends.
 */
package http;

/**
 * The body of a request being sent.
 */
public final class RequestData {
    public final byte[] body;

    public RequestData(byte[] body) {
        this.body = body;
    }
}
