/*
 * Local binder for an object handed across processes under DESCRIPTOR.
 */
package wrapping;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder side of a wrapped object.
 */
public abstract class WrappedObjectStub extends Binder implements WrappedObject {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    protected WrappedObjectStub() {
        // Registering under DESCRIPTOR is what lets queryLocalInterface find this object in the
        // same process.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * The wrapped object behind a binder of this process; null for a null binder or one of
     * another kind.
     */
    public static WrappedObject asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A proxy to another process answers null here, so no proxy is built and asInterface
        // returns null.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof WrappedObject ? (WrappedObject) local : null;
    }
}
