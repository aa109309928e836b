/*
 * On a detach broadcast it marks the channel cancelled, stops polling and keep-alive, then closes
 * and clears any open connection.
 */
package card.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told when a USB device was detached: the channel stops its reads and drops its connection.
 */
public final class Watchdog extends BroadcastReceiver {
    public final BbposUsbChannel channel;

    public Watchdog(BbposUsbChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set first so loops that check cancelled, such as the HID answer reader's, exit.
        channel.cancelled = true;
        channel.stopPolling();
        channel.stopKeepAlive();
        if (channel.connection != null) {
            channel.connection.close();
            channel.connection = null;
        }
    }
}
