/*
 * Receives the GATT events for one BleController. Notification data is checked for null or empty,
 * sometimes delayed, flagged through dataArrived and passed to BleController.appendChunk. All of
 * this runs under this callback's monitor, so chunks are appended one at a time. Connection-state
 * and service-discovery events go to new threads running h_2 and d_2 with the event values. Read,
 * write and descriptor-write events are only logged.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.support.v4.os.d_2;
import android.util.Log;

import app.protocol.CardProtocol;

import com.bbpos.bbdevice.h_2;

public final class BleGattCallback extends BluetoothGattCallback
{
    public final BleController controller;

    public BleGattCallback(BleController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt conn, final BluetoothGattCharacteristic ch) {
        if (ch.getValue() == null) {
            Log.i("BTLE_Controller", "##Data Received from BLE = NULL");
        } else {
            Log.i("BTLE_Controller", "##Data Received from BLE = " + CardProtocol.toHex(ch.getValue()));
        }

        // Holding this monitor serialises chunk handling, so the sleeps below also hold back every
        // later notification.
        synchronized (this) {
            byte[] chunk = ch.getValue();
            if (chunk == null) {
                Log.i("BTLE_Controller", "## DATA Null - Exiting routine");
                return;
            }
            if (chunk.length == 0) {
                Log.i("BTLE_Controller", "## DATA Length = 0 - Exiting routine");
                return;
            }

            // Chunks starting with "ViV" get an extra pause before processing
            if (BleController.transportMode == 2 && chunk.length > 3
                && chunk[0] == 0x56 && chunk[1] == 0x69 && chunk[2] == 0x56) {
                try { Thread.sleep(200); } catch (InterruptedException e) { /* ignore */ }
            }

            // Set before appendChunk runs; appendChunk clears it again if the buffered bytes do
            // not yet start a frame.
            controller.dataArrived = true;

            try { Thread.sleep(50); } catch (InterruptedException e) { /* ignore */ }

            Log.i("BTLE_Controller", "## Adding data to buffer = " + CardProtocol.toHex(chunk));
            BleController.appendChunk(controller, chunk);
        }
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt conn, final BluetoothGattCharacteristic ch, int status) {
        Log.i("BTLE_Controller", "##Read = " + CardProtocol.toHex(ch.getValue()));
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt conn, final BluetoothGattCharacteristic ch, int status) {
        Log.i("BTLE_Controller", "##Write = " + CardProtocol.toHex(ch.getValue()));
    }

    @Override
    public final void onConnectionStateChange(final BluetoothGatt conn, final int status, final int newState) {
        super.onConnectionStateChange(conn, status, newState);

        // Handled on a new thread so this callback returns at once.
        new Thread(new h_2(this, status, newState, conn)).start();
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt conn, int status) {
        super.onServicesDiscovered(conn, status);
        // The service-discovery result is also handed to a new thread, here with the extra value
        // 14.
        new Thread(new d_2(this, conn, status, 14)).start();
    }

    @Override
    public final void onDescriptorWrite(final BluetoothGatt conn, final BluetoothGattDescriptor desc, final int status) {
        Log.i("BTLE_Controller", "onDescriptorWrite " + status);
    }
}
