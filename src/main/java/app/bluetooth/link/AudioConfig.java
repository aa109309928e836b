package app.bluetooth.link;

/**
 * Audio-jack link settings.
 */
public final class AudioConfig {
    /** Steps below the maximum music volume the jack link plays at. */
    public static int volumeOffset = 0;
}
