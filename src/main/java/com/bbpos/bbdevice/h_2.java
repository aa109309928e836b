/*
 * Carries one GATT connection-state change (its status, its new state and the GATT client it
 * concerns) so that it can be run later as a Runnable. Only the connected and disconnected states
 * lead to any action, and status is never read.
 */
package com.bbpos.bbdevice;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import app.bluetooth.BleController;
import app.bluetooth.BleGattCallback;

/**
 * Handles a GATT connection change off the callback thread: once connected, the services are
 * discovered (the characteristics are wired when they are found); once disconnected, the link no
 * longer counts as connected and its GATT client is closed, so the next connect opens a new one.
 */
public final class h_2 implements Runnable {
    public final BleGattCallback callback;
    public final int status;
    public final int newState;
    public final BluetoothGatt conn;

    public h_2(BleGattCallback callback, int status, int newState, BluetoothGatt conn) {
        this.callback = callback;
        this.status = status;
        this.newState = newState;
        this.conn = conn;
    }

    @Override
    public void run() {
        BleController controller = callback.controller;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            conn.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // connected is static on BleController, so clearing it marks every controller as
            // disconnected, while ready belongs to this callback's controller alone.
            BleController.connected = false;
            controller.ready = false;
            conn.close();
            // The controller's gatt is cleared only while it is still this closed client, so a
            // newer client opened in the meantime is kept.
            if (controller.gatt == conn) {
                controller.gatt = null;
            }
        }
    }
}
