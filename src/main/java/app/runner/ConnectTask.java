/*
 * Reader task of type 1 that prepares the reader and returns the connect work for ReaderTask.run
 * to execute. createWork picks its transmission from the global AppState.state. States 8 and 14
 * send a fixed frame with timeout 1.5. Otherwise an async task transmits no payload with timeout
 * 2.0. A synchronous task first sets 2400 Hz transfer mode and a monitor mode, then does the same
 * empty transmit.
 */
package app.runner;

import androidx.appcompat.app.b1_2;

import app.monitor.Monitor;
import app.monitor.TransferMode;
import app.protocol.AppState;
import app.protocol.CardProtocol;
import readerlog.CardLog;
import app.reader.CardReader;
import app.reader.ReaderImpl;

public final class ConnectTask extends ReaderTask {
    public final b1_2 dialog;
    /**
     * TaskManager.startTask passes its enabled flag here; the flag is false when AppState.state is
     * 2.
     */
    public final boolean async;

    public ConnectTask(TaskManager taskManager, CardReader cardReader, boolean async, b1_2 dialog) {
        super(taskManager, cardReader);
        this.async = async;
        this.dialog = dialog;
    }

    @Override
    public final Runnable createWork() {
        int[] table = CardProtocol.table;
        long currentTimeMillis = System.currentTimeMillis();
        this.dialog.getClass();
        // State 1 calls the dialog with 3 and resumes the monitor, then still continues to one of
        // the transmit branches below.
        if (AppState.state == 1) {
            this.dialog.T(3);
            this.monitor.resume();
        }
        this.dialog.getClass();
        if (AppState.state == 8 || AppState.state == 14) {
            CardReader cardReader = this.cardReader;
            // This fixed frame is sent unchanged in states 8 and 14, instead of the empty transmit
            // used elsewhere.
            byte[] hexStringToByte = CardProtocol.hexToBytes("55555555555555555555555555555555555555555669564F7465636832000501000092EF");
            return ((ReaderImpl) cardReader).transmit(hexStringToByte, 1.5d, this, this);
        } else if (this.async) {
            return ((ReaderImpl) this.cardReader).transmit(null, 2.0d, this, this);
        } else {
            CardLog.trace();
            this.channel.setTransferMode(TransferMode.T_2400Hz);
            Monitor monitor = this.monitor;
            monitor.owner.getClass();
            int state = AppState.state;
            // States 5, 4, 8 or 14 give mode 2 and all others give 0. States 8 and 14 already
            // returned above, so only 4 and 5 select mode 2 here.
            if (state == 5 || state == 4 || state == 8 || state == 14) {
                monitor.setMode(2);
            } else {
                monitor.setMode(0);
            }
            CardReader cardReader2 = this.cardReader;
            return ((ReaderImpl) cardReader2).transmit(null, 2.0d, this, this);
        }
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final void finish() {
        Monitor monitor = this.monitor;
        // Overrides the base finish: it releases the monitor without the base's CardLog lock step.
        if (monitor != null) {
            monitor.release();
        }
    }
}
