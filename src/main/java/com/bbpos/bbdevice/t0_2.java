package com.bbpos.bbdevice;

import app.monitor.Monitor;

/**
 * A reader's worker thread; kind selects the work. Kind 2 runs the monitor loop of owner (a
 * Monitor) until the monitor stops.
 */
public final class t0_2 extends Thread {
    public final int kind;
    public final Object owner;

    public t0_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((Monitor) owner).monitorLoop();
                return;
            default:
                return;
        }
    }
}
