/*
 * Server reply whose response field holds one CreditCardEntry.
 */
package com.fentazo.auctions.svc.node;

/**
 * A payment card as the server stored it.
 */
public class CreditCardResponse extends GenericServerResponse {
    public CreditCardEntry response;
}
