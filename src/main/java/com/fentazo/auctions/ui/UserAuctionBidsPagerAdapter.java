/*
 * Feeds a three-page pager of bid lists for one auction, each page being a BidListFragment for one
 * tab index. When the activity already holds an auction entry, the fragment is built from it.
 * Otherwise it is built from the auction id found in the activity's intent. Page titles come from
 * the activity's all, won and lost string resources.
 */
package com.fentazo.auctions.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fentazo.auctions.BidListFragment;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

public final class UserAuctionBidsPagerAdapter extends FragmentPagerAdapter {
    public final UserAuctionBidsActivity activity;

    public UserAuctionBidsPagerAdapter(UserAuctionBidsActivity userAuctionBidsActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = userAuctionBidsActivity;
    }

    @Override
    public final int getCount() {
        return 3;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int i) {
        int tab;
        BidListFragment fragment;
        // Positions 0, 1 and 2 map to the tab index of the same number; any other position falls
        // back to tab 0.
        if (i == 0) {
            tab = 0;
        } else if (i == 1) {
            tab = 1;
        } else {
            tab = i == 2 ? 2 : 0;
        }
        UserAuctionBidsActivity userAuctionBidsActivity = this.activity;
        AuctionSummaryEntry auctionSummaryEntry = userAuctionBidsActivity.auctionEntry;
        // Without a loaded entry, the id is read from the "key_auction_id" extra and stored on the
        // activity before the fragment is built. A missing extra gives a null id.
        if (auctionSummaryEntry != null) {
            fragment = BidListFragment.newInstanceForAuction(auctionSummaryEntry, tab);
        } else {
            userAuctionBidsActivity.auctionId = userAuctionBidsActivity.getIntent().getStringExtra("key_auction_id");
            fragment = BidListFragment.newInstanceForAuctionId(tab, userAuctionBidsActivity.auctionId);
        }
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        UserAuctionBidsActivity userAuctionBidsActivity = this.activity;
        // Position 0 gets the all-lots title, 1 won and 2 lost; any other position gets an empty
        // title.
        return i != 0 ? i != 1 ? i != 2 ? "" : userAuctionBidsActivity.getString(R.string.activity_livesales_live_lost) : userAuctionBidsActivity.getString(R.string.activity_livesales_live_won) : userAuctionBidsActivity.getString(R.string.activity_livesales_lots_all);
    }
}
