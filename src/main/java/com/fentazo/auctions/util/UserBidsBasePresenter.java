/*
 * Base for the presenters that react to clicks in UserAuctionBidsActivity. It keeps the activity
 * and auction summary passed at construction and leaves the click reactions to subclasses. It also
 * offers updateItem, which redraws one row of the activity's bid list.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.BidListFragment;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.UserAuctionBidsActivity;

import java.util.List;

public abstract class UserBidsBasePresenter {

    protected UserAuctionBidsActivity mActivity = null;
    protected AuctionSummaryEntry mAuction = null;

    public UserBidsBasePresenter(UserAuctionBidsActivity activity, AuctionSummaryEntry auction) {
        mActivity = activity;
        mAuction = auction;
    }

    public abstract void onBidListItemClick(int position, AuctionLotSummaryEntry lotEntry);

    public abstract void onAuctionDetailsClick(AuctionSummaryEntry auctionEntry);

    /**
     * A variant that also receives the whole lot list, so a subclass can hand it on to the screen
     * it opens.
     */
    public abstract void onBidListItemClick(int position, AuctionLotSummaryEntry lotEntry, List<AuctionLotSummaryEntry> lots);

    public void updateItem(int position, AuctionLotSummaryEntry bidListLotSummary) {
        // The activity may not have a bid list fragment; in that case the update is skipped
        // without error.
        BidListFragment bidListFragment = mActivity.getBidListFragment();
        if (bidListFragment != null) {
            bidListFragment.showLotEntry(position, bidListLotSummary);
        }
    }

}
