package com.bbpos.bbdevice;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import app.bluetooth.BleController;
import app.bluetooth.BleGattCallback;

/**
 * A BLE connection-state change, handled off the GATT callback thread: once connected the
 * controller keeps the connection and looks for its services; once disconnected it is no longer
 * connected or ready.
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
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            controller.gatt = conn;
            BleController.connected = true;
            conn.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            BleController.connected = false;
            controller.ready = false;
        }
    }
}
