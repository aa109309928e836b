/*
 * Broadcast receiver tied to one channel and one permission request; on a granted answer it asks
 * the channel to find the device for that request.
 */
package card.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.compose.foundation.text.PermissionRequest;

/**
 * Told when the user answered a USB permission request: once granted, the channel opens the
 * device.
 */
public final class DeviceConnector extends BroadcastReceiver {
    public final BbposUsbChannel channel;
    public final PermissionRequest request;

    public DeviceConnector(BbposUsbChannel channel, PermissionRequest request) {
        this.channel = channel;
        this.request = request;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing permission extra counts as denied, so nothing happens.
        if (intent.getBooleanExtra("permission", false)) {
            channel.findDevice(request);
        }
    }
}
