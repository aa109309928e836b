/*
 * Synchronized, so bytes from a link thread and a reset from elsewhere never interleave; the
 * buffer keeps leftover bytes between calls. Each call appends the new data, then peels off as
 * many whole frames as are buffered, calling parseFrame once per frame while still holding the
 * lock, with no checksum check here.
 */
package app.bluetooth.link;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Gathers the bytes a link reads into frames (five header bytes with the payload length in bytes 3
 * and 4, the payload, a checksum byte) and hands each whole frame to the frame handler; a frame
 * equal to the one before it is marked a duplicate. USB frames come without the link byte, which
 * is put back as 0 at the start of each frame (this leaves the XOR checksum as it is).
 */
public final class FrameReceiver {
    public final FrameHandler handler;
    public final boolean usb;
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public byte[] previous;
    public volatile boolean cancelled;

    public FrameReceiver(FrameHandler handler, boolean usb) {
        this.handler = handler;
        this.usb = usb;
    }

    public synchronized void onDataReceived(byte[] data) {
        if (cancelled) {
            return;
        }
        // Only at an empty buffer is the link byte prepended; later USB frames get theirs at the
        // bottom of the loop instead.
        if (usb && buffer.size() == 0) {
            buffer.write(0);
        }
        buffer.write(data, 0, data.length);
        byte[] available = buffer.toByteArray();
        // The length sits in bytes 3 and 4 and a frame has at least 6 bytes, so 5 or fewer cannot
        // yet be framed.
        while (available.length > 5) {
            // Bytes 3 and 4 of 0x00 and 0x02 give length 2, so the whole frame is 2 + 6 = 8 bytes.
            int length = ((available[3] & 0xFF) << 8) | (available[4] & 0xFF);
            // Partial frame: the bytes stay buffered until more arrive.
            if (available.length < length + 6) {
                break;
            }
            byte[] frame = Arrays.copyOf(available, length + 6);
            // Compared only with the frame just before; the first frame after construction or
            // resetLink meets null and is never a duplicate.
            boolean duplicate = Arrays.equals(frame, previous);
            previous = frame;
            // On USB the next frame's link byte (0) takes the place of this frame's checksum byte.
            available = Arrays.copyOfRange(available, usb ? length + 5 : length + 6, available.length);
            if (usb) {
                available[0] = 0;
            }
            // The buffer holds only unconsumed bytes before parseFrame runs, so a handler that
            // throws cannot make the same frame be parsed again.
            buffer.reset();
            buffer.write(available, 0, available.length);
            handler.parseFrame(frame, duplicate);
        }
    }

    public void cancel() {
        // Nothing in this class clears the flag, so from now on all data is dropped.
        cancelled = true;
    }

    public synchronized void resetLink() {
        // Drops any partial frame and forgets the last one, so the next frame is never flagged a
        // duplicate.
        buffer.reset();
        previous = null;
    }
}
