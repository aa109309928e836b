package readerb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.b1_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.monitor.Channel;
import app.monitor.Monitor;
import app.protocol.AppState;
import app.protocol.CardFrame;
import app.protocol.CardProtocol;
import app.protocol.ResponseBuffer;
import app.reader.ReaderImpl;
import app.runner.TaskManager;
import stubreader.b.AudioJackReader;

@RunWith(RobolectricTestRunner.class)
public class AudioJackTest {
    private final RecordingListener listener = new RecordingListener();
    /**
     * Both constructors get a callback that records 'connecting' in the shared listener's call
     * list.
     */
    private final ReaderImpl reader = new ReaderImpl(() -> listener.calls.add("connecting"), listener);
    private final TaskManager manager = new TaskManager(() -> listener.calls.add("connecting"), new b1_2());
    private Monitor monitor;

    @Before
    public void setUp() {
        Channel channel = new Channel();
        new AudioJackReader().plugInto(channel);
        monitor = new Monitor(reader, channel);
        manager.cardReader = reader;
        AppState.state = 8;
    }

    @After
    public void tearDown() {
        monitor.stopThread();
        AppState.state = 0;
    }

    @Test
    public void connectsAndSendsBytes() throws Exception {
        reader.attach(monitor);
        // Once attached, startTask returns 1 and the connection finishes later, hence the wait for
        // 'connected'.
        assertEquals(1, manager.startTask());
        assertTrue(listener.await("connected"));
        assertTrue(reader.connected);
        // Runs the work queued on the main looper, so callbacks posted there have been delivered
        // before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        // A V frame: command 0x02, sub-command 0x40, no payload, CRC filled in.
        byte[] command = CardProtocol.toBytes("5669564F746563683200024000000000");
        CardProtocol.finishFrame(command);
        assertEquals(1, manager.sendBytes(command));
        assertEquals("swipe", listener.calls.get(listener.calls.size() - 1));
        assertEquals(0x0200, listener.frames.get(0).status);

        // Given a response buffer, the reader's answer is put in it.
        ResponseBuffer reply = new ResponseBuffer();
        assertEquals(1, manager.sendBytesWithCallback(command, reply));
        CardFrame frame = new CardFrame();
        CardProtocol.parseFrame(reply.data, frame);
        assertEquals(0x0200, frame.status);
        // reply.length must equal the size of the array handed back.
        assertEquals(reply.data.length, reply.length);
    }

    @Test
    public void tasksWaitForAttachedReaderAndOneAtATime() {
        // Before a reader is attached startTask returns 2, and after it 1; a send made while that
        // started task is still running returns 3.
        assertEquals(2, manager.startTask());
        reader.attach(monitor);
        assertEquals(1, manager.startTask());
        assertEquals(3, manager.sendBytes(new byte[] {1}));
    }
}
