/*
 * Top-level reply whose "response" key holds the lot summary and its status.
 */
package com.fentazo.auctions.svc.node;

public class LotsSummaryResponse {

    public LotsSummaryEntry response;

}
