/*
 * Holds at most one AudioTrack. reconfigure releases it before dropping the reference, which frees
 * its native audio resources; it does nothing when no track exists and leaves config as it is.
 */
package audio;

import android.media.AudioTrack;

/**
 * The audio output to the reader: the track and the set-up it was made for.
 */
public final class Channel {
    public AudioTrack audioTrack;
    public ReaderConstants config;

    /**
     * Drops the track made for the old set-up; a new one is made for config when next needed.
     */
    public static void reconfigure(Channel channel) {
        if (channel.audioTrack != null) {
            channel.audioTrack.release();
            channel.audioTrack = null;
        }
    }
}
