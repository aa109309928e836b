/*
 * Picks status wording for a lot and writes it into a label. instantiate chooses the subclass from
 * the auction's type. stateBasedStatusText records the context, colours, auction and lot, then
 * sends the lot to one of four methods by its state; updateTextView later repeats that call for
 * the stored lot. The subclass methods read context and colorManager from fields, so they work
 * only after stateBasedStatusText has set them.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

/**
 * Writes a lot's status (bidding, live now, sold, passed) into a status label; the subclass for
 * the auction's type decides the wording.
 */
public abstract class LotStatusViewHelper
{
    protected final boolean isLotdetails;
    protected Context context;
    /**
     * Fetched again on each stateBasedStatusText call; it is null until the first call.
     */
    protected ColorManager colorManager;

    /**
     * The last lot shown, redrawn by updateTextView.
     */
    protected AuctionSummaryEntry auction;
    protected AuctionLotSummaryEntry lot;

    public LotStatusViewHelper()
    {
        this(false);
    }

    public LotStatusViewHelper(boolean isLotdetails)
    {
        this.isLotdetails = isLotdetails;
    }

    /**
     * The helper for the auction's type: timed auctions word their statuses differently.
     */
    public static LotStatusViewHelper instantiate(AuctionSummaryEntry auction)
    {
        // A null auction gets the default helper.
        return auction != null && auction.isTimedAuction() ? new LotStatusViewTimedAuctionHelper() : new LotStatusViewDefaultHelper();
    }

    /**
     * Redraws the status of the helper's last lot into the label.
     */
    public static void updateTextView(LotStatusViewHelper helper, TextView status)
    {
        // Does nothing until stateBasedStatusText has stored a lot; the redraw passes no status
        // image.
        if (helper.lot != null)
        {
            helper.stateBasedStatusText(helper.context, helper.auction, helper.lot, status, null);
        }
    }

    public void stateBasedStatusText(Context context, AuctionSummaryEntry auction, AuctionLotSummaryEntry lot, TextView status, ImageView statusImage)
    {
        // These must be set before the dispatch below, since the state methods read context and
        // colorManager from the fields.
        this.context = context;
        this.colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        this.auction = auction;
        this.lot = lot;
        if (status != null)
        {
            status.setVisibility(View.VISIBLE);
        }
        // The order decides overlaps: a lot that is in progress and also active shows as live now.
        // A lot is shown as sold only when it is neither and its sold price is valid; any other
        // lot shows as passed.
        if (lot.isAuctionLotInProgress())
        {
            now(auction, lot, null, status, statusImage);
        } else if (lot.isActive())
        {
            active(auction, lot, null, status, statusImage);
        } else if (!CurrencyUtils.isInvalidCurrencyValue(lot.getSoldPrice()))
        {
            sold(auction, lot, null, status, statusImage);
        } else
        {
            passed(auction, lot, null, status, statusImage);
        }
    }

    public abstract void active(AuctionSummaryEntry auctionSummaryEntry, AuctionLotSummaryEntry lot, TextView label, TextView status, ImageView statusImage);

    public abstract void now(AuctionSummaryEntry auctionSummaryEntry, AuctionLotSummaryEntry lot, TextView label, TextView status, ImageView statusImage);

    public abstract void passed(AuctionSummaryEntry auctionSummaryEntry, AuctionLotSummaryEntry lot, TextView label, TextView status, ImageView statusImage);

    public void sold(AuctionSummaryEntry auctionSummaryEntry, AuctionLotSummaryEntry lot, TextView label, TextView status, ImageView statusImage)
    {
        // Sold shows both views; the label is always null when reached from stateBasedStatusText.
        setBidViewVisible(label, status, true, lot.isActive());
        if (status != null)
        {
            status.setTextColor(colorManager.getTextColorSold());
            // The sold price is formatted without the auction.
            status.setText(context.getString(R.string.lot_soldfor, CurrencyUtils.getSimpleCurrencyString(lot.getSoldPrice())));
        }
    }

    protected void setBidViewVisible(TextView label, TextView status, boolean visible, boolean isActive)
    {
        // Either view may be null and is then skipped.
        final int visibility = visible ? View.VISIBLE : View.GONE;
        if (label != null)
        {
            label.setVisibility(visibility);
        }
        if (status != null)
        {
            status.setVisibility(visibility);
        }
    }
}
