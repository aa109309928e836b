package stubreader.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for a Bluetooth (RFCOMM serial) card reader on the two ends of its socket: it reads
 * STX frames (STX, length low, length high, payload, XOR, sum, ETX) the phone writes and answers
 * each with an STX frame whose payload is ACK (6), or NAK (0x15) when the frame's XOR or sum is
 * wrong.
 */
public final class SppCardReader extends Thread {
    private final InputStream fromPhone;
    private final OutputStream toPhone;

    public SppCardReader(InputStream fromPhone, OutputStream toPhone) {
        this.fromPhone = fromPhone;
        this.toPhone = toPhone;
        setDaemon(true);
    }

    @Override
    public void run() {
        ByteArrayOutputStream heard = new ByteArrayOutputStream();
        try {
            int b;
            while ((b = fromPhone.read()) != -1) {
                if (heard.size() == 0 && b != 2) {
                    continue;
                }
                heard.write(b);
                byte[] frame = heard.toByteArray();
                if (frame.length < 6 || frame.length < ((frame[1] & 0xff) | (frame[2] & 0xff) << 8) + 6) {
                    continue;
                }
                heard.reset();
                int length = frame.length - 6;
                byte xor = 0;
                byte sum = 0;
                for (int i = 3; i < 3 + length; i++) {
                    xor ^= frame[i];
                    sum += frame[i];
                }
                byte answer = xor == frame[3 + length] && sum == frame[4 + length] ? (byte) 6 : (byte) 0x15;
                toPhone.write(new byte[] {2, 1, 0, answer, answer, answer, 3});
                toPhone.flush();
            }
        } catch (IOException e) {
            // the link was closed
        }
    }
}
