/*
 * Handles bid list clicks on the phone layout by starting new activities. A lot opens
 * ItemReviewSinglePaneActivity for a result, and an auction opens AuctionLotsActivity with the
 * auction entry as an extra. The list-aware lot click also passes the lot's position and places
 * the whole list in AuctionLotSummaryEntryListDataHolder, so the list reaches the review screen
 * outside the intent.
 */
package com.fentazo.auctions.util;

import android.content.Intent;

import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.CatalogBaseActivity;
import com.fentazo.auctions.ui.ItemReviewBaseActivity;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;
import com.fentazo.auctions.ui.UserAuctionBidsActivity;

import java.util.List;

public class UserBidsPhonePresenter extends UserBidsBasePresenter {


    public UserBidsPhonePresenter(UserAuctionBidsActivity activity, AuctionSummaryEntry auction) {
        super(activity, auction);
    }

    /**
     * Opens the lot review with the lot alone and no position. Request code 1222 is shared with
     * the list-aware variant, so results from both arrive under the same code.
     */
    public void onBidListItemClick(int position, final AuctionLotSummaryEntry lotEntry) {
        Intent startIntent = new Intent(mActivity, ItemReviewSinglePaneActivity.class);
        startIntent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT);
        startIntent.putExtra(LotItemReviewFragment.ARG_LOT_ENTRY, lotEntry);
        mActivity.startActivityForResult(startIntent, 1222);
    }

    @Override
    public void onAuctionDetailsClick(AuctionSummaryEntry auctionEntry) {
        Intent startIntent = new Intent(mActivity, AuctionLotsActivity.class);
        startIntent.putExtra(CatalogBaseActivity.ARG_AUCTION, auctionEntry);
        mActivity.startActivity(startIntent);
    }

    @Override
    public void onBidListItemClick(final int position, final AuctionLotSummaryEntry lotEntry, List<AuctionLotSummaryEntry> list) {
        Intent startIntent = new Intent(mActivity, ItemReviewSinglePaneActivity.class);
        startIntent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT);
        startIntent.putExtra(LotItemReviewFragment.ARG_LOT_ENTRY, lotEntry);
        startIntent.putExtra(LotItemReviewFragment.ARG_LOT_POSITION, position);
        // The holder is filled before the activity is started, so the list is already in place
        // when the new screen is created.
        AuctionLotSummaryEntryListDataHolder.setData(list);
        mActivity.startActivityForResult(startIntent, 1222);
    }
}
