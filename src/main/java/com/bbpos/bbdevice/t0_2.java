/*
 * The one-argument constructor fixes kind 3 for a BleController. Any kind other than 2 or 3
 * returns at once and does nothing, and owner is cast to the type its kind expects.
 */
package com.bbpos.bbdevice;

import app.bluetooth.BleController;
import app.monitor.Monitor;

/**
 * A reader's worker thread; kind selects the work. Kind 2 runs the monitor loop of owner (a
 * Monitor) until the monitor stops. Kind 3 drops a BLE controller's pending chunks when no more
 * data arrived within a second of a chunk that did not start a frame.
 */
public final class t0_2 extends Thread {
    public final int kind;
    public final Object owner;

    public t0_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public t0_2(BleController owner) {
        this(3, owner);
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((Monitor) owner).monitorLoop();
                return;
            case 3:
                BleController controller = (BleController) owner;
                try {
                    // The thread waits a full second first, and an interrupt during that wait ends
                    // the thread without touching the buffer.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    return;
                }
                // dataArrived is read and pendingChunks cleared while holding bufferLock, so this
                // check cannot interleave with other code synchronized on the same lock.
                synchronized (controller.bufferLock) {
                    if (!controller.dataArrived) {
                        controller.pendingChunks.clear();
                    }
                }
                return;
            default:
                return;
        }
    }
}
