/*
 * Sets the bid status text, color and visibility of a lot's label and status views for three lot
 * states: active, live now and passed. active picks one of four cases from the lot's bid entries,
 * the auction type and the build rules. It hands timed bids to LotStatusViewTimedAuctionHelper and
 * otherwise formats the user's maximum bid as a percentage or a currency amount. passed hands
 * timed-then-live auctions to the same timed helper. The status view may be null; the branches
 * that write text here check it first.
 */
package com.fentazo.auctions.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;

/**
 * Helper class for {@link AuctionLotSummaryEntry} status.
 */
public class LotStatusViewDefaultHelper extends LotStatusViewHelper
{
    public LotStatusViewDefaultHelper()
    {
        super();
    }

    public LotStatusViewDefaultHelper(boolean isLotdetails)
    {
        super(isLotdetails);
    }

    /**
     * Status Text methods
     */

    @Override
    public void active(AuctionSummaryEntry auctionSummaryEntry, AuctionLotSummaryEntry lot, TextView label, TextView status, ImageView statusImage)
    {
        BidEntry bEntry = lot.getBidEntry();
        TimedAuctionBidEntry ttEntry = lot.getTimedAuctionBid();

        boolean isPercentageBidding = auctionSummaryEntry.isPercentageBidding();

        // Set status
        if ((bEntry != null && bEntry.isTimedBid()) || ttEntry != null)
        {
            if (auctionSummaryEntry.isTimedThenLiveAuction()
                    && DefaultBuildRules.getInstance().isHideEstimationPriceWhenAnyLotStatusPresent())
            {
                setBidViewVisible(label, status, true, lot.isActive());
            }

            new LotStatusViewTimedAuctionHelper(isLotdetails).stateBasedStatusText(context, auctionSummaryEntry, lot, status, statusImage);
        } else if (bEntry != null && !isLotdetails && !DefaultBuildRules.getInstance().hasPremiumLayout())
        {
            setBidViewVisible(label, status, true, lot.isActive());

            if (status != null)
            {
                status.setText(Utils.getStringFromHtml(context.getString((bEntry.isProxyBid() ?
                        R.string.bid_lots_your_proxy_bid : R.string.bid_lots_your_bid),
                        getMaxBidValue(isPercentageBidding, bEntry))));
                status.setTextColor(colorManager.getOverlayBidding());
            }

        } else if (bEntry != null && (DefaultBuildRules.getInstance().hasPremiumLayout() ||
                DefaultBuildRules.getInstance().isBonhamsBrand()))
        {
            setBidViewVisible(label, status, true, lot.isActive());
            if (status != null)
            {
                status.setText(Utils.getStringFromHtml(context.getString((R.string.bid_lots_bidding),
                        getMaxBidValue(isPercentageBidding, bEntry))));

                String maxBid = bEntry.getMaxBid();

                // Only on live-auction lot details with buyer's premium support, a non-empty
                // maximum bid and a default premium map. The plain text is then wrapped together
                // with the bid plus premium, formatted as a currency amount in the lot's currency.
                if (DefaultBuildRules.getInstance().hasBuyersPremiumSupport() && isLotdetails
                        && auctionSummaryEntry.isLiveAuction() && !TextUtils.isEmpty(maxBid)
                        && auctionSummaryEntry.getDefaultBuyersPremiumAsMap() != null)
                {
                    String unofficialBudget = CurrencyUtils.getValidatedSimpleCurrencyString(context,
                            new CurrencyValue(auctionSummaryEntry.getPremiumBidValueFromPrice(maxBid), lot.getCurrencyCode()));

                    status.setText(context.getString(R.string.absentee_bid_view_incl_bp, status.getText().toString(), unofficialBudget));
                }

                status.setTextColor(colorManager.getOverlayWon());
            }

        } else
        {
            // Hides the bid views. This covers a lot with no bid entry at all, and a lot-details
            // bid with neither the premium layout nor the brand flag.
            setBidViewVisible(label, status, false, lot.isActive());
        }
    }

    private String getMaxBidValue(boolean isPercentageBidding, BidEntry bEntry)
    {
        // Percentage auctions format the value from getMaxBid(true); others use the validated
        // currency string of the bid's currency value.
        String maxBidValue = isPercentageBidding ?
                PercentageUtils.getPercentageString(bEntry.getMaxBid(isPercentageBidding), 1) :
                CurrencyUtils.getValidatedSimpleCurrencyString(context, bEntry.getMaxBidCurrencyValue());
        return maxBidValue;
    }

    @Override
    public void now(AuctionSummaryEntry auctionSummaryEntry, AuctionLotSummaryEntry lot, TextView label, TextView status, ImageView statusImage)
    {
        setBidViewVisible(label, status, true, lot.isActive());

        // Set status
        if (status != null)
        {
            // this brand may take the live-now color from a custom color resource
            if (DefaultBuildRules.getInstance().isBonhamsBrand())
            {
                if (DefaultBuildRules.getInstance().isUsingCustomLiveNowColor())
                {
                    status.setTextColor(ContextCompat.getColor(context, R.color.live_now_blue));
                } else
                {
                    status.setTextColor(colorManager.getOverlayNow());
                }
                // This branch renders the label as HTML; the other branch sets the raw string.
                status.setText(Utils.getStringFromHtml(context.getString(R.string.label_livenow)));
            } else
            {
                status.setTextColor(colorManager.getOverlayNow());
                status.setText(context.getString(R.string.label_livenow));
            }
        }
    }

    @Override
    public void passed(AuctionSummaryEntry auctionSummaryEntry, AuctionLotSummaryEntry lot, TextView label, TextView status, ImageView statusImage)
    {
        setBidViewVisible(label, status, true, lot.isActive());
        // Timed-then-live lots take their passed text from the timed helper and skip the rest.
        if (auctionSummaryEntry.isTimedThenLiveAuction())
        {
            new LotStatusViewTimedAuctionHelper(isLotdetails).stateBasedStatusText(context, auctionSummaryEntry, lot, status, statusImage);
            return;
        }

        if (status != null)
        {
            if (DefaultBuildRules.getInstance().hideEndedTextForPassedState())
            {
                // Cleared as well as hidden, so no earlier status text remains in the view.
                status.setText("");
                status.setVisibility(View.GONE);
            } else
            {
                status.setTextColor(colorManager.getTextColorSold());
                status.setText(context.getString(R.string.lot_review_passed));
            }
        }
    }

}
