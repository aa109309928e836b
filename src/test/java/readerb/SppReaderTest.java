/*
 * Tests BluetoothConnection in mode 0 over SPP with a named bonded device and an unnamed one ahead
 * of it. connect() lets connect2 open the shadow socket, starts an SppCardReader on the socket's
 * streams, and sends ACTION_ACL_CONNECTED, idling the looper so the connection marks itself
 * connected. RefusingSocketShadow covers a failing socket connect. Static flags are cleared in
 * tearDown.
 */
package readerb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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

import java.util.Arrays;
import java.util.LinkedHashSet;

import app.bluetooth.BluetoothConnection;
import app.bluetooth.SppController;
import app.protocol.AppState;
import app.protocol.CardProtocol;
import app.protocol.ResponseBuffer;
import events.DataCallback;
import stubreader.b.SppCardReader;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RefusingSocketShadow.class)
public class SppReaderTest {
    private final RecordingListener listener = new RecordingListener();
    private final b1_2 shown = new b1_2();
    private BluetoothDevice device;
    private BluetoothConnection conn;

    @Before
    public void setUp() {
        AppState state = new AppState();
        state.listener = listener;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("BTPay 01");
        // A bonded device without a name comes first: it is passed over.
        LinkedHashSet<BluetoothDevice> bonded = new LinkedHashSet<>();
        bonded.add(adapter.getRemoteDevice("00:11:22:33:44:77"));
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        // The connected test expects this deviceType value, 10, in shown.shown.
        CardProtocol.deviceType = 10;
        CardProtocol.protocolType = 10;
        conn = new BluetoothConnection(new DataCallback(state), RuntimeEnvironment.getApplication(), shown, 0);
    }

    @After
    public void tearDown() {
        conn.closeConnection();
        SppController.ready = false;
        RefusingSocketShadow.refuse = false;
    }

    private SppController connect() {
        conn.connect2();
        SppController spp = (SppController) conn.transport;
        // The reader can only start after connect2 has created the socket; it reads what the app
        // writes to the sink and answers through the feeder.
        new SppCardReader(shadowOf(spp.socket).getOutputStreamSink(), shadowOf(spp.socket).getInputStreamFeeder()).start();
        // The connected state comes from this broadcast, which is handled only once the looper is
        // idled.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        return spp;
    }

    @Test
    public void connectsToBondedReaderAndExchangesCommand() {
        connect();
        assertTrue(conn.connected);
        assertEquals(10, shown.shown);
        assertTrue(conn.isConnected());
        byte[] reply = conn.request(0, "020300730100000003");
        assertNotNull(reply);
        // The whole 7-byte frame from the reader, from its leading 2 to its closing 3, is returned
        // as the reply.
        assertArrayEquals(new byte[] {2, 1, 0, 6, 6, 6, 3}, reply);
    }

    @Test
    public void refusedSocketIsNotConnected() {
        RefusingSocketShadow.refuse = true;
        conn.connect2();
        assertFalse(conn.connected);
        // A refused connect leaves no socket and nothing shown (0).
        assertNull(((SppController) conn.transport).socket);
        assertEquals(0, shown.shown);
    }

    @Test
    public void packetReachesMonitorAsReadAndSilentReaderEndsZeroTimeout() {
        connect();
        assertTrue(conn.connected);
        // An answer read as a packet reaches the monitor as read, and its payload is kept.
        conn.send("020300730100000003");
        ResponseBuffer response = new ResponseBuffer();
        // sendPacket keeps only the payload byte 6 of the frame {2, 1, 0, 6, 6, 6, 3}, while the
        // monitor gets the full frame.
        assertTrue(conn.sendPacket(3, System.currentTimeMillis(), response));
        assertArrayEquals(new byte[] {6}, response.data);
        assertArrayEquals(new byte[] {2, 1, 0, 6, 6, 6, 3}, listener.fromReader.get(listener.fromReader.size() - 1));

        // Bytes that are no frame get no answer: a zero timeout still gives up.
        long start = System.currentTimeMillis();
        assertNull(conn.request(0, "00"));
        // With a zero timeout the request still ends with null well within 6 s.
        assertTrue(System.currentTimeMillis() - start < 6000);
    }
}
