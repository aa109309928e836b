/*
 * A contract with no default behavior; each implementation decides when the two callbacks it
 * registers are fired.
 */
package com.koushikdutta.async;

import callback.WritableListener;

/**
 * A sink of data: g writes what the list holds (taking it out), l sets who is told when the sink
 * can take more, c who is told when it closes.
 */
public interface u_2 {
    void g(ByteBufferList data);

    void l(WritableListener listener);

    void c(callback.CompletionCallback closed);
}
