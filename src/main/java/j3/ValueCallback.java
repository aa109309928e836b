/*
 * Kind 9 casts value to TransactionResult and calls onTransactionResult; every other kind reports
 * "value" plus the kind. Kind 9 without a listener falls through to report, which drops it.
 */
package j3;

import java.util.Hashtable;

/**
 * Posted to the main thread to hand one value to the listener; kind 9 is a transaction result.
 */
public final class ValueCallback implements Runnable {
    public final int kind;
    public final Device device;
    public final Object value;

    public ValueCallback(int kind, Device device, Object value) {
        this.kind = kind;
        this.device = device;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 9 && device.listener != null) {
            device.listener.onTransactionResult((app.bluetooth.link.TransactionResult) value);
            return;
        }
        device.report("value" + kind, value);
    }
}
