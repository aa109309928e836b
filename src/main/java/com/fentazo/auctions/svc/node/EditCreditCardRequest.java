package com.fentazo.auctions.svc.node;

/**
 * Body of a request that edits a stored payment card; CardUpdateRequestSerrializer writes only the
 * fields that are set.
 */
public class EditCreditCardRequest {
}
