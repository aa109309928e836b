/*
 * Wraps one AudioManager reference, fixed at construction, so the jack output side can reach the
 * volume controls.
 */
package app.bluetooth.link;

import android.media.AudioManager;

/**
 * The audio-jack link's output side: the audio manager whose volume it sets.
 */
public final class AudioChannel {
    public final AudioManager audioManager;

    public AudioChannel(AudioManager audioManager) {
        this.audioManager = audioManager;
    }
}
