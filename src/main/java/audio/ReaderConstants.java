/*
 * Immutable: sampleRate is fixed when the object is made, so a new set-up needs a new instance.
 */
package audio;

/**
 * How an audio channel to the reader is set up: its sample rate.
 */
public final class ReaderConstants {
    public final int sampleRate;

    public ReaderConstants(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
