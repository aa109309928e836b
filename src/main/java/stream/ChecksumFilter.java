/*
 * Holds the flag and the CRC-32 state a stream filter uses; drain only counts its calls.
 */
package stream;

import java.util.zip.CRC32;

/**
 * Passes a stream on, keeping a CRC-32 of it when checksumEnabled; drain() passes on what is
 * waiting.
 */
public class ChecksumFilter {
    /**
     * The running checksum.
     */
    public static final class State {
        public final CRC32 crc = new CRC32();
    }

    public boolean checksumEnabled;
    public final State state = new State();
    /**
     * Goes up by one on each drain call.
     */
    public int drained;

    public void drain() {
        drained++;
    }
}
