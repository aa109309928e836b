package readerlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bluetooth.link.Command;
import app.bluetooth.link.CommandCodes;
import app.bluetooth.link.CommandTask;
import app.bluetooth.link.ConnectionType;
import app.bluetooth.link.FrameHandler;
import j3.ByteUtil;
import j3.Codes;

/** The frame handler's rules: refusal of bad frames, the resend budget, readiness, battery flags, teardown. */
@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest extends ReaderLinkBase {

    @Before
    public void open() throws Exception {
        openSocket();
    }

    @Test
    public void badChecksumIsRefusedAndTheReaderResends() throws Exception {
        // With one answer corrupted, the second frame the reader gets must be the resend request:
        // control byte 0x0F over the original data, after which the good answer arrives.
        reader.corruptAnswers = 1;
        new CommandTask(request(Codes.DEVICE_INFO), 0).run();
        assertEquals("1.2.3", ((java.util.Hashtable) await("deviceInfo")).get("firmwareVersion"));
        j3.Command resend = awaitReceived(2);
        assertEquals(0x0F, resend.controlByte);
        assertTrue(Arrays.equals(reader.received.get(0).data, resend.data));
    }

    @Test
    public void theReaderAskingForAResendGetsTheCommandAgain() throws Exception {
        // Here the reader sees a garbled command, and the test passes only if the handler sends
        // the command again when asked.
        reader.garbledFrames = 1;
        new CommandTask(request(Codes.DEVICE_INFO), 0).run();
        assertEquals("1.2.3", ((java.util.Hashtable) await("deviceInfo")).get("firmwareVersion"));
    }

    @Test
    public void aReaderStateNotificationIsAcknowledged() throws Exception {
        // The frame is fed in as if it had come from the reader; the handler must answer with
        // READER_STATE_ACK.
        controller.frameHandler.parseFrame(new Command(Codes.READER_STATE, (byte) 0, (byte) 0, ByteUtil.hexToBytes("DF837D020301")).toBytes(), false);
        assertTrue(Arrays.equals(Codes.READER_STATE_ACK, awaitReceived(1).code));
    }

    @Test
    public void aDf7fResultIsAcknowledgedOnceAndHandedOn() throws Exception {
        controller.frameHandler.parseFrame(new Command(Codes.DF7F_RESULT, (byte) 0, (byte) 0, ByteUtil.hexToBytes("DE0100DF7F03A1B2C3")).toBytes(), false);
        // One result on each code; each event shows a flag, true then false, and the value's bytes
        // in hex.
        await("resultString2[true, A1B2C3]");
        controller.frameHandler.parseFrame(new Command(Codes.DF7F_RESULT_ALT, (byte) 0, (byte) 0, ByteUtil.hexToBytes("DE0101DF7F0100")).toBytes(), false);
        await("resultString3[false, 00]");
        awaitReceived(2);
        assertTrue(Arrays.equals(Codes.DF7F_RESULT_ACK, reader.received.get(0).code));
        assertTrue(Arrays.equals(Codes.DF7F_RESULT_ALT_ACK, reader.received.get(1).code));
        // Acknowledgements go out with control byte 0, unlike resend requests, which use 0x0F.
        assertEquals(0, reader.received.get(0).controlByte);
        assertEquals(0, reader.received.get(1).controlByte);
    }

    @Test
    public void controlByteResendStopsAfterTwoTries() throws Exception {
        // Five corrupted answers exceed the budget: three frames reach the reader (the request and
        // two resends), then CRC_ERROR is reported.
        reader.corruptAnswers = 5;
        new CommandTask(request(Codes.DEVICE_INFO), 0).run();
        await("error:CRC_ERROR");
        awaitReceived(3);
        // Waiting 1.2 s after the third frame shows that no further resend follows.
        Thread.sleep(1200);
        assertEquals(3, reader.received.size());
        assertFalse(events.contains("deviceInfo"));
    }

    @Test
    public void shortOrTruncatedFramesAreRefused() throws Exception {
        // lastPacket is set by hand because no command was sent, so the handler has a packet to
        // ask for again.
        FrameHandler.lastPacket = new Command(CommandCodes.SEND_DATA, (byte) 0, (byte) 0, ByteUtil.hexToBytes(request(Codes.DEVICE_INFO)));
        // The first frame is too short and the second truncated; each is counted and answered with
        // a resend request, not an error event.
        controller.frameHandler.parseFrame(new byte[]{0, 0x60, 0x2A, 0, 0}, false);
        controller.frameHandler.parseFrame(new byte[]{0, 0x60, 0x2A, 0, 0x20, 0, 0}, false);
        assertEquals(2, FrameHandler.frameCount);
        awaitReceived(2);
        assertEquals(0x0F, reader.received.get(0).controlByte);
        assertEquals(0x0F, reader.received.get(1).controlByte);
        assertFalse(events.stream().anyMatch(e -> e.startsWith("error")));
    }

    @Test
    public void readinessAndTeardown() throws Exception {
        // checkReady on an idle link reports nothing; only the two busy cases, the check and the
        // command, give DEVICE_BUSY.
        FrameHandler.Companion.checkReady();
        FrameHandler.Companion.setBusy(true);
        FrameHandler.Companion.checkReady();
        new CommandTask(request(Codes.DEVICE_INFO), 0).run();
        FrameHandler.Companion.setBusy(false);
        assertEquals(Arrays.asList("error:DEVICE_BUSY:", "error:DEVICE_BUSY:"), events);

        // Disconnecting a type other than the open link's leaves commandChannel set; after both
        // disconnects the next two events are INVALID_FUNCTION_IN_CURRENT_MODE, then
        // COMM_LINK_UNINITIALIZED.
        FrameHandler.Companion.disconnect(ConnectionType.USB);
        assertNotNull(FrameHandler.commandChannel);
        FrameHandler.Companion.disconnect(ConnectionType.BLUETOOTH_2);
        FrameHandler.Companion.checkReady();
        assertEquals("error:INVALID_FUNCTION_IN_CURRENT_MODE:", events.get(2));
        assertEquals("error:COMM_LINK_UNINITIALIZED:", events.get(3));
    }

    @Test
    public void batteryFlagsWarnOnceAndCriticalStopsAllButExemptAnswers() throws Exception {
        // Status 1 gives one battery:LOW warning before the first answer and none before the
        // second.
        reader.batteryStatus = 1;
        new CommandTask(request(Codes.DEVICE_INFO), 0).run();
        await("deviceInfo");
        new CommandTask(request(CommandCodes.CHECK_CARD), 0).run();
        await("card:MCR");
        assertEquals(Arrays.asList("battery:LOW", "deviceInfo", "card:MCR"), events);
        // At status 2 CRITICALLY_LOW is reported and the card answer is withheld, leaving only the
        // earlier card event; device info still gets through, so it is among the exempt answers.
        reader.batteryStatus = 2;
        new CommandTask(request(CommandCodes.CHECK_CARD), 0).run();
        await("battery:CRITICALLY_LOW");
        assertEquals(1, events.stream().filter(e -> e.startsWith("card:")).count());
        events.clear();
        values.clear();
        new CommandTask(request(Codes.DEVICE_INFO), 0).run();
        await("deviceInfo");
        assertEquals(Arrays.asList("deviceInfo"), events);
    }
}
