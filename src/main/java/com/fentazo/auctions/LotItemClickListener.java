/*
 * One callback that receives a lot summary entry and its position.
 */
package com.fentazo.auctions;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

public interface LotItemClickListener {
   void onLotItemClick(int position, AuctionLotSummaryEntry item);
}
