/*
 * All subclasses share one single-thread executor, so tasks run one at a time in the order they
 * were submitted.
 */
package worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work run off the caller's thread: execute() hands run() to the shared worker thread.
 */
public abstract class WorkerTask implements Runnable {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "worker-task");
        // Daemon, so a pending task never keeps the JVM alive.
        thread.setDaemon(true);
        return thread;
    });

    public void execute() {
        EXECUTOR.execute(this);
    }
}
