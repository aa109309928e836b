/*
 * A single callback that receives each parsed value as an Object.
 */
package com.koushikdutta.async;

/**
 * Takes one value a parser read.
 */
public interface y {
    void z0(Object value);
}
