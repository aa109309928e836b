/*
 * e records the packet as the one awaiting an answer, then queues a Command built from its code,
 * the byte 1 and its payload. j clears that packet and resets the resend count to zero.
 */
package com.bbpos.bbdevice;

import app.headset.CardReaderBase;
import app.headset.Command;

/**
 * Sends packets to the reader a through its command queue and keeps the one awaiting an answer
 * (m) with the number of times it was resent (n); a worker in mode 1 resends it or gives up.
 */
public final class u0_2 {
    public final CardReaderBase a;
    public y0_2 m;
    public int n;

    public u0_2(CardReaderBase a) {
        this.a = a;
    }

    public final void e(y0_2 packet) {
        this.m = packet;
        CardReaderBase.queue.enqueue(new Command(packet.a, (byte) 1, packet.b));
    }

    public final void j() {
        this.m = null;
        this.n = 0;
    }
}
