package readerlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import app.bluetooth.link.AudioLink;
import app.bluetooth.link.AudioReceiver;
import app.bluetooth.link.CommandTask;
import app.bluetooth.link.ConnectionType;
import app.bluetooth.link.FrameReceiver;
import app.bluetooth.link.ReaderTask;
import app.bluetooth.link.SampleDecoder;
import app.bluetooth.link.ToneDecoder;
import j3.ByteUtil;
import j3.Codes;
import j3.Command;
import stubreader.StandInReader;

/** The serial link's read loop, and the audio jack: ReaderTask skips the start, ToneDecoder decodes the bits. */
@RunWith(RobolectricTestRunner.class)
public class AudioAndSerialLinkTest extends ReaderLinkBase {

    @Test
    public void serialLinkPollsItsInput() throws Exception {
        PipedInputStream fromApp = new PipedInputStream();
        PipedOutputStream appOutput = new PipedOutputStream(fromApp);
        PipedInputStream toApp = new PipedInputStream();
        reader.serve(fromApp, new PipedOutputStream(toApp));
        controller.connect(ConnectionType.SERIAL, null, null, null, null, null, null, toApp, appOutput, null, null);
        new CommandTask(request(Codes.DEVICE_INFO), 0).run();
        // The firmware version is read from the Hashtable that the deviceInfo event carries.
        assertEquals("1.2.3", ((Hashtable) await("deviceInfo")).get("firmwareVersion"));
    }

    @Test
    public void aWriteTheLineRefusesIsReportedAsACommError() throws Exception {
        PipedInputStream toApp = new PipedInputStream();
        PipedOutputStream readerOutput = new PipedOutputStream(toApp);
        // Nothing is at the other end of the app's output, so each write fails.
        controller.connect(ConnectionType.SERIAL, null, null, null, null, null, null, toApp, new PipedOutputStream(), null, null);
        new CommandTask(request(Codes.DEVICE_INFO), 0).run();
        // The failed write is expected as a COMM_ERROR event, not as an exception out of run().
        await("error:COMM_ERROR");
        // readerOutput stays open until now so the app's input pipe has a connected writer while
        // the command runs.
        readerOutput.close();
    }

    @Test
    public void toneDecoderHandsOverAFrameOfBits() {
        ToneDecoder tones = new ToneDecoder(4410);
        // frameReady stays false while bits arrive after modes 2 and 3, and turns true only when
        // setMode(1) ends the frame.
        tones.setMode(2);
        tones.setMode(3);
        // The bits are taken most significant first: 1010 0101 is 0xA5 and 1111 0000 is 0xF0,
        // giving the two bytes 'A5F0'.
        for (int bit : new int[]{1, 0, 1, 0, 0, 1, 0, 1, 1, 1, 1, 1, 0, 0, 0, 0}) {
            tones.writeBit((byte) bit);
        }
        assertFalse(tones.frameReady);
        tones.setMode(1);
        assertTrue(tones.frameReady);
        assertEquals(2, tones.readyLength);
        assertEquals("A5F0", ByteUtil.bytesToHex(Arrays.copyOf(tones.readyBuffer, 2)));
    }

    @Test
    public void audioReadSkipsTheStartThenDecodesAFrame() throws Exception {
        byte[] answer = new Command(Codes.DEVICE_INFO, (byte) 0, (byte) 0, ByteUtil.hexToBytes("D70531322E3334")).toBytes();
        ByteArrayOutputStream signal = new ByteArrayOutputStream();
        // 26460 zero bytes come before the tones; at 16-bit mono that is 13230 samples, 0.3 s at
        // 44100 Hz, which the read must get past.
        signal.write(new byte[26460]);
        signal.write(StandInReader.toTones(answer, 10));
        ByteBuffer samples = ByteBuffer.wrap(signal.toByteArray());
        // The first two reads fail with ERROR_INVALID_OPERATION, so the read loop must carry on
        // past failed reads to reach the data.
        int[] errorReads = {2};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                if (errorReads[0]-- > 0) {
                    return AudioRecord.ERROR_INVALID_OPERATION;
                }
                // Each read hands over at most 2940 bytes, and fewer at the end, so the frame
                // arrives spread over many reads.
                int count = Math.min(Math.min(size, 2940), samples.remaining());
                samples.get(data, offset, count);
                return count;
            }
        });
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 4096);
        AudioLink link = new AudioLink(record, new SampleDecoder(new ToneDecoder(4410)),
                new AudioReceiver(new FrameReceiver(controller.frameHandler, false)));
        controller.connect(ConnectionType.AUDIO, null, null, null, null, null, null, null, null, null, null);
        // The link runs on its own thread so this thread can wait for the event.
        Thread thread = new Thread(new ReaderTask(5, link));
        thread.start();
        try {
            assertEquals("12.34", ((Hashtable) await("deviceInfo")).get("firmwareVersion"));
        } finally {
            // running is cleared whether or not the assertion passes, telling the reader thread's
            // link to stop.
            link.running = false;
        }
    }
}
