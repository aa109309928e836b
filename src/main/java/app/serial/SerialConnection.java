/*
 * Keeps one reader port as a device file opened read-write, with input and output streams over its
 * single descriptor. The constructor queues polling on the main thread. attemptOpen opens the port
 * through tryOpen, poll starts the one read thread, and closeStreams releases everything so a
 * later tryOpen starts afresh.
 */
package app.serial;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import app.push.DeviceHost;
import card.usb.ReconnectTag;

/**
 * The serial (RS232) port of a card reader, a device file (devicePath, a setting). Once made it
 * looks for the port every 2 s until it opens; reads come in reports of up to 64 bytes.
 */
public final class SerialConnection {
    /**
     * The port's device file.
     */
    public static String devicePath = "/dev/ttyS1";
    /**
     * Set while a thread is opening the port, so only one tries at a time.
     */
    public static boolean searching;

    public final Context context;
    public final DeviceHost host;
    public final PollLauncher poller;
    public final Handler uiHandler;
    public final Runnable openTask;
    public Port port;
    public InputStream input;
    public OutputStream output;
    public boolean opened;
    public volatile boolean cancelled;
    public volatile boolean reading;
    public boolean pending;
    public int retries;
    public final int maxRetries = 200;
    public final byte[] response = new byte[4096];
    public byte[] readBuf = new byte[4096];
    public ReaderThread reader;

    public SerialConnection(Context context, DeviceHost host, PollLauncher poller) {
        this.context = context;
        this.host = host;
        this.poller = poller;
        this.uiHandler = new Handler(context.getMainLooper());
        this.openTask = new ReconnectTask(this);
        // Started once the controller holds this connection.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                SerialConnection.this.poller.startPolling();
            }
        });
    }

    /**
     * Opens the port's device file; false while it is not there.
     */
    public boolean tryOpen() {
        // An already open port counts as success, so repeated calls never open the file twice.
        if (port != null) {
            return true;
        }
        File file = new File(devicePath);
        // A missing device file is the normal not-yet-present case: the result is false and no
        // exception is thrown.
        if (!file.exists()) {
            return false;
        }
        try {
            port = new Port(new RandomAccessFile(file, "rw"));
            // Both streams use the RandomAccessFile's descriptor, so they become unusable once the
            // port is closed.
            input = new FileInputStream(port.file.getFD());
            output = new FileOutputStream(port.file.getFD());
        } catch (IOException e) {
            // A failure part way, such as a stream failing after the file opened, is undone so the
            // next try starts from scratch.
            closeStreams();
            return false;
        }
        return true;
    }

    /**
     * Opens the port for use: true once it is open.
     */
    public boolean attemptOpen() {
        if (!tryOpen()) {
            return false;
        }
        // A cancel left from an earlier session is cleared before the port is marked open.
        cancelled = false;
        opened = true;
        return true;
    }

    /**
     * Starts the loop that reads what the reader sends.
     */
    public void poll() {
        // One read thread per connection; calls made while one exists do nothing.
        if (reader == null) {
            reader = new ReaderThread(this, (ReconnectTag) null);
            reader.start();
        }
    }

    public void stopReader() {
        ReaderThread thread = reader;
        if (thread != null) {
            thread.done = false;
        }
    }

    public void closeStreams() {
        if (port != null) {
            port.close();
        }
        // Fields are reset even when no port was open, leaving the not-opened state.
        port = null;
        input = null;
        output = null;
        opened = false;
    }

    /**
     * An open port's device file.
     */
    public static final class Port {
        public final RandomAccessFile file;

        public Port(RandomAccessFile file) {
            this.file = file;
        }

        public void close() {
            try {
                // A failure while closing is ignored; the port is dropped either way.
                file.close();
            } catch (IOException ignored) {
            }
        }
    }
}
