/*
 * Defers one action as a Runnable: owner, value and kind are fixed at construction, and run
 * dispatches on kind, doing nothing for any kind but 1.
 */
package androidx.viewpager2.widget;

import app.headset.VolumeTask;

/**
 * Runnable picked by kind. Kind 1 sets the music stream of a {@link VolumeTask} to the volume
 * that did not take the first time.
 */
public final class p_2 implements Runnable {
    public final Object owner;
    public final int value;
    public final int kind;

    public p_2(Object owner, int value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 1 casts owner to VolumeTask, so it must be built with one; flags 0 sets the
            // volume without showing any system volume UI.
            case 1:
                ((VolumeTask) this.owner).audioManager.setStreamVolume(3, this.value, 0);
                return;
            default:
        }
    }
}
