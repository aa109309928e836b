/*
 * Splits a byte array into chunks of at most chunkSize bytes and writes each to one GATT
 * characteristic. For a characteristic other than ACK_WRITE_UUID, the chunks go out back to back
 * with a 10 ms pause between them. For that one, each write is followed by a wait on the shared
 * lock, so the next chunk goes out only after another thread notifies it. k is synchronized, so
 * calls on one writer never interleave their chunks, and D does nothing.
 */
package app.bluetooth.link;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import lib.android.paypal.com.magnessdk.g_2;

public final class GattWriter extends g_2 {

    public final BluetoothGatt gatt;
    public final BluetoothGattCharacteristic characteristic;

    public final Object lock;
    /**
     * Default chunk size; a 40-byte array goes out as 18, 18 and 4 bytes.
     */
    public int chunkSize = 18;

    public GattWriter(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, Object lock) {
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.lock = lock;
    }

    @Override
    public final void D() {

    }

    @Override
    public final synchronized void k(byte[] data) {
        if (!characteristic.getUuid().equals(GattUuids.ACK_WRITE_UUID)) {
            int  sent  = 0;
            while (sent < data.length) {
                int count = Math.min(chunkSize, data.length - sent);
                byte[] chunk = new byte[count];
                System.arraycopy(data, sent, chunk, 0, count);
                characteristic.setValue(chunk);
                gatt.writeCharacteristic(characteristic);
                sent += count;
                try {
                    // An interrupted sleep is ignored and the next chunk is written anyway.
                    Thread.sleep(10L);
                } catch (InterruptedException ignored) {
                }
            }

        }
        else {
            // each chunk waits until the write is acknowledged through the lock
            int  sent  = 0;
            while (sent < data.length) {
                int count = Math.min(chunkSize, data.length - sent);
                byte[] chunk = new byte[count];
                System.arraycopy(data, sent, chunk, 0, count);
                characteristic.setValue(chunk);
                synchronized (lock) {
                    // Written while the lock is held, so an acknowledgement cannot notify the lock
                    // before this thread waits on it.
                    gatt.writeCharacteristic(characteristic);
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Advanced after the wait returns, even after an interrupt, so the next chunk
                    // follows with or without an acknowledgement.
                    sent += count;
                }
            }
        }

    }


}
