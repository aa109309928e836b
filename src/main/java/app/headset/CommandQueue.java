/*
 * Turns queued headset commands into audio and plays them one at a time on a mode-0 WorkerThread.
 * Callers add items with enqueue; the worker takes them from the front of pendingQueue and calls
 * playCommand, which sets the music-stream volume, plays the encoded bytes and passes the
 * outstanding Command to sendCommand. sendCommand starts a CommandTimeout that requeues the
 * command or reports failure, unless a later play, sendCommand or cancelPending cancels it first.
 * lastCommand, retryCount, toggle and waitingForAck are shared by callers, the worker and the
 * watchdog threads, and only one Command may be outstanding at a time.
 */
package app.headset;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.bluetooth.link.AudioConfig;
import app.bluetooth.link.ErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Queue of commands sent to the headset reader as audio.
 *
 * <ul>
 *   <li>{@link #enqueue(app.headset.CodeHolder)} adds a command to {@link #pendingQueue}
 *       and wakes the {@link #workerThread}, which plays it through {@link #audioTrack}
 *       with {@link #playCommand(app.headset.CommandQueue, app.headset.CodeHolder)}.</li>
 *   <li>After a {@link app.headset.Command} is played, {@link #sendCommand(app.headset.Command)}
 *       starts a {@link #timeoutThread} that retries the command or reports the failure.</li>
 *   <li>{@link #toggle} flips on each timed-out retry; while it is set the command
 *       is played 4 volume steps louder.</li>
 * </ul>
 */
public final class CommandQueue {
    public static final byte[] TAG_BYTES = new byte[]{100, 100, 105, 110, 103, 0};
    public static final byte[] KEY_BYTES = new byte[]{-60, 75, -122, 110};

    public final CardReaderBase device;
    public final Context context;
    public CommandTimeout timeoutThread;
    public boolean toggle;
    /**
     * Counts retries for the current command: enqueue resets it to 0 and each retry raises it,
     * with a limit of 1 when waitingForAck is set and 4 otherwise.
     */
    public int retryCount;
    public WorkerThread workerThread;
    public final Object queueLock = new Object();
    public final Object volumeLock = new Object();
    /**
     * The Command still awaiting an answer; while it is non-null, enqueue refuses further
     * Commands, and cancelPending is what clears it.
     */
    public Command lastCommand;
    public AudioTrack audioTrack;
    /**
     * Holds CodeHolder items; the mode-0 worker removes them from index 0 while callers add to
     * it, so each call is synchronized.
     */
    public final List pendingQueue = Collections.synchronizedList(new ArrayList());
    /**
     * When set, a timed-out command gets one retry instead of four; enqueue clears it for each new
     * Command.
     */
    public boolean waitingForAck = false;

    public CommandQueue(CardReaderBase device, Context context) {
        this.device = device;
        this.context = context;
        if (AudioConfig.streamingMode) {
            if (this.audioTrack != null) {
                try {
                    this.audioTrack.stop();
                    this.audioTrack.flush();
                    this.audioTrack.release();
                } catch (Exception ex) {
                }
            }
            // STREAM_MUSIC (3), 44100 Hz, CHANNEL_OUT_STEREO (12), ENCODING_PCM_8BIT (3),
            // MODE_STREAM (1): in streaming mode one track is started here, and each command is
            // then only written into it.
            int minBufferSize = AudioTrack.getMinBufferSize(44100, 12, 3);
            try {
                AudioTrack track = new AudioTrack(3, 44100, 12, 3, minBufferSize, 1);
                this.audioTrack = track;
                track.setStereoVolume(1.0f, 1.0f);
                this.audioTrack.play();
            } catch (Exception ex2) {
            }
        }
    }

    /**
     * Runs on the worker thread for each dequeued item; in static mode it blocks for the clip's
     * length, so the queue drains no faster than the audio plays.
     */
    public static void playCommand(CommandQueue queue, CodeHolder code) {
        if (queue.timeoutThread != null) {
            queue.timeoutThread.cancelled = true;
            queue.timeoutThread = null;
        }
        if (code instanceof Command) {
            queue.lastCommand = (Command) code;
        }
        byte[] audioData = code.encode();
        synchronized (queue.volumeLock) {
            AudioManager audioManager = (AudioManager) queue.context.getSystemService("audio");
            // The volume is the stream maximum less AudioConfig.volumeOffset, raised by 4 but
            // capped at the maximum when toggle is set; for example, max 15 and offset 3 give 12,
            // or 15 with toggle.
            int defaultVolume = audioManager.getStreamMaxVolume(3) - AudioConfig.volumeOffset;
            if (queue.toggle) {
                defaultVolume = Math.min(audioManager.getStreamMaxVolume(3), defaultVolume + 4);
            }
            audioManager.setStreamVolume(3, defaultVolume, 0);
            // If the system did not take the volume, the warning is reported and the same level is
            // set again with FLAG_SHOW_UI (1).
            if (audioManager.getStreamVolume(3) != defaultVolume) {
                queue.device.reportError(ErrorCode.VOLUME_WARNING_NOT_ACCEPTED, "");
                audioManager.setStreamVolume(3, defaultVolume, 1);
            }
            if (AudioConfig.streamingMode) {
                try {
                    queue.audioTrack.write(audioData, 0, audioData.length);
                } catch (Exception ex) {
                }
            } else {
                if (queue.audioTrack != null) {
                    try {
                        queue.audioTrack.stop();
                        queue.audioTrack.release();
                        queue.audioTrack = null;
                    } catch (Exception ex2) {
                    }
                }
                // MODE_STATIC (0) needs a buffer that holds the whole clip, so the size is the
                // larger of the minimum and the data length.
                int minBufferSize = Math.max(AudioTrack.getMinBufferSize(44100, 12, 3), audioData.length);
                AudioTrack track = new AudioTrack(3, 44100, 12, 3, minBufferSize, 0);
                queue.audioTrack = track;
                track.setStereoVolume(1.0f, 1.0f);
                queue.audioTrack.write(audioData, 0, audioData.length);
                try {
                    queue.audioTrack.play();
                } catch (Exception ex3) {
                }
                // wait for the static buffer to finish playing
                try {
                    // 8-bit stereo at 44100 Hz is 88200 bytes per second, so the sleep is the clip
                    // length plus 30 ms; 4410 bytes give 50 + 30 = 80 ms, with volumeLock held
                    // throughout.
                    Thread.sleep(((int) Math.ceil((((double) audioData.length) * 1000.0d) / 88200.0d)) + 30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // The watchdog is restarted for the outstanding command even when the item just played was
        // not a Command.
        if (queue.lastCommand != null) {
            queue.sendCommand(queue.lastCommand);
        }
    }

    /**
     * Drops the outstanding command when the error code matches it, when -122 arrives for a -121
     * command, or when the status is -15; other errors leave it and its watchdog running.
     */
    public final void handleError(ErrorInfo2 error) {
        if (this.lastCommand != null && (error.code == this.lastCommand.code || (error.code == -122 && this.lastCommand.code == -121))) {
            cancelPending();
        } else if (error.status == -15) {
            cancelPending();
        }
    }

    /**
     * Returns false only for a Command offered while another is outstanding; any other CodeHolder
     * is always accepted and queued behind earlier items.
     */
    public final boolean enqueue(CodeHolder code) {
        if (this.lastCommand != null && (code instanceof Command)) {
            return false;
        }
        if (code instanceof Command) {
            this.waitingForAck = false;
        }
        this.retryCount = 0;
        this.pendingQueue.add(code);
        synchronized (this.queueLock) {
            this.queueLock.notify();
        }
        return true;
    }

    /** Starts the timeout watchdog for a copy of the given command. */
    public final void sendCommand(Command command) {
        if (this.timeoutThread != null) {
            this.timeoutThread.cancelled = true;
            this.timeoutThread = null;
        }
        Command copy = new Command(command.code, command.flags, command.payload);
        // The watchdog carries a copy whose flags are forced to 1 for every code but 80, so
        // retries are played with those flags while the caller's command keeps its own.
        if (command.code != 80) {
            copy.flags = 1;
        }
        this.timeoutThread = new CommandTimeout(this, copy);
        this.timeoutThread.start();
    }

    public final void cancelPending() {
        this.lastCommand = null;
        if (this.timeoutThread != null) {
            this.timeoutThread.cancelled = true;
            this.timeoutThread = null;
        }
    }

    public final void resetAudioTrack() {
        if (this.audioTrack != null) {
            try {
                this.audioTrack.stop();
                this.audioTrack.release();
                this.audioTrack = null;
            } catch (Exception ex) {
            }
        }
        if (AudioConfig.streamingMode) {
            AudioTrack track = new AudioTrack(3, 44100, 12, 3, AudioTrack.getMinBufferSize(44100, 12, 3), 1);
            this.audioTrack = track;
            track.setStereoVolume(1.0f, 1.0f);
            this.audioTrack.play();
        }
    }

    /**
     * Requeues the outstanding command at once, with the same limits as a watchdog timeout (one
     * retry and then a notify on responseLock when waitingForAck is set, four and then CRC_ERROR
     * otherwise), but without flipping toggle.
     */
    public final void retryLast() {
        Command last = this.lastCommand;
        if (last != null) {
            if (this.timeoutThread != null) {
                this.timeoutThread.cancelled = true;
                this.timeoutThread = null;
            }
            cancelPending();
            if (this.waitingForAck) {
                if (this.retryCount >= 1) {
                    Object lock = CardReaderBase.responseLock;
                    synchronized (lock) {
                        lock.notify();
                    }
                    return;
                }
                this.retryCount++;
                // The command is added straight to pendingQueue rather than through enqueue, so
                // retryCount is kept and the outstanding-command check is skipped; playing it sets
                // lastCommand again.
                this.pendingQueue.add(last);
                synchronized (this.queueLock) {
                    this.queueLock.notify();
                }
            } else if (this.retryCount >= 4) {
                this.device.reportError(ErrorCode.CRC_ERROR, "");
            } else {
                this.retryCount++;
                this.pendingQueue.add(last);
                synchronized (this.queueLock) {
                    this.queueLock.notify();
                }
            }
        }
    }

    public final void startWorker() {
        stopWorker();
        this.workerThread = new WorkerThread(0, this);
        this.workerThread.start();
        if (AudioConfig.streamingMode) {
            if (this.audioTrack != null) {
                try {
                    this.audioTrack.stop();
                    this.audioTrack.release();
                } catch (Exception ex) {
                }
            }
            AudioTrack track = new AudioTrack(3, 44100, 12, 3, AudioTrack.getMinBufferSize(44100, 12, 3), 1);
            this.audioTrack = track;
            track.setStereoVolume(1.0f, 1.0f);
            this.audioTrack.play();
        }
        if (this.lastCommand != null) {
            sendCommand(this.lastCommand);
        }
    }

    /**
     * Setting running ends the mode-0 loop, and the notify wakes the worker if it is waiting; the
     * thread is not joined, so a clip being played finishes on its own.
     */
    public final void stopWorker() {
        if (this.workerThread != null) {
            if (WorkerThread.defaultMode != workerThread.mode) {
                this.workerThread.running = true;
            } else {
                this.workerThread.running = true;
            }
            synchronized (this.queueLock) {
                this.queueLock.notify();
            }
            this.workerThread = null;
        }
        cancelPending();
    }
}
