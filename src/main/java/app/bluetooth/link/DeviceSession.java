/*
 * Holds one ioctrl device, a Handler bound to the main looper and a callbacks object, all fixed at
 * construction. It also holds an integer state that starts at 0 and that setState writes under the
 * instance lock.
 */
package app.bluetooth.link;

import android.os.Handler;
import android.os.Looper;

import stubreader.ioctrl;

public final class DeviceSession {
    public final ioctrl device;
    public final Handler mainHandler;
    public final androidx.appcompat.view.menu.k callbacks;
    public int state;

    public DeviceSession(final androidx.appcompat.view.menu.k callbacks) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callbacks = callbacks;
        setState(0);
        this.device = new ioctrl();
    }

    public final synchronized void setState(final int newState) {
        state = newState;
    }
}
