/*
 * One callback with no arguments, so the host decides which progress indicator to hide.
 */
package com.fentazo.auctions;

/**
 * Implemented by the activity hosting the sell steps: a failed call ends the progress it shows.
 */
public interface ConsignmentErrorListener {
    void hideProgress();
}
