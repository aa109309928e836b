/*
 * Starts and stops threaded reader tasks and sends raw byte messages. Each entry point first calls
 * checkPreconditions with condition numbers. It returns 1 when all of them pass, or the number of
 * the first one that fails. startTask runs a ConnectTask on a new named thread and records it in
 * currentTask and status. stopTask wakes that task, joins its thread and resets the state. The
 * byte senders build a TransmitTask and run its transmit on the caller's thread, without recording
 * a current task.
 */
package app.runner;

import androidx.appcompat.app.b1_2;

import com.bbpos.bbdevice.t0_2;

import app.monitor.Monitor;
import app.protocol.AppState;
import app.protocol.CardProtocol;
import app.protocol.ReaderCallback;
import app.protocol.ResponseBuffer;
import readerlog.CardLog;
import app.reader.CardReader;
import app.reader.ReaderImpl;

import kotlin.collections.q_2;

public final class TaskManager {

    public static int[] stateTable;
    /**
     * Built lazily on the first checkCondition as entries 1 to 8; it maps a condition's ordinal to
     * a case label.
     */
    public static int[] checkTable;
    public CardReader cardReader;
    public final ReaderCallback resultHandler;

    /**
     * 1 when idle and 5 after startTask launches a connect task; stopTask sets it back to 1. It is
     * volatile so that reads on other threads see these writes.
     */
    public volatile int status;
    public final b1_2 dialog;
    /**
     * Non-null from startTask until stopTask; the busy check in checkCondition reads it.
     */
    public volatile ReaderTask currentTask;
    public volatile Thread thread;
    /**
     * Recomputed by each startTask as true unless AppState.state is 2, then passed to ConnectTask
     * as its async flag.
     */
    public boolean enabled = true;

    public TaskManager(ReaderCallback readerCallback, b1_2 dialog) {
        this.cardReader = null;
        this.resultHandler = readerCallback;
        this.currentTask = null;
        this.thread = null;
        this.dialog = dialog;
        this.status = 1;
        this.enabled = true;
    }

    public final int sendBytes(byte[] bytes) {
        byte[] trimmed;
        int check = checkPreconditions(2, 3, 4);
        if (check != 1) {
            return check;
        }
        // Skip leading 0x55 padding bytes
        if (bytes != null) {
            int i = 0;
            // For example, {0x55, 0x55, 0x01} gives i = 2 and trimmed {0x01}, while an empty or
            // all-0x55 array leaves trimmed as the input array.
            while (i < bytes.length && bytes[i] == 85) {
                i++;
            }
            if (bytes.length - i > 0) {
                int length = bytes.length - i;
                trimmed = new byte[length];
                System.arraycopy(bytes, i, trimmed, 0, length);
            } else {
                trimmed = bytes;
            }
        } else {
            trimmed = bytes;
        }
        if (bytes != null && trimmed != null) {
            CardProtocol.toHex(trimmed);
        }
        int level = CardLog.level;
        synchronized (CardLog.class) {
        }
        // send runs the reader's transmit runnable directly, so this call returns only after that
        // runnable has finished.
        TransmitTask transmitTask = new TransmitTask(this, this.cardReader, bytes);
        // Clears the channel's transfer mode first, as ReaderTask.run does for threaded tasks.
        transmitTask.releaseChannel();
        // Sender 1 uses the base response timeout.
        transmitTask.send(1);
        return 1;
    }

    public final int sendBytesWithCallback(byte[] bytes, ResponseBuffer responseBuffer) {
        byte[] trimmed;
        int check = checkPreconditions(2, 3, 4);
        if (check != 1) {
            return check;
        }
        // Skip leading 0x55 padding bytes
        if (bytes != null) {
            int i = 0;
            while (i < bytes.length && bytes[i] == 85) {
                i++;
            }
            if (bytes.length - i > 0) {
                int length = bytes.length - i;
                trimmed = new byte[length];
                System.arraycopy(bytes, i, trimmed, 0, length);
            } else {
                trimmed = bytes;
            }
        } else {
            trimmed = bytes;
        }
        if (bytes != null && trimmed != null) {
            CardProtocol.toHex(trimmed);
        }
        int level = CardLog.level;
        synchronized (CardLog.class) {
        }
        TransmitTask transmitTask = new TransmitTask(this, this.cardReader, bytes);
        transmitTask.releaseChannel();
        // A response buffer selects sender 0 and its longer timeout, and takes the answer;
        // without one, sender 1 is used.
        transmitTask.response = responseBuffer;
        if (responseBuffer != null) {
            transmitTask.send(0);
        } else {
            transmitTask.send(1);
        }
        // The return is 1 once the transmit runnable has returned; nothing from the send itself
        // changes this value.
        return 1;
    }

