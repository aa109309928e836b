/*
 * Holds the writing state and a listener. d() only notifies the listener; it does not change the
 * flag or the counter.
 */
package com.koushikdutta.async;

import callback.WritableListener;

/**
 * A response being written: d is true while a body is being written, n counts the bytes written
 * since the last call of d(), which tells the listener the response can take more.
 */
public final class r_2 {
    public boolean d;
    public int n;
    public WritableListener listener;

    public void d() {
        // When no listener is set, d() does nothing.
        if (listener != null) {
            listener.y0();
        }
    }
}
