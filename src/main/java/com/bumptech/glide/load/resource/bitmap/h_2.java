/*
 * b and a may throw EndOfFileException when the header runs out, skip returns a count, and e maps
 * a Resource plus LoadOptions to a Resource.
 */
package com.bumptech.glide.load.resource.bitmap;

import com.bumptech.glide.load.engine.Resource;

import loading.LoadOptions;

/**
 * Reads an image header a byte at a time (b one byte, a two bytes big-endian, skip moves on),
 * and makes a drawable of a decoded bitmap (e).
 */
public interface h_2 {
    short b() throws EndOfFileException;

    int a() throws EndOfFileException;

    long skip(long count);

    Resource e(Resource resource, LoadOptions options);
}
