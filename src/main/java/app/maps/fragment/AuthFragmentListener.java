package app.maps.fragment;

import android.view.ViewGroup;

import mapsremote.MapViewRemote;

/**
 * A map view's delegate: its lifecycle goes to the remote map view (start 12, stop 13).
 */
final class AuthFragmentListener extends RemoteViewDelegate {
    final MapViewRemote delegate;

    AuthFragmentListener(ViewGroup container, MapViewRemote delegate) {
        super(container, delegate, 12, 13);
        this.delegate = delegate;
    }
}
