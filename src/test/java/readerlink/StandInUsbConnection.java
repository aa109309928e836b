/*
 * Robolectric shadow of UsbDeviceConnection that fakes every control transfer and puts
 * reportLength - 1 into the answer to the HID report-descriptor request.
 */
package readerlink;

import android.hardware.usb.UsbDeviceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/** The stand-in reader's USB control pipe: its HID report descriptor declares reports of reportLength bytes. */
@Implements(UsbDeviceConnection.class)
public class StandInUsbConnection extends ShadowUsbDeviceConnection {
    static int reportLength = 64;

    @Implementation
    @Override
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        // 0x81, 0x06 and 0x2200 form the standard GET_DESCRIPTOR request to an interface for
        // descriptor type 0x22, the HID report descriptor. Any other request leaves the buffer as
        // it was.
        if (requestType == 0x81 && request == 0x06 && value == 0x2200) {
            buffer[15] = (byte) (reportLength - 1);
        }
        // Every transfer claims that all length bytes moved.
        return length;
    }
}
