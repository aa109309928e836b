package app.controller;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bluetooth.SppController;

/**
 * Bluetooth broadcasts for a reader link; kind selects the owner. Kind 7 (a SppController): the
 * link is ready once the controller's device reports its ACL link connected, and no longer once
 * it disconnects.
 */
public final class DiscoveryReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public DiscoveryReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String action = intent.getAction();
        switch (kind) {
            case 7: {
                SppController controller = (SppController) owner;
                if (device == null || controller.device == null
                        || !device.getAddress().equals(controller.device.getAddress())) {
                    return;
                }
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    SppController.ready = true;
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    SppController.ready = false;
                }
                return;
            }
            default:
                return;
        }
    }
}
