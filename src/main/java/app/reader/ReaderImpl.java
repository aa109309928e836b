package app.reader;

import java.io.IOException;

import app.monitor.Monitor;
import app.protocol.AppState;
import app.protocol.CardFrame;
import app.protocol.CardProtocol;
import app.protocol.ReaderCallback;
import app.protocol.ReaderListener;
import app.runner.ReaderTask;
import app.runner.TransmitTask;

/**
 * An audio-jack card reader: attached once its monitor (the jack) is given, connected once it
 * answered a connect task.
 */
public final class ReaderImpl implements CardReader {
    /**
     * The reader state the read loops send through.
     */
    public static AppState controller;

    public final ReaderCallback callback;
    public final ReaderListener listener;
    public Monitor monitor;
    public boolean attached;
    public boolean configLoaded;
    public volatile boolean connected;
    public Thread readerThread;

    public ReaderImpl(ReaderCallback callback, ReaderListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * The jack was plugged: its monitor listens to the reader, whose audio settings are now known.
     */
    public void attach(Monitor monitor) {
        this.monitor = monitor;
        this.attached = true;
        this.configLoaded = true;
    }

    /**
     * Forgets an earlier connection before a new connect.
     */
    public void reset() {
        connected = false;
        if (monitor != null) {
            monitor.received.reset();
        }
    }

    /**
     * The work of a task: sends bytes (none for a connect that only listens), then waits up to
     * timeoutSeconds for the reader's answer. An answer to a connect task (type 1) marks the reader
     * connected; an answer to any other task goes to the listener as a frame, and into the task's
     * response buffer when it has one.
     */
    public Runnable transmit(final byte[] bytes, final double timeoutSeconds, final ReaderTask task, final ReaderTask listenerTask) {
        return new Runnable() {
            @Override
            public void run() {
                monitor.resume();
                if (bytes != null) {
                    try {
                        monitor.channel.write(bytes);
                    } catch (IOException e) {
                        listener.timeout(24);
                        return;
                    }
                }
                byte[] answer = monitor.awaitResponse(timeoutSeconds);
                monitor.release();
                if (answer == null) {
                    listener.timeout(24);
                    return;
                }
                if (task.getType() == 1) {
                    connected = true;
                    listener.deviceConnected();
                    return;
                }
                if (task instanceof TransmitTask && ((TransmitTask) task).response != null) {
                    ((TransmitTask) task).response.data = answer;
                    ((TransmitTask) task).response.length = answer.length;
                }
                CardFrame frame = new CardFrame();
                CardProtocol.parseFrame(answer, frame);
                listener.swipeMSRData(frame);
            }
        };
    }
}
