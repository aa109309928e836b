package app.headset;

import java.io.ByteArrayOutputStream;

/**
 * Keeps the PCM the recorder reads, with its sample rate, channel count and bits per sample.
 */
public final class PcmWriter {
    public final int sampleRate;
    public final int channels;
    public final int bitsPerSample;
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public PcmWriter(int sampleRate, int channels, int bitsPerSample) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
    }

    public final synchronized void write(byte[] pcm, int length) {
        this.data.write(pcm, 0, length);
    }
}
