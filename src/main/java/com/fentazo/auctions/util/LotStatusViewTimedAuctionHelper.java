/*
 * Timed-auction statuses. While a lot is running, the label shows its current timed bid in the
 * lot's currency, or an open status when it has no bid; a lot in progress reads the same as an
 * active one. A passed lot shows a closed status in the sold colour. Sold lots use the base
 * class's sold-for text.
 */
package com.fentazo.auctions.util;

import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;

/**
 * Statuses of lots in timed auctions: the current bid while open, closed once ended.
 */
public class LotStatusViewTimedAuctionHelper extends LotStatusViewHelper
{
    public LotStatusViewTimedAuctionHelper()
    {
        super();
    }

    public LotStatusViewTimedAuctionHelper(boolean isLotdetails)
    {
        super(isLotdetails);
    }

    @Override
    public void active(AuctionSummaryEntry auctionSummaryEntry, AuctionLotSummaryEntry lot, TextView label, TextView status, ImageView statusImage)
    {
        setBidViewVisible(label, status, true, lot.isActive());
        // Visibility is set even with no status label; only the text and colour need one.
        if (status == null)
        {
            return;
        }
        // With no timed bid, the lot shows the open text in the now colour.
        final TimedAuctionBidEntry bid = lot.getTimedAuctionBid();
        if (bid != null)
        {
            // A null auction counts as not bidding by percentage.
            final boolean isPercentageBidding = auctionSummaryEntry != null && auctionSummaryEntry.isPercentageBidding();
            // Pairs the bid amount with the lot's currency code so the amount is formatted in that
            // currency.
            status.setText(context.getString(R.string.lot_status_current_bid,
                    CurrencyUtils.getSimpleCurrencyString(new com.fentazo.auctions.svc.node.CurrencyValue(bid.getAmount(isPercentageBidding), lot.getCurrencyCode()))));
            status.setTextColor(colorManager.getOverlayBidding());
        } else
        {
            status.setText(context.getString(R.string.lot_status_open));
            status.setTextColor(colorManager.getOverlayNow());
        }
    }

    @Override
    public void now(AuctionSummaryEntry auctionSummaryEntry, AuctionLotSummaryEntry lot, TextView label, TextView status, ImageView statusImage)
    {
        // In a timed auction, a lot in progress is shown the same as an active one.
        active(auctionSummaryEntry, lot, label, status, statusImage);
    }

    @Override
    public void passed(AuctionSummaryEntry auctionSummaryEntry, AuctionLotSummaryEntry lot, TextView label, TextView status, ImageView statusImage)
    {
        setBidViewVisible(label, status, true, lot.isActive());
        if (status != null)
        {
            // A closed lot uses the same colour as a sold one.
            status.setTextColor(colorManager.getTextColorSold());
            status.setText(context.getString(R.string.lot_status_closed));
        }
    }
}
