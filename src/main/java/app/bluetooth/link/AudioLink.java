/*
 * Bundles the recorder, decoder and receiver of one jack session; running is volatile, so clearing
 * it on one thread becomes visible to a thread polling it.
 */
package app.bluetooth.link;

import android.media.AudioRecord;

/**
 * The audio-jack link's input: the recording its ReaderTask decodes while running.
 */
public final class AudioLink {
    public final AudioRecord audioRecord;
    public final SampleDecoder decoder;
    public final AudioReceiver receiver;
    public volatile boolean running = true;

    public AudioLink(AudioRecord audioRecord, SampleDecoder decoder, AudioReceiver receiver) {
        this.audioRecord = audioRecord;
        this.decoder = decoder;
        this.receiver = receiver;
    }
}
