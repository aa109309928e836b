/*
 * Immutable holder of the IBinder a session passes to the browser; the class does nothing with it
 * itself.
 */
package customtabs;

import android.os.IBinder;

/**
 * A session with the browser's tab service; binder identifies it to the browser.
 */
public final class TabSession {
    public final IBinder binder;

    public TabSession(IBinder binder) {
        this.binder = binder;
    }
}
