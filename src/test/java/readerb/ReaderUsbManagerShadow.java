/*
 * Makes UsbManager.openDevice return the static UsbCardReader itself as the connection when the
 * device names match. It returns null for any other device or when no reader is set, which is how
 * a test makes the reader missing.
 */
package readerb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

import stubreader.b.UsbCardReader;

/**
 * Opening an attached stand-in reader gives its connection.
 */
@Implements(UsbManager.class)
public class ReaderUsbManagerShadow extends ShadowUsbManager {
    static UsbCardReader reader;

    @Implementation
    protected UsbDeviceConnection openDevice(UsbDevice device) {
        return reader != null && reader.device.getDeviceName().equals(device.getDeviceName()) ? reader : null;
    }
}
