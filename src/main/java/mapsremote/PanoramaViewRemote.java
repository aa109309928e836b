/*
 * Created only by CreatorRemote.newStreetViewPanoramaViewDelegate from a non-null binder. The
 * constructor gives BaseProxy that binder and DESCRIPTOR.
 */
package mapsremote;

import android.os.IBinder;

import binder.BaseProxy;

/**
 * The remote street view panorama view; each lifecycle call is one transaction.
 */
public final class PanoramaViewRemote extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate";

    public PanoramaViewRemote(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
