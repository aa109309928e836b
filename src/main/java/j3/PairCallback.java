/*
 * Kind 0 casts first to CardType and second to Hashtable and calls onCardData; every other kind
 * reports "pair" plus the kind with both values. For kind 0 the values must have those types, or
 * null, or the casts throw.
 */
package j3;

import java.util.Hashtable;

/**
 * Posted to the main thread to hand two values to the listener; kind 0 is a read card and its data.
 */
public final class PairCallback implements Runnable {
    public final int kind;
    public final Device device;
    public final Object first;
    public final Object second;

    public PairCallback(int kind, Device device, Object first, Object second) {
        this.kind = kind;
        this.device = device;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 0 && device.listener != null) {
            device.listener.onCardData((CardType) first, (Hashtable) second);
            return;
        }
        device.report("pair" + kind, first, second);
    }
}
