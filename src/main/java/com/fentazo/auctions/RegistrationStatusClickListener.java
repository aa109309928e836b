/*
 * Holds the fragment and forwards every click on the view it is attached to straight to
 * showRegistrationTerms; it keeps no state of its own.
 */
package com.fentazo.auctions;

import android.view.View;

/**
 * A tap anywhere on the approved-registration message opens the terms, like its link.
 */
public final class RegistrationStatusClickListener implements View.OnClickListener {
    public final ClassicAuctionInfoFragmentStandardImpl fragment;

    public RegistrationStatusClickListener(ClassicAuctionInfoFragmentStandardImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showRegistrationTerms();
    }
}
