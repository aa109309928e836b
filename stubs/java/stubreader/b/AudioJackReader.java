package stubreader.b;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.monitor.Channel;

/**
 * Stands in for an audio-jack card reader, plugged into a Channel: it reads what the phone sends
 * on the channel's output and answers on its input. Leading 0x55 bytes (the wake-up tone) are
 * skipped; a V frame ("ViVOtech2", 0, command, sub-command, big-endian payload length, payload,
 * CRC-16 CCITT low byte first) is answered with a V frame of the same command, status 0 (0x02
 * when the CRC is wrong) and no payload.
 */
public final class AudioJackReader {
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private final ByteArrayOutputStream toPhone = new ByteArrayOutputStream();
    private int readPos;

    public void plugInto(Channel channel) {
        channel.output = new OutputStream() {
            @Override
            public void write(int b) {
                hear(b);
            }
        };
        channel.input = new InputStream() {
            @Override
            public int available() {
                synchronized (toPhone) {
                    return toPhone.size() - readPos;
                }
            }

            @Override
            public int read() {
                synchronized (toPhone) {
                    return available() > 0 ? toPhone.toByteArray()[readPos++] & 0xff : -1;
                }
            }
        };
    }

    private synchronized void hear(int b) {
        if (heard.size() == 0 && b == 0x55) {
            return;
        }
        heard.write(b);
        byte[] frame = heard.toByteArray();
        if (frame[0] != 'V') {
            heard.reset();
            return;
        }
        if (frame.length < 14 || frame.length < 16 + ((frame[12] & 0xff) << 8 | (frame[13] & 0xff))) {
            return;
        }
        heard.reset();
        int crc = crc(frame, frame.length - 2);
        boolean crcOk = frame[frame.length - 2] == (byte) crc && frame[frame.length - 1] == (byte) (crc >> 8);
        byte[] answer = new byte[16];
        System.arraycopy(frame, 0, answer, 0, 10);
        answer[10] = frame[10];
        answer[11] = (byte) (crcOk ? 0 : 2);
        int answerCrc = crc(answer, 14);
        answer[14] = (byte) answerCrc;
        answer[15] = (byte) (answerCrc >> 8);
        synchronized (toPhone) {
            toPhone.write(answer, 0, answer.length);
        }
    }

    private static int crc(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (bytes[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
