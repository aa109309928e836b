/*
 * Holds a packet's code and payload, keeping the payload array exactly as it was passed in rather
 * than copying it.
 */
package com.bbpos.bbdevice;

/**
 * A packet for the reader: its command code a and payload b.
 */
public final class y0_2 {
    public final byte a;
    public final byte[] b;

    public y0_2(byte a, byte[] b) {
        this.a = a;
        this.b = b;
    }
}
