/*
 * Drives a USB card reader over bulk and HID control transfers. findDevice locates the device by
 * vendor and product id, opens it, claims its last interface and keeps its interrupt endpoints.
 * writePacket and the read methods then split outbound data into 64-byte packets and rebuild
 * inbound ones, with the layout chosen by the global CardProtocol.protocol value. exchange is the
 * central request/response call: it writes a frame and polls for an answer until
 * CardProtocol.timeoutSeconds runs out, or for protocols 26 and 27 sends HID reports and waits on
 * a HidAnswerReader thread. The busy flag gates exchange, sendData and sendPacket, cancelled
 * aborts before every bulk transfer, and CardPollThread instances run polling, keep-alive and
 * reconnect work against the same public fields.
 */
package card.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import androidx.compose.foundation.text.PermissionRequest;

import com.bbpos.bbdevice.HidAnswerReader;


import java.util.Arrays;

import app.protocol.AppState;
import app.protocol.CardProtocol;
import events.DataCallback;
import readerlog.CardLog;

/**
 * Every field is public because helper objects built here (DeviceConnector, Watchdog,
 * CardPollThread, HidAnswerReader) are handed this instance and share its state.
 */
public final class BbposUsbChannel {

    public static boolean debugMode;
    /**
     * Set while a thread is opening the device, so only one tries at a time.
     */
    public static boolean connecting;

    /**
     * Filled by the constructor and fetched again by findDevice if it is null.
     */
    public UsbManager usbManager = null;
    public UsbInterface usbInterface = null;
    /**
     * Null until findDevice opens the device; each I/O method returns early (0, null or nothing)
     * while it is null.
     */
    public UsbDeviceConnection connection = null;
    public UsbDevice usbDevice = null;
    /**
     * Chosen by findDevice from the interrupt endpoints; findDevice fails when no IN endpoint is
     * found, but outEndpoint may still be null after a successful call.
     */
    public UsbEndpoint inEndpoint = null;
    public UsbEndpoint outEndpoint = null;
    public Context context = null;
    public DataCallback callback = null;
    public PermissionRequest listener = null;
    public PendingIntent permissionIntent;
    public CardPollThread pollThread;
    public IntentFilter intentFilter = null;
    public final int vendorId;
    public final int productId;
    /**
     * While set, exchange, sendData and sendPacket refuse to run. startPolling and the HID branch
     * of exchange set it; stopPolling, a finished exchange and the guards at the top of the
     * senders clear it, though the guards leave it set for protocols 26 and 27 while connected.
     */
    public boolean busy = false;
    /**
     * Raised only for the duration of each bulkTransfer call and lowered as soon as it returns.
     */
    public boolean transferring = false;
    /**
     * Checked before every bulk transfer so a pending read or write stops at the next packet
     * boundary; a successful findDevice resets it to false.
     */
    public boolean cancelled = false;
    public int retryCount = 0;
    public final int retryLimit;
    public CardPollThread keepAliveThread = null;
    /**
     * Code of the last HID command sent by exchange; code 6 gets a 1000 ms pause before the answer
     * reader starts, every other code gets 500 ms.
     */
    public int commandCode = -1;
    /**
     * These three are reset by exchange just before a new HidAnswerReader starts, and responseData
     * is read back once busy clears.
     */
    public int offset = 0;
    public String responseText = "";
    public byte[] pendingData = null;
    public byte[] responseData = null;
    public boolean closed;
    public final byte[] statusBuffer;
    public byte[] readBuffer;
    /**
     * Scratch space shared by readResponse and readUntilEnd, zeroed at the start of each call, so
     * two reads must never run at once on the same channel.
     */
    public byte[] receiveBuffer;
    public HidAnswerReader commandThread;

    public final DeviceConnector connector;

    public final Watchdog watchdog;

    /**
     * Creates the connector and watchdog helpers, fixes the vendor id at 2765 and the retry limit
     * at 200, and allocates 4096-byte read and receive buffers plus an 8-byte status buffer. It
     * does not touch the device; findDevice or connect must run before any I/O.
     */
    public BbposUsbChannel(Context context, DataCallback callback, PermissionRequest listener, int productId) {
        new CommandMonitor(this);
        this.closed = false;
        this.connector = new DeviceConnector(this, new PermissionRequest(0, this));
        this.watchdog = new Watchdog(this);
        this.context = context;
        this.vendorId = 2765;
        this.productId = productId;
        this.callback = callback;
        this.listener = listener;
        this.readBuffer = new byte[4096];
        this.statusBuffer = new byte[8];
        this.receiveBuffer = new byte[4096];
        this.retryLimit = 200;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        new Handler(context.getMainLooper());
    }

