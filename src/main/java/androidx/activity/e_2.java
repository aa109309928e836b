/*
 * Kind 17 runs the audio reader's capture loop on its own thread. Each pass reads up to 2048
 * samples from the recorder's AudioRecord and converts them to little-endian bytes for the
 * recorder's writer. It also feeds every sample to one decoder, whose state carries over from one
 * read to the next. After each chunk the recorder's count and position move forward.
 */
package androidx.activity;

import android.media.AudioRecord;

import app.bluetooth.link.SampleDecoder;
import app.bluetooth.link.ToneDecoder;
import app.headset.AudioRecorder;
import app.headset.CardReaderBase;
import app.headset.Config;

import java.util.Arrays;

/**
 * Runnable picked by kind. Kind 17 is the {@link AudioRecorder}'s reading loop: while the
 * recorder is active it reads 16-bit mono PCM, keeps it in the recorder's writer and decodes the
 * reader's answers from it with the jack's wave code ({@link SampleDecoder}); each whole answer
 * goes to the recorder's controller.
 */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object owner;

    public e_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 17:
                readAnswers((AudioRecorder) this.owner);
                return;
            default:
        }
    }

    private static void readAnswers(AudioRecorder audioRecorder) {
        // The tone decoder is built from Config.sampleRate divided by Config.bitSamples, and this
        // one decoder serves the whole loop.
        SampleDecoder decoder = new SampleDecoder(new ToneDecoder(Config.sampleRate / Config.bitSamples));
        short[] buffer = new short[2048];
        while (audioRecorder.active) {
            AudioRecord record = audioRecorder.recorder;
            // A null recorder counts as nothing read, which falls through to the 5 ms sleep.
            int read = record == null ? 0 : record.read(buffer, 0, buffer.length);
            boolean heard = false;
            // With recording disabled, the samples just read are dropped and neither decoded nor
            // written.
            if (read > 0 && CardReaderBase.recordingEnabled) {
                byte[] pcm = new byte[read * 2];
                for (int i = 0; i < read; i++) {
                    // The low byte comes first: a sample of 0x1234 becomes the bytes 0x34 and then
                    // 0x12.
                    pcm[i * 2] = (byte) buffer[i];
                    pcm[i * 2 + 1] = (byte) (buffer[i] >> 8);
                    heard |= buffer[i] != 0;
                    // ready is cleared before delivery, and only the first length bytes are
                    // copied. The controller therefore gets its own array while the decoder reuses
                    // its frame.
                    if (decoder.feed(buffer[i])) {
                        decoder.frame.ready = false;
                        audioRecorder.controller.receive(Arrays.copyOf(decoder.frame.data, decoder.frame.length));
                    }
                }
                audioRecorder.writer.write(pcm, pcm.length);
                // count grows by samples, while the writer received twice as many bytes. position
                // wraps at bufferSize: with a bufferSize of 2048, position 1500 plus 1000 samples
                // read gives 452.
                audioRecorder.count += read;
                audioRecorder.position = (audioRecorder.position + read) % AudioRecorder.bufferSize;
            }
            // A real recording blocks until samples come; silence read at once is paced instead.
            if (!heard) {
                try {
                    Thread.sleep(5L);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop even while active is still true.
                    return;
                }
            }
        }
    }
}
