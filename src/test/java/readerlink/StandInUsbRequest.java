package readerlink;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbRequest;
import org.robolectric.util.ReflectionHelpers;

/** The host's USB request, which also keeps its endpoint as the platform's does. */
@Implements(UsbRequest.class)
public class StandInUsbRequest extends ShadowUsbRequest {
    @RealObject
    private UsbRequest request;

    @Implementation
    @Override
    protected boolean initialize(UsbDeviceConnection connection, UsbEndpoint endpoint) {
        ReflectionHelpers.setField(request, "mEndpoint", endpoint);
        return super.initialize(connection, endpoint);
    }
}
