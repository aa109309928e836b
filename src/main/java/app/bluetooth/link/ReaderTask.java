/*
 * Runs one background job per instance, chosen by an action code set at construction. Action 0
 * sets the music stream volume once. Actions 1 to 4 poll the input stream of a Btv2, Btv4, serial
 * or USB link and pass each non-empty read to that link's receiver until its stopped flag is set.
 * Any other code reads 16-bit audio samples from a recorder, feeds them to a decoder, delivers
 * finished frames and pauses or restarts the receiver's worker thread around incoming frames. The
 * target must have the type its action casts to, or run throws ClassCastException.
 */
package app.bluetooth.link;

import android.media.AudioManager;

import java.io.IOException;

/** Runs one of several background jobs, chosen by {@code action}, on {@code target}. */
public final class ReaderTask implements Runnable {
    /**
     * The mapping is 0 for volume, 1 for Btv2Link, 2 for Btv4Link, 3 for SerialLink, 4 for UsbLink
     * and anything else for AudioLink.
     */
    public final int action;
    public final Object target;

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                AudioManager audioManager = ((AudioChannel) target).audioManager;
                // Sets the volume to the stream maximum minus AudioConfig.volumeOffset, so a
                // maximum of 15 with an offset of 3 gives 12, and shows the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset,
                        AudioManager.FLAG_SHOW_UI);
                return;
            }
            case 1: {
                Btv2Link link = (Btv2Link) target;
                // stopped is checked once per read or sleep, so the loop ends after at most one
                // more pass once the flag is set.
                while (!link.stopped) {
                    try {
                        // Polls about every 10 ms when nothing is ready or an IOException is
                        // dropped, until stopped is set.
                        int available = link.input.available();
                        if (available > 0) {
                            // The buffer is sized from available(), and after a read the loop
                            // continues at once without sleeping, so data that keeps arriving is
                            // drained without delay.
                            byte[] data = new byte[available];
                            link.input.read(data);
                            link.receiver.onDataReceived(data);
                            continue;
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 2: {
                // This is the same polling loop as action 1, for a Btv4Link.
                Btv4Link link = (Btv4Link) target;
                while (!link.stopped) {
                    try {
                        int available = link.input.available();
                        if (available > 0) {
                            byte[] data = new byte[available];
                            link.input.read(data);
                            link.receiver.onDataReceived(data);
                            continue;
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 3: {
                // This is the same polling loop as action 1, for a SerialLink.
                SerialLink link = (SerialLink) target;
                while (!link.stopped) {
                    try {
                        int available = link.input.available();
                        if (available > 0) {
                            byte[] data = new byte[available];
                            link.input.read(data);
                            link.receiver.onDataReceived(data);
                            continue;
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 4: {
                // This is the same loop for a UsbLink, except that any Exception from the stream
                // is dropped, not just IOException, and an interrupted sleep is ignored without
                // printing.
                UsbLink link = (UsbLink) target;
                while (!link.stopped) {
                    try {
                        int available = link.input.available();
                        if (available > 0) {
                            byte[] data = new byte[available];
                            link.input.read(data);
                            link.receiver.onDataReceived(data);
                            continue;
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
            }
            default: {
                AudioLink link = (AudioLink) target;
                // 4096 bytes hold 2048 samples.
                byte[] buffer = new byte[4096];
                // The first bytes read after start are discarded.
                int bytesToSkip = 26460;
                while (link.running) {
                    int read = link.audioRecord.read(buffer, 0, 4096);
                    // Whole reads are dropped until the count reaches zero or below. With full
                    // 4096-byte reads, 26460 takes seven reads (7 × 4096 = 28672), so the extra
                    // 2212 bytes of the seventh read are discarded as well.
                    if (bytesToSkip > 0) {
                        // A negative read (an error code) leaves the count and is never treated as data.
                        bytesToSkip -= Math.max(read, 0);
                        continue;
                    }
                    if (read > 0) {
                        // 16-bit little-endian samples
                        for (int offset = 0; offset < read - 1; offset += 2) {
                            // For a read of 5 bytes the loop uses offsets 0 and 2 only, so an odd
                            // trailing byte is dropped; the low byte comes first, so bytes 0x34
                            // and 0x12 give 0x1234.
                            short sample = (short) (buffer[offset] & 0xff | (buffer[offset + 1] & 0xff) << 8);
                            // feed returns true once decoder.frame holds a complete frame, which
                            // is then read below.
                            boolean frameComplete = link.decoder.feed(sample);
                            AudioReceiver receiver = link.receiver;
                            if (frameComplete) {
                                // A worker paused while this frame was arriving is restarted as a
                                // new WorkerThread with the same payload and mode, because the old
                                // instance was cancelled.
                                if (receiver.pausedThread != null) {
                                    WorkerThread paused = receiver.pausedThread;
                                    receiver.runningThread = new WorkerThread(receiver, paused.payload, paused.mode);
                                    receiver.runningThread.start();
                                    receiver.pausedThread = null;
                                }
                                AudioFrame frame = link.decoder.frame;
                                int length = frame.length;
                                byte[] data = new byte[length];
                                // The receiver gets its own copy of the first length bytes.
                                // Clearing active also keeps the check below from pausing a worker
                                // for a frame that is already finished.
                                System.arraycopy(frame.data, 0, data, 0, length);
                                frame.ready = false;
                                frame.active = false;
                                receiver.onDataReceived(data);
                            }
                            // While a frame is coming in, the running worker is stopped and kept for a restart.
                            if (link.decoder.frame.active && receiver.runningThread != null) {
                                WorkerThread running = receiver.runningThread;
                                // The check runs after every sample, so the worker is stopped at
                                // the first sample on which the decoder marks a frame active.
                                receiver.pausedThread = new WorkerThread(receiver, running.payload, running.mode);
                                receiver.runningThread.cancelled = true;
                                receiver.runningThread = null;
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    public ReaderTask(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
