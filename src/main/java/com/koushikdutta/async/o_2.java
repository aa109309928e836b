package com.koushikdutta.async;

/**
 * A server socket that listens for connections (handed to the listener once it is bound).
 */
public interface o_2 {
}
