/*
 * Assembles decoded bits into byte frames using two 2048-byte buffers. Bits go into activeBuffer,
 * and a finished frame is published by swapping the buffers, so the filled one becomes readyBuffer
 * while writing continues in the other. Mode changes drive this: entering mode 2 starts a new
 * frame, and entering mode 3 clears headerSeen. Returning to mode 1 from mode 3, while
 * listenerMode is 1, publishes the frame unless one is already waiting.
 */
package app.bluetooth.link;

import events.FrameListener;

public final class ToneDecoder {
    public boolean frameReady;
    public double width25;
    public double width40;
    public double width60;
    public double width75;
    public double width125;
    public double width175;
    public double width225;
    public double width600;
    public int mode;
    /**
     * Ratio of 44100 to the rate passed in: 1.0 at 44100 samples per second and 2.0 at 22050. A
     * rate of 0 gives Infinity rather than an exception, since the division is in doubles.
     */
    public double sampleRatio;
    public byte[] bufferA;
    public byte[] bufferB;
    public byte[] activeBuffer;
    public byte[] readyBuffer;
    public int byteIndex;
    public boolean headerSeen;
    public int readyLength;
    public byte bitMask;
    public final FrameListener[] listeners;
    public int listenerMode;

    public ToneDecoder(int samplesPerSecond) {
        this.mode = 1;
        this.sampleRatio = 44100.0d / ((double) samplesPerSecond);
        this.frameReady = false;
        this.bufferA = new byte[2048];
        this.bufferB = new byte[2048];
        this.activeBuffer = this.bufferA;
        this.readyBuffer = null;
        this.byteIndex = 0;
        this.readyLength = 0;
        this.bitMask = Byte.MIN_VALUE;
        this.listeners = null;
        this.listenerMode = 1;
        computeThresholds();
        reset();
    }

    // Pulse width limits scaled to the sample rate.
    public final void computeThresholds() {
        // Each limit is a fixed factor times sampleRatio; at a ratio of 2.0, width25 is 0.5 and
        // width600 is 12.0.
        this.width25 = 0.25d * this.sampleRatio;
        this.width40 = 0.4d * this.sampleRatio;
        this.width60 = this.sampleRatio * 0.6d;
        this.width75 = 0.75d * this.sampleRatio;
        this.width125 = this.sampleRatio * 1.25d;
        this.width175 = 1.75d * this.sampleRatio;
        this.width225 = 2.25d * this.sampleRatio;
        this.width600 = this.sampleRatio * 6.0d;
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * Allocates fresh buffers rather than clearing them, so a published readyBuffer is dropped and
     * any frame in progress is lost.
     */
    public final void reset() {
        this.mode = 1;
        this.bufferA = new byte[2048];
        this.bufferB = new byte[2048];
        this.activeBuffer = this.bufferA;
        this.readyBuffer = null;
        this.byteIndex = 0;
        this.readyLength = 0;
        this.bitMask = Byte.MIN_VALUE;
        this.frameReady = false;
        this.headerSeen = false;
    }

    public final void setMode(int newMode) {
        int previous = this.mode;
        if (newMode != previous) {
            this.mode = newMode;
            if (newMode == 1) {
                // A finished frame is handed over by swapping the two buffers.
                if (this.listenerMode == 1 && previous == 3 && !this.frameReady) {
                    if (this.activeBuffer == this.bufferA) {
                        this.activeBuffer = this.bufferB;
                        this.readyBuffer = this.bufferA;
                    } else {
                        this.activeBuffer = this.bufferA;
                        this.readyBuffer = this.bufferB;
                    }
                    this.frameReady = true;
                    // Counts only completed bytes, because byteIndex advances only when a byte's
                    // eighth bit is written; a partly filled last byte is left out.
                    this.readyLength = this.byteIndex;
                    this.byteIndex = 0;
                    this.bitMask = Byte.MIN_VALUE;
                }
                this.byteIndex = 0;
                this.bitMask = Byte.MIN_VALUE;
            } else if (newMode != 2) {
                if (newMode == 3) {
                    this.headerSeen = false;
                }
            } else {
                // Restarts writing at byte 0, bit 0x80, and clears frameReady, so an unread
                // published frame is no longer flagged as ready.
                this.frameReady = false;
                this.byteIndex = 0;
                this.bitMask = Byte.MIN_VALUE;
            }
        }
    }

    // Bits are filled into the current byte from the most significant bit down.
    public final void writeBit(byte bit) {
        // A bit value other than 0 or 1 leaves the byte unchanged but still advances the mask.
        if (bit == 0) {
            byte[] buffer = this.activeBuffer;
            buffer[this.byteIndex] = (byte) (buffer[this.byteIndex] & (~this.bitMask));
        } else if (bit == 1) {
            byte[] buffer = this.activeBuffer;
            buffer[this.byteIndex] = (byte) (buffer[this.byteIndex] | this.bitMask);
        }
        // The arithmetic shift keeps the sign bit (-128 becomes -64), so masking with 127 is what
        // turns 0x80 into 0x40. After eight bits the mask reaches 0 and the byte is complete.
        this.bitMask = (byte) ((this.bitMask >> 1) & Byte.MAX_VALUE);
        int index = this.byteIndex;
        // headerSeen is set false while byte 0 is filled and true while byte 1 is filled, and
        // later bytes leave it alone.
        if (index < 2) {
            if (index == 0) {
                this.headerSeen = false;
            } else if (index == 1) {
                byte firstByte = this.activeBuffer[0];
                this.headerSeen = true;
            }
        }
        if (this.bitMask == 0) {
            this.bitMask = Byte.MIN_VALUE;
            // The index stops at 2047, so once the buffer is full, further bytes overwrite the
            // last slot instead of running past the array.
            if (index < 2047) {
                this.byteIndex = index + 1;
            }
            if (this.listenerMode != 1 && this.listenerMode == 2 && this.listeners != null) {
                byte leadingByte = this.activeBuffer[0];
                int count = this.byteIndex;
                if (count == 1) {
                    if (this.listeners.length > 0) {
                        FrameListener listener = this.listeners[0];
                        throw null;
                    }
                    setMode(1);
                } else if (count == 4) {
                    if (this.listeners.length > 0) {
                        FrameListener listener = this.listeners[0];
                        throw null;
                    }
                } else if (count > 4 && count >= 0) {
                    setMode(1);
                    if (!this.frameReady) {
                        if (this.activeBuffer == this.bufferA) {
                            this.activeBuffer = this.bufferB;
                            this.readyBuffer = this.bufferA;
                        } else {
                            this.activeBuffer = this.bufferA;
                            this.readyBuffer = this.bufferB;
                        }
                        this.frameReady = true;
                        this.byteIndex = 0;
                        this.bitMask = Byte.MIN_VALUE;
                        this.readyLength = 0;
                    }
                }
            }
        }
    }

}
