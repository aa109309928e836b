/*
 * finish sets finished and calls notifyAll while holding lock, waking every thread waiting on
 * lock.
 */
package j3;

/**
 * The lock a thread waits on for the reader's echo; finish() wakes it.
 */
public final class EchoTest {
    public static final Object lock = new Object();
    public static boolean finished;

    public static void finish() {
        synchronized (lock) {
            finished = true;
            lock.notifyAll();
        }
    }
}
