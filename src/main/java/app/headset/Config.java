/*
 * Holds static recording and playback settings that are read and changed at run time; applyConfig
 * sets audioSource and encode reads bitSamples.
 */
package app.headset;

/**
 * Recording settings: the audio source the answers are recorded from (1 is the microphone, where
 * the plugged-in reader's output arrives), the PCM format kept by the recorder's writer, and
 * useThread, which mutes the volume on a thread of its own after an unplug. bitSamples is the
 * length of one bit period of the jack's wave code, in samples at 44100 Hz.
 */
public final class Config {
    public static int audioSource = 1;
    public static int sampleRate = 44100;
    public static int channels = 1;
    public static int format = 16;
    public static boolean useThread = false;
    /**
     * At 44100 Hz the default of 10 samples gives 4410 bits per second.
     */
    public static int bitSamples = 10;
}
