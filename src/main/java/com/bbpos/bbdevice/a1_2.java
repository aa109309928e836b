/*
 * A ControllerListener that only stores the Enabled callback given to its constructor in the final
 * field c; the nested Enabled interface takes one boolean through k.
 */
package com.bbpos.bbdevice;

import app.headset.ControllerListener;

/**
 * A reader listener that hands the reader's enabled state on to c.
 */
public class a1_2 implements ControllerListener {
    public final Enabled c;

    public a1_2(Enabled c) {
        this.c = c;
    }

    /**
     * Told whether the reader reports itself enabled.
     */
    public interface Enabled {
        void k(boolean enabled);
    }
}
