/*
 * Pairs a d0_2 owner with an NIO SelectionKey in two public final fields.
 */
package com.koushikdutta.async;

import java.nio.channels.SelectionKey;

public final class g_2 implements o_2 {
    public final d0_2 a;
    public final SelectionKey b;

    public g_2(d0_2 owner, SelectionKey selectionKey) {
        this.a = owner;
        this.b = selectionKey;
    }
}
