/*
 * Bridges lot click and lot range callbacks to LotQueryFragment. Each callback is passed to a
 * static handler on that class, with the held fragment as the first argument, so no other state is
 * kept here.
 */
package com.fentazo.auctions;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

import listeners.OnLotClickListener;
import listeners.OnLotRangeListener;

public final class LotQueryListenerAdapter implements OnLotClickListener, OnLotRangeListener {
   public final LotQueryFragment fragment;

   public LotQueryListenerAdapter(LotQueryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onLotSelected(int position, AuctionLotSummaryEntry item) {
      LotQueryFragment.handleLotSelected(fragment, position, item);
   }

   @Override
   public final void onLotRangeChanged(int first, int last, int count) {
      LotQueryFragment.handleLotRangeChanged(fragment, first, last, count);
   }
}
