/*
 * Switches the phone lots screen to a tabbed layout on top of the default presenter. It runs the
 * default init, then shows a ViewPager backed by a pager adapter, hides the single-list container
 * and links the optional sliding tabs to the pager. Once viewPager is set, the inherited
 * upcoming-tab checks in the menu and search handling take effect. Lot updates go to the adapter's
 * fragment rather than the container.
 */
package com.fentazo.auctions.util;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayoutHelper;

public class AuctionLotsActivityPhonePresenterPremiumImpl extends AuctionLotsActivityPhonePresenterDefaultImpl {

    public AuctionLotsActivityPhonePresenterPremiumImpl(AuctionLotsActivity activity, AuctionSummaryEntry auction) {
        super(activity, auction);
    }

    @Override
    public void init() {
        // super.init still builds and commits the single-list fragment, and its container is then
        // hidden. It also runs initLiveSales.
        super.init();

        // Must be created before setAdapter below; updateItem also reads it, so updates before
        // init would fail.
        adapter = new AuctionLotsActivityBasePresenter.ClassicAuctionPagerAdapter(mActivity.getSupportFragmentManager(), auction);

        viewPager = (ViewPager)mActivity.findViewById(R.id.viewPager);
        viewPager.setVisibility(View.VISIBLE);

        // Hides the container filled by super.init so only the pager's lists are visible.
        mActivity.findViewById(R.id.fragmentLotQuery).setVisibility(View.GONE);

        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Asks for the options menu to be recreated so tab-dependent items can be
                // recomputed for the new page.
                mActivity.supportInvalidateOptionsMenu();
                mActivity.onLotsPageSelected();
                // Page 0 closes the jump-to popup; any other page shows the lots overlay.
                if (position == 0) mActivity.hideJumpToLopPopup();
                else mActivity.showLotsOverlay();
            }
        });

        mSlidingTabs = (FixedSlidingTabLayout) mActivity.findViewById(R.id.slidingTabs);
        // Layouts without sliding tabs still get a working pager, just without tab headers.
        if (mSlidingTabs != null) {

            int titleTextColor = ContextCompat.getColor(mActivity,
                    R.color.toolbar_sliding_tab_text_color);

            int selectionColor = ContextCompat.getColor(mActivity,
                    R.color.toolbar_sliding_tab_selection_color);

            FixedSlidingTabLayoutHelper.setSlidingLayoutColors(mSlidingTabs, titleTextColor, selectionColor);

            mSlidingTabs.setViewPager(viewPager);
        }
    }

    @Override
    public void updateItem(int position, AuctionLotSummaryEntry entry) {
        // The current page is not used; the adapter decides which fragment receives the update.
        LotQueryFragment lotQueryFragment = adapter.getLotQueryFragment();
        if (lotQueryFragment != null) {
            lotQueryFragment.updateItem(position, entry);
        }
    }
}
