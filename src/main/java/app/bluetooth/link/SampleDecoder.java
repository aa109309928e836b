/*
 * Tracks the sign of successive samples and how long the current run lasts; when the sign flips or
 * the run grows past width600, it classifies the finished run against the ToneDecoder's width
 * thresholds and drives the decoder's mode and bits. After each classification it copies any frame
 * the decoder has finished into its one reused AudioFrame and reports that with true.
 */
package app.bluetooth.link;

/**
 * Turns audio samples into ToneDecoder bits by the width of each half wave (samples between zero
 * crossings, in bit periods): about 2 is the sync that starts a frame, about 1 is a 0 bit, two of
 * about 0.5 are a 1 bit, and more than 6 (silence) ends the frame.
 */
public final class SampleDecoder {
    public final ToneDecoder tones;
    public final AudioFrame frame = new AudioFrame();
    public boolean positive;
    public int width;
    public boolean halfSeen;

    public SampleDecoder(ToneDecoder tones) {
        this.tones = tones;
    }

    /** Takes one sample; true when it completed a frame, which is then in frame. */
    public boolean feed(short sample) {
        width++;
        boolean sign = sample >= 0;
        // Same sign and not past width600: the half wave goes on and nothing is classified.
        if (sign == positive && width <= tones.width600) {
            return false;
        }
        double w = width;
        positive = sign;
        width = 0;
        // A run past width600 is classified even without a sign change, so silence is noticed; it
        // ends a frame only in mode 3.
        if (w > tones.width600) {
            if (tones.getMode() == 3) {
                tones.setMode(1);
            }
        } else if (w >= tones.width175 && w <= tones.width225) {
            // Sync sets mode 2 then 3, and drops any pending half of a 1 bit.
            tones.setMode(2);
            tones.setMode(3);
            halfSeen = false;
        } else if (tones.getMode() == 3) {
            if (w >= tones.width75 && w <= tones.width125) {
                tones.writeBit((byte) 0);
                halfSeen = false;
            } else if (w >= tones.width25 && w < tones.width75) {
                // A 1 bit is written on the second of two short half waves; halfSeen marks the
                // first.
                if (halfSeen) {
                    tones.writeBit((byte) 1);
                }
                halfSeen = !halfSeen;
            }
        }
        frame.active = tones.getMode() == 3;
        if (tones.frameReady) {
            System.arraycopy(tones.readyBuffer, 0, frame.data, 0, tones.readyLength);
            frame.length = tones.readyLength;
            frame.ready = true;
            // Clearing the flag after the copy keeps one frame from being reported twice.
            tones.frameReady = false;
            return true;
        }
        return false;
    }
}
