/*
 * Moves bytes between a USB device and a UsbDeviceChannel's pipe, in a role chosen by mode. Mode 0
 * reads from the device into channel.pipeWriter, polling control transfers when the protocol
 * version is 2 and otherwise queuing UsbRequest reads on inEndpoint. Any other mode drains
 * channel.pipeReader into channel.onDataReceived. Each loop checks the channel's reading or
 * writing flag on every pass, and an exception from a transfer or pipe call clears that flag. When
 * a read loop ends while writing is still set, a Notifier is posted to the channel's handler 100
 * ms later.
 */
package app.bluetooth.link;

import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;
import android.os.Handler;

import java.nio.ByteBuffer;

public final class UsbReaderTask implements Runnable {

    public final UsbDeviceChannel reader;
    public final int mode;

    public UsbReaderTask(UsbDeviceChannel channel, int mode) {
        this.mode = mode;
        this.reader = channel;
    }

    @Override
    public final void run() {
        // Bytes of the current frame already written to the pipe; the endpoint path uses it to
        // keep continuation packets from writing past the frame end.
        int bulktransferCount = 0;
        switch (mode) {
            case 0:
                UsbDeviceChannel channel = reader;

                int protocolVersion = UsbDeviceChannel.getProtocolVersion();

                Handler handler = channel.handler;

                if (protocolVersion == 2) {
                    // poll the device through control transfers
                    int length;
                    channel.reading = true;

                    int bufSize = UsbDeviceChannel.bufferSize;
                    byte[] payLoad = new byte[bufSize];

                    while (channel.reading) {
                        try {
                            // A negative result ends the loop; a zero in byte 1 means no data, so
                            // the thread sleeps 100 ms and polls again.
                            if ((length = channel.connection.controlTransfer(161, 1, 768, 0, payLoad, bufSize, 0)) >= 0) {
                                if (payLoad[1] != 0) {
                                    HexCodec.toHex(payLoad);
                                    // Bytes 4 and 5 give a big-endian length; plus 7, this is the
                                    // frame size counted from index 0, and bytes from index 2 are
                                    // written. Example: 0x00 and 0x0A give 17, so 15 bytes are
                                    // written; a size reaching bufSize is cut to bufSize - 2.
                                    length = (payLoad[4] & 255) << 8 | payLoad[5] & 255;
                                    length = length + 5 + 2;
                                    if (length < bufSize) {
                                        channel.pipeWriter.write(payLoad, 2, length - 2);
                                    } else {
                                        channel.pipeWriter.write(payLoad, 2, bufSize - 2);
                                    }
                                } else {
                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                channel.reading = false;
                            }
                        } catch (Exception e2) {
                            e2.toString();
                            channel.reading = false;
                        }
                    }

                    if (channel.writing) {
                        handler.postDelayed(new Notifier(this, 0), 100);
                        return;
                    }
                    return;
                }

                // If the protocol version is not 2 and there is no input endpoint, the task
                // returns without reading or posting anything.
                UsbEndpoint usbEndpoint = channel.inEndpoint;

                if (usbEndpoint != null) {
                    // read packets from the interrupt endpoint and reassemble frames
                    int readOffset = 0;
                    // readBufSize counts down the bytes left in a bufferSize-sized window, and
                    // while it equals bufferSize the next packet must start a frame. readOffset
                    // holds the payload length from that frame's header.
                    int readBufSize = UsbDeviceChannel.bufferSize;
                    channel.defaultPacketSize = usbEndpoint.getMaxPacketSize();
                    UsbRequest usbRequest = new UsbRequest();
                    ByteBuffer byteBuffer = ByteBuffer.allocate(channel.defaultPacketSize);
                    usbRequest.initialize(channel.connection, channel.inEndpoint);
                    channel.reading = true;
                    usbRequest.toString();
                    boolean requested = false;
                    // Status 1 queues a fresh request on the next pass, while 0 means this task's
                    // request is still pending, so the loop only waits again. A failed queue
                    // leaves requested false and ends the loop.
                    int status = 1;

                    while (channel.reading) {
                        try {
                            if (status == 1) {
                                requested = usbRequest.queue(byteBuffer, channel.defaultPacketSize);
                                if (!requested) {
                                    channel.reading = false;
                                }
                            }

                            if (requested) {
                                UsbRequest usbRequestResponse = channel.connection.requestWait();
                                if (usbRequestResponse != null) {
                                    usbRequestResponse.getEndpoint().getEndpointNumber();
                                    usbRequestResponse.toString();
                                }

                                if (usbRequestResponse == usbRequest) {
                                    // array() is the whole backing array, so its length is always
                                    // the packet size.
                                    byte[] responsePayLoad = byteBuffer.array();

                                    HexCodec.toHex(responsePayLoad);
                                    int bufSize = UsbDeviceChannel.bufferSize;

                                    // This applies only when bufferSize is at most 65: a packet
                                    // led by 6 that arrives after at least readOffset + 6 bytes of
                                    // the window restarts the window as a new frame. Example: with
                                    // bufferSize 64, 32-byte packets and readOffset 10, one packet
                                    // uses 32 bytes and 32 >= 16.
                                    if (bufSize <= 65
                                            && bufSize - readBufSize >= readOffset + 5 + 1
                                            && readOffset != 0
                                            && responsePayLoad[0] == 6
                                            && readBufSize != bufSize) {
                                        readBufSize = bufSize;
                                        readOffset = 0;
                                    }

                                    int offset = responsePayLoad.length;

                                    // Frame start: bytes 3 and 4 give the big-endian payload
                                    // length, and the frame spans that length plus 6 bytes,
                                    // written without byte 0. Example with 64-byte packets and
                                    // bufferSize 128: length 100 gives 106, which does not fit, so
                                    // 63 bytes are written and bulktransferCount becomes 63.
                                    if (readBufSize == bufSize && responsePayLoad[0] == 6) {
                                        readOffset = ((responsePayLoad[3] & 255) << 8) | (responsePayLoad[4] & 255);
                                        offset = readOffset + 5 + 1;

                                        if (offset < responsePayLoad.length) {
                                            channel.pipeWriter.write(responsePayLoad, 1, offset - 1);
                                            offset--;
                                        } else {
                                            channel.pipeWriter.write(responsePayLoad, 1, responsePayLoad.length - 1);
                                            offset = responsePayLoad.length - 1;
                                        }
                                        bulktransferCount = offset;
                                        readBufSize -= responsePayLoad.length;
                                    } else if (readBufSize < bufSize) {
                                        offset = readOffset + 5;
                                        if (bulktransferCount < offset) {
                                            int remaining = offset - bulktransferCount;
                                            if (remaining < responsePayLoad.length) {
                                                channel.pipeWriter.write(responsePayLoad, 0, remaining);
                                            } else {
                                                channel.pipeWriter.write(responsePayLoad, 0, responsePayLoad.length);
                                                remaining = responsePayLoad.length;
                                            }
                                            bulktransferCount += remaining;
                                        }
                                        readBufSize -= responsePayLoad.length;
                                    }

                                    status = 1;

                                    // A used-up window makes the next packet a frame start again.
                                    if (readBufSize <= 0) {
                                        readBufSize = UsbDeviceChannel.bufferSize;
                                        readOffset = 0;
                                    }
                                } else {
                                    // Another request completed, so it is closed and the loop
                                    // waits again without queuing, since this task's request is
                                    // still pending.
                                    status = 0;
                                    if (usbRequestResponse != null) {
                                        usbRequestResponse.close();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.toString();
                            channel.reading = false;
                        }
                    }

                    if (channel.writing) {
                        handler.postDelayed(new Notifier(this, 1), 100);
                        return;
                    }
                    return;
                }
                return;

            default:
                channel = reader;

                // Set before the loop so that a read loop ending meanwhile sees the writer running
                // and posts its Notifier.
                channel.writing = true;
                while (channel.writing) {
                    try {
                        // Each pass reads what the pipe reports as available as one batch; with
                        // nothing available, it sleeps 10 ms.
                        int available = channel.pipeReader.available();
                        if (available > 0) {
                            byte[] params = new byte[available];
                            channel.pipeReader.read(params);
                            HexCodec.toHex(params);
                            channel.onDataReceived(params);
                        } else {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e3) {
                                e3.getMessage();
                            }
                        }
                    } catch (Exception e4) {
                        e4.toString();
                        channel.writing = false;
                        return;
                    }
                }
        }
    }
}
