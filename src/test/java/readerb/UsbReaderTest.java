/*
 * Tests BbposUsbChannel against a UsbCardReader served through ReaderUsbManagerShadow. Covered are
 * finding and opening the reader, the config query on connect for device type 21, answers spread
 * over several reports, polling for swipes and inserted cards, keep-alive seating and removal, and
 * frame decoding. The channel and its ChannelHolder point at each other, so the holder is filled
 * in after construction. Static CardProtocol and AppState fields and background threads are
 * stopped and reset in tearDown.
 */
package readerb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbManager;

import androidx.compose.foundation.text.PermissionRequest;
import org.robolectric.RuntimeEnvironment;

import com.fentazo.auctions.automation.AutomationHelpers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.protocol.AppState;
import app.protocol.CardProtocol;
import app.protocol.ResponseBuffer;
import card.usb.BbposUsbChannel;
import card.usb.ChannelHolder;
import events.DataCallback;
import stubreader.b.UsbCardReader;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderUsbManagerShadow.class)
public class UsbReaderTest {
    private final RecordingListener listener = new RecordingListener();
    private final AppState state = new AppState();
    private UsbCardReader reader;
    private BbposUsbChannel channel;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        reader = new UsbCardReader(0x4C);
        ReaderUsbManagerShadow.reader = reader;
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(reader.device, true);
        state.listener = listener;
        ChannelHolder holder = new ChannelHolder(null);
        channel = new BbposUsbChannel(context, new DataCallback(state), new PermissionRequest(0, holder), 0x4C);
        holder.channel = channel;
        state.usb = channel;
    }

    @After
    public void tearDown() {
        channel.stopPolling();
        channel.stopKeepAlive();
        // The flags are reset and the poller is joined for up to 3 s, so a thread from this test
        // cannot report into the next one.
        CardProtocol.state = 0;
        AppState.iccReady = false;
        AppState.pollingStopped = true;
        try {
            state.poller.join(3000);
        } catch (InterruptedException ignored) {
        }
        CardProtocol.deviceType = 0;
        AppState.configFlagEnabled = false;
        AppState.pollFlagEnabled = false;
    }

    @Test
    public void typeTwentyOneReaderIsAskedForItsConfigOnConnect() {
        CardProtocol.deviceType = 21;
        // With this config the connect sets configFlagEnabled and leaves pollFlagEnabled off; the
        // next test's config leads to polling that reports the inserted card.
        reader.config = CardProtocol.toBytes("DFEE7E0101");
        assertTrue(channel.connect());
        channel.callback.onConnected();
        assertTrue(listener.calls.contains("connected"));
        assertTrue(AppState.configFlagEnabled);
        assertFalse(AppState.pollFlagEnabled);
    }

    @Test
    public void polledTypeTwentyOneReaderReportsAnInsertedCardOnce() throws Exception {
        CardProtocol.deviceType = 21;
        reader.config = CardProtocol.toBytes("DFED180100");
        assertTrue(channel.connect());
        channel.callback.onConnected();
        reader.cardIn = true;
        assertTrue(listener.await("card"));
        // Waits 2.5 s more while polling goes on, to show the card is still reported only once.
        Thread.sleep(2500);
        assertEquals(1, listener.calls.stream().filter(call -> call.startsWith("card")).count());
    }

    @Test
    public void findsReaderSendsFrameAndReadsMultiReportAnswer() {
        assertTrue(channel.connect());
        // 150 bytes of config: the answer spans three reports.
        byte[] config = new byte[150];
        for (int i = 0; i < config.length; i++) {
            config[i] = (byte) (i + 1);
        }
        reader.config = config;
        ResponseBuffer response = new ResponseBuffer();
        // Returns 0 and gathers all three reports into response.data.
        assertEquals(0, AutomationHelpers.decodeInto((byte) 5, (byte) 2, new byte[0], state, 3, response));
        assertArrayEquals(config, response.data);

        reader.cardIn = true;
        com.bumptech.glide.manager.a_2 present = new com.bumptech.glide.manager.a_2(1);
        assertEquals(0, state.queryStatus(present));
        assertTrue(present.d);
    }

    @Test
    public void pollDeliversSwipedCardToListener() throws Exception {
        assertTrue(channel.connect());
        assertTrue(channel.startPolling());
        reader.swipe("%B4111111111111111^DOE/J^25121010000?".getBytes());
        assertTrue(listener.await("swipe"));
        // The polled frame begins with 0x80, then the swipe text.
        assertEquals('%', listener.frames.get(0).data[1]);
        assertEquals((byte) 0x80, listener.frames.get(0).data[0]);
    }

    @Test
    public void keepAliveNoticesCardSeatedAndRemoved() throws Exception {
        assertTrue(channel.connect());
        // CardProtocol.state 7 and iccReady are set before startKeepAlive; tearDown resets both.
        CardProtocol.state = 7;
        AppState.iccReady = true;
        assertTrue(channel.startKeepAlive());
        reader.seatCard(true);
        assertTrue(listener.await("icc ICC card seated"));
        reader.seatCard(false);
        assertTrue(listener.await("icc ICC card removed"));
        assertTrue(channel.stopKeepAlive());
        // The stopped keep-alive thread lets go of the channel, so a new one can start.
        for (int i = 0; i < 100 && channel.keepAliveThread != null; i++) {
            Thread.sleep(50);
        }
        assertNull(channel.keepAliveThread);
        assertTrue(channel.startKeepAlive());
        listener.calls.clear();
        reader.seatCard(true);
        assertTrue(listener.await("icc ICC card seated"));
    }

    @Test
    public void missingReaderIsNotFoundAndNoLinkSendsNothing() {
        ReaderUsbManagerShadow.reader = null;
        // The shadow returns no connection, so findDevice reports false.
        assertFalse(channel.findDevice(new PermissionRequest(0, channel)));
        state.usb = null;
        ResponseBuffer response = new ResponseBuffer();
        // With no link, decodeInto returns NOT_SENT instead of sending.
        assertEquals(AppState.NOT_SENT, AutomationHelpers.decodeInto((byte) 5, (byte) 2, new byte[0], state, 3, response));
    }

    @Test
    public void decodeFrameChecksStxEtxAndXor() {
        // ACK, STX, "AB", ETX, then XOR of 02 41 42 03 = 0x02.
        byte[] good = {6, 2, 0x41, 0x42, 3, 0x02, 0, 0};
        assertArrayEquals(new byte[] {6, 2, 0x41, 0x42, 3, 0x02}, BbposUsbChannel.decodeFrame(channel, good));
        byte[] badXor = {6, 2, 0x41, 0x42, 3, 0x07};
        // A frame whose XOR does not match is returned unchanged.
        assertArrayEquals(badXor, BbposUsbChannel.decodeFrame(channel, badXor));
        // A leading 21 gives just that one byte, and a buffer that begins directly with 2 gives
        // null.
        assertArrayEquals(new byte[] {21}, BbposUsbChannel.decodeFrame(channel, new byte[] {21, 9, 9}));
        assertNull(BbposUsbChannel.decodeFrame(channel, new byte[] {2, 0x41, 3}));
    }
}
