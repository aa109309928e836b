/*
 * Decides whether an absentee or proxy bid view is shown for a lot and applies that choice to the
 * view. The public changeVisibility picks a handler from the view's mode and from whether the lot
 * is timed. Each handler combines lot, auction and build-rule flags into one boolean, sets the
 * view to visible or gone, and returns that boolean to the caller.
 */
package com.fentazo.auctions.util;

import android.view.View;

import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.ui.widget.AbsenteeBidView;

public class AbsenteeBidViewHelper {

    /**
     * Only the proxy handlers use this. Unlike the other visibility helper, it hides group bidding
     * whatever the build rule says.
     */
    private void changeProxyVisibility(boolean isVisible, AbsenteeBidView absenteeBid) {
        if (absenteeBid != null) {
            absenteeBid.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            absenteeBid.hideGroupBidding();
        }
    }

    private boolean liveAuctionHandler(AuctionLotDetailEntry lot, AbsenteeBidView absenteeBid) {
        boolean shouldShow = lot.isBiddingEnabled() && lot.isActive() && lot.isAuctionLotInProgress() && lot.isBiddingAvailable();
        changeVisibility(shouldShow, absenteeBid);
        return shouldShow;
    }

    private boolean liveAuctionProxyHandler(AuctionLotDetailEntry lot, AbsenteeBidView absenteeBid) {
        // Shown when bidding is available and proxy bidding is allowed by both the auction and the
        // build rules. The lot must also have bidding enabled, unless the build rule to hide bid
        // buttons on disabled bidding is off.
        boolean shouldShow = (!DefaultBuildRules.getInstance().hideLotNumberAndBidButtonsWhenBiddingIsDisabled() || lot.isBiddingEnabled())
                && lot.getAuction().isProxyBiddingAvailable()
                && DefaultBuildRules.getInstance().isProxyBiddingEnabled()
                && lot.isBiddingAvailable();
        changeProxyVisibility(shouldShow, absenteeBid);
        return shouldShow;
    }

    private boolean timedAuctionHandler(AuctionLotDetailEntry lot, AbsenteeBidView absenteeBid) {
        boolean shouldShow = lot.isBiddingEnabled() && lot.isActive() && lot.isAuctionLotInProgress() &&
                lot.getAuction().isStarted() && lot.isBiddingAvailable();

        // Overrides the result above for a real-estate hybrid build. In a timed auction with
        // exactly one lot, the view is shown whenever bidding is available, even if the lot is
        // inactive or the auction has not started.
        if (DefaultBuildRules.getInstance().isRealEstateHybrid() && lot.getAuction().getLotCount() == 1 && lot.getAuction().isTimedAuction() && lot.isBiddingAvailable()) {
            shouldShow = true;
        }

        changeVisibility(shouldShow, absenteeBid);
        return shouldShow;
    }

    private boolean timedAuctionProxyHandler(AuctionLotDetailEntry lot, AbsenteeBidView absenteeBid) {
        boolean shouldShow = (!DefaultBuildRules.getInstance().hideLotNumberAndBidButtonsWhenBiddingIsDisabled() || lot.isBiddingEnabled())
                && lot.getAuction().isProxyBiddingAvailable()
                && DefaultBuildRules.getInstance().isProxyBiddingEnabled()
                && lot.isBiddingAvailable();
        changeProxyVisibility(shouldShow, absenteeBid);
        return shouldShow;
    }

    public boolean changeVisibility(AuctionLotDetailEntry lot, AbsenteeBidView absenteeBid) {

        if (lot == null || absenteeBid == null) {
            return false;
        }
        // Any mode other than the three below falls through to return false without touching the
        // view.
        switch (absenteeBid.getMode()) {
            case ABSENTEE_BID:
            case PREMIUM_ABSENTEE_BID:
                if (lot.isTimedAuction()) {
                    return timedAuctionHandler(lot, absenteeBid);
                } else {
                    return liveAuctionHandler(lot, absenteeBid);
                }
            case PROXY_BID:
                if (lot.isTimedAuction()) {
                    return timedAuctionProxyHandler(lot, absenteeBid);
                } else {
                    return liveAuctionProxyHandler(lot, absenteeBid);
                }
        }

        return false;
    }

    /**
     * Group bidding is left as it is when the build rule enables it.
     */
    private void changeVisibility(boolean isVisible, AbsenteeBidView absenteeBid) {
        absenteeBid.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (!DefaultBuildRules.getInstance().isGroupBiddingEnabled()) {
            absenteeBid.hideGroupBidding();
        }
    }
}