    /**
     * Checks a reply frame and returns its validated part. It returns null unless the first byte
     * is 6 or 21, returns just that byte when the second byte is not 2, and returns the frame
     * without its trailing zeros when no checksum can be checked or it does not match. On a match
     * it returns lead byte through checksum. The frame must be non-empty, because frame[0] is read
     * first. The channel argument is not used.
     */
    public static byte[] decodeFrame(BbposUsbChannel channel, byte[] frame) {
        byte first = frame[0];
        byte[] result;
        if (first != 6 && first != 21) {
            result = null;
        } else {
            int i = 1;
            // Enters the checked path for one-byte frames or frames whose second byte is 2; any
            // other second byte gives the one-byte result in the else branch.
            if (frame.length <= 1 || first != 6 && first != 21 || frame[1] == 2) {
                // Strip trailing zero padding
                int end;
                // Scans back over zero padding; trimmedLength is the index of the last non-zero
                // byte plus one, and 0 for an all-zero tail.
                for (end = frame.length - 1; end >= 0 && frame[end] == 0; end--) {}
                int trimmedLength = end + 1;
                byte[] trimmed = new byte[trimmedLength];
                System.arraycopy(frame, 0, trimmed, 0, trimmedLength);
                // Locate the ETX byte
                for (; end >= 0 && frame[end] != 3; end--) {}
                // The backward scan stops at the last byte equal to 3. If the checksum byte itself
                // is 3, that is the checksum, so stepping back one more byte when it is also 3
                // lands on the real terminator.
                int previous = end - 1;
                if (previous >= 0 && frame[previous] == 3) {
                    end = previous;
                }
                byte header = trimmed[0];
                // Needs at least lead byte, 2, one data byte and terminator before end, plus a
                // checksum byte after it; any shorter or malformed frame is returned trimmed but
                // unverified.
                if (end <= 2 || end + 1 >= trimmedLength || header != 6 && header != 21 || trimmed[1] != 2) {
                    return trimmed;
                }
                // body holds trimmed[1..end], from the 2 byte through the terminator. For
                // {6,2,0x41,3,0x40}: end = 3, XOR of 2, 0x41 and 3 is 0x40, which matches
                // trimmed[4].
                byte[] body = new byte[end];
                System.arraycopy(trimmed, 1, body, 0, end);
                int[] table = CardProtocol.lookupTable;
                // XOR checksum over STX..ETX, compared with the byte after ETX
                byte lrc = body[0];
                for (; i < end; i++) {
                    lrc ^= body[i];
                }
                // On mismatch the caller gets the trimmed frame and has to tell it apart from a
                // verified one itself.
                if (lrc != trimmed[end + 1]) {
                    return trimmed;
                }
                // Keeps lead byte through checksum; in the example above that is all 5 bytes, and
                // anything after the checksum would be dropped.
                int resultLength = end + 2;
                result = new byte[resultLength];
                System.arraycopy(trimmed, 0, result, 0, resultLength);
            } else {
                result = new byte[] { first };
            }
        }
        return result;
    }

