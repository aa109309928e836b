/*
 * Reader task of type 3 whose send runs the reader's transmit for one message directly on the
 * calling thread; it has no threaded work of its own.
 */
package app.runner;

import app.protocol.CardProtocol;
import app.protocol.ResponseBuffer;
import app.reader.CardReader;
import app.reader.ReaderImpl;

public final class TransmitTask extends ReaderTask {

    public final byte[] message;
    /** Takes the reader's answer when the caller gave a buffer for it. */
    public ResponseBuffer response;

    public TransmitTask(TaskManager taskManager, CardReader cardReader, byte[] bytes) {
        super(taskManager, cardReader);
        this.message = bytes;
    }

    /**
     * Sender 1 waits CardProtocol.responseTimeout and any other id adds 2.0, so a base of 3.0
     * becomes 5.0.
     */
    public final void send(int senderId) {
        CardReader cardReader = this.cardReader;
        if (senderId == 1) {
            byte[] bytes = this.message;
            double timeout = CardProtocol.responseTimeout;
            ((ReaderImpl) cardReader).transmit(bytes, timeout, this, this).run();
        } else {
            byte[] bytes2 = this.message;
            double timeout2 = CardProtocol.responseTimeout + 2.0d;
            ((ReaderImpl) cardReader).transmit(bytes2, timeout2, this, this).run();
        }
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public final Runnable createWork() {
        // Returning null means run, if called, does only the channel, finish and main-looper
        // steps.
        return null;
    }
}
