/*
 * Shows one review fragment on its own screen: the flash auction review or a lot review built from
 * the intent's lot and position. On finish, a lot review returns the lot it holds, together with
 * the original position, as an OK result.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fentazo.auctions.FlashAuctionItemReviewFragment;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

/**
 * The review of one item on its own screen; the lot shown goes back to the caller as the result,
 * so its list can refresh the row.
 */
public class ItemReviewSinglePaneActivity extends ItemReviewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AuctionLotSummaryEntry lot = getIntent().getParcelableExtra(LotItemReviewFragment.ARG_LOT_ENTRY);
        // The lot title is set only when a lot extra is present, and the flash branch replaces it
        // anyway.
        if (lot != null) {
            setTitle(getString(R.string.lot_number, lot.getLotIdentity()));
        }
        // The fragment is added only on first creation; afterwards the fragment manager restores
        // it.
        if (savedInstanceState == null) {
            final Fragment fragment;
            // A missing type extra defaults to ARG_ITEM_TYPE_LOT, so only an explicit flash value
            // picks the flash review.
            if (getIntent().getIntExtra(ARG_ITEM_TYPE, ARG_ITEM_TYPE_LOT) == ARG_ITEM_TYPE_FLASH_AUCTION) {
                setTitle(R.string.flash_auction_title);
                fragment = new FlashAuctionItemReviewFragment();
            } else {
                // A missing position becomes -1.
                fragment = LotItemReviewFragment.newInstance(lot, getIntent().getIntExtra(LotItemReviewFragment.ARG_LOT_POSITION, -1));
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish, because it has to be in place when the activity
        // finishes. For a flash review no result is set, so the caller gets the default
        // RESULT_CANCELED.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment instanceof LotItemReviewFragment) {
            setResult(RESULT_OK, new Intent()
                    .putExtra(LotItemReviewFragment.ARG_LOT_ENTRY, ((LotItemReviewFragment) fragment).getLot())
                    .putExtra(LotItemReviewFragment.ARG_LOT_POSITION, getIntent().getIntExtra(LotItemReviewFragment.ARG_LOT_POSITION, -1)));
        }
        super.finish();
    }
}
