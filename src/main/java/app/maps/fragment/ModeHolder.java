/*
 * Callback base subclass that only records a fixed integer index.
 */
package app.maps.fragment;

import mapsremote.CallbackBase;

public final class ModeHolder extends CallbackBase {
    public final int index;

    public ModeHolder(int i) {
        this.index = i;
    }
}
