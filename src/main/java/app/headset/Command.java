/*
 * Turns a command into audio. frame builds the checked byte frame, and encode plays it as
 * two-level samples. Every bit takes one bit period of Config.bitSamples samples, so the sound's
 * length depends only on the frame size.
 */
package app.headset;

import java.io.ByteArrayOutputStream;

/**
 * A command for the audio-jack reader: its code, a flags byte and the payload. {@link #encode()}
 * frames it as code, flags, a two-byte length (high byte first), the payload and an XOR check
 * byte, and plays the frame as 8-bit stereo PCM at 44100 Hz in the jack's wave code (the one
 * {@link app.bluetooth.link.SampleDecoder} reads): after silence, a sync half-wave two bit periods
 * wide, then per bit (most significant first) one half-wave a period wide for 0 or two half-waves
 * half a period wide for 1, then a stop half-wave and silence.
 */
public class Command extends CodeHolder {
    /**
     * This is the distance from the silent level 128, so the wave swings between 28 and 228 and
     * stays within unsigned byte range.
     */
    private static final int AMPLITUDE = 100;

    public final byte code;
    public byte flags;
    public final byte[] payload;

    public Command(byte code, byte flags, byte[] payload) {
        super(code, flags);
        this.code = code;
        this.flags = flags;
        this.payload = payload;
    }

    public final byte[] frame() {
        // A null payload is sent as an empty one, giving a five-byte frame.
        byte[] body = this.payload == null ? new byte[0] : this.payload;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(this.code);
        out.write(this.flags);
        out.write((body.length >> 8) & 255);
        out.write(body.length & 255);
        out.write(body, 0, body.length);
        // The check byte covers the code, flags, length and payload written so far. Example: a
        // 3-byte payload gives a 7-byte frame.
        out.write(app.util.Checksum.compute(out.toByteArray()));
        return out.toByteArray();
    }

    @Override
    public byte[] encode() {
        // With the default of 10, a 7-byte frame takes 80 silence, 20 sync, 560 bit, 15 stop and
        // 80 silence samples: 755 in all, written as 1510 bytes.
        int unit = Config.bitSamples;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        wave(pcm, unit * 8, 0);
        // Silence reads as the positive side, so the sync half-wave is negative.
        int sign = -1;
        wave(pcm, unit * 2, sign);
        for (byte b : frame()) {
            // The sign flips before every half-wave, so each bit starts with a change of level; a
            // 1 has a second change inside its period. unit/2 rounds down, so an odd bitSamples
            // makes a 1 one sample shorter than a 0.
            for (int mask = 128; mask != 0; mask >>= 1) {
                if ((b & mask) != 0) {
                    sign = -sign;
                    wave(pcm, unit / 2, sign);
                    sign = -sign;
                    wave(pcm, unit / 2, sign);
                } else {
                    sign = -sign;
                    wave(pcm, unit, sign);
                }
            }
        }
        // A stop half-wave three halves of a period wide (no bit) parts the last bit from silence.
        wave(pcm, unit * 3 / 2, -sign);
        wave(pcm, unit * 8, 0);
        return pcm.toByteArray();
    }

    // Samples of one level on both stereo channels (8-bit PCM is unsigned, 128 is silence).
    private static void wave(ByteArrayOutputStream pcm, int samples, int sign) {
        int level = 128 + sign * AMPLITUDE;
        // Each sample is written twice, once for each stereo channel.
        for (int i = 0; i < samples * 2; i++) {
            pcm.write(level);
        }
    }
}
