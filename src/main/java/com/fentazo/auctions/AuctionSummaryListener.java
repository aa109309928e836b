/*
 * Callbacks for auction summary entries being added, removed or clicked, for a loaded item list,
 * and for hide, clear and refresh.
 */
package com.fentazo.auctions;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

import java.util.ArrayList;

public interface AuctionSummaryListener {
   void onSummaryAdd(AuctionSummaryEntry item);

   void onSummaryRemove(AuctionSummaryEntry item);

   void onSummaryClick(AuctionSummaryEntry item);

   void onItemsLoaded(ArrayList items);

   void onHide();

   void onClear();

   void onRefresh();
}
