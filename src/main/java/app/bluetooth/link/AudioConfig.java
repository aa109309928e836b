package app.bluetooth.link;

/**
 * Audio-jack link settings.
 */
public final class AudioConfig {
    /** Steps below the maximum music volume the jack link plays at. */
    public static int volumeOffset = 0;
    /** Whether commands are written to one playing track rather than a static track each. */
    public static boolean streamingMode = false;
}
