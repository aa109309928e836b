/*
 * Shared base for the presenters behind the auction lots screen. It finds and drives the
 * status-bar view that shows time left or time to start, adjusts the options menu and share
 * controls from build rules, and provides a two-page pager adapter for auction details and the lot
 * list. The constructor stores the activity and auction, then runs init, which picks a status bar
 * from the auction type. Search, details-pane and header hooks do nothing here and subclasses
 * override them. Nothing in this class sets the pager, adapter or lot fragment fields, so
 * subclasses must set them.
 */
package com.fentazo.auctions.util;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.ClassicAuctionInfoFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;
import com.fentazo.auctions.ui.widget.TimeLeftView;

public abstract class AuctionLotsActivityBasePresenter {
    /**
     * Page indexes used by the adapter below. They must match getAuctionInfoFragmentPosition and
     * getLotQueryFragmentPosition, which return the same numbers as literals.
     */
    protected static final int PAGE_AUCTION_DETAILS = 0;
    protected static final int PAGE_AUCTION_LOTS = 1;

    protected AuctionLotsActivity mActivity;
    protected AuctionSummaryEntry auction;
    protected TimeLeftView timeLeftView;
    protected FixedSlidingTabLayout mSlidingTabs;
    protected ViewPager viewPager;
    protected ClassicAuctionPagerAdapter adapter;
    protected ClassicAuctionInfoFragment auctionDetailsFragment;
    protected LotQueryFragment lotQueryFragment;

    public AuctionLotsActivityBasePresenter(AuctionLotsActivity activity, AuctionSummaryEntry auction) {
        this.mActivity = activity;
        this.auction = auction;
        // Runs after both fields are stored, since init reads the auction and looks up views in
        // the activity.
        init();
    }

    public void init() {
        // With a null auction the time view is never found, so the update and show methods below
        // do nothing.
        if (auction == null) {
            return;
        }

        if (auction.isTimedAuction()) {
            // Timed auctions show the time left and, if the build rule asks for it, the start
            // time. Both calls fill the same view, so the start time is applied last.
            initTimeLeftStatusBar(auction.getTimeLeftInMillis());

            if (DefaultBuildRules.getInstance().showStartAuctionTimedView()) {
                initTimeStartStatusBar(auction.getTimeStartInMillis());
            }
        }else if (auction.isTimedThenLiveAuction()) {
            initTimeLeftStatusBar(auction.getTimeLeftInMillisForTimeThenLiveAuction());
        }
    }

    public void setAuction(AuctionSummaryEntry auction) {
        this.auction = auction;
    }

    public void updateTimeLeftView(long timeLeft) {
        if (timeLeftView != null) {
            timeLeftView.setTime(timeLeft, auction.isOngoing());
        }
    }

    public void updateTimeStartView(long timeStart) {
        if (timeLeftView != null) {
            timeLeftView.setStartTime(timeStart);
        }
    }

