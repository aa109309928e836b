package app.monitor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.bbpos.bbdevice.t0_2;

/**
 * Listens on a reader's audio-jack channel while running, and keeps what the reader sends until a
 * task takes it. mode is the listening mode a task set (0, or 2 for readers that answer in
 * frames); paused while no task wants input.
 */
public class Monitor {
    public final Channel channel;
    public final Object owner;
    public volatile boolean running;
    public volatile boolean paused;
    public volatile boolean cancelled;
    public t0_2 thread;
    public int mode;
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public Monitor(Object owner, Channel channel) {
        this.owner = owner;
        this.channel = channel;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void resume() {
        paused = false;
        cancelled = false;
    }

    public void release() {
        paused = true;
    }

    /**
     * Wakes a task waiting for the reader.
     */
    public void cancel() {
        synchronized (received) {
            cancelled = true;
            received.notifyAll();
        }
    }

    public void stopThread() {
        running = false;
        if (thread != null) {
            while (thread.isAlive()) {
                try {
                    thread.join();
                } catch (InterruptedException ignored) {
                }
            }
            thread = null;
        }
    }

    /**
     * Reads what the reader sends while running.
     */
    public void monitorLoop() {
        byte[] buffer = new byte[1024];
        while (running) {
            int n = 0;
            try {
                if (channel.input != null && channel.input.available() > 0) {
                    n = channel.input.read(buffer);
                }
            } catch (IOException e) {
                n = 0;
            }
            if (n > 0) {
                synchronized (received) {
                    received.write(buffer, 0, n);
                    received.notifyAll();
                }
            } else {
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Waits up to timeoutSeconds for the reader to send something and takes it; null when nothing
     * came or the wait was cancelled.
     */
    public byte[] awaitResponse(double timeoutSeconds) {
        long deadline = System.currentTimeMillis() + (long) (timeoutSeconds * 1000);
        synchronized (received) {
            while (received.size() == 0 && !cancelled) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                try {
                    received.wait(left);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            if (received.size() == 0) {
                return null;
            }
            byte[] bytes = received.toByteArray();
            received.reset();
            return bytes;
        }
    }
}
