// In the library's package: the parcel stream and its field size are package-private.
package androidx.versionedparcelable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * Four-byte field limit over eight source bytes: the test reads 1, then 2 and 3, skips 4, and
 * expects every later read or skip to fail.
 */
public class SizeLimitedStreamTest {
    /**
     * Passes only when the call throws IOException; returning normally fails the test.
     */
    private static void assertRefused(ThrowingRead read) {
        try {
            read.run();
            fail("read past the field size");
        } catch (IOException expected) {
            // the field's bytes are used up
        }
    }

    interface ThrowingRead {
        void run() throws IOException;
    }

    @Test
    public void refusesReadsPastTheFieldSize() throws Exception {
        VersionedParcelStream parcel = new VersionedParcelStream(new ByteArrayInputStream(new byte[0]), new ByteArrayOutputStream());
        // the parcel sets its current field's size while reading a field header
        parcel.mFieldSize = 4;
        // Wraps the eight bytes; the stream is expected to stop at the parcel's current field
        // size, not at the end of its source.
        b_2 stream = new b_2(parcel, new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}));

        assertEquals(1, stream.read());
        byte[] buffer = new byte[2];
        assertEquals(2, stream.read(buffer, 0, 2));
        assertArrayEquals(new byte[] {2, 3}, buffer);
        assertEquals(1, stream.skip(1));
        assertRefused(stream::read);
        assertRefused(() -> stream.read(buffer, 0, 2));
        assertRefused(() -> stream.skip(1));

        // -1 is no limit
        parcel.mFieldSize = -1;
        // After the limit is lifted, the next source byte, 5, comes back, so the refused calls
        // consumed nothing.
        assertEquals(5, stream.read());
    }
}
