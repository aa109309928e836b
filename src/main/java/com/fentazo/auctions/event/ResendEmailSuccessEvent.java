package com.fentazo.auctions.event;

/**
 * Resend Email Success Event
 */
public final class ResendEmailSuccessEvent {

    /**
     * Resend email response
     */
    public final ResendEmailResponse response;

    /**
     * Constructor
     *
     * @param res Resend email response
     */
    public ResendEmailSuccessEvent(ResendEmailResponse res) {
        // Response stored as given.
        response = res;
    }
}
