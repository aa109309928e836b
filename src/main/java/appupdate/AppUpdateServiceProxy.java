/*
 * Wraps the remote binder unchanged; asBinder returns that same object, and the proxy adds no
 * calls of its own.
 */
package appupdate;

import android.os.IBinder;

/**
 * The app-update service in another process, reached through its binder.
 */
public final class AppUpdateServiceProxy implements AppUpdateService {
    private final IBinder remote;

    public AppUpdateServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
