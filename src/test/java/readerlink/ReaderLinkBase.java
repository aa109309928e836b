package readerlink;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.robolectric.shadows.ShadowBluetoothSocket;

import app.bluetooth.link.BatteryStatus;
import app.bluetooth.link.CardReadResult;
import app.bluetooth.link.ConnectionType;
import app.bluetooth.link.DeviceController;
import app.bluetooth.link.DeviceControllerListener;
import app.bluetooth.link.ErrorCode;
import app.bluetooth.link.FrameHandler;
import app.bluetooth.link.NfcStatus;
import app.bluetooth.link.PinEntryResult;
import app.bluetooth.link.PinEntryResult2;
import app.bluetooth.link.SessionError;
import app.bluetooth.link.TransactionResult;
import j3.ByteUtil;
import j3.CardType;
import stubreader.StandInReader;

/** A controller whose listener writes down what it is told, and a stand-in reader. */
abstract class ReaderLinkBase {
    /**
     * events and values are parallel lists, where the value at index i belongs to the event at i.
     * That is why add writes both under one lock.
     */
    final List<String> events = new ArrayList<>();
    final List<Object> values = new ArrayList<>();
    final StandInReader reader = new StandInReader();
    final DeviceController controller = new DeviceController();

    ReaderLinkBase() {
        // frameCount and lastPacket are static, so they are reset here; otherwise one test's
        // frames would carry into the next.
        FrameHandler.frameCount = 0;
        FrameHandler.lastPacket = null;
        controller.listener = new DeviceControllerListener() {
            public void onCardRead(CardReadResult result, Hashtable data) { }
            public void onCardReadText(CardReadResult result, String text) { }
            public void onNfcStatus(NfcStatus status, Hashtable data) { }
            public void onPinResultText(PinEntryResult2 result, String text) { }
            // Only pin, error, battery, device info, card, transaction and reader events are
            // recorded; the other callbacks do nothing.
            public void onPinEntry(PinEntryResult result, Hashtable data) { add("pin:" + result, data); }
            public void onSessionError(SessionError error, String message) { }
            public void onListResult(String[] v) { }
            public void onListReady(String[] v) { }
            public void onResultMap(boolean success, Hashtable<String, String> data, int code) { }
            public void onRequestText(String request, int userData) { }
            public void onError(ErrorCode error, String message) { add("error:" + error + ":" + message, null); }
            public void onBatteryLow(BatteryStatus status) { add("battery:" + status, null); }
            public void onDeviceInfo(Hashtable info) { add("deviceInfo", info); }
            public void onCardData(CardType cardType, Hashtable data) { add("card:" + cardType, data); }
            public void onTransactionResult(TransactionResult result) { add("transaction:" + result, null); }
            // A reader event becomes its name followed by its values, so onConfigResult with true
            // is recorded as "onConfigResult[true]".
            public void onReaderEvent(String event, Object[] v) { add(event + Arrays.toString(v), null); }
        };
    }

    /** Opens a Bluetooth socket session to the stand-in reader. */
    void openSocket() throws Exception {
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC")
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        ShadowBluetoothSocket shadow = shadowOf(socket);
        // The reader reads what the controller writes to the socket and writes its answers into
        // the socket's input.
        reader.serve(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
        controller.connect(ConnectionType.BLUETOOTH_2, socket, null, null, null, null, null, null, null, null, null);
    }

    synchronized void add(String event, Object value) {
        events.add(event);
        values.add(value);
    }

    /** Runs the main looper until an event starting with prefix came; returns its value. */
    Object await(String prefix) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Idling the main looper on each pass runs anything posted to it, such as listener
            // calls, before the events are checked. 500 passes of 10 ms give about five seconds.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (this) {
                for (int j = 0; j < events.size(); j++) {
                    // The first matching event wins, so an earlier event with the same prefix
                    // hides a later one.
                    if (events.get(j).startsWith(prefix)) {
                        return values.get(j);
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + prefix + " in " + events);
    }

    /** Waits until the reader has taken count frames (a pipe reader wakes at least once a second); returns the last. */
    j3.Command awaitReceived(int count) throws InterruptedException {
        // 300 passes of 10 ms give about three seconds. The exact-count assert then also fails if
        // more frames than count arrived.
        for (int i = 0; i < 300 && reader.received.size() < count; i++) {
            Thread.sleep(10);
        }
        assertEquals(count, reader.received.size());
        return reader.received.get(count - 1);
    }

    /** A raw command asking the reader for the command with this code. */
    static String request(byte[] code) {
        // For DEVICE_INFO's two code bytes, this gives a five-byte command written as hex.
        return "DF2E02" + ByteUtil.bytesToHex(code);
    }

    @After
    public void closeSession() {
        // commandChannel is static, so a link left open is disconnected by its own type before the
        // next test builds a new controller.
        if (FrameHandler.commandChannel != null) {
            FrameHandler.Companion.disconnect(FrameHandler.commandChannel.connectionType);
        }
    }
}
