/*
 * A Closeable wrapper around a selectable channel; close() closes the wrapped channel directly,
 * whatever value kind holds.
 */
package com.koushikdutta.async;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.spi.AbstractSelectableChannel;

/**
 * A channel of the async server; e is the channel, kind says what it wraps (0: a server socket).
 */
public final class d0_2 implements Closeable {
    public final AbstractSelectableChannel e;
    public final int kind;

    public d0_2(AbstractSelectableChannel channel, int kind) {
        this.e = channel;
        this.kind = kind;
    }

    @Override
    public void close() throws IOException {
        // By java.nio rules, closing the channel also cancels any selector keys it is registered
        // with.
        e.close();
    }
}
