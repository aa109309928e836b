/*
 * Drives CardReaderBase's jobs end to end. Each job is a task posted to CardReaderBase.handler, or
 * run on its own thread. It is played as audio into rig.device, and the device's answer comes back
 * through the recorded audio and is reported to the rig's listener. Most tests call rig.start() to
 * start audio and broadcast a plug-in, post a task, wait for an event prefix, then check the event
 * text and the frames the device heard. Much of the reader's state lives in static CardReaderBase
 * fields, so tests set those before posting, and close restarts the reader afterwards.
 */
package app.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import app.bluetooth.link.AudioConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;

/** The audio-jack reader's jobs, run against the stand-in reader through the jack. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetReaderTest {
    private HeadsetRig rig;

    @Before
    public void setUp() {
        rig = new HeadsetRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void plugInStartsWorkerAndSetsVolume_unplugStopsIt() {
        rig.start();
        // Plugging in moves state to 2, starts the queue's worker thread and the recorder, and
        // sets music volume to the maximum less AudioConfig.volumeOffset; unplugging reverses each
        // of these and mutes the stream.
        assertEquals(2, rig.reader.state);
        assertTrue(CardReaderBase.queue.workerThread.isAlive());
        assertTrue(CardReaderBase.recorder.active);
        int max = rig.audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(max - AudioConfig.volumeOffset, rig.audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        rig.plug(false);
        assertEquals(1, rig.reader.state);
        assertNull(CardReaderBase.queue.workerThread);
        assertFalse(CardReaderBase.recorder.active);
        assertEquals(0, rig.audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void deviceInfoIsPlayedRecordedAndDecoded() {
        rig.start();
        // post only queues the task; awaitEvent then idles the main looper until the info event
        // arrives.
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 12));
        rig.awaitEvent("info");
        assertTrue(rig.events.contains("info 1.2.3 0123456789"));
        assertEquals(8, rig.device.heard.get(0)[0]);
    }

    @Test
    public void resetAndTime() {
        rig.start();
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 14));
        rig.awaitEvent("reset");
        // The device counts exactly one reset; the next command's result string is whatever the
        // device reports back.
        assertEquals(1, rig.device.resets);
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 16));
        rig.awaitEvent("result");
        assertTrue(rig.events.contains("result 20261214093005 true"));
    }

    @Test
    public void isItThere() throws Exception {
        rig.start();
        // The probe runs on its own thread rather than the handler because it waits for the
        // device's answer. The second half relies on that waiting thread being woken when the
        // resends run out.
        Thread probe = new Thread(new DeviceCommandTask(rig.reader, 19));
        probe.start();
        rig.awaitEvent("here");
        assertTrue(rig.events.contains("here true"));
        // join is bounded at one second, so a probe that never finishes cannot hang the run.
        probe.join(1000);

        // No answer after the resends: the waiting probe is woken and says no, and the timeout
        // is reported.
        rig.device.silent = true;
        // Clearing events keeps the earlier "here true" from satisfying the next
        // awaitEvent("here").
        rig.events.clear();
        probe = new Thread(new DeviceCommandTask(rig.reader, 19));
        probe.start();
        rig.awaitEvent("error");
        rig.awaitEvent("here");
        assertTrue(rig.events.contains("here false"));
        assertTrue(rig.events.contains("error TIMEOUT "));
        probe.join(1000);
    }

    @Test
    public void setAmountEncodesAmountsCurrencyAndType() {
        rig.start();
        CardReaderBase.amount = "12.5";
        CardReaderBase.cashbackAmount = "3";
        CardReaderBase.currencyCode = "0840";
        CardReaderBase.transactionType = 1;
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 21));
        rig.awaitEvent("result");
        // 12.5 becomes 1250 minor units and cashback 3 becomes 300, each padded to 12 digits. Then
        // come the currency code 0840 and the type code 04 expected for transactionType 1.
        assertEquals("000000001250" + "000000000300" + "0840" + "04", HexUtils.toHex(rig.device.amountRecord));
        // After sending, the task clears amount to "0" and the currency code to empty, so a later
        // job does not reuse them.
        assertEquals("0", CardReaderBase.amount);
        assertEquals("", CardReaderBase.currencyCode);

        // A currency without minor units (yen) pads no fraction.
        CardReaderBase.amount = "1500";
        CardReaderBase.currencyCode = "0392";
        CardReaderBase.transactionType = 2;
        rig.events.clear();
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 21));
        rig.awaitEvent("result");
        // cashbackAmount was not set again, yet it encodes as all zeros, so the first run cleared
        // it too. 1500 stays 1500 with no fraction digits added.
        assertEquals("000000001500" + "000000000000" + "0392" + "08", HexUtils.toHex(rig.device.amountRecord));
    }

    @Test
    public void sendHexDataAndChunks() {
        rig.start();
        // Command 4 sends the entry of pendingHexData at pendingHexIndex, decoded from hex to
        // bytes.
        CardReaderBase.pendingHexData = new String[]{"A1B2C3"};
        CardReaderBase.pendingHexIndex = 0;
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 4));
        rig.awaitEvent("result");
        assertEquals("A1B2C3", HexUtils.toHex(rig.device.dataReceived.get(0)));

        CardReaderBase.hexChunks = new String[]{"0102", "0304"};
        CardReaderBase.hexChunkIndex = 0;
        rig.events.clear();
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 13));
        rig.awaitEvent("result");
        assertEquals("0102", HexUtils.toHex(rig.device.dataReceived.get(1)));
        // One run sends only the chunk at hexChunkIndex and advances the index by one, from 0 to
        // 1.
        assertEquals(1, CardReaderBase.hexChunkIndex);

        // Not hex: refused before anything is sent.
        int heard = rig.device.heard.size();
        CardReaderBase.pendingHexData = new String[]{"XYZ"};
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 4));
        rig.awaitEvent("error INPUT_INVALID");
        assertEquals(heard, rig.device.heard.size());
    }

    @Test
    public void startTransactionReadsTheCard() {
        rig.start();
        rig.device.cardNumber = "4111111111111111";
        CardReaderBase.handler.post(new TransactionRequestTask(rig.reader, null, "30", "0102", "A1B2C3D4",
                null, null, null, "100", new java.util.Hashtable(), 2));
        rig.awaitEvent("card");
        // The card data is TLV: tag 5A with length 08 holding the 16-digit number packed into 8
        // bytes, then tag 9F37 with length 04 holding the A1B2C3D4 passed in.
        assertTrue(rig.events.contains("card 5A08" + "4111111111111111" + "9F3704" + "A1B2C3D4"));

        // No card in the slot: the reader's refusal is reported.
        rig.device.cardNumber = null;
        // This second call passes "01" where the first passed A1B2C3D4; with no card number set,
        // the device refuses and an error is reported.
        CardReaderBase.handler.post(new TransactionRequestTask(rig.reader, null, "30", null, "01",
                null, null, null, "100", new java.util.Hashtable(), 2));
        rig.awaitEvent("error");
    }

    @Test
    public void updateCapkChecksItsSha1() throws Exception {
        rig.start();
        CapkData capk = new CapkData();
        capk.location = "01";
        capk.rid = "A000000003";
        capk.index = "92";
        capk.exponent = "03";
        capk.expiryDate = "2912";
        StringBuilder modulus = new StringBuilder();
        // Builds 176 modulus bytes, 352 hex digits, that vary with i so the checksum depends on
        // their content.
        for (int i = 0; i < 176; i++) {
            modulus.append(String.format("%02X", (i * 7 + 3) & 255));
        }
        capk.modulus = modulus.toString();
        // Twenty zero bytes do not match the computed SHA-1, so the job must refuse before sending
        // anything, which heard.isEmpty() confirms.
        capk.checksum = "00".repeat(20);
        CardReaderBase.handler.post(new CapkTask(rig.reader, capk, 0));
        rig.awaitEvent("error");
        assertTrue(rig.events.contains("error INPUT_INVALID Invalid input. CAPK checksum error"));
        assertTrue(rig.device.heard.isEmpty());

        // The checksum is SHA-1 over rid, index, modulus and exponent concatenated in that order;
        // location and expiry date are not part of it.
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(
                HexUtils.toBytes(capk.rid + capk.index + capk.modulus + capk.exponent));
        capk.checksum = HexUtils.toHex(sha);
        CardReaderBase.handler.post(new CapkTask(rig.reader, capk, 0));
        rig.awaitEvent("capk");
        assertTrue(rig.events.contains("capk true"));
        // The device stores the key under rid followed by index.
        assertTrue(rig.device.capks.containsKey("A00000000392"));
        assertTrue(rig.device.heard.size() > 1);
    }

    @Test
    public void noAnswerIsResentThenTimesOut() {
        rig.start();
        rig.device.silent = true;
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 16));
        rig.awaitEvent("error");
        assertEquals("error TIMEOUT ", rig.events.get(0));
        // With no answer, the command is sent once and then resent until five frames have been
        // heard in all, after which TIMEOUT is reported.
        assertEquals(5, rig.device.heard.size());
        // Resends carry flags 1.
        assertEquals(1, rig.device.heard.get(1)[1]);
    }

    @Test
    public void requestsNeedThePluggedReader() {
        // Audio is started but no plug broadcast is sent, so the reader is not plugged in and the
        // request fails with COMM_LINK_UNINITIALIZED.
        rig.reader.startAudio();
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 12));
        rig.awaitEvent("error");
        assertEquals("error COMM_LINK_UNINITIALIZED ", rig.events.get(0));
    }

    @Test
    public void garbledAnswersEndInCrcError() {
        rig.start();
        rig.device.garbled = true;
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 12));
        rig.awaitEvent("error");
        assertEquals("error CRC_ERROR ", rig.events.get(0));
        // Garbled answers are resent the same way as silence, five frames in all, but end in
        // CRC_ERROR rather than TIMEOUT.
        assertEquals(5, rig.device.heard.size());
    }

    @Test
    public void oneCommandInFlightAtATime() {
        rig.start();
        rig.device.silent = true;
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 12));
        // Waiting until the first frame has gone out makes sure the second task is posted while
        // the first still awaits an answer, so it gets DEVICE_BUSY.
        rig.await(() -> rig.device.heard.size() == 1);
        CardReaderBase.handler.post(new DeviceCommandTask(rig.reader, 16));
        rig.awaitEvent("error");
        assertEquals("error DEVICE_BUSY ", rig.events.get(0));
    }

    @Test
    public void headphonesWithoutMicrophoneAreNoReader() {
        rig.reader.startAudio();
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_HEADSET_PLUG);
        intent.putExtra("state", 1);
        // microphone 0 makes the plug event plain headphones: state stays 1 and the recorder is
        // never started.
        intent.putExtra("microphone", 0);
        rig.context.sendBroadcast(intent);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rig.reader.state);
        assertFalse(CardReaderBase.recorder.active);
    }
}
