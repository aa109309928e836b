/*
 * Created only by CreatorRemote.createPanoramaFragmentDelegate when the reply holds a binder. The
 * constructor hands that binder and DESCRIPTOR to BaseProxy.
 */
package mapsremote;

import android.os.IBinder;

import binder.BaseProxy;

/**
 * The remote street view fragment; each lifecycle call is one transaction.
 */
public final class StreetViewFragmentRemote extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate";

    public StreetViewFragmentRemote(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
