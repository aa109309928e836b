/*
 * Runs one of two static two-argument actions, chosen by the selector: 0 calls
 * Foreground.runDelayedCheck and any other value calls LotStatusViewHelper.updateTextView.
 */
package com.fentazo.auctions.util;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class SwitchedPairRunnable implements Runnable {

    public final Object ref1;

    public final Object ref2;

    public final int selector;

    /**
     * Both references are untyped and are only cast in run. For selector 0 they must be a
     * Foreground and a WeakReference; for any other value, a LotStatusViewHelper and a TextView.
     * Otherwise run throws ClassCastException.
     */
    public SwitchedPairRunnable(int selector, Object reference1, Object reference2) {
        this.selector = selector;
        this.ref1 = reference1;
        this.ref2 = reference2;
    }

    public final void run() {
        switch (this.selector) {
            case 0: {
                Foreground.runDelayedCheck((Foreground)this.ref1, (WeakReference)this.ref2);
            }
            break;
            default: {
                LotStatusViewHelper.updateTextView((LotStatusViewHelper)this.ref1, (TextView)this.ref2);
            }
            break;
        }
    }
}
