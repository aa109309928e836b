/*
 * A single callback with no arguments: the host reads the upload state itself, because nothing
 * about the finished upload is passed in.
 */
package com.fentazo.auctions;

/**
 * Implemented by the activity hosting the sell steps: told to look at the state of the uploads
 * again once one has finished, so that it can consign the item.
 */
public interface ConsignmentStateListener {
    void checkUploadStatus();
}
