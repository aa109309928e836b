/*
 * Created only by CreatorRemote.newMapViewDelegate, and only when the renderer returned a binder.
 * The binder and DESCRIPTOR go to BaseProxy.
 */
package mapsremote;

import android.os.IBinder;

import binder.BaseProxy;

/**
 * The remote map view; each lifecycle call is one transaction.
 */
public final class MapViewRemote extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IMapViewDelegate";

    public MapViewRemote(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
