/*
 * Real-time message with a single boolean, enabled, that tells which way the setting was switched.
 */
package com.fentazo.auctions.svc.node;

/**
 * The auctioneer turned bidding off the increment on or off for the current lot.
 */
public class RTOffIncrementBidding extends RTMessage {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
