/*
 * Two setters for callbacks, both typed as Object, so nothing here checks what is passed in.
 */
package com.koushikdutta.async;

/**
 * A connection whose incoming data goes to the callback given to m, and whose end is reported to
 * the one given to j.
 */
public interface p_2 {
    void m(Object dataCallback);

    void j(Object endCallback);
}
