/*
 * Base for reader jobs that run as a Runnable. The constructor takes the reader's monitor and that
 * monitor's channel, and run follows a fixed order. First the channel's transfer mode is cleared,
 * then the subclass builds its work and finish releases the monitor. Next a runnable holding the
 * TaskManager is posted to the main looper, and only then is the work run on the current thread.
 * wake cancels the monitor and notifies lock so a thread waiting on it resumes.
 */
package app.runner;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.b1_2;

import app.monitor.Channel;
import app.monitor.Monitor;
import app.protocol.ReaderCallback;
import readerlog.CardLog;
import app.reader.CardReader;
import app.reader.ReaderImpl;

import kotlin.collections.q_2;

public abstract class ReaderTask implements Runnable {

    public final CardReader cardReader;
    /**
     * Stays null when no reader is given; then channel is null too, and finish, wake and
     * releaseChannel skip their steps.
     */
    public Monitor monitor = null;
    public final Object lock;
    public final Channel channel;
    public final TaskManager taskManager;

    public ReaderTask(TaskManager taskManager, CardReader cardReader) {
        this.lock = new Object();
        this.cardReader = cardReader;
        if (cardReader != null) {
            // The cast requires every non-null CardReader passed in to be a ReaderImpl, or a
            // ClassCastException is thrown.
            ReaderImpl readerImpl = (ReaderImpl) cardReader;
            ReaderCallback readerCallback = readerImpl.callback;
            this.monitor = readerImpl.monitor;
        }
        Monitor monitor = this.monitor;
        if (monitor != null) {
            this.channel = monitor.channel;
        } else {
            this.channel = null;
        }
        this.taskManager = taskManager;
        q_2.x(getType()).concat("Task");
    }

    public abstract int getType();

    public abstract Runnable createWork();

    public void finish() {
        Monitor monitor = this.monitor;
        if (monitor != null) {
            monitor.release();
        }
        int level = CardLog.level;
        synchronized (CardLog.class) {
        }
    }

    public final void wake() {
        Monitor monitor = this.monitor;
        if (monitor != null) {
            monitor.cancel();
        }
        synchronized (this.lock) {
            // notify wakes at most one thread waiting on lock and must be called while holding it.
            this.lock.notify();
        }
    }

    public final void releaseChannel() {
        Channel channel = this.channel;
        if (channel != null) {
            synchronized (channel) {
            }
            // A null mode clears the transfer mode before createWork runs, so a subclass such as
            // ConnectTask can set its own.
            this.channel.setTransferMode(null);
        }
    }

    @Override
    public final void run() {
        int level = CardLog.level;
        synchronized (CardLog.class) {
        }
        releaseChannel();
        Runnable work = createWork();
        // finish runs after createWork returns but before the work runs, so the monitor is
        // released before the transmit runnable executes.
        finish();
        TaskManager taskManager = this.taskManager;
        taskManager.getClass();
        // Posts a runnable holding the TaskManager to the main thread; the work below does not
        // wait for it to run.
        new Handler(Looper.getMainLooper()).post(new b1_2(4, taskManager));
        CardLog.trace();
        if (work != null) {
            work.run();
        }
    }
}
