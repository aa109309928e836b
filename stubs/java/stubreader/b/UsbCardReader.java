package stubreader.b;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;

/**
 * Stands in for a USB card reader (vendor 2765) and its open connection: 64-byte HID reports on an
 * interrupt OUT and an interrupt IN endpoint. Each report the host sends starts with its byte
 * count (0xBF: 63 bytes, more follow); a whole STX frame (STX, length low, length high, payload,
 * XOR, sum, ETX) is a command, payload [class, instruction, length, data]. The reader answers
 * command 5,1 with whether a card is in (1 or 0), command 5,2 with its config and any other
 * command with 0x00 (or 0x15 when the frame's XOR or sum is wrong), framed the same way and split
 * into reports. Swiping a card sends its data unasked (payload 0x80 and the track), seating or
 * removing a chip card the notice 4E 20 00 01 / 4E 20 00 00.
 */
public final class UsbCardReader extends UsbDeviceConnection {
    public static final int VENDOR_ID = 2765;
    private static final int INTERRUPT = 3;

    public final UsbDevice device;
    public byte[] config = new byte[0];
    public boolean cardIn;
    private final ArrayDeque<byte[]> toHost = new ArrayDeque<>();
    private final ByteArrayOutputStream fromHost = new ByteArrayOutputStream();

    public UsbCardReader(int productId) {
        super(null);
        UsbInterface hid = new UsbInterface(0, 0, "HID", 3, 0, 0);
        hid.setEndpoints(new Parcelable[] {
                new UsbEndpoint(0x81, INTERRUPT, 64, 1),
                new UsbEndpoint(0x01, INTERRUPT, 64, 1)});
        UsbConfiguration configuration = new UsbConfiguration(1, "reader", 0, 50);
        configuration.setInterfaces(new Parcelable[] {hid});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR_ID, productId, 0, 0, 0, "reader", "card reader",
                "1.0", new UsbConfiguration[] {configuration}, "0001", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
    }

    public synchronized void swipe(byte[] track) {
        byte[] payload = new byte[track.length + 1];
        payload[0] = (byte) 0x80;
        System.arraycopy(track, 0, payload, 1, track.length);
        send(payload);
    }

    public synchronized void seatCard(boolean seated) {
        cardIn = seated;
        send(new byte[] {0x4E, 0x20, 0, (byte) (seated ? 1 : 0)});
    }

    @Override
    public int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        if (endpoint.getDirection() == 0x80) {
            return read(buffer, length, timeout);
        }
        write(buffer, length);
        return length;
    }

    @Override
    public int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        return length;
    }

    @Override
    public boolean claimInterface(UsbInterface intf, boolean force) {
        return true;
    }

    @Override
    public void close() {
    }

    private synchronized int read(byte[] buffer, int length, int timeout) {
        long deadline = System.currentTimeMillis() + timeout;
        while (toHost.isEmpty()) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                return -1;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                return -1;
            }
        }
        int n = 0;
        while (!toHost.isEmpty() && n + 64 <= length) {
            System.arraycopy(toHost.poll(), 0, buffer, n, 64);
            n += 64;
        }
        return n;
    }

    private synchronized void write(byte[] report, int length) {
        if (length <= 0) {
            return;
        }
        int count = report[0] & 0xff;
        boolean more = count == 0xBF;
        fromHost.write(report, 1, Math.min(more ? 63 : count, length - 1));
        byte[] frame = fromHost.toByteArray();
        if (more || frame.length < 6 || frame[0] != 2) {
            return;
        }
        int payloadLength = (frame[1] & 0xff) | (frame[2] & 0xff) << 8;
        if (frame.length < payloadLength + 6) {
            return;
        }
        fromHost.reset();
        answer(frame, payloadLength);
    }

    private void answer(byte[] frame, int payloadLength) {
        byte xor = 0;
        byte sum = 0;
        for (int i = 3; i < 3 + payloadLength; i++) {
            xor ^= frame[i];
            sum += frame[i];
        }
        if (xor != frame[payloadLength + 3] || sum != frame[payloadLength + 4]) {
            send(new byte[] {0x15});
        } else if (payloadLength >= 2 && frame[3] == 5 && frame[4] == 1) {
            send(new byte[] {(byte) (cardIn ? 1 : 0)});
        } else if (payloadLength >= 2 && frame[3] == 5 && frame[4] == 2) {
            send(config);
        } else {
            send(new byte[] {0});
        }
    }

    /**
     * Frames payload and queues it in reports: 0xBF and 63 bytes while more follow, then the
     * count of the bytes left.
     */
    private void send(byte[] payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = 2;
        frame[1] = (byte) payload.length;
        frame[2] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, frame, 3, payload.length);
        byte xor = 0;
        byte sum = 0;
        for (byte b : payload) {
            xor ^= b;
            sum += b;
        }
        frame[frame.length - 3] = xor;
        frame[frame.length - 2] = sum;
        frame[frame.length - 1] = 3;
        for (int offset = 0; offset < frame.length; offset += 63) {
            int left = frame.length - offset;
            byte[] report = new byte[64];
            report[0] = (byte) (left > 63 ? 0xBF : left);
            System.arraycopy(frame, offset, report, 1, Math.min(63, left));
            toHost.add(report);
        }
        notifyAll();
    }
}
