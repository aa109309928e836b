/*
 * Receives calls from the remote map side and passes the map binder in each call to the subclass's
 * onReady.
 */
package mapsremote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The ready callback's binder: call 1 carries the ready map's binder.
 */
public abstract class CallbackStub extends CallbackBase {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IOnMapReadyCallback";

    protected CallbackStub() {
        attachInterface(null, DESCRIPTOR);
    }

    protected abstract void onReady(IBinder map);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // If the caller wrote a different interface token, this throws SecurityException before
        // onReady runs.
        data.enforceInterface(DESCRIPTOR);
        onReady(data.readStrongBinder());
        // reply is null for one-way calls. Otherwise the caller expects the no-exception header to
        // be written.
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