    /**
     * Writes one packet without waiting for a reply. The 10 ms sleeps on both sides space it from
     * neighbouring transfers. Nothing is sent when the channel is not open or is busy.
     */
    public final void sendPacket(byte[] packet) {

        if (this.connection == null || this.busy) {
            int level = CardLog.level;
            synchronized (CardLog.class) {}
            // Clears busy on refusal except for protocols 26 and 27 while connected, where busy
            // belongs to the HID answer wait in exchange.
            if (this.connection == null || CardProtocol.protocol != 26 && CardProtocol.protocol != 27) this.busy = false;
            return;
        }

        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        writePacket(packet.length, packet);

        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one logical message into buffer, with the packet layout chosen by protocol, and
     * returns its declared total length. It returns 0 when nothing arrived, when cancelled is set,
     * or when the data would not fit. Each 64-byte USB packet carries a header byte and 63 payload
     * bytes.
     */
    public final int receivePacket(byte[] buffer) {
        if (this.connection == null) {
            return 0;
        }
        int bytesReceived = 0;
        byte[] packet = new byte[64];
        if (cancelled) return 0;
        transferring = true;
        // Single 64-byte read with a 300 ms timeout; a result of 0 or -1 skips parsing and returns
        // 0.
        int n = this.connection.bulkTransfer(this.inEndpoint, packet, 64, 300);
        transferring = false;
        if (n > 0) {
            int accumulated;

            int switchKey = CardProtocol.protocol;
            // For protocols outside the listed set, the total is 6 plus the little-endian length
            // in packet bytes 2 and 3. For example, bytes 2 = 100 and 3 = 0 give 106: one 0xBF
            // packet carries 63 bytes and the next carries the remaining 43.
            if (switchKey != 9 && switchKey != 15 && switchKey != 16 && switchKey != 17 && switchKey != 18 && switchKey != 20 &&
                switchKey != 22 && switchKey != 23 && switchKey != 25) {

                // Non-extended packet path
                bytesReceived = 6 + (packet[3] & 0xFF) * 256 + (packet[2] & 0xFF);
                // 0xBF marks a full 63-byte continuation packet
                if (packet[0] == -65) {
                    // The header byte is skipped, so buffer holds only payload bytes.
                    System.arraycopy(packet, 1, buffer, 0, 63);
                    accumulated = 0 + 63;
                } else {
                    accumulated = 0 + bytesReceived;
                    // A short first packet must hold the whole message; more than 63 bytes or more
                    // than buffer can hold is rejected with 0.
                    if (accumulated > buffer.length || bytesReceived > 63) return 0;
                    System.arraycopy(packet, 1, buffer, 0, bytesReceived);
                }

                // Read remaining data
                while (accumulated < bytesReceived) {
                    // The read result is not checked here, so a timed-out read reuses the previous
                    // packet contents.
                    if (cancelled) return 0;
                    transferring = true;
                    this.connection.bulkTransfer(this.inEndpoint, packet, 64, 300);
                    transferring = false;

                    // Continuation packets add 63 bytes; a non-0xBF packet supplies the exact
                    // remainder, which must be 63 bytes or fewer.
                    if (packet[0] == -65) {
                        if (accumulated + 63 > buffer.length) return 0;
                        System.arraycopy(packet, 1, buffer, accumulated, 63);
                        accumulated += 63;
                    } else {
                        if (bytesReceived > buffer.length || bytesReceived - accumulated > 63) return 0;
                        System.arraycopy(packet, 1, buffer, accumulated, bytesReceived - accumulated);
                        accumulated = bytesReceived;
                    }
                }
            } else {
                // Extended packet path
                bytesReceived = 0x10 + (packet[13] & 0xFF) * 256 + (packet[14] & 0xFF);

                // For the listed protocols, the total is 16 plus the big-endian length in bytes 13
                // and 14. Length 100 gives 116: 63 bytes from the first packet and 53 from one
                // final read.
                if (bytesReceived > 63) {
                    System.arraycopy(packet, 1, buffer, 0, 63);
                    accumulated = 63;

                    // Reads full 63-byte middle packets until at most 63 bytes remain, which the
                    // final read below supplies.
                    while (bytesReceived - accumulated > 63) {
                        if (cancelled) return 0;
                        transferring = true;
                        this.connection.bulkTransfer(this.inEndpoint, packet, 64, 300);
                        transferring = false;

                        if (accumulated + 63 > buffer.length) return 0;
                        System.arraycopy(packet, 1, buffer, accumulated, 63);
                        accumulated += 63;
                    }

                    // The final read copies only the remainder, so its padding is ignored.
                    if (cancelled) return 0;
                    transferring = true;
                    this.connection.bulkTransfer(this.inEndpoint, packet, 64, 300);
                    transferring = false;

                    if (bytesReceived > buffer.length) return 0;
                    System.arraycopy(packet, 1, buffer, accumulated, bytesReceived - accumulated);
                } else {
                    // A message of 63 bytes or fewer fits in the first packet.
                    System.arraycopy(packet, 1, buffer, 0, bytesReceived);
                }
            }
        }
        // This is the declared length, not a count of copied bytes; it is 0 only when the first
        // read produced nothing.
        return bytesReceived;
    }

    /**
     * Returns false when no keep-alive thread was ever started. Otherwise it writes false to that
     * thread's done flag and returns true; keepAliveThread itself is left in place.
     */
    public final boolean stopKeepAlive() {
        int level = CardLog.level;
        synchronized (CardLog.class) {}
        CardPollThread thread = keepAliveThread;
        if (thread == null) return false;
        thread.done = false;
        return true;
    }

    /**
     * Marks the current poll thread done and clears busy, so exchange and the senders can run
     * again even if that thread has not exited yet.
     */
    public final void stopPolling() {
        int level = CardLog.level;
        synchronized (CardLog.class) {}
        CardPollThread thread = pollThread;
        if (thread != null) {
            thread.done = true;
        }
        busy = false;
    }

    /**
     * Starts at most one keep-alive thread for the channel's lifetime; later calls return true
     * without creating another. It returns false only when the device is not open.
     */
    public final boolean startKeepAlive() {
        if (connection == null) return false;
        int level = CardLog.level;
        synchronized (CardLog.class) {}
        if (keepAliveThread == null) {
            CardPollThread thread = new CardPollThread(this, (KeepAliveTag) null);
            keepAliveThread = thread;
            thread.done = true;
            thread.start();
        }
        return true;
    }

    /**
     * Starts a fresh CardPollThread. It returns false when the device is not open or busy is
     * already set.
     */
    public final boolean startPolling() {
        int protocol = CardProtocol.protocol;
        if (protocol == 26 || protocol == 27) {
            if (connection == null || busy) return false;

            int level = CardLog.level;
            synchronized (CardLog.class) {}
            // For HID protocols, sends a fixed start command through exchange (code 0x15) and
            // waits for its answer before the poll thread starts; busy is left to exchange here.
            exchange(0x15, new byte[] { 0x02, 'S', 0x1A, 0x01, '1', 0x03, 'x' });
            CardLog.flush();
            pollThread = new CardPollThread(this, (Object) null);
            pollThread.start();
            return true;
        } else {
            if (connection == null || busy) return false;
            CardLog.flush();

            // Tells any earlier poll thread to stop before replacing it, so only the new one keeps
            // going.
            if (pollThread != null) {
                pollThread.done = true;
            }
            CardPollThread thread = pollThread = new CardPollThread(this, (Object) null);
            // busy stays set for the whole polling session, so other exchanges are refused until
            // stopPolling clears it. retryCount restarts at 0 for the new thread.
            busy = true;
            retryCount = 0;
            thread.start();
            return true;
        }
    }

    /**
     * Opens the first attached device whose vendor and product ids match and prepares its
     * endpoints. It returns false when no such device is attached, when it cannot be opened, or
     * when no interrupt IN endpoint exists.
     */
    public final boolean findDevice(PermissionRequest listener) {
        if (usbManager == null) {
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        }

        // Cleared first so that a device that has gone away cannot be reused from an earlier call.
        usbDevice = null;

        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                // Permission is only requested here, and openDevice is still tried right away;
                // without permission the open can fail, and a later call has to retry.
                if (!usbManager.hasPermission(device))
                    listener.requestPermission(device);

                usbDevice = device;
                break;
            }
        }

        if (usbDevice == null)
            return false;

        // The last interface of the device is always used.
        usbInterface = usbDevice.getInterface(usbDevice.getInterfaceCount() - 1);
        connection = usbManager.openDevice(usbDevice);

        if (connection == null)
            return false;

