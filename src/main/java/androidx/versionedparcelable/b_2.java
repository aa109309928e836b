/*
 * Wraps an input stream so that each byte read or skipped is added to the mCount of a shared
 * VersionedParcelStream. Once that count reaches mFieldSize, further reads and skips are refused
 * with an IOException, and an mFieldSize of -1 means there is no limit.
 */
package androidx.versionedparcelable;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class b_2 extends FilterInputStream {
    public final VersionedParcelStream c;

    public b_2(VersionedParcelStream versionedParcelStream, InputStream inputStream) {
        super(inputStream);
        this.c = versionedParcelStream;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        VersionedParcelStream versionedParcelStream = this.c;
        // With mFieldSize 4 and mCount 4 the call throws without touching the underlying stream.
        if (versionedParcelStream.mFieldSize != -1 && versionedParcelStream.mCount >= versionedParcelStream.mFieldSize) {
            throw new IOException();
        }
        int read = super.read();
        // The counter grows by one on each call.
        versionedParcelStream.mCount++;
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long j) throws IOException {
        VersionedParcelStream versionedParcelStream = this.c;
        if (versionedParcelStream.mFieldSize != -1 && versionedParcelStream.mCount >= versionedParcelStream.mFieldSize) {
            throw new IOException();
        }
        long skip = super.skip(j);
        // Only a positive skip is counted, narrowed to int to fit mCount.
        if (skip > 0) {
            versionedParcelStream.mCount += (int) skip;
        }
        return skip;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        VersionedParcelStream versionedParcelStream = this.c;
        if (versionedParcelStream.mFieldSize != -1 && versionedParcelStream.mCount >= versionedParcelStream.mFieldSize) {
            throw new IOException();
        }
        int read = super.read(bArr, i, i2);
        // An end-of-stream result of -1 or a zero-length read leaves the count unchanged.
        if (read > 0) {
            versionedParcelStream.mCount += read;
        }
        return read;
    }
}
