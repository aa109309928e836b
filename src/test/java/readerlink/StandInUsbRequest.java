/*
 * Robolectric shadow of UsbRequest that, on top of the stock shadow, stores the endpoint in the
 * real request and rewinds the buffer before queuing.
 */
package readerlink;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbRequest;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's USB request, which also keeps its endpoint and, queued with a length, fills the buffer
 * from its start whatever its position, as the platform's does.
 */
@Implements(UsbRequest.class)
public class StandInUsbRequest extends ShadowUsbRequest {
    @RealObject
    private UsbRequest request;

    @Implementation
    @Override
    protected boolean initialize(UsbDeviceConnection connection, UsbEndpoint endpoint) {
        // Because the real object's field is set, asking the request for its endpoint returns this
        // one.
        ReflectionHelpers.setField(request, "mEndpoint", endpoint);
        return super.initialize(connection, endpoint);
    }

    @Implementation
    @Override
    protected boolean queue(ByteBuffer buffer, int length) {
        // Rewinding first means a buffer whose position moved during an earlier read is filled
        // from index 0 again.
        buffer.position(0);
        return super.queue(buffer, length);
    }
}
