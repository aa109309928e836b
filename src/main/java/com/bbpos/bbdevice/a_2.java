/*
 * A Runnable that, whenever it is run, passes its stored event code to the listener's a method on
 * the thread that runs it.
 */
package com.bbpos.bbdevice;

/**
 * Posted to a handler to tell the listener of a device event.
 */
public final class a_2 implements Runnable {
    public final n0_2 listener;
    public final int event;

    public a_2(n0_2 listener, int event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        listener.a(event);
    }
}
