/*
 * Holds only a public, mutable list of values that starts empty; nothing here adds to it or clears
 * it.
 */
package com.koushikdutta.async;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a stream into values; d holds the values parsed so far.
 */
public final class b0_2 {
    public final List<Object> d = new ArrayList<>();
}
