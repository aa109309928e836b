package com.fentazo.auctions.event;

/**
 * GetCurrentTimeUtc Show Dialog
 */
public final class GetCurrentTimeUtcShowDialogEvent {

    /**
     * Constructor
     */
    public GetCurrentTimeUtcShowDialogEvent() {
    }
}
