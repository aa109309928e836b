/*
 * Captures microphone audio through one Android AudioRecord at 44100 Hz, mono (16), 16-bit PCM
 * (2). start() and stop() run under one lock shared by all instances. start() builds and starts
 * the recorder, then launches a background thread on this object. stop() clears the active flag,
 * waits for that thread, and then stops and releases the recorder.
 */
package app.headset;

import android.media.AudioRecord;

import java.io.ByteArrayOutputStream;

public final class AudioRecorder {
    public static final byte[] markerBytes = {86, 105, -75, -121};
    public static final Object lock = new Object();
    /**
     * Fifty times the platform minimum for this format; for example, a minimum of 3584 bytes gives
     * 179200.
     */
    public static final int bufferSize = AudioRecord.getMinBufferSize(44100, 16, 2) * 50;
    public AudioRecord recorder;
    public int count = 0;
    public Thread thread;
    public int position;
    public PcmWriter writer;
    public boolean active = false;
    public final CardReaderBase controller;

    public AudioRecorder(CardReaderBase controller) {
        new ByteArrayOutputStream();
        this.controller = controller;
        createWriter();
    }

    public final void start() {
        synchronized (lock) {
            // A call while already active returns at once, without building another recorder or
            // thread.
            if (this.active) {
                return;
            }
            this.active = true;
            if (this.recorder != null) {
                try {
                    this.recorder.stop();
                } catch (Exception e) {
                }
            }
            this.recorder = new AudioRecord(Config.audioSource, 44100, 16, 2, bufferSize);
            // Give the recorder time to initialize before starting it
            if (this.recorder.getState() == 0) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Waits at most 1.2 seconds in total: 200 ms, then 1000 ms more only if the state
                // is still uninitialized (0), and proceeds either way.
                if (this.recorder.getState() == 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                this.recorder.startRecording();
            } catch (RuntimeException e) {
                // Clearing the flag before rethrowing lets a later start() try again instead of
                // returning early.
                this.active = false;
                throw e;
            }
        }
        this.thread = new Thread(new androidx.activity.e_2(17, this));
        this.thread.start();
    }

    public final void stop() {
        synchronized (lock) {
            // The thread is joined, and only after it ends is the recorder stopped, released and
            // nulled, so a later start() builds a fresh one.
            this.active = false;
            Thread recordingThread = this.thread;
            if (recordingThread != null) {
                try {
                    recordingThread.join();
                } catch (InterruptedException e) {
                }
            }

            AudioRecord audioRecord = this.recorder;
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (Exception e) {
                }

                this.recorder.release();
                this.recorder = null;
            }

        }
    }

    public final void createWriter() {
        this.writer = new PcmWriter(Config.sampleRate, Config.channels, Config.format);
    }
}
