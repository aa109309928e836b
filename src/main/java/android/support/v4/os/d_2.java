package android.support.v4.os;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import app.bluetooth.BleController;
import app.bluetooth.BleGattCallback;

/**
 * Runnable picked by kind. Kind 14: the services of a BLE reader were discovered; the controller
 * takes the transparent-UART service (or the vendor one) with its write and notify
 * characteristics, turns notifications on and is ready.
 */
public final class d_2 implements Runnable {
    public final BleGattCallback callback;
    public final BluetoothGatt conn;
    public final int status;
    public final int kind;

    public d_2(BleGattCallback callback, BluetoothGatt conn, int status, int kind) {
        this.callback = callback;
        this.conn = conn;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 14 || status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        BleController controller = callback.controller;
        BluetoothGattService service = conn.getService(BleController.serviceUuid);
        if (service != null) {
            controller.txCharacteristic = service.getCharacteristic(BleController.writeCharUuid);
            controller.rxCharacteristic = service.getCharacteristic(BleController.readCharUuid);
        } else {
            service = conn.getService(BleController.vendorServiceUuid);
            if (service == null) {
                return;
            }
            controller.txCharacteristic = service.getCharacteristic(BleController.cmdCharUuid);
            controller.rxCharacteristic = service.getCharacteristic(BleController.dataCharUuid);
        }
        controller.service = service;
        controller.gatt = conn;
        BleController.enableNotification(controller);
        controller.ready = true;
    }
}
