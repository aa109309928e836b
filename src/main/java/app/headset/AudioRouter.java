/*
 * Frees the command queue's audio track under the queue's volumeLock, so no other holder of that
 * lock picks up the track while it is being freed.
 */
package app.headset;

import android.media.AudioTrack;

/**
 * Owns the command queue's output track while the reader is plugged in; release() stops and
 * frees it, so the next command builds a new one.
 */
public final class AudioRouter {
    public final CommandQueue queue;

    public AudioRouter(CommandQueue queue) {
        this.queue = queue;
    }

    public final void release() {
        synchronized (this.queue.volumeLock) {
            AudioTrack track = this.queue.audioTrack;
            // The field is cleared before the track stops, so code that takes the lock later finds
            // no track.
            this.queue.audioTrack = null;
            if (track != null) {
                try {
                    // stop throws on a track that was never initialized, so its failure is ignored
                    // and release still runs.
                    track.stop();
                } catch (Exception ignored) {
                }
                track.release();
            }
        }
    }
}
