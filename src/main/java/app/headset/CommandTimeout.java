/*
 * Acts as the watchdog that CommandQueue.sendCommand starts for one played command. After the wait
 * it either puts the command back on the queue, flipping toggle so the next play is louder or back
 * at the default level, or stops retrying and reports the failure.
 */
package app.headset;

import app.bluetooth.link.ErrorCode;

/**
 * Watchdog for one sent command. Sleeps 1 s (1.5 s when the payload is longer
 * than 200 bytes) and then, unless cancelled, either queues the same command
 * again or gives up and reports the failure to the {@link CardReaderBase}.
 */
public final class CommandTimeout extends Thread {
    public final CommandQueue queue;
    /**
     * Set by the queue to stop this watchdog; it is read once after the sleep, so only a cancel
     * before that point has any effect.
     */
    public boolean cancelled = false;
    public final Command command;

    public CommandTimeout(CommandQueue queue, Command command) {
        this.queue = queue;
        this.command = command;
    }

    @Override
    public final void run() {
        byte[] body = this.command.payload;
        long waitMs = (body != null && body.length > 200) ? 1500L : 1000L;
        try { Thread.sleep(waitMs); } catch (InterruptedException e) { e.printStackTrace(); }
        if (this.cancelled) return;
        // With waitingForAck set, only one retry is made; the second timeout wakes threads waiting
        // on responseLock and clears the outstanding command.
        if (this.queue.waitingForAck) {
            if (this.queue.retryCount >= 1) {
                Object sync = CardReaderBase.responseLock;
                synchronized (sync) { sync.notify(); }
                this.queue.cancelPending();
            } else {
                this.queue.toggle = !this.queue.toggle;
                this.queue.retryCount++;
                this.queue.pendingQueue.add(this.command);
                synchronized (this.queue.queueLock) { this.queue.queueLock.notify(); }
            }
            return;
        }
        // Starting from 0, the command is played five times in all, with four retries about a
        // second apart, before the failure is reported as a CRC error, a mode change for code 126,
        // or a timeout.
        if (this.queue.retryCount >= 4) {
            CardReaderBase device = this.queue.device;
            if (CardReaderBase.crcFailed) {
                device.reportError(ErrorCode.CRC_ERROR, "");
            } else {
                Command last = this.queue.lastCommand;
                if (last.code == 126) {
                    CardReaderBase.handler.post(new ModeRunnable(2, false, device));
                } else {
                    if (last.code == 80) {
                        Object sync = CardReaderBase.responseLock;
                        synchronized (sync) { sync.notify(); }
                    }
                    this.queue.device.reportError(ErrorCode.TIMEOUT, "");
                }
            }
            this.queue.cancelPending();
        } else {
            this.queue.toggle = !this.queue.toggle;
            this.queue.retryCount++;
            this.queue.pendingQueue.add(this.command);
            synchronized (this.queue.queueLock) { this.queue.queueLock.notify(); }
        }
    }
}
