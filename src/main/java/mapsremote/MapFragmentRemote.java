/*
 * Created only by CreatorRemote.newMapFragmentDelegate from a non-null binder. The constructor
 * passes that binder and DESCRIPTOR to BaseProxy.
 */
package mapsremote;

import android.os.IBinder;

import binder.BaseProxy;

/**
 * The remote map fragment; each lifecycle call is one transaction.
 */
public final class MapFragmentRemote extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IMapFragmentDelegate";

    public MapFragmentRemote(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
