/*
 * Immutable envelope item that pairs a header string with its raw data bytes.
 */
package io.sentry;

/**
 * One item of an envelope: its header and its data.
 */
public final class j2_2 {
    public final String header;
    public final byte[] data;

    public j2_2(String header, byte[] data) {
        this.header = header;
        this.data = data;
    }
}
