/*
 * The single callback, onLotSelected, gets the adapter position of the tapped row and its summary
 * entry.
 */
package listeners;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

/**
 * Told when a lot row is tapped, with the row's position and lot.
 */
public interface OnLotClickListener {
   void onLotSelected(int position, AuctionLotSummaryEntry item);
}
