/*
 * asBinder returns the object itself, because the class is its own Binder. Passing it to the
 * remote side therefore hands over this object.
 */
package mapsremote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A callback object that the remote map side calls back through its binder.
 */
public abstract class CallbackBase extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
