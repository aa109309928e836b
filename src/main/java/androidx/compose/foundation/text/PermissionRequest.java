/*
 * Routes a USB permission request to the channel's UsbManager. The answer comes back through the
 * channel's own pending intent.
 */
package androidx.compose.foundation.text;

import android.hardware.usb.UsbDevice;

import card.usb.BbposUsbChannel;
import card.usb.ChannelHolder;

/**
 * Asks for permission to use a USB card reader. target is the channel that asks (kinds 0 to 2),
 * or a ChannelHolder for the request the app hands the channel.
 */
public final class PermissionRequest {
    public final int kind;
    public final Object target;

    public PermissionRequest(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void requestPermission(UsbDevice device) {
        // A ChannelHolder is unwrapped to its channel. Any other target must be the channel
        // itself, or the cast throws ClassCastException.
        BbposUsbChannel channel = target instanceof ChannelHolder ? ((ChannelHolder) target).channel : (BbposUsbChannel) target;
        channel.usbManager.requestPermission(device, channel.permissionIntent);
    }
}
