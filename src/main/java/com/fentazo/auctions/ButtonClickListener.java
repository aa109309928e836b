/*
 * Handles a button click on behalf of the object that owns the button. It acts only for kind 2:
 * owner must then be a FlashAuctionItemReviewFragment, whose activity shows the joined message in
 * an info dialog. Any other kind does nothing.
 */
package com.fentazo.auctions;

import android.view.View;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.BaseActivity;

/**
 * A button's click, handled by the screen that owns it; kind 2 is the join button of the flash
 * auction review, which confirms the user joined.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ButtonClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // For kind 2, owner is cast without a check, so passing another owner type throws.
        if (kind == 2) {
            FlashAuctionItemReviewFragment fragment = (FlashAuctionItemReviewFragment) owner;
            ((BaseActivity) fragment.getActivity()).showInfoDialog(fragment.getString(R.string.flash_auction_joined));
        }
    }
}
