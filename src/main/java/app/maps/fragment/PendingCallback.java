/*
 * Binder callback stub that carries a ReadyCallback and an index, and forwards the map binder from
 * onReady to the callback's onMapReady.
 */
package app.maps.fragment;

import android.os.IBinder;

import mapsremote.CallbackStub;

public final class PendingCallback extends CallbackStub {
    public final int index;
    public final ReadyCallback listener;

    /**
     * The index is set once, here.
     */
    public PendingCallback(ReadyCallback listener, int index) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    protected final void onReady(IBinder map) {
        listener.onMapReady(map);
    }

}
