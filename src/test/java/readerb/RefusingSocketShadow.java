/*
 * Overrides BluetoothSocket.connect to throw IOException while the static refuse flag is set, and
 * otherwise defers to Robolectric's socket. The flag outlives the test, so tests that set it must
 * reset it.
 */
package readerb;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;

/**
 * A socket connect fails while refuse is set, as when the reader is out of range.
 */
@Implements(BluetoothSocket.class)
public class RefusingSocketShadow extends ShadowBluetoothSocket {
    static boolean refuse;

    @Implementation
    @Override
    protected void connect() throws IOException {
        if (refuse) {
            throw new IOException("refused");
        }
        super.connect();
    }
}
