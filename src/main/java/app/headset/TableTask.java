package app.headset;

import java.util.Hashtable;

/**
 * Delivers one of the {@link CardReaderBase#listener} callbacks that take a table, selected by
 * kind.
 */
public final class TableTask implements Runnable {
    public final Hashtable table;
    public final int kind;

    public TableTask(Hashtable table, int kind) {
        this.table = table;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> CardReaderBase.listener.onReturnDeviceInfo(this.table);
            case 1 -> CardReaderBase.listener.onReturnEmvReportList(this.table);
            case 3 -> CardReaderBase.listener.onReturnTlvData(this.table);
            case 4 -> CardReaderBase.listener.onReturnParams(this.table);
            case 5 -> CardReaderBase.listener.onReturnUpdateAIDResult(this.table);
            default -> CardReaderBase.listener.onReturnReadAIDResult(this.table);
        }
    }
}
