// Stands in for the map renderer's factory, which Play services loads from its own package and
// which is not rebuilt here. It makes a RendererDelegate per call and keeps each, in order, so a
// run can see which lifecycle calls reached the renderer.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

import wrapping.WrappedObjectStub;

/**
 * Calls: 2 map fragment, 3 map view, 7 panorama view, 8 panorama fragment; each takes the
 * wrapped context, the view calls also the options, and the reply holds the new delegate.
 */
public final class CreatorImpl extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.ICreator";
    public static final List<RendererDelegate> created = new ArrayList<>();

    public CreatorImpl() {
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor;
        switch (code) {
            case 2:
                descriptor = "com.google.android.gms.maps.internal.IMapFragmentDelegate";
                break;
            case 3:
                descriptor = "com.google.android.gms.maps.internal.IMapViewDelegate";
                break;
            case 7:
                descriptor = "com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate";
                break;
            case 8:
                descriptor = "com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate";
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        // Only the context is read here, and the options sent by the view calls stay unread,
        // unlike the maps SDK, which builds its renderer from them.
        Context context = (Context) ObjectWrapper.unwrap(WrappedObjectStub.asInterface(data.readStrongBinder()));
        RendererDelegate delegate = new RendererDelegate(descriptor, code == 2 || code == 8, context);
        synchronized (created) {
            created.add(delegate);
        }
        reply.writeNoException();
        reply.writeStrongBinder(delegate);
        return true;
    }
}
