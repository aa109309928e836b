/*
 * Server reply holding a page of currency entries, exposed only through getResults, which may
 * return null.
 */
package com.fentazo.auctions.svc.node;

import java.util.List;

/**
 * The currencies the server converts between, each with its value in US dollars.
 */
public class CurrencyResponse extends GenericServerResponse {
    private List<CurrencyEntry> result_page;

    public List<CurrencyEntry> getResults() {
        return result_page;
    }
}
