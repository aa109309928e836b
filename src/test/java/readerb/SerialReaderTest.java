/*
 * Tests SerialController against a SerialCardReader backed by a file in a temporary folder. The
 * file's path is put into SerialConnection.devicePath before any controller is built. The
 * controller opens the port on its own and sets connected, and tests poll that flag while idling
 * the main looper. The AppState flags are static, so tearDown resets them, and it calls release
 * then close to end the controller's threads.
 */
package readerb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.b1_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.protocol.AppState;
import app.protocol.ResponseBuffer;
import app.serial.SerialConnection;
import app.serial.SerialController;
import stubreader.b.SerialCardReader;

@RunWith(RobolectricTestRunner.class)
public class SerialReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final RecordingListener listener = new RecordingListener();
    private final AppState state = new AppState();
    private SerialCardReader reader;
    private SerialController controller;

    @Before
    public void setUp() {
        File port = new File(folder.getRoot(), "ttyS1");
        // Static, so it must be set before the controller opens the port, and each test gets its
        // own file.
        SerialConnection.devicePath = port.getPath();
        reader = new SerialCardReader(port);
        state.listener = listener;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.release();
            controller.close();
        }
        AppState.deviceReady = false;
        AppState.pollEnabled = false;
        AppState.cancelable = false;
        AppState.cancelRequested = false;
    }

    @Test
    public void reopensEveryTwoSecondsUntilPortOpens() throws Exception {
        long start = System.currentTimeMillis();
        controller = new SerialController(state.host, RuntimeEnvironment.getApplication(), new b1_2());
        // Before plugIn the port cannot open, so no connection in the first second. After plugIn
        // it connects only on a later retry, at least 2 s after start.
        assertFalse(waitConnected(1000));
        reader.plugIn();
        assertTrue(waitConnected(4000));
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertTrue(listener.calls.contains("connected"));

        // A cancelled wait for an answer is no answer.
        AppState.cancelable = true;
        AppState.cancelRequested = true;
        ResponseBuffer response = new ResponseBuffer();
        // The cancelled wait returns false and leaves response.data with one byte.
        assertFalse(controller.receiveResponse(1, System.currentTimeMillis(), response));
        assertEquals(1, response.data.length);
    }

    @Test
    public void releaseReturnsAfterAReadFoundNothing() throws Exception {
        reader.plugIn();
        controller = new SerialController(state.host, RuntimeEnvironment.getApplication(), new b1_2());
        assertTrue(waitConnected(3000));
        // Nothing was sent, so the read finds nothing; release must still return after that.
        assertFalse(controller.receiveResponse(1, System.currentTimeMillis(), new ResponseBuffer()));
        assertTrue(releaseReturns());
    }

    @Test
    public void releaseReturnsWhileTheReadLoopIsIdle() throws Exception {
        reader.plugIn();
        controller = new SerialController(state.host, RuntimeEnvironment.getApplication(), new b1_2());
        assertTrue(waitConnected(3000));
        // deviceReady and pollEnabled must be set before checkStatus for the read loop to run; the
        // sleep leaves it idle before release.
        AppState.deviceReady = true;
        AppState.pollEnabled = true;
        controller.checkStatus();
        Thread.sleep(1000);
        assertTrue(releaseReturns());
    }

    /** Runs release() on its own thread: true once it returned within 5 s (else tearDown leaves it). */
    private boolean releaseReturns() throws InterruptedException {
        // Daemon, so a release that never returns cannot keep the test JVM alive.
        Thread release = new Thread(controller::release);
        release.setDaemon(true);
        release.start();
        release.join(5000);
        if (release.isAlive()) {
            // Dropping the controller keeps tearDown from calling release again on one that is
            // stuck, and makes the result false.
            controller = null;
        }
        return controller != null;
    }

    private boolean waitConnected(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // Idling runs anything the controller posted to the main looper, such as the connected
        // callback, while waiting.
        while (!controller.connected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return controller.connected;
    }

    @Test
    public void deviceHostHandsReaderPacketsToListener() throws Exception {
        reader.plugIn();
        controller = new SerialController(state.host, RuntimeEnvironment.getApplication(), new b1_2());
        assertTrue(waitConnected(3000));
        AppState.deviceReady = true;
        AppState.pollEnabled = true;
        controller.checkStatus();
        reader.swipe("%B4111111111111111^DOE/J^25121010000?".getBytes("US-ASCII"));
        assertTrue(listener.await("swipe"));
        byte[] data = listener.frames.get(0).data;
        // The swipe text starts at byte 14 of the frame data, after the header, and the frame
        // carries status 0x0200.
        assertEquals('%', data[14]);
        assertEquals(0x0200, listener.frames.get(0).status);
        reader.swipeTimedOut();
        // A timed-out swipe reaches the listener as a timeout with status 61088.
        assertTrue(listener.await("timeout 61088"));
    }
}
