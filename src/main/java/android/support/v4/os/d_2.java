/*
 * Runs a queued job chosen by kind. The only job, kind 14, finishes a Bluetooth LE connection
 * after service discovery. It takes the owner callback's controller and picks a service on the
 * discovered GATT. It stores the service's characteristics and the connection on the controller,
 * then sets the static transport mode. Last it enables notifications and marks the controller
 * connected, in that order.
 */
package android.support.v4.os;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import app.bluetooth.BleController;
import app.bluetooth.BleGattCallback;

/**
 * A job run off a callback thread; kind picks the job. Kind 14 (owner a BleGattCallback, arg the
 * BluetoothGatt, code the discovery status): wires the discovered reader service to its
 * controller. The transparent-UART service takes 20-byte writes (transport mode 1), the vendor
 * service 150-byte writes (mode 2); notifications are turned on and the link is marked
 * connected, which wakes the connect waiting for it.
 */
public final class d_2 implements Runnable {
    public final Object owner;
    public final Object arg;
    public final int code;
    public final int kind;

    public d_2(Object owner, Object arg, int code, int kind) {
        this.owner = owner;
        this.arg = arg;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                BleController controller = ((BleGattCallback) owner).controller;
                BluetoothGatt conn = (BluetoothGatt) arg;
                // When discovery fails, the controller is left untouched and markConnected is
                // never reached.
                if (code != BluetoothGatt.GATT_SUCCESS) {
                    return;
                }
                BluetoothGattService uart = conn.getService(BleController.serviceUuid);
                BluetoothGattService vendor = conn.getService(BleController.vendorServiceUuid);
                // The UART service wins when both services are present. Each branch fills only its
                // own write characteristic (txCharacteristic or txCharacteristicLarge) and leaves
                // the other as it was.
                if (uart != null) {
                    controller.service = uart;
                    controller.txCharacteristic = uart.getCharacteristic(BleController.writeCharUuid);
                    controller.rxCharacteristic = uart.getCharacteristic(BleController.readCharUuid);
                    // transportMode is static, so every controller shares it and it reflects the
                    // last link wired.
                    BleController.transportMode = 1;
                } else if (vendor != null) {
                    controller.service = vendor;
                    controller.txCharacteristicLarge = vendor.getCharacteristic(BleController.cmdCharUuid);
                    controller.rxCharacteristic = vendor.getCharacteristic(BleController.dataCharUuid);
                    BleController.transportMode = 2;
                } else {
                    // When neither service is found, the job returns without marking the
                    // controller connected.
                    return;
                }
                // Without a read characteristic the link is not marked connected, although the
                // service and write fields set above stay in place.
                if (controller.rxCharacteristic == null) {
                    return;
                }
                // An existing gatt is kept; the discovered connection is stored only when none is
                // set.
                if (controller.gatt == null) {
                    controller.gatt = conn;
                }
                // enableNotification always runs before markConnected.
                BleController.enableNotification(controller);
                controller.markConnected();
                return;
            }
            default:
                return;
        }
    }
}
