package androidx.browser.browseractions;

import j3.Device;

/**
 * Posted to the main thread to hand two values of the reader's answer to the listener; kind 25 is
 * a tag read result and its value.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Device device;
    public final Object first;
    public final Object second;

    public a_2(int kind, Device device, Object first, Object second) {
        this.kind = kind;
        this.device = device;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        device.report("pair" + kind, first, second);
    }
}
