package app.maps.fragment;

import android.os.IBinder;

/**
 * Told once when the map (or panorama) behind a fragment or view is ready.
 */
public interface ReadyCallback {
    void onMapReady(IBinder map);
}
