package app.maps.fragment;

import mapsremote.CallbackStub;

/**
 * Carries a ready listener across the binder, tagged with an index that the helpers set to 0 or 1.
 */
public final class PendingCallback extends CallbackStub {
    public final int index;
    public final ReadyCallback listener;

    /**
     * The index is assigned before the super constructor runs, so it is already set when the
     * superclass constructor executes.
     */
    public PendingCallback(ReadyCallback listener, int index) {
        this.index = index;
        super();
        this.listener = listener;
    }

}