    /**
     * Initialize view which shows time left
     *
     * @param timeLeftInMilliseconds - time left in milliseconds
     */
    public void initTimeLeftStatusBar(long timeLeftInMilliseconds) {
        timeLeftView = (TimeLeftView) mActivity.findViewById(R.id.timeLeftView);
        // A zero or negative time leaves the view's content and visibility as they were.
        if (timeLeftView != null && timeLeftInMilliseconds > 0) {
            timeLeftView.setTime(timeLeftInMilliseconds, auction.isOngoing());
            timeLeftView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initialize view which shows when auction start
     *
     * @param timeStartInMilliseconds - auction start time in milliseconds
     */
    public void initTimeStartStatusBar(long timeStartInMilliseconds) {
        timeLeftView = (TimeLeftView) mActivity.findViewById(R.id.timeLeftView);
        if (timeLeftView == null) {
            return;
        }
        // Unlike the time-left case, the start time is shown whatever its value.
        timeLeftView.setStartTime(timeStartInMilliseconds);
        timeLeftView.setVisibility(View.VISIBLE);
    }

    public void showTimeLeftView() {
        if (timeLeftView != null) {
            timeLeftView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the same view as showTimeLeftView. Which time it displays depends on the last set
     * call.
     */
    public void showTimeStartView() {
        if (timeLeftView != null) {
            timeLeftView.setVisibility(View.VISIBLE);
        }
    }

    public void hideTimeLeftView() {
        if (timeLeftView != null) {
            timeLeftView.setVisibility(View.GONE);
        }
    }

    public void refreshClassicAuctionDetailsFragment() {
        if (auctionDetailsFragment != null) {
            auctionDetailsFragment.refresh();
        }
    }

    /**
     * When no details fragment is held yet, it is taken from the adapter's cache. It stays null if
     * the details page is not currently instantiated, and then nothing is refreshed.
     */
    public void reattachDetailsFragment() {
        if (auctionDetailsFragment == null) {
            if (adapter != null) {
                auctionDetailsFragment = adapter.getAuctionInfoFragment();
            }
        }
        if (auctionDetailsFragment != null) {
            auctionDetailsFragment.refresh();
        }
    }

    public void createCatalogOptionsMenu(Menu menu) {
        // Each item is hidden only when its feature is off and the menu contains the item.
        if (!DefaultBuildRules.getInstance().isJumpToLotEnabled()) {
            MenuItem item = menu.findItem(R.id.menu_jump_to_lot);
            if (item != null) {
                item.setVisible(false);
            }
        }

        if(!DefaultBuildRules.getInstance().isLotFilteringEnabled()) {
            MenuItem item = menu.findItem(R.id.menu_filters);
            if (item != null) {
                item.setVisible(false);
            }
        }
    }

    public void hideShareActionBarIfNeeded()
    {
        View share = mActivity.findViewById(R.id.containerSharing);
        View lblShare = mActivity.findViewById(R.id.lblShare);
        // The two share views are hidden together, and only when both were found.
        if(!DefaultBuildRules.getInstance().isAuctionShareEnabled() && share != null && lblShare != null) {
            share.setVisibility(View.GONE);
            lblShare.setVisibility(View.GONE);
        }
    }

    /**
     * These hooks have empty or false-returning defaults; subclasses that support search or a
     * details pane override them.
     */
    public void initHeaderFragmentManager() {}

    public void onSearchClick() {}

    public void onSearchViewClose() {}

    public void onSearchViewQueryTextChange(boolean close, String query) {}

    public boolean isDetailsFragmentVisible() {return false;}

    public boolean isDetailsPaneVisible(){return false;}

    public void showDetailsPane() {}

    public boolean onItemSelected(AuctionLotSummaryEntry lot){ return false; }

    public void hideDetailsPane() {}

    public void updateItem(int position, AuctionLotSummaryEntry lot){
        // Nothing in this class assigns lotQueryFragment, so a subclass must set it before this
        // method or removeItemIfNeeded is called.
        lotQueryFragment.updateItem(position, lot);
    }

    public void removeItemIfNeeded(int position) {
        lotQueryFragment.removeItemIfNeeded(position);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public ClassicAuctionPagerAdapter getAdapter() {
        return adapter;
    }

    public abstract void updateMenuItems(SearchFilterParameters parameters);

    public abstract void updateSortingResult(SearchFilterParameters parameters);

    public class ClassicAuctionPagerAdapter extends FragmentStatePagerAdapter {
        private AuctionSummaryEntry auctionSummary;
        private Fragment[] fragments;

        public ClassicAuctionPagerAdapter(FragmentManager fm, AuctionSummaryEntry summary) {
            super(fm);
            this.auctionSummary = summary;
            // Sized from getCount, so it has two slots indexed by page position. A slot holds a
            // fragment only while the pager keeps that page instantiated.
            fragments = new Fragment[getCount()];
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment on every call. Any position other than the two pages yields
            // null.
            Fragment fragment = null;
            if (position == PAGE_AUCTION_DETAILS) {
                fragment = ClassicAuctionInfoFragment.newInstance(auctionSummary);
            } else if (position == PAGE_AUCTION_LOTS) {
                fragment = LotQueryFragment.createInstance(LotUtil.prepareUrlForUpcomingLots(auctionSummary), 0);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = "";
            switch (position) {
                case PAGE_AUCTION_DETAILS:
                    title = mActivity.getString(R.string.auction_lots_header_details);
                    break;
                case PAGE_AUCTION_LOTS:
                    // The lots title passes through the branding transform; the details title does
                    // not.
                    title = BrandingController.transformToHybridText(mActivity.getString(R.string.auction_lots_header_lots));
                    break;
            }
            return title;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the slot so getAuctionInfoFragment and getLotQueryFragment return null for a
            // page the pager has destroyed.
            fragments[position] = null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment comes from the superclass rather than from getItem. The state pager
            // adapter reuses a fragment the fragment manager already holds and calls getItem only
            // when it must create one.
            Object item = super.instantiateItem(container, position);
            fragments[position] = (Fragment) item;
            return item;
        }

        public ClassicAuctionInfoFragment getAuctionInfoFragment() {
            // Returns null until the pager has instantiated page 0.
            return (ClassicAuctionInfoFragment) fragments[getAuctionInfoFragmentPosition()];
        }

        public LotQueryFragment getLotQueryFragment() {
            return (LotQueryFragment) fragments[getLotQueryFragmentPosition()];
        }

        public int getAuctionInfoFragmentPosition() {
            return 0;
        }

        public int getLotQueryFragmentPosition() {
            return 1;
        }
    }
}
