/*
 * Joins a part's HeaderLines with its data. data stays null until RequestReader.reset sets it.
 */
package server;

import com.koushikdutta.async.ByteBufferList;

import responses.HeaderLines;

/**
 * One part of a multipart body: its header lines, and its data once it has been read.
 */
public final class HeaderBlock {
    public final HeaderLines headers;
    public ByteBufferList data;

    public HeaderBlock(HeaderLines headers) {
        this.headers = headers;
    }
}
