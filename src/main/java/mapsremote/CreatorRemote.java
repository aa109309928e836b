/*
 * Each public method packs its arguments through call and wraps the returned binder in the
 * matching proxy. The transaction codes are 2 for the map fragment, 3 for the map view, 7 for the
 * panorama view and 8 for the panorama fragment. Fragment delegates send only the context, and
 * view delegates also send their options.
 */
package mapsremote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

import binder.BaseProxy;
import parcels.ParcelWriter;
import wrapping.WrappedObject;

/**
 * The map renderer's factory: each call makes one remote delegate and returns its binder
 * (null when the renderer gives none).
 */
public final class CreatorRemote extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.ICreator";

    public CreatorRemote(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    public MapFragmentRemote newMapFragmentDelegate(WrappedObject context) throws RemoteException {
        IBinder binder = call(2, context, null, false);
        // A null binder returns null rather than a proxy around null, so callers must check the
        // result.
        return binder == null ? null : new MapFragmentRemote(binder);
    }

    public MapViewRemote newMapViewDelegate(WrappedObject context, GoogleMapOptions options) throws RemoteException {
        IBinder binder = call(3, context, options, true);
        return binder == null ? null : new MapViewRemote(binder);
    }

    public PanoramaViewRemote newStreetViewPanoramaViewDelegate(WrappedObject context, StreetViewPanoramaOptions options) throws RemoteException {
        IBinder binder = call(7, context, options, true);
        return binder == null ? null : new PanoramaViewRemote(binder);
    }

    public StreetViewFragmentRemote createPanoramaFragmentDelegate(WrappedObject context) throws RemoteException {
        IBinder binder = call(8, context, null, false);
        return binder == null ? null : new StreetViewFragmentRemote(binder);
    }

    /**
     * Writes the context's binder first. Only when withOptions is set does it then write the
     * options as a flag int followed by their contents.
     */
    private IBinder call(int code, WrappedObject context, android.os.Parcelable options, boolean withOptions) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelWriter.writeStrongInterface(request, context);
        // Fragment calls pass false, so nothing follows the context. A view call with null options
        // still writes the flag 0.
        if (withOptions) {
            ParcelWriter.writeParcelable(request, options);
        }
        Parcel reply = transactForReply(request, code);
        // The binder is read before recycle, because a Parcel must not be read once it is back in
        // the pool.
        IBinder binder = reply.readStrongBinder();
        // The IBinder that was read stays usable after its reply parcel is recycled.
        reply.recycle();
        return binder;
    }
}
