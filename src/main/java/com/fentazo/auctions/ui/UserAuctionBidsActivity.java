package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.BidListFragment;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.UserBidsBasePresenter;
import com.fentazo.auctions.util.UserBidsPhonePresenter;

/**
 * The user's bids in one auction (ARG_AUCTION, or its id as "key_auction_id"), in three tabs:
 * all, won and lost. A lot opens on its own screen; what it comes back with updates its row.
 */
public class UserAuctionBidsActivity extends ToolbarActivity {

    public static final String ARG_AUCTION = "UserAuctionBidsActivity.auction";

    public AuctionSummaryEntry auctionEntry;
    public String auctionId;
    public ViewPager viewPager;
    public UserAuctionBidsPagerAdapter pagerAdapter;
    public UserBidsBasePresenter presenter;

    @Override
    public int getContentView() {
        return R.layout.activity_user_auction_bids;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auctionEntry = getIntent().getParcelableExtra(ARG_AUCTION);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(auctionEntry != null ? auctionEntry.getTitle() : getString(R.string.menudrawer_my_bids));
        presenter = new UserBidsPhonePresenter(this, auctionEntry);
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new UserAuctionBidsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The bid list on the tab shown, or null before it is made.
     */
    public BidListFragment getBidListFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BidListFragment && fragment.isVisible()
                    && fragment.getArguments().getInt("mode") == viewPager.getCurrentItem()) {
                return (BidListFragment) fragment;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1222 && resultCode == RESULT_OK && data != null) {
            final AuctionLotSummaryEntry lot = data.getParcelableExtra(LotItemReviewFragment.ARG_LOT_ENTRY);
            final int position = data.getIntExtra(LotItemReviewFragment.ARG_LOT_POSITION, -1);
            if (lot != null && position >= 0) {
                presenter.updateItem(position, lot);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
