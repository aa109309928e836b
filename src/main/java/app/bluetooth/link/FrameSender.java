/*
 * Serializes each command with toBytes and, unless stopped, gives the bytes to the writer; for USB
 * it first builds the shorter report.
 */
package app.bluetooth.link;

import lib.android.paypal.com.magnessdk.g_2;

/**
 * Writes frames to a link until stopped. A USB reader takes frames without the link byte (its
 * reports carry their own report id), so for USB that byte is left out and the checksum is taken
 * over the rest.
 */
public final class FrameSender {
    public final g_2 writer;
    public final boolean usb;
    public volatile boolean stopRequested;

    public FrameSender(g_2 writer, boolean usb) {
        this.writer = writer;
        this.usb = usb;
    }

    public void send(j3.Command command) {
        // Volatile and never set here; once true, every later command is dropped without notice.
        if (stopRequested) {
            return;
        }
        byte[] frame = command.toBytes();
        if (usb) {
            // A 10-byte frame becomes a 9-byte report: bytes 1 to 9 copied, then the last byte
            // replaced by the checksum of the first 8.
            byte[] report = new byte[frame.length - 1];
            System.arraycopy(frame, 1, report, 0, report.length);
            report[report.length - 1] = app.util.Checksum.compute(java.util.Arrays.copyOf(report, report.length - 1));
            frame = report;
        }
        writer.k(frame);
    }
}
