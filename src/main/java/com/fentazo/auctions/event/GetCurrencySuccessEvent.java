/*
 * Success event holding one currency response, set once in the constructor and not reassigned.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.CurrencyResponse;

/**
 * Get Currency Success Event
 */
public final class GetCurrencySuccessEvent {


    public final CurrencyResponse currency;

    public GetCurrencySuccessEvent(CurrencyResponse currency) {
        this.currency = currency;
    }
}
