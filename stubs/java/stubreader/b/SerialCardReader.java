package stubreader.b;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for a card reader on a serial (RS232) port. Its port is a file, there once the reader
 * is plugged in; what the reader sends is appended to it in 64-byte reports (first byte the
 * count, 0xBF while more follow) of V frames: "ViVOtech2", 0, command, status, big-endian
 * payload length, payload, CRC-16 (CCITT, low byte first). A swipe is command 2 with status 0 and
 * the track; a swipe that timed out is command 2 with status 0xA0 and no payload.
 */
public final class SerialCardReader {
    public final File port;

    public SerialCardReader(File port) {
        this.port = port;
    }

    public void plugIn() throws IOException {
        port.createNewFile();
    }

    public void swipe(byte[] track) throws IOException {
        send(2, 0, track);
    }

    public void swipeTimedOut() throws IOException {
        send(2, 0xA0, new byte[0]);
    }

    private void send(int command, int status, byte[] payload) throws IOException {
        byte[] frame = new byte[16 + payload.length];
        System.arraycopy("ViVOtech2".getBytes("US-ASCII"), 0, frame, 0, 9);
        frame[10] = (byte) command;
        frame[11] = (byte) status;
        frame[12] = (byte) (payload.length >> 8);
        frame[13] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 14, payload.length);
        int crc = 0xFFFF;
        for (int i = 0; i < frame.length - 2; i++) {
            crc ^= (frame[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        frame[frame.length - 2] = (byte) crc;
        frame[frame.length - 1] = (byte) (crc >> 8);
        try (FileOutputStream out = new FileOutputStream(port, true)) {
            for (int offset = 0; offset < frame.length; offset += 63) {
                int left = frame.length - offset;
                byte[] report = new byte[64];
                report[0] = (byte) (left > 63 ? 0xBF : left);
                System.arraycopy(frame, offset, report, 1, Math.min(63, left));
                out.write(report);
            }
        }
    }
}
