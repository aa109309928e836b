/*
 * Connects to a USB HID reader and exposes it to a state machine as a pair of piped streams.
 * openInterface claims the interface, keeps its interrupt endpoints, sizes the report buffer from
 * the HID report descriptor, starts a read task and a write task, and hands the pipes to
 * listener.stateMachine.connect as a USB connection. onDataReceived assembles frames from the
 * bytes it is given, checks each frame's checksum and sends valid frames to the device as reports
 * through sendData. sendData uses a SET_REPORT control transfer for protocol 2 and an interrupt
 * OUT request otherwise. getProtocolVersion chooses between the two paths from the static vendor
 * and product ids; bufferSize is also static and shared by every instance.
 */
package app.bluetooth.link;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import app.controller.DiscoveryReceiver;
import app.util.Checksum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class UsbDeviceChannel {
    public final Context context;
    public final DeviceController listener;
    public UsbManager usbManager;
    /**
     * vendorId and productId are static and are read here only by getProtocolVersion, so changing
     * them moves every instance between protocol 1 and 2.
     */
    public static int vendorId = 1155;
    public static int productId = 22352;
    public UsbInterface usbInterface;
    public UsbEndpoint inEndpoint;
    public UsbEndpoint outEndpoint;
    public UsbDeviceConnection connection;
    /**
     * This is the report size in bytes and is shared across instances; openInterface sets it to
     * 128 and then replaces it with a value taken from the report descriptor.
     */
    public static int bufferSize = 65;
    /**
     * connectionLock guards opening and closing the connection, and controlLock serialises control
     * transfers on it.
     */
    public final Object connectionLock = new Object();
    public final Object controlLock = new Object();
    /**
     * openInterface creates each thread only while the field is null, so a reopen keeps the
     * threads already running.
     */
    public Thread readThread = null;
    public Thread writeThread = null;
    public boolean reading = true;
    public boolean writing = true;
    public int defaultPacketSize = 64;

    /**
     * openInterface links pipeWriter to pipeFromDevice and pipeToDevice to pipeReader;
     * pipeFromDevice and pipeToDevice are the ends given to stateMachine.connect.
     */
    public PipedInputStream pipeReader;
    public PipedOutputStream pipeWriter;
    public PipedInputStream pipeFromDevice;
    public PipedOutputStream pipeToDevice;
    /**
     * Holds the final partial report; it is reused when its length matches and reallocated
     * otherwise.
     */
    public byte[] pendingPacket = null;
    /**
     * Holds one report; its length is set at open time from the descriptor and decides where
     * onDataReceived splits a frame into reports.
     */
    public byte[] sendBuffer;

    public final Handler handler = new Handler();
    public final DiscoveryReceiver readRunnable = new DiscoveryReceiver(3, this);

    /**
     * Each task runs on its own thread, which openInterface starts.
     */
    public final UsbReaderTask readTask = new UsbReaderTask(this, 0);
    public final UsbReaderTask writeTask = new UsbReaderTask(this, 1);

    public PendingIntent permissionIntent;
    /**
     * Collects bytes until a full frame is present; openInterface creates it, so onDataReceived
     * must not run before a successful open.
     */
    public ByteArrayOutputStream responseBuffer;

    public UsbDeviceChannel(Context context, DeviceController listener) {
        this.context = context;
        this.listener = listener;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /** Returns the first HID interface of the device, or null if it has none. */
    public static UsbInterface findCommInterface(UsbDevice device) {
        UsbInterface result = null;

        int interfaceCount = device.getInterfaceCount();
        device.getDeviceId();

        // Interfaces are scanned in order and the first HID one is returned. Every other class
        // only reads the device id and the scan continues, so a device with no HID interface gives
        // null.
        for (int index = 0; index < interfaceCount; index++) {
            UsbInterface usbInterfaceX = device.getInterface(index);
            int interfaceClass = usbInterfaceX.getInterfaceClass();

            if (interfaceClass == UsbConstants.USB_CLASS_HID) {
                result = usbInterfaceX;
                device.getDeviceId();
                return result;

            } else if (interfaceClass == 255) {
                device.getDeviceId();
            } else if (interfaceClass == 254) {
                device.getDeviceId();
            } else if (interfaceClass == 1) {
                device.getDeviceId();
            } else if (interfaceClass == 10) {
                device.getDeviceId();
            } else if (interfaceClass == 2) {
                device.getDeviceId();
            } else if (interfaceClass == 13) {
                device.getDeviceId();
            } else if (interfaceClass == 11) {
                device.getDeviceId();
            } else if (interfaceClass == 9) {
                device.getDeviceId();
            } else if (interfaceClass == 8) {
                device.getDeviceId();
            } else if (interfaceClass == 239) {
                device.getDeviceId();
            } else if (interfaceClass == 0) {
                device.getDeviceId();
            } else if (interfaceClass == 5) {
                device.getDeviceId();
            } else if (interfaceClass == 7) {
                device.getDeviceId();
            } else if (interfaceClass == 6) {
                device.getDeviceId();
            } else if (interfaceClass == 14) {
                device.getDeviceId();
            } else if (interfaceClass == 224) {
                device.getDeviceId();
            } else {
                device.getDeviceId();
            }
        }

        return result;
    }

    /**
     * Replaces any open connection with one on intf, or only closes the old one when intf is null.
     * On success it records the endpoints, sizes sendBuffer, starts the worker threads if needed,
     * builds fresh pipes and a fresh response buffer, and announces a USB connection. If
     * openDevice returns null or the claim fails, nothing is kept and the old connection stays
     * closed.
     */
    public final void openInterface(final UsbDevice device, final UsbInterface intf) {

        Objects.toString(device);
        Objects.toString(intf);

        // The whole open runs under connectionLock, so closeInterface cannot close the connection
        // partway through.
        synchronized (connectionLock) {
            if (connection != null) {
                if (usbInterface != null) {
                    // The interface is released before close, and the endpoints are cleared so
                    // that sendData's protocol 1 path skips sending until new endpoints are
                    // stored.
                    connection.releaseInterface(usbInterface);
                    usbInterface = null;
                }
                connection.close();
                connection = null;
                outEndpoint = null;
                inEndpoint = null;
            }
            if (intf != null) {
                UsbEndpoint epIN = null;
                UsbEndpoint epOUT = null;

                // UsbEndpoint
                int totalEndpoints = intf.getEndpointCount();
                device.getDeviceId();
                // Only interrupt endpoints are kept: the last IN one becomes epIN and the last
                // non-IN one becomes epOUT, while bulk, isochronous and control endpoints are
                // ignored.
                for (int i = 0; i < totalEndpoints; i++) {
                    UsbEndpoint ep = intf.getEndpoint(i);

                    if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        device.getDeviceId();
                        ep.getEndpointNumber();
                    } else if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_ISOC) {
                        device.getDeviceId();
                        ep.getEndpointNumber();
                    } else if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_CONTROL) {
                        device.getDeviceId();
                        ep.getEndpointNumber();
                    } else if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                        device.getDeviceId();
                        ep.getEndpointNumber();
                        if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                            device.getDeviceId();
                            ep.getEndpointNumber();
                            ep.toString();
                            epIN = ep;
                        } else {
                            device.getDeviceId();
                            ep.getEndpointNumber();
                            ep.toString();
                            epOUT = ep;
                        }
                    }

                    if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                        device.getDeviceId();
                        ep.getEndpointNumber();
                    } else {
                        device.getDeviceId();
                        ep.getEndpointNumber();
                    }

                    device.getDeviceId();
                    ep.getEndpointNumber();
                    ep.getMaxPacketSize();
                }

                final UsbDeviceConnection usbDeviceConnection = usbManager.openDevice(device);
                if (usbDeviceConnection != null) {
                    device.getDeviceId();
                    // Passing true forces the claim even if a kernel driver has the interface.
                    if (usbDeviceConnection.claimInterface(intf, true)) {
                        device.getDeviceId();
                        connection = usbDeviceConnection;
                        usbInterface = intf;
                        outEndpoint = epOUT;
                        inEndpoint = epIN;

                        HexCodec2.toHex(usbDeviceConnection.getRawDescriptors());
                        // Both branches below overwrite this 128, and they also replace the
                        // sendBuffer sized from outEndpoint.
                        bufferSize = 128;
                        // Sized from the interrupt OUT endpoint when the interface has one.
                        if (outEndpoint != null) {
                            sendBuffer = new byte[outEndpoint.getMaxPacketSize()];
                            outEndpoint.getMaxPacketSize();
                        }

                        // The report descriptor is read with a GET_DESCRIPTOR request; byte 15 sets the report length.
                        if (getProtocolVersion() == 2) {
                            synchronized (this.controlLock) {
                                byte[] bArr = new byte[100];

                                connection.controlTransfer(0x81, 0x06, 0x2200, 0, bArr, 100, 0);

                                HexCodec2.toHex(bArr);

                                // A byte 15 value of 64 gives 129, and a value of 100 gives 101.
                                int reportLength = bArr[15] & 0xFF;
                                if (reportLength > 64) {
                                    bufferSize = reportLength + 1;
                                } else {
                                    bufferSize = 129;
                                }
                            }
                            sendBuffer = new byte[bufferSize];
                        } else {
                            int size;
                            synchronized (this.controlLock) {
                                final byte[] bArr2 = new byte[100];
                                connection.controlTransfer(0x81, 0x06, 0x2200, 0, bArr2, 100, 0);

                                HexCodec2.toHex(bArr2);

                                // Protocol 1 always adds one to byte 15, so a value of 64 gives
                                // 65.
                                size = (bArr2[15] & 0xFF) + 1;
                                bufferSize = size;
                            }
                            sendBuffer = new byte[size];
                        }

                        device.getDeviceId();
                        // The threads are not stopped by closeInterface and are reused after a
                        // reopen.
                        if (readThread == null) {
                            readThread = new Thread(readTask);
                            readThread.start();
                        }

                        // A fresh buffer drops any partial frame left from the previous
                        // connection.
                        responseBuffer = new ByteArrayOutputStream();

                        pipeReader = new PipedInputStream();
                        pipeWriter = new PipedOutputStream();
                        try {
                            // These constructors throw only if an end is already connected, and
                            // all four ends here are new.
                            pipeFromDevice = new PipedInputStream(pipeWriter);
                            pipeToDevice = new PipedOutputStream(pipeReader);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (writeThread == null) {
                            writeThread = new Thread(writeTask);
                            writeThread.start();
                        }

                        // The state machine receives only the two stream ends; every other
                        // argument is null for USB.
                        listener.stateMachine.connect(ConnectionType.USB, null, null, null, null, null, null, null, null, pipeFromDevice, pipeToDevice);

                        return;
                    }
                    // The claim failed, so the new connection is closed and the fields stay null.
                    device.getDeviceId();
                    usbDeviceConnection.close();
                    return;
                }
                // openDevice returned null, so there is no connection.
                device.getDeviceId();
            }
        }
    }

    /**
     * Buffers incoming bytes; each complete frame (4-byte header with the payload length
     * in bytes 2-3, payload, checksum) is checked and written to the device as reports.
     */
    public final void onDataReceived(byte[] readBuffer) {
        // An empty array only re-examines what is already buffered, which is how the recursive
        // call below continues.
        responseBuffer.write(readBuffer, 0, readBuffer.length);

        byte[] available = responseBuffer.toByteArray();
        if (available.length == 0) return;

        boolean processed = false;
        if (available.length >= 4) {
            // Header bytes 2-3 of 0x00 0x0A give payloadLen 10 and fullLen 15: 4 header bytes, 10
            // payload bytes and 1 checksum byte.
            int payloadLen = ((available[2] & 0xff) << 8) | (available[3] & 0xff);
            int fullLen = payloadLen + 5;
            if (available.length >= fullLen) {
                // packet holds the header and payload without the checksum, so the checksum byte
                // sits at available[packet.length].
                byte[] packet = new byte[payloadLen + 4];
                System.arraycopy(available, 0, packet, 0, packet.length);
                HexCodec2.toHex(packet);
                responseBuffer.reset();
                // Any bytes after the checksum stay buffered as the start of the next frame.
                responseBuffer.write(available, packet.length + 1, available.length - packet.length - 1);
                processed = true;

                int expectedCrc = Checksum.compute(packet);
                // readCrc is the signed byte value, from -128 to 127, compared as an int with the
                // result of compute.
                int readCrc = available[packet.length];

                if (expectedCrc == readCrc) {

                    Arrays.fill(sendBuffer, (byte) 0);

                    // Byte 0 is the report id, which is 1 for protocol 1 and 3 for protocol 2.
                    sendBuffer[0] = 1;
                    if (getProtocolVersion() == 2) {
                        sendBuffer[0] = 3;
                    }
                    int index = 0 + 1;
                    // Copies every frame byte after the report id, zero-padding up to bufferSize; each
                    // full buffer is sent and a new one starts at index 0, without a report id.
                    for (int i = 1; i < Math.max(bufferSize, fullLen + 1); i++) {
                        if (i - 1 < fullLen && i - 1 < available.length) {
                            sendBuffer[index] = available[i - 1];
                        } else {
                            sendBuffer[index] = 0;
                        }
                        index++;
                        if (index >= sendBuffer.length) {
                            sendData(sendBuffer);
                            Arrays.fill(sendBuffer, (byte) 0);
                            index = 0;
                        }
                    }

                    // With fullLen 100 and bufferSize 65, one 65-byte report carries the first 64
                    // frame bytes, and a 36-byte report here carries the last 36.
                    if (index > 0) {
                        if (pendingPacket == null || pendingPacket.length != index) {
                            pendingPacket = new byte[index];
                        } else {
                            Arrays.fill(pendingPacket, (byte) 0);
                        }
                        System.arraycopy(sendBuffer, 0, pendingPacket, 0, pendingPacket.length);

                        sendData(pendingPacket);
                    }

                } else {
                    // The bad frame is still gone from the buffer, because it was removed above.
                    listener.log("CRC error");
                }
            }
        }
        // Each call consumes one frame, so frames already buffered are handled by recursion, one
        // level per frame.
        if (processed && responseBuffer.size() > 0) {
            onDataReceived(new byte[0]);
        }
    }

    public final void sendData(final byte[] data) {
        try {
            HexCodec2.toHex(data);

            // Protocol 2 writes the report over the control pipe under controlLock, which the
            // descriptor reads share. Protocol 1 queues it on the interrupt OUT endpoint and sends
            // nothing when there is no such endpoint.
            if (getProtocolVersion() == 2) {
                synchronized (controlLock) {
                    // SET_REPORT class request to the interface, output report
                    int requestType = 0x21;
                    connection.controlTransfer(requestType, 0x09, 0x0300, 0, data, data.length, 0);
                }
            } else {
                final UsbEndpoint endpoint = outEndpoint;
                if (endpoint != null) {
                    endpoint.getMaxPacketSize();
                    // Reports from onDataReceived are at most bufferSize bytes, so they fit; a
                    // longer array would overflow the ByteBuffer and be dropped by the catch.
                    final ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
                    final UsbOutRequest usbRequest = new UsbOutRequest();
                    buffer.put(data);

                    usbRequest.initialize(connection, outEndpoint);
                    // Only data.length bytes of the buffer are queued.
                    usbRequest.queue(buffer, data.length);
                }
            }
        } catch (final Exception e) {
            // Failures are swallowed, so callers get no sign that a report was not sent.
            e.getMessage();
        }
    }

    /**
     * Releases and closes the connection under connectionLock but leaves usbInterface, the
     * endpoints and the worker threads set.
     */
    public final void closeInterface() {

        synchronized (connectionLock) {
            if (connection != null) {
                connection.releaseInterface(usbInterface);
                connection.close();
                connection = null;
            }
        }
    }

    /**
     * Returns 2 only for the two listed vendor and product pairs, both with product 257; every
     * other pair, including the defaults, gives 1.
     */
    public static int getProtocolVersion() {
        int version;
        if ((vendorId == 5538 && productId == 257) || (vendorId == 11369 && productId == 257)) {
            version = 2;
        } else {
            version = 1;
        }
        return version;
    }
}
