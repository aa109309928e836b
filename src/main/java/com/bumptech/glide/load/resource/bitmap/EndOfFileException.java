/*
 * h_2 declares b and a as throwing this exception, so a header that ends too early surfaces as an
 * IOException.
 */
package com.bumptech.glide.load.resource.bitmap;

import java.io.IOException;

/**
 * An image header ended before a value could be read.
 */
public final class EndOfFileException extends IOException {
    public EndOfFileException() {
        super("Unexpectedly reached end of a file");
    }
}
