/*
 * Stores the fragment and calls its showRegistrationTerms when the span inside the message text is
 * clicked; it keeps no other state.
 */
package com.fentazo.auctions;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "terms and conditions" link in the approved-registration message.
 */
public final class RegistrationTermsClickableSpan extends ClickableSpan {
    public final ClassicAuctionInfoFragmentStandardImpl fragment;

    public RegistrationTermsClickableSpan(ClassicAuctionInfoFragmentStandardImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        fragment.showRegistrationTerms();
    }
}
