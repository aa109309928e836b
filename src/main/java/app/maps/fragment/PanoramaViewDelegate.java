package app.maps.fragment;

import android.view.ViewGroup;

import mapsremote.PanoramaViewRemote;

/**
 * A street view panorama view's delegate: its lifecycle goes to the remote panorama view
 * (start 10, stop 11).
 */
final class PanoramaViewDelegate extends RemoteViewDelegate {
    PanoramaViewDelegate(ViewGroup container, PanoramaViewRemote delegate) {
        super(container, delegate, 10, 11);
    }

    /**
     * Hands a callback that was queued before this delegate existed to the remote view.
     */
    void dispatchPending(ReadyCallback callback) {
        sendCallback(callback, 1);
    }
}
