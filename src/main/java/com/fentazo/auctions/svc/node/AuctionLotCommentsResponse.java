/*
 * Server reply for lot comments: query_info carries the query details and result_page holds the
 * LotComment list of one page.
 */
package com.fentazo.auctions.svc.node;

import java.util.ArrayList;

import comments.LotComment;

public class AuctionLotCommentsResponse extends GenericServerResponse {
  public QueryInfo query_info;
  public ArrayList<LotComment> result_page;
}