        // force = true detaches any kernel driver bound to the interface.
        connection.claimInterface(usbInterface, true);

        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            // Only interrupt endpoints are taken (type 3 in Android's UsbConstants); direction
            // 0x80 is IN and 0 is OUT. A later endpoint of the same kind replaces an earlier one.
            if (usbInterface.getEndpoint(i).getType() == 3) {
                if (usbInterface.getEndpoint(i).getDirection() == 0x80) {
                    inEndpoint = usbInterface.getEndpoint(i);
                } else if (usbInterface.getEndpoint(i).getDirection() == 0) {
                    outEndpoint = usbInterface.getEndpoint(i);
                }
            }
        }

        if (inEndpoint == null) return false;

        // Clears any cancel left over from a previous session so new transfers can proceed.
        cancelled = false;

        return true;
    }

    /**
     * Tries to open the device once and returns the result. On failure it starts a reconnect on
     * the channel held by the listener's target, so the retry runs on another thread while this
     * call returns false.
     */
    public final boolean connect() {
        boolean success = findDevice(new PermissionRequest(1, this));
        if (!success) {
            int level = CardLog.level;
            synchronized (CardLog.class) {}
            // Assumes listener.target is a ChannelHolder; a different target type throws
            // ClassCastException.
            ChannelHolder holder = ((ChannelHolder) (listener.target));
            BbposUsbChannel channel = holder.channel;
            if (channel != null) channel.reconnect();
            return false;
        } else {
            CardLog.flush();
            success = true;
            return success;
        }
    }

    /**
     * Reads one reply into output and returns its length, or 0 on timeout, cancel, bad framing or
     * overflow. Three layouts are handled: protocols 13 and 7 read packet by packet, the other
     * non-listed protocols take one large read, and the listed protocols use the extended header
     * with a big-endian length at bytes 13 and 14.
     */
    public final int readResponse(byte[] output) {
        if (connection == null) {
            return 0;
        }

        int response = 0;
        // The buffer is cleared first because the parsing below reads fixed offsets and must not
        // see bytes from an earlier reply.
        Arrays.fill(receiveBuffer, (byte) 0);

        byte[] readBuffer = new byte[0x40];
        int mode = CardProtocol.protocol;
        int readLength = 0;
        int totalSize = 0;
        int payloadLength = 0;
        int packetCount = 0;

        // These are the protocols whose frames use the extended header; they skip to the loop
        // after this if block.
        if (mode != 9 && mode != 15 && mode != 16 && mode != 17 && mode != 18 && mode != 20 && mode != 22 && mode != 23 && mode != 25) {
            if (mode == 0xd || mode == 7) {
                // The loop ends on a -1 result (failure or timeout on Android), when receiveBuffer
                // is full, or when the expected bytes have arrived. Short reads are ignored and
                // the read is tried again.
                while (readLength != -1) {
                    Arrays.fill(readBuffer, (byte) 0);

                    if (cancelled) {
                        return 0;
                    }

                    transferring = true;
                    readLength = connection.bulkTransfer(inEndpoint, readBuffer, 64, 1000);
                    transferring = false;

                    int level = CardLog.level;
                    synchronized (CardLog.class) {}

                    // Only complete 64-byte packets are kept.
                    if (readLength != 0x40) {
                        continue;
                    }

                    if (totalSize + 64 > receiveBuffer.length) {
                        break;
                    }

                    System.arraycopy(readBuffer, 0, receiveBuffer, totalSize, 64);

                    // The length is taken from the first packet when its second byte is 2:
                    // little-endian bytes 2 and 3.
                    if (totalSize == 0 && receiveBuffer[1] == 2) {
                        payloadLength = 256 * (receiveBuffer[3] & 0xff) + (receiveBuffer[2] & 0xff);
                    }

                    totalSize += 64;
                    packetCount++;

                    // Stops once the buffer holds the payload, 6 framing bytes and one header per
                    // packet. For payload 100 that is 106 plus 2, which two packets (128 bytes)
                    // cover.
                    if (payloadLength + 6 + packetCount <= totalSize) {
                        break;
                    }
                }

                if (totalSize <= 0) {
                    return 0;
                }

                // Byte 1 = 2 marks a framed reply. A first byte equal to length + 6 and under 64
                // means a single packet, whose length + 1 bytes are copied.
                if (receiveBuffer[1] == 2) {
                    int length = (receiveBuffer[0] & 0xff);
                    int checkLength = (receiveBuffer[3] & 0xff) * 256 + (receiveBuffer[2] & 0xff) + 6;
                    if (length == checkLength && length < 64) {
                        for (int i = 0; i < length + 1; i++) {
                            output[i] = receiveBuffer[i + 1];
                        }
                        return length;
                    } else if (length == 0xbf) {
                        // Skip the header byte at the start of every 64-byte packet
                        int offset = 0;
                        // Copies up to 1024 buffer bytes, skipping index 0, 64, 128 and so on, so
                        // output holds only payload. The declared length is returned even though
                        // more bytes are copied.
                        for (int i = 0; i + offset < 1024; i++) {
                            if ((i + offset) % 64 == 0) {
                                offset++;
                            }
                            output[i] = receiveBuffer[i + offset];
                        }
                        return checkLength;
                    } else {
                        return 0;
                    }
                } else {
                    // Without byte 1 = 2 the reply is a chain of 0xBF packets with 63 bytes each,
                    // ended by a packet whose first byte is its own byte count.
                    int outputIndex = 0;
                    int inputIndex = 0;

                    while (inputIndex + 64 < receiveBuffer.length && receiveBuffer[inputIndex] == -65) {
                        if (outputIndex + 63 > output.length) {
                            return 0;
                        }
                        System.arraycopy(receiveBuffer, inputIndex + 1, output, outputIndex, 63);
                        outputIndex = outputIndex + 63;
                        inputIndex = inputIndex + 64;

                    }

                    // A final count outside 0..63, or one that would overflow output, rejects the
                    // whole reply.
                    int count = receiveBuffer[inputIndex];
                    if (count < 0 || count > 63 || outputIndex + count > output.length) {
                        return 0;
                    }
                    System.arraycopy(receiveBuffer, inputIndex + 1, output, outputIndex, count);
                    response = outputIndex + count;
                    return response;
                }
            } else {
                if (cancelled) {
                    return 0;
                }
                transferring = true;
                // One read of up to 1024 bytes with a 2300 ms timeout replaces the packet loop for
                // these protocols; the parse that follows is the same as above.
                int bytesRead = connection.bulkTransfer(inEndpoint, receiveBuffer, 0x400, 2300);
                transferring = false;

                if (bytesRead > 0 && receiveBuffer[1] == 2) {
                    int length = (receiveBuffer[0] & 0xff);
                    int checkLength = (receiveBuffer[3] & 0xff) * 256 + (receiveBuffer[2] & 0xff) + 6;

                    if (length == checkLength && length < 64) {
                        for (int i = 0; i < length + 1; i++) {
                            output[i] = receiveBuffer[i + 1];
                        }
                        response = length;
                        return response;
                    } else if (length == 0xbf) {
                        // Skip the header byte at the start of every 64-byte packet
                        int offset = 0;
                        for (int i = 0; i + offset < 0x400; i++) {
                            if ((i + offset) % 64 == 0) {
                                offset++;
                            }
                            output[i] = receiveBuffer[i + offset];
                        }
                        response = checkLength;
                        return response;
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        }

        // Same loop as above with a 300 ms timeout. Here the length is read big-endian from bytes
        // 13 and 14, and the stop rule counts 16 framing bytes plus one header per packet.
        while (readLength != -1) {
            if (cancelled) {
                return 0;
            }
            transferring = true;
            readLength = connection.bulkTransfer(inEndpoint, readBuffer, 0x40, 300);
            transferring = false;

            if (readLength != 0x40) {
                continue;
            }

            if (totalSize + 64 > receiveBuffer.length) {
                break;
            }

            System.arraycopy(readBuffer, 0, receiveBuffer, totalSize, 64);

            if (totalSize == 0) {
                payloadLength = (receiveBuffer[0xd] & 0xff) << 8 | (receiveBuffer[0xe] & 0xff);
            }

            totalSize = totalSize + 64;
            packetCount++;

            if (payloadLength + 0x10 + packetCount <= totalSize) {
                break;
            }

        }

        // In extended-length mode the frame is 16 + length bytes, copied 63 bytes per packet
        // without headers. A single all-zero packet returns 0.
        if (CardProtocol.extendedLength) {
            int length = (receiveBuffer[0xd] & 0xff) << 8 | (receiveBuffer[0xe] & 0xff);
            int frameLength;

            if (packetCount > 0) {
                frameLength = length + 14 + 2;
            } else {
                frameLength = 0;
            }

            if (packetCount >= 1) {
                for (int i = 0; i < packetCount; i++) {
                    if (packetCount == 1) {
                        boolean isZero = true;
                        for (int j = 0; j < 64; j++) {
                            if (receiveBuffer[j] != 0) {
                                isZero = false;
                            }
                        }
                        if (isZero) {
                            return response;
                        }
                    }
                    if (i == packetCount - 1) {
                        // The last packet supplies frameLength minus the bytes already copied. A
                        // frame over 4096 bytes, or a slice that would run past either buffer,
                        // returns 0.
                        if (frameLength > 4096) {
                            return 0;
                        }
                        int count = frameLength - (i * 63);
                        if (count < 0 || i * 64 + 1 + count > receiveBuffer.length || i * 63 + count > output.length) {
                            return 0;
                        }
                        System.arraycopy(receiveBuffer, i * 64 + 1, output, i * 63, count);
                    } else {
                        System.arraycopy(receiveBuffer, i * 64 + 1, output, i * 63, 63);
                    }
                }
            }
            response = frameLength;

        } else {
            // A single packet yields only its first 16 bytes, the fixed header.
            if (packetCount == 1) {
                System.arraycopy(receiveBuffer, 1, output, 0, 16);
                response = 16;
            } else if (packetCount > 1) {
                // For several packets, the reply is 16 + length bytes. The 14 header bytes come
                // from packet 0, and the rest starts at byte 74 (offset 10 of packet 1), but only
                // when that byte is 0x44; otherwise only the header is copied.
                int length = (receiveBuffer[0xd] & 0xff) << 8 | (receiveBuffer[0xe] & 0xff);
                response = length + 16;

                System.arraycopy(receiveBuffer, 1, output, 0, 14);
                int remaining = length + 2;

                if (receiveBuffer[0x4a] == 0x44) {
                    if (remaining <= 53) {
                        System.arraycopy(receiveBuffer, 0x4b, output, 0xe, remaining);
                        return response;
                    }
                    // Packet 1 gives 53 bytes after that marker, so later packets continue at
                    // output offset 67 (14 + 53). For length 100: 102 to copy, 53 now, and the
                    // remaining 49 from packet 2.
                    System.arraycopy(receiveBuffer, 0x4b, output, 0xe, 53);
                    remaining = remaining - 53;
                    int outputOffset = 67;
                    for (int i = 2; i < packetCount; i++) {
                        if (63 - remaining >= 0) {
                            System.arraycopy(receiveBuffer, i * 64 + 1, output, outputOffset, remaining);
                            break;
                        }
                        System.arraycopy(receiveBuffer, i * 64 + 1, output, outputOffset, 63);
                        remaining = remaining - 63;
                        outputOffset = outputOffset + 63;
                    }
                }
            }
        }

        return response;
    }

    /**
     * Reads packets until a transfer fails or times out, strips the header byte from each, and
     * returns the byte count with trailing zeros removed. Full 64-byte packets add 63 bytes; a
     * reply that would overflow output ends the read early.
     */
    public final int readUntilEnd(byte[] output) {
        if (connection == null) return 0;

        Arrays.fill(receiveBuffer, (byte) 0);
        byte[] inputBuffer = new byte[0x40];
        int bytesRead = 0;
        int totalBytes = 0;

        while (bytesRead != -1) {
            if (cancelled) return 0;

            transferring = true;
            bytesRead = connection.bulkTransfer(inEndpoint, inputBuffer, 0x40, 300);
            transferring = false;

            // A read of 64 bytes is a full packet; copying stops before output would overflow.
            if (bytesRead == 0x40) {
                if (totalBytes + 63 > output.length) break;
                System.arraycopy(inputBuffer, 1, output, totalBytes, 63);
                totalBytes += 63;
            } else if (bytesRead != -1) {
                // A shorter positive read copies bytesRead bytes from index 1 onward, but the
                // count advances by bytesRead - 1.
                if (bytesRead != 0 && bytesRead > 0) {
                    if (bytesRead > 63 || totalBytes + bytesRead > output.length) break;
                    System.arraycopy(inputBuffer, 1, output, totalBytes, bytesRead);
                    totalBytes += bytesRead - 1;
                }
            } else
                break;
        }

        // Drop trailing zero bytes
        while (totalBytes - 1 >= 0 && output[totalBytes - 1] == 0) {
            // The zeros come from packet padding, so a payload that really ends in zero bytes
            // loses them too.
            totalBytes--;
        }

        return totalBytes;
    }

    /**
     * Sends inputData and waits for the reply, then returns a copy of it. It returns null when the
     * device is not open, when busy is set, on cancel or when no reply comes, and returns {0} on
     * timeout for the listed protocols. code is used only by the HID path. A successful reply
     * clears busy, is logged and is passed to the app listener.
     */
    public final byte[] exchange(int code, byte[] inputData) {
        if (connection == null || busy) {
            int level = CardLog.level;
            synchronized (CardLog.class) {}
            // Refusal clears busy except for HID protocols while connected, where the pending HID
            // answer still owns it.
            if (connection == null || CardProtocol.protocol != 26 && CardProtocol.protocol != 27) busy = false;
            return null;
        }

        long delay = 0;
        try {
            Thread.sleep(delay);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }

        // A local 4096-byte reply buffer, separate from the receiveBuffer field that the read
        // methods use.
        byte[] receiveBuffer = new byte[4096];

        // HID protocols send through control transfers further down, so the bulk write is skipped
        // for them.
        if (inputData != null && CardProtocol.protocol != 26 && CardProtocol.protocol != 27) {
            writePacket(inputData.length, inputData);
        }

        long startTime = System.currentTimeMillis();
        int bytesReceived = 0;

        switch (CardProtocol.protocol) {
            case 9:
            case 15:
            case 16:
            case 17:
            case 18:
            case 20:
            case 22:
            case 23:
            case 25:
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }

                // now starts equal to startTime, so at least one read is always tried, even when
                // timeoutSeconds is 0.
                long now = startTime;
                double elapsed;
                while (true) {
                    elapsed = now - startTime;
                    if (!(elapsed <= CardProtocol.timeoutSeconds * 1000.0))
                        break;

                    // A cancel requested by the app ends the wait at once and frees the channel.
                    if (AppState.cancelRequested) {
                        busy = false;
                        return null;
                    }

                    // Protocols 16 and 17 read until the stream ends while AppState.streaming is
                    // set; otherwise one framed reply is read.
                    if (CardProtocol.protocol == 16 || CardProtocol.protocol == 17) {
                        if (AppState.streaming) {
                            bytesReceived = readUntilEnd(receiveBuffer);
                        } else {
                            bytesReceived = readResponse(receiveBuffer);
                        }
                    } else {
                        bytesReceived = readResponse(receiveBuffer);
                    }

                    if (bytesReceived > 0) {
                        // Protocol 23 responses must echo the request's sequence byte
                        if (CardProtocol.protocol != 23 || bytesReceived <= 12 || inputData == null || inputData.length <= 11 || receiveBuffer[10] == inputData[11]) {
                            // Any reply ends the wait unless protocol 23 gets a reply over 12
                            // bytes whose byte 10 differs from request byte 11; such a reply is
                            // thrown away and the wait goes on.
                            break;
                        } else {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException interruptedException1) {
                                interruptedException1.printStackTrace();
                            }
                            now = System.currentTimeMillis();
                        }
                    } else {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException interruptedException1) {
                            interruptedException1.printStackTrace();
                        }
                        now = System.currentTimeMillis();
                    }
                }
                // The single-byte {0} tells a timeout apart from the null that a cancel returns.
                if (elapsed > CardProtocol.timeoutSeconds * 1000.0) {
                    return new byte[]{0};
                }
                break;

            case 26:
            case 27:

                if (this.connection == null) {
                    CardLog.flush();
                    return null;
                }

                // Only one HID answer reader may run; a new command is refused while the previous
                // reader is alive.
                if (this.commandThread != null && this.commandThread.isAlive()) {

                    CardLog.flush();
                    return null;
                }

                this.commandCode = code;

                // HID output reports carry at most 8 bytes each
                if (inputData.length > 8) {
                    // Splits the command into 8-byte reports; 20 bytes gives 8, 8 and 4. A command
                    // of 8 bytes or fewer goes in one transfer.
                    int report = inputData.length / 8;
                    int reports = report;
                    if (inputData.length % 8 != 0) reports = report + 1;

                    for (report = 0; report < reports; report++) {
                        byte[] reportBytes = new byte[8];
                        int length;
                        if (report == reports - 1) {
                            length = inputData.length - report * 8;
                        } else {
                            length = 8;
                        }
                        System.arraycopy(inputData, report * 8, reportBytes, 0, length);
                        // Each report goes out as a class control transfer to the interface, with
                        // no timeout.
                        this.connection.controlTransfer(33, 9, 768, 0, reportBytes, length, 0);
                    }
                } else {
                    this.connection.controlTransfer(33, 9, 768, 0, inputData, inputData.length, 0);
                }

                if (this.commandCode == 6) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException interruptedException1) {
                        interruptedException1.printStackTrace();
                    }
                } else {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }

                // The response fields are reset before the reader starts so it fills fresh state;
                // busy stays set until something else clears it.
                this.commandThread = new HidAnswerReader(this);
                this.busy = true;
                this.responseText = "";
                this.offset = 0;
                this.pendingData = null;
                this.commandThread.start();

                // Blocks the calling thread, checking every 50 ms, until busy is cleared; there is
                // no timeout.
                while (this.busy) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException interruptedException1) {
                    }
                }

                byte[] answer = this.responseData;

                // Returns a copy so that later HID answers written to responseData do not change
                // the caller's array.
                if (answer != null && answer.length > 0) {
                    byte[] copy = new byte[answer.length];
                    System.arraycopy(answer, 0, copy, 0, answer.length);
                    return copy;
                }

                return null;

            default: {
                // Other protocols poll readResponse every 100 ms until a reply arrives or
                // timeoutSeconds passes.
                long current = startTime;
                double waited;
                while (true) {
                    waited = current - startTime;
                    if (!(waited <= CardProtocol.timeoutSeconds * 1000.0)) {
                        break;
                    }
                    bytesReceived = readResponse(receiveBuffer);
                    if (bytesReceived > 0) {
                        break;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    current = System.currentTimeMillis();
                }
                if (waited > CardProtocol.timeoutSeconds * 1000.0) {
                    int protocol = CardProtocol.protocol;
                    // On timeout, protocols 7 and 13 get a three-byte reply of 21, -127 and 0
                    // instead of null.
                    if (protocol == 7 || protocol == 13) {
                        byte[] timeoutResponse = new byte[3];
                        timeoutResponse[0] = 21;
                        timeoutResponse[1] = -127;
                        return timeoutResponse;
                    }
                }
                break;
            }
        }

        // The reply is copied to its exact length before busy is cleared, logged and reported to
        // the app listener as incoming data.
        if (bytesReceived > 0 && bytesReceived <= receiveBuffer.length) {
            byte[] responseBytes = new byte[bytesReceived];
            System.arraycopy(receiveBuffer, 0, responseBytes, 0, bytesReceived);
            busy = false;
            CardProtocol.logResponse(responseBytes);
            CardLog.flush();
            ((AppState) callback.target).listener.dataInOutMonitor(responseBytes, true);

            return responseBytes;
        }

        // No reply: flush the log, free the channel and return null.
        CardLog.flush();
        busy = false;

        return null;
    }

    /**
     * Writes data without waiting for a reply and then clears busy. It does nothing when the
     * channel is not open or busy; a null data skips the write but still clears busy.
     */
    public final void sendData(byte[] data) {
        if (connection == null || busy) {
            int level = CardLog.level;
            synchronized (CardLog.class) {}
            if (connection == null || CardProtocol.protocol != 26 && CardProtocol.protocol != 27) busy = false;
            return;
        }

        try {
            Thread.sleep(0);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }

        if (data != null) {
            writePacket(data.length, data);
        }

        busy = false;
    }

    /**
     * Starts a CardPollThread in reconnect mode and returns at once; the reconnect itself runs on
     * that thread.
     */
    public final void reconnect() {
        int level = CardLog.level;
        synchronized (CardLog.class) {}
        CardPollThread thread = new CardPollThread(this, (ReconnectTag) null);
        thread.start();
    }

    /**
     * Splits length bytes of inputBytes into 64-byte bulk packets in the layout required by the
     * protocol. Nothing is sent when length is 0 or negative or the device is not open, and
     * cancelled stops the write before the next packet.
     */
    public final void writePacket(int length, byte[] inputBytes) {
        if (length <= 0)
            return;
        if (connection == null) {
            return;
        }

        if (CardProtocol.protocol != 25) {
            // Messages of 64 bytes or more get a header in front of every 63 data bytes, so the
            // total grows by one byte per block. For length 100: blocks = 99 / 63 + 1 = 2 and
            // total = 102.
            if (length >= 0x40) {
                // Each 64-byte packet starts with a header byte followed by 63 data bytes
                int blockCount = (length - 1) / 0x3f + 1;
                int totalBytes = blockCount + length;

                byte[] outputData = new byte[totalBytes];
                int sequence = 0;
                int index;

                // sequence counts the headers placed so far, so inputBytes[index - sequence] skips
                // them when copying data bytes.
                for (index = 0; index < totalBytes; index++) {
                    if (index % 0x40 != 0) {
                        outputData[index] = inputBytes[index - sequence];
                    } else {
                        sequence++;

                        // Header values: 0xBF (-65) means more than one packet follows, 0x3F is an
                        // exactly full last packet, and length % 63 is used for a short last
                        // packet. For 100 bytes the headers are 0xBF and 37, and 37 data bytes
                        // follow the second header.
                        if (totalBytes - index > 0x40) {
                            outputData[index] = -65;
                        } else if (totalBytes - index < 0x40) {
                            outputData[index] = (byte) (length % 0x3f);
                        } else {
                            outputData[index] = 0x3f;
                        }
                    }
                }

                // Sends the buffer in 64-byte slices; the last slice is zero-padded because block
                // is a fresh array, so every transfer is a full 64 bytes.
                for (index = 0; index * 0x40 < totalBytes; ) {
                    byte[] block = new byte[0x40];
                    sequence = index;
                    index++;

                    if ((index * 0x40) > totalBytes) {
                        System.arraycopy(outputData, sequence * 0x40, block, 0, totalBytes - sequence * 0x40);
                    } else {
                        System.arraycopy(outputData, sequence * 0x40, block, 0, 0x40);
                    }
                    if (cancelled) {
                        return;
                    }
                    transferring = true;
                    connection.bulkTransfer(outEndpoint, block, 0x40, 2300);
                    transferring = false;
                    CardLog.flush();
                }
            } else if (
                    ((CardProtocol.protocol == 9)
                            || (CardProtocol.protocol == 13)
                            || (CardProtocol.protocol == 7)
                            || (CardProtocol.protocol == 15)
                            || (CardProtocol.protocol == 16)
                            || (CardProtocol.protocol == 17)
                            || (CardProtocol.protocol == 18)
                            || (CardProtocol.protocol == 20)
                            || (CardProtocol.protocol == 22)
                            || (CardProtocol.protocol == 23)
                            || (CardProtocol.protocol == 25))
            ) {
                int sendTries = 0;
                byte[] packetData = new byte[0x40];

                // A short message for the listed protocols is one 64-byte packet: a length byte,
                // the data and zero padding. It is retried up to 10 times until the transfer
                // reports bytes sent.
                packetData[0] = (byte) length;
                System.arraycopy(inputBytes, 0, packetData, 1, length);

                for (int i = length + 1; i < 0x40; i++) {
                    packetData[i] = 0;
                }
                int bytesSent;
                do {
                    sendTries++;

                    if (cancelled)
                        return;

                    transferring = true;
                    bytesSent = connection.bulkTransfer(outEndpoint, packetData, 0x40, 2300);
                    transferring = false;
                    CardLog.flush();
                } while ((bytesSent <= 0) && (sendTries < 10));
            } else {
                // For other protocols a short message goes out as exactly 1 + length bytes, with
                // no padding and no retry.
                byte[] outputData = new byte[1 + length];

                outputData[0] = (byte) length;
                System.arraycopy(inputBytes, 0, outputData, 1, length);

                if (cancelled) {
                    return;
                }
                transferring = true;
                connection.bulkTransfer(outEndpoint, outputData, outputData.length, 2300);
                transferring = false;
                CardLog.flush();
            }

        } else {
            // Protocol 25 uses its own framing: each 64-byte packet starts with a type byte
            // followed by up to 63 data bytes.
            int sendTries = 0;
            byte[] packetData = new byte[0x40];
            int i;
            // More than 63 bytes are split into ceil(length / 63) packets. For 130 bytes: three
            // packets of 63, 63 and 4 bytes with type bytes 2, 3 and 4. A two-packet message has
            // no type-3 packet.
            if (length > 0x3f) {
                int blockCount = length / 0x3f;

                if (length % 0x3f != 0) {
                    blockCount += 1;
                }
                int offset = 0;
                for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
                    for (i = 1; i < 0x40; i++) {
                        packetData[i] = 0;
                    }
                    // 2 = first block, 4 = last block, 3 = middle block
                    if (blockIndex == 0) {
                        packetData[0] = 2;
                    } else if (blockIndex == blockCount - 1) {
                        packetData[0] = 4;
                    } else {
                        packetData[0] = 3;
                    }
                    // The last block copies only what is left; the rest of packetData stays zero
                    // from the clearing loop above.
                    int blockSize = length - offset > 0x3f ? 0x3f : length - offset;
                    System.arraycopy(inputBytes, offset, packetData, 1, blockSize);
                    offset += 0x3f;

                    if (cancelled) {
                        return;
                    }
                    transferring = true;
                    connection.bulkTransfer(outEndpoint, packetData, 0x40, 2300);

                    transferring = false;
                    CardLog.flush();
                }

            } else {
                // A message of 63 bytes or fewer fits in one packet with type byte 1 and is
                // retried up to 10 times while the transfer reports no bytes sent.
                packetData[0] = 1;
                System.arraycopy(inputBytes, 0, packetData, 1, length);
                for (int i2 = length + 1; i2 < 0x40; i2++) {
                    packetData[i2] = 0;
                }
                do {
                    sendTries++;
                    if (cancelled) {
                        return;
                    }
                    transferring = true;
                    i = connection.bulkTransfer(outEndpoint, packetData, 64, 2300);
                    transferring = false;
                    int level = CardLog.level;
                    synchronized (CardLog.class) {
                    }
                } while (i <= 0 && sendTries < 10);
            }
            CardLog.flush();
            return;
        }

        CardLog.flush();
    }

    // Sends a zero-length packet, retrying up to 10 times until it is accepted
    public final void sendZeroLength() {
        if (this.connection == null) return;

        int tries = 0;
        int m;

        // bulkTransfer returns 0 when the empty packet is accepted and -1 on failure, so the loop
        // retries only after a failure and at most 10 times.
        do {
            tries++;
            if (this.cancelled)
                return;
            transferring = true;
            m = this.connection.bulkTransfer(this.outEndpoint, null, 0, 2300);
            transferring = false;
            int level = CardLog.level;
            synchronized (CardLog.class) {

            }
        } while (m != 0 && tries < 10);
    }
}