    /**
     * Returns 1 when the check passes, or the condition number itself when it fails, so callers
     * can report which check stopped them.
     */
    private int checkCondition(int condition) {
        int[] table = checkTable;
        if (table == null) {
            q_2._values$4();
            table = new int[]{1, 2, 3, 4, 5, 6, 7, 8};
            checkTable = table;
        }
        // The case is checkTable's entry at the condition's ordinal; entries 7 and 8 fall to
        // default and pass.
        switch (table[androidx.compose.animation.core.IntEnums.ordinal(condition)]) {
            case 1:
                // A condition that maps to case 1 is rejected outright with an exception rather
                // than a return code.
                throw new IllegalArgumentException();
            case 2:
                CardReader cardReader = this.cardReader;
                if (cardReader == null || !((ReaderImpl) cardReader).attached) {
                    CardLog.debug("SDK::TaskManager", "Task not started: Reader not attached");
                    return condition;
                }
                break;
            case 3:
                if (this.currentTask != null) {
                    CardLog.debug("SDK::TaskManager", "Task not started: SDK busy");
                    return condition;
                }
                break;
            case 4:
                CardReader cardReader2 = this.cardReader;
                // getClass throws if no reader is set.
                cardReader2.getClass();
                if (!((ReaderImpl) cardReader2).configLoaded) {
                    CardLog.debug("SDK::TaskManager", "Task not started: SDK config not loaded");
                    return condition;
                }
                break;
            case 5:
                // Unlike the checks in cases 2 and 4, this casts without a null check, so a reader
                // must already be set.
                if (!((ReaderImpl) this.cardReader).connected) {
                    CardLog.debug("SDK::TaskManager", "Task not started: SDK connection state is disconnected");
                    return condition;
                }
                break;
            case 6:
                this.dialog.getClass();
                // State 6 blocks the task with the same disconnected message as case 5.
                if (AppState.state == 6) {
                    CardLog.debug("SDK::TaskManager", "Task not started: SDK connection state is disconnected");
                    return condition;
                }
                break;
            default:
                break;
        }
        return 1;
    }

    /**
     * Conditions are checked in the order given and the first failure ends the loop; with no
     * arguments the result is 1.
     */
    public final int checkPreconditions(int... conditions) {
        for (int condition : conditions) {
            int result = checkCondition(condition);
            if (result != 1) {
                return result;
            }
        }
        return 1;
    }

    public final void stopTask() {
        int level = CardLog.level;
        synchronized (CardLog.class) {
        }
        // With no task running, this only clears AppState.active.
        if (this.currentTask == null) {
            AppState.active = false;
            return;
        }
        CardLog.trace();
        if (this.currentTask != null) {
            this.currentTask.wake();
        }
        CardLog.trace();
        // The join loop ignores interrupts and repeats until the thread ends, so the caller blocks
        // until then; calling this from the task thread itself would never return.
        if (this.thread != null) {
            while (this.thread != null && this.thread.isAlive()) {
                try {
                    this.thread.join();
                } catch (InterruptedException ignored) {
                }
            }
        }
        CardLog.trace();
        // These fields are cleared only after the join, so the busy check still sees a task until
        // its thread has ended.
        this.currentTask = null;
        this.status = 1;
        this.thread = null;
    }

    public final int startTask() {
        Monitor monitor;
        int check = checkPreconditions(2, 3, 4);
        if (check != 1) {
            return check;
        }
        // The checks passed, so a reader is set; the cast needs it to be a ReaderImpl.
        ReaderImpl impl = (ReaderImpl) this.cardReader;
        monitor = impl.monitor;
        // A reader that is already connected is reset before the new connect attempt.
        if (impl.connected) {
            ((ReaderImpl) this.cardReader).reset();
        }
        // A monitor thread is started only when the monitor is not running, and running is set
        // before start().
        if (monitor != null && !monitor.running) {
            monitor.stopThread();
            if (monitor.running) {
                monitor.stopThread();
            }
            monitor.running = true;
            t0_2 monitorThread = new t0_2(2, monitor);
            monitor.thread = monitorThread;
            monitorThread.start();
            int level = CardLog.level;
            synchronized (CardLog.class) {
            }
        }

        this.enabled = true;
        this.dialog.getClass();
        // State 2 makes ConnectTask take its synchronous branch, which sets 2400 Hz mode and a
        // monitor mode before transmitting.
        if (AppState.state == 2) {
            this.enabled = false;
        }
        ConnectTask connectTask = new ConnectTask(this, this.cardReader, this.enabled, this.dialog);
        this.currentTask = connectTask;
        this.status = 5;
        // currentTask and status are set before the thread starts, so the busy check sees them at
        // once.
        this.thread = new Thread(connectTask);
        Thread thread = this.thread;
        StringBuilder sb = new StringBuilder();
        sb.append("UMTask_");
        sb.append(q_2.x(this.currentTask.getType()));
        thread.setName(sb.toString());
        this.thread.start();
        // The return of 1 means the task was launched, not that the reader has connected.
        this.resultHandler.msgToConnectDevice();
        return 1;
    }
}
