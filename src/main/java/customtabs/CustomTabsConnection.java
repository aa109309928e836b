/*
 * Tracks the bound service's binder. Android calls onServiceConnected with the binder and
 * onServiceDisconnected clears it, so readers of service must expect null while unbound.
 */
package customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to a browser's tab service; service holds its binder while connected.
 */
public final class CustomTabsConnection implements ServiceConnection {
    public IBinder service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.service = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service = null;
    }
}
