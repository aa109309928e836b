package app.bluetooth.link;

import android.os.Handler;
import android.os.Looper;

/**
 * Makes a main-looper handler and discards it; the empty synchronized block takes only this lock.
 */
public final class MainLooperGuard {
    public MainLooperGuard() {
        // The handler is created on the main looper but not kept.
        new Handler(Looper.getMainLooper());
        synchronized (this) {}
    }
}
