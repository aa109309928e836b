/*
 * Sets the Android music stream volume, stream type 3. Kind 0 raises it to the stream maximum
 * minus AudioConfig.volumeOffset and, if the read-back level differs, posts a follow-up to
 * CardReaderBase.handler. Any other kind sets it to 0.
 */
package app.headset;

import android.media.AudioManager;

import app.bluetooth.link.AudioConfig;

public final class VolumeTask implements Runnable {
    public final AudioManager audioManager;
    public final int kind;
    public final CardReaderBase controller;

    @Override
    public final void run() {
        int n = this.kind;
        CardReaderBase cardReaderBase = this.controller;
        AudioManager audioManager = this.audioManager;
        switch (n) {
            case 0:
                // Example: a maximum of 15 and an offset of 2 give 13. Flags 0 change the level
                // without showing the system volume UI.
                int n2 = audioManager.getStreamMaxVolume(3) - AudioConfig.volumeOffset;
                audioManager.setStreamVolume(3, n2, 0);
                logging.DebugLog.write("[BBDeviceController] [Audio] setStreamVolume: " + n2 + " (2)");
                // Only a read-back that differs from n2 posts the p_2 runnable, which gets this
                // task, the target level and 1.
                if (audioManager.getStreamVolume(3) != n2) {
                    CardReaderBase.handler.post(new androidx.viewpager2.widget.p_2(this, n2, 1));
                }
                return;
        }
        // Every kind other than 0 falls through to here and mutes the stream with flag 1, which
        // shows the system volume UI.
        audioManager.setStreamVolume(3, 0, 1);
    }

    public VolumeTask(CardReaderBase cardReaderBase, AudioManager audioManager, int n) {
        this.kind = n;
        this.controller = cardReaderBase;
        this.audioManager = audioManager;
    }
}
