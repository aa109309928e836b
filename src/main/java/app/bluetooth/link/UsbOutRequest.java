/*
 * Sends raw bytes to one USB endpoint. initialize must have returned true before queue is called.
 */
package app.bluetooth.link;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.nio.ByteBuffer;

/**
 * An OUT transfer on the interrupt endpoint: queue sends the first length bytes of the buffer.
 */
public final class UsbOutRequest {
    public UsbDeviceConnection connection;
    public UsbEndpoint endpoint;

    public boolean initialize(UsbDeviceConnection connection, UsbEndpoint endpoint) {
        // Both values are stored even when null, so a false result leaves the object unusable and
        // queue would throw NullPointerException.
        this.connection = connection;
        this.endpoint = endpoint;
        return connection != null && endpoint != null;
    }

    public boolean queue(ByteBuffer buffer, int length) {
        // The send always starts at index 0 of the backing array, ignoring the buffer's position.
        // A direct buffer has no array and throws. A negative transfer result means failure.
        return connection.bulkTransfer(endpoint, buffer.array(), length, 0) >= 0;
    }
}
