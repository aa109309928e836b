// Stands in for one delegate of the map renderer (a map or panorama, as a fragment or a view),
// which is not rebuilt here. It draws nothing: it keeps the calls it gets, gives a plain view,
// hands itself to ready callbacks as the map, and gives back saved state as it was sent.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment calls: 4 view, 10 save state, 12 ready callback. View calls: 8 view, 7 save state,
 * 9 ready callback. Every call's code is kept in calls.
 */
public final class RendererDelegate extends Binder {
    public static final String CALLBACK_DESCRIPTOR = "com.google.android.gms.maps.internal.IOnMapReadyCallback";
    public final List<Integer> calls = new ArrayList<>();
    public final String descriptor;
    private final boolean fragment;
    private final Context context;

    RendererDelegate(String descriptor, boolean fragment, Context context) {
        this.descriptor = descriptor;
        this.fragment = fragment;
        this.context = context;
        attachInterface(null, descriptor);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(descriptor);
        calls.add(code);
        int viewCode = fragment ? 4 : 8;
        int saveCode = fragment ? 10 : 7;
        int callbackCode = fragment ? 12 : 9;
        reply.writeNoException();
        if (code == viewCode) {
            reply.writeStrongBinder(ObjectWrapper.wrap(new FrameLayout(context)).asBinder());
        } else if (code == saveCode) {
            Bundle state = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
            reply.writeInt(1);
            state.writeToParcel(reply, 0);
        } else if (code == callbackCode) {
            IBinder callback = data.readStrongBinder();
            Parcel ready = Parcel.obtain();
            try {
                ready.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                ready.writeStrongBinder(this);
                callback.transact(1, ready, null, 0);
            } finally {
                ready.recycle();
            }
        }
        return true;
    }
}
