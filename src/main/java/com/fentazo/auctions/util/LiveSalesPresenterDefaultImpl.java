/*
 * Drives the default live-sale screen's tab strip, switching it between the main pager and the
 * all-lots pager according to mIsAllLotsVisible. setupTabs is the entry point. It colors the
 * indicator and refills the main adapter's tab titles. It then selects the tab for the page the
 * chosen pager already shows, shows that pager and hides the other, binds the tab layout to the
 * shown one, and refreshes the lot count title. The menu and mode hooks do nothing here.
 */
package com.fentazo.auctions.util;

import android.view.Menu;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayoutHelper;

import java.util.ArrayList;

public class LiveSalesPresenterDefaultImpl extends LiveSalesBasePresenter
{

    public LiveSalesPresenterDefaultImpl(LiveSalesActivity liveSalesActivity, AuctionSummaryEntry summaryEntry)
    {
        super(liveSalesActivity, summaryEntry);
    }

    @Override
    public void setupTabs()
    {
        setupSlidingTabIndicator();
        fillTabTitles();

        // Taken from whichever pager the flag says will be shown, so the selected tab follows that
        // pager's current page; for example, the all-lots pager on page 2 selects tab 2.
        int currentPage;
        if (mIsAllLotsVisible)
        {
            currentPage = mLotsViewPager.getCurrentItem();
        }
        else
        {
            currentPage = mViewPager.getCurrentItem();
        }

        if (slidingTabLayout != null)
        {
            slidingTabLayout.setSelection(currentPage);
        }

        if (mIsAllLotsVisible)
        {
            mViewPager.setVisibility(View.GONE);
            mLotsViewPager.setVisibility(View.VISIBLE);
            if (slidingTabLayout != null)
            {
                slidingTabLayout.setViewPager(mLotsViewPager);
            }
        }
        else
        {
            mViewPager.setVisibility(View.VISIBLE);
            mLotsViewPager.setVisibility(View.GONE);
            if (slidingTabLayout != null)
            {
                slidingTabLayout.setViewPager(mViewPager);
            }
        }

        updateLotCountOnTitle();
    }

    public void setupSlidingTabIndicator()
    {
        // Set even when there is no tab layout; the text colors below are applied only when one
        // exists.
        mTabIndicatorColorId = R.color.toolbar_bidding_room_sliding_tab_selection_color;
        if (slidingTabLayout != null)
        {
            int textColor = ContextCompat.getColor(liveSalesActivity, R.color.toolbar_bidding_room_sliding_tab_text_color);
            int selectedTextColor = ContextCompat.getColor(liveSalesActivity, R.color.toolbar_bidding_room_sliding_tab_selection_color);

            FixedSlidingTabLayoutHelper.setSlidingLayoutColors(slidingTabLayout, textColor, selectedTextColor);
        }
    }

    @Override
    public void setMenuItemVisibility(Menu menu)
    {

    }

    public void fillTabTitles()
    {
        final ArrayList<String> tabTitles;

        // Only the main pager's titles are rebuilt; in all-lots mode the list is left as it was.
        // The list returned by the adapter is cleared and refilled in place with three tabs in
        // this order: current lot, bid history, watched lots. The first and third pass through the
        // branding transform.
        if (!mIsAllLotsVisible)
        {
            tabTitles = mAdapter.getTitles();
            tabTitles.clear();

            tabTitles.add(BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.activity_livesales_current_lot)));
            tabTitles.add(liveSalesActivity.getString(R.string.activity_livesales_bidhistory));
            tabTitles.add(BrandingController.transformToHybridText(liveSalesActivity.getString(R.string.activity_livesales_watchedlots)));
        }
    }

    @Override
    public void setMode(int mode)
    {
    }
}
