/*
 * Sends each system broadcast to the handling that kind selects. The owner must be the type that
 * kind expects, or the cast throws ClassCastException. Kinds 7 and 8 only change static flags on
 * their controller classes. Every SppController or BleController therefore sees the same ready,
 * connected and connectedDevice values.
 */
package app.controller;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bluetooth.BleController;
import app.bluetooth.SppController;
import app.broadcast.ListenerBroadcaster;

/**
 * A broadcast receiver; kind picks the owner a broadcast goes to. Kind 0: the ListenerBroadcaster
 * that registered it. Kind 7 (a SppController): the link is ready once the controller's device
 * reports its ACL link connected, and no longer once it disconnects. Kind 8 (a BleController): a
 * device found while no BLE link is up becomes the device the controller connects to.
 */
public final class DiscoveryReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public DiscoveryReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public DiscoveryReceiver(ListenerBroadcaster broadcaster) {
        this(0, broadcaster);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                ((ListenerBroadcaster) owner).onReceive(context, intent);
                return;
            case 7: {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String action = intent.getAction();
                SppController controller = (SppController) owner;
                // Broadcasts with no device, or that arrive before the controller has picked a
                // device, are ignored. A match is decided by address alone.
                if (device == null || controller.device == null
                        || !device.getAddress().equals(controller.device.getAddress())) {
                    return;
                }
                // Any other action for the matching device leaves ready as it was.
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    SppController.ready = true;
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    SppController.ready = false;
                }
                return;
            }
            case 8: {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // While no BLE link is up, each found device replaces the previous one, so the
                // last device found is the one used.
                if (device != null && BluetoothDevice.ACTION_FOUND.equals(intent.getAction())
                        && !BleController.connected) {
                    BleController.connectedDevice = device;
                }
                return;
            }
            // Any other kind ignores the broadcast.
            default:
                return;
        }
    }
}
