/*
 * Checks BluetoothConnection against a BleCardReader over Robolectric's GATT shadow. setUp
 * registers the reader's service and notify characteristic on each gatt the device opens, and
 * ReaderGattShadow passes the phone's writes on to the reader. A first connect2 fails because no
 * device has been found yet. An ACTION_FOUND broadcast, run by idling the main looper, then makes
 * the device known, so each test's own connect2 succeeds. BleController and ReaderGattShadow keep
 * static state across tests, and tearDown resets it.
 */
package readerb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.b1_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;

import app.bluetooth.BleController;
import app.bluetooth.BluetoothConnection;
import app.protocol.AppState;
import app.protocol.CardProtocol;
import events.DataCallback;
import stubreader.b.BleCardReader;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderGattShadow.class)
public class BleReaderTest {
    private final BleCardReader reader = new BleCardReader();
    private BluetoothConnection conn;
    private final RecordingListener listener = new RecordingListener();
    /**
     * Records what the connection shows on connect; the first test expects it to hold the
     * deviceType set below.
     */
    private final b1_2 shown = new b1_2();
    private String hex;

    @After
    public void tearDown() {
        if (conn != null) {
            conn.closeConnection();
        }
        // These BleController fields are static and outlive the test instance; without clearing
        // them the next test would start out already connected to the old device.
        BleController.connected = false;
        BleController.connectedDevice = null;
        // Cleared so a later test's gatt writes never reach this test's reader.
        ReaderGattShadow.reader = null;
    }

    @Before
    public void setUp() {
        AppState state = new AppState();
        state.listener = listener;
        ReaderGattShadow.reader = reader;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        // Runs every time a gatt is opened for this device, so the reconnect after switchOff gets
        // a fresh link that offers the same service and notification.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt link = shadowOf(gatt);
            link.addDiscoverableService(reader.service);
            link.allowCharacteristicNotification(reader.toPhone);
            reader.connect(gatt, link.getGattCallback());
        });
        // The connected test expects this same value, 24, in shown.shown.
        CardProtocol.deviceType = 24;
        conn = new BluetoothConnection(new DataCallback(state), RuntimeEnvironment.getApplication(), shown, 1);
        // No reader found yet: nothing to connect to.
        conn.connect2();
        assertFalse(conn.connected);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Runs the queued broadcast so the connection has seen the found device before a test
        // calls connect2.
        shadowOf(Looper.getMainLooper()).idle();
        // A 46-byte frame: 14-byte header (command 0x20), 30 payload bytes, CRC.
        StringBuilder frame = new StringBuilder("56000000000000000000" + "2000001E");
        for (int i = 1; i <= 30; i++) {
            frame.append(String.format("%02X", i));
        }
        hex = frame.append("0000").toString();
    }

    @Test
    public void connectsToFoundReaderAndExchangesInPiecesResendingWhileBusy() {
        conn.connect2();
        assertTrue(conn.connected);
        assertTrue(conn.isConnected());
        assertEquals(24, shown.shown);
        assertTrue(listener.calls.contains("connected"));

        // The reader answers busy to the first two commands and status 0 to the third, so one
        // request sends three commands, each written as 20 + 20 + 6 bytes: nine pieces in all.
        reader.busyFor = 2;
        byte[] reply = conn.request(3, hex);
        assertEquals(0, reply[11]);
        assertEquals(0x20, reply[10]);
        // Bytes 14 to 43 are the 30 payload bytes 01..1E, which the reply carries unchanged.
        assertArrayEquals(Arrays.copyOfRange(CardProtocol.toBytes(hex), 14, 44), Arrays.copyOfRange(reply, 14, 44));
        assertEquals(3, reader.commands.size());
        assertEquals(Arrays.asList(20, 20, 6), reader.pieces.subList(0, 3));
        assertEquals(9, reader.pieces.size());

        // Still busy after three tries: the third busy answer is returned, no fourth try is made.
        reader.busyFor = 5;
        // Three more busy tries bring the running count from 3 to 6; reply[11] is the busy status
        // 4 from the last one.
        reply = conn.request(3, hex);
        assertEquals(4, reply[11]);
        assertEquals(6, reader.commands.size());
    }

    @Test
    public void readerSwitchedOffIsNoLongerConnectedAndConnectingAgainOpensNewLink() throws Exception {
        conn.connect2();
        BleController ble = (BleController) conn.transport;
        BluetoothGatt first = ble.gatt;
        reader.switchOff();
        // The disconnect arrives on another thread; this waits up to 100 × 20 ms = 2 s for it to
        // clear ble.gatt.
        for (int i = 0; i < 100 && ble.gatt != null; i++) {
            Thread.sleep(20);
        }
        assertFalse(conn.isConnected());
        assertTrue(shadowOf(first).isClosed());

        conn.connect2();
        assertTrue(conn.isConnected());
        // Reconnecting opens a new BluetoothGatt rather than reusing the closed one, and that link
        // exchanges again with status 0.
        assertNotSame(first, ble.gatt);
        assertEquals(0, conn.request(3, hex)[11]);
    }
}
