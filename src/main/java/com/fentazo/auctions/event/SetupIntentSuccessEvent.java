package com.fentazo.auctions.event;

/**
 * Setup Intent Success Event
 */
public final class SetupIntentSuccessEvent {
    /**
     * Client Secret
     */
    public final String clientSecret;

    /**
     * Constructor
     *
     * @param secret clientSecret
     */
    public SetupIntentSuccessEvent(String secret) {
        // Secret stored as given; it is passed on, not checked.
        clientSecret = secret;
    }
}
