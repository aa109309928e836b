/*
 * Overrides BluetoothGatt.writeCharacteristic in Robolectric: a successful write to the static
 * reader's fromPhone characteristic is also handed to that reader, and all other writes behave as
 * in the parent shadow.
 */
package readerb;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;

import stubreader.b.BleCardReader;

/**
 * What the phone writes to the stand-in reader's write characteristic reaches the reader.
 */
@Implements(BluetoothGatt.class)
public class ReaderGattShadow extends ShadowBluetoothGatt {
    /**
     * Static because Robolectric creates the shadow instances itself; tests set it in setUp and
     * clear it in tearDown.
     */
    static BleCardReader reader;

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean written = super.writeCharacteristic(characteristic);
        // Forwarded only when the parent reported the write as done, so the reader never sees a
        // write the phone thinks failed.
        if (written && reader != null && characteristic == reader.fromPhone) {
            reader.written(characteristic.getValue());
        }
        return written;
    }
}
