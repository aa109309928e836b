/*
 * Tells a Foreground listener about a state change chosen by the selector: 0 calls
 * onBecameForeground, and any other value calls onBecameBackground.
 */
package com.fentazo.auctions.util;

public final class ForegroundCallback implements Foreground.Callback  {

    public final int selector;

    public ForegroundCallback(int selector) {
        this.selector = selector;
    }

    public final void invoke(Foreground.Listener listener) {
        switch (this.selector) {
            default: listener.onBecameBackground(); break;
            case 0: listener.onBecameForeground();
        }
    }
}
