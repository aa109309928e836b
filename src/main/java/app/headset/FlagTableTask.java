/*
 * Sends a success flag and a table to one listener callback chosen by kind, reading the static
 * listener when it runs.
 */
package app.headset;

import java.util.Hashtable;

/**
 * Delivers one of the {@link CardReaderBase#listener} callbacks that take a success flag and a
 * table, selected by kind.
 */
public final class FlagTableTask implements Runnable {
    public final boolean success;
    public final Hashtable data;
    public final int kind;

    public FlagTableTask(boolean success, Hashtable data, int kind) {
        this.success = success;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kinds 0 to 3 select the encrypt PIN, encrypt data, NFC exchange and status callbacks.
        // Any other value, such as 4 or -1, goes to onReturnFlagResult. A null listener throws
        // NullPointerException.
        switch (this.kind) {
            case 0 -> CardReaderBase.listener.onReturnEncryptPinResult(this.success, this.data);
            case 1 -> CardReaderBase.listener.onReturnEncryptDataResult(this.success, this.data);
            case 2 -> CardReaderBase.listener.onReturnNfcDataExchangeResult(this.success, this.data);
            case 3 -> CardReaderBase.listener.onReturnStatusResult(this.success, this.data);
            default -> CardReaderBase.listener.onReturnFlagResult(this.success, this.data);
        }
    }
}
