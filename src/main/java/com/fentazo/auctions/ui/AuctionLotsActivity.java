/*
 * Activity that shows an auction through a presenter built for it, and can switch straight into
 * live bidding when started with ARG_JOIN_LIVE.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.AuctionLotsActivityPhonePresenter;

/**
 * An auction: its info page and its lots, laid out by the presenter the build picks.
 */
public class AuctionLotsActivity extends CatalogBaseActivity {

    /**
     * True to join the auction's live bidding on opening.
     */
    public static final String ARG_JOIN_LIVE = "AuctionLotsActivity.joinLive";

    @Override
    public int getContentView() {
        return R.layout.activity_auction_lots;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = AuctionLotsActivityPhonePresenter.instantiate(this, auction);
        presenter.hideShareActionBarIfNeeded();
        // A missing extra defaults to false, so the activity opens without joining live bidding.
        if (getIntent().getBooleanExtra(ARG_JOIN_LIVE, false)) {
            joinNowIfPossible();
            setLiveBidMode(true);
        }
    }
}
