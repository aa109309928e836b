package com.fentazo.auctions.event;

/**
 * GetCurrentTimeUtcDismissDialog
 */
public final class GetCurrentTimeUtcDismissDialogEvent {

    /**
     * Constructor
     */
    public GetCurrentTimeUtcDismissDialogEvent() {
    }
}
