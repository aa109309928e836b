/*
 * Drives the single-list lots screen on phones and supplies the menu logic that the premium
 * presenter reuses. init builds the lots URL for past or upcoming lots, places a LotQueryFragment
 * in the fragmentLotQuery container, then shows the live-auction badge when enabled.
 * createCatalogOptionsMenu inflates a theme-specific menu, keeps it in menu and has setUpToolbar
 * set item visibility. Because setUpToolbar and updateMenuItems read lotQueryFragment, init must
 * run before the menu is created. The tab checks against viewPager only take effect once a
 * subclass sets viewPager; while it is null, the code behaves as on a past-lots list.
 */
package com.fentazo.auctions.util;

import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.CatalogResultsActivity;

public class AuctionLotsActivityPhonePresenterDefaultImpl extends AuctionLotsActivityPhonePresenter {

    /**
     * Page indexes of the lots pager; only the upcoming index is checked here to disable search
     * and jump-to.
     */
    private static final int INDEX_TAB_UPCOMING = 0;
    private static final int INDEX_TAB_PAST = 1;

    public AuctionLotsActivityPhonePresenterDefaultImpl(AuctionLotsActivity activity, AuctionSummaryEntry auction) {
        super(activity, auction);
    }

    @Override
    public void createCatalogOptionsMenu(Menu menu){
        // Kept so updateMenuItems can change items later without re-inflating.
        this.menu = menu;

        // Each link in this chain may be null; any missing link leaves useWhiteTheme false and
        // selects the regular menu resource.
        final BaseApplication app = BaseApplication.getAppInstance();
        final BrandingController controller = app != null ? app.getBrandingController() : null;
        final ColorManager colorManager = controller != null ? controller.getColorManager() : null;
        boolean useWhiteTheme = colorManager != null && colorManager.isUsingWhiteTheme();
        mActivity.getMenuInflater().inflate(
                useWhiteTheme ? R.menu.auction_lots_menu_dark : R.menu.auction_lots_menu, menu);

        setUpToolbar(colorManager);
        // The build rules hide items of the inflated menu last, so they win over setUpToolbar.
        super.createCatalogOptionsMenu(menu);

        // Runs after all visibility changes so the colouring covers the final set of toolbar
        // items.
        mActivity.colorizeToolbar();
    }

    @Override
    public void init() {
        super.init();

        // Stays null when there is no auction; the fragment is then created with a null URL.
        String url = null;
        if (mActivity.showPastLots) {
            if (auction != null) {
                // Past lots use the auction's lot URL passed through AuctionsApiUrlParamBuilder;
                // upcoming lots get their query parameters from LotUtil.
                url = new AuctionsApiUrlParamBuilder(auction.getLotUrl(), true).build();
            }
        } else {
            if (auction != null) {
                // Prepared Url with query params
                url = LotUtil.prepareUrlForUpcomingLots(auction);
            }
        }

        // The flag is 101 only when timed-choice bidding is enabled and the auction is timed; in
        // every other case, including a null auction, it is 0.
        int lotQueryFlag = DefaultBuildRules.getInstance().isTimedChoiceBidding() && auction != null && auction.isTimedAuction()
                ? 101 : 0;

        lotQueryFragment = LotQueryFragment.createInstance(url, lotQueryFlag);
        lotQueryFragment.setAuction(auction);

        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace drops whatever fragment already sits in the container, so calling init again
        // does not stack lists.
        fragmentTransaction.replace(R.id.fragmentLotQuery, lotQueryFragment, null);

        // commit only schedules the transaction, so findFragmentById may not return the fragment
        // yet; the lotQueryFragment field is usable at once.
        fragmentTransaction.commit();

        initLiveSales();
    }

    /**
     * Shows the blinking "live now" badge only when live sales are enabled, the auction has a
     * realtime server URL and the badge is enabled by build rules.
     */
    public void initLiveSales() {
        boolean liveSalesEnabled = DefaultBuildRules.getInstance().isLiveSalesEnabled();
        boolean isRealTimeAuction = auction != null && auction.getRealtimeServerUrl() != null;
        if (liveSalesEnabled && isRealTimeAuction &&
                DefaultBuildRules.getInstance().isJoinLiveAuctionNowBadgeEnabled()) {
            View jointLiveAuctionIcon = mActivity.findViewById(R.id.live_now_clickable_badge);
            // Layouts without the badge view skip it silently.
            if (jointLiveAuctionIcon == null) {
                return;
            }

            jointLiveAuctionIcon.setVisibility(View.VISIBLE);
            // The activity itself handles taps on the badge.
            jointLiveAuctionIcon.setOnClickListener(mActivity);
            jointLiveAuctionIcon.startAnimation(
                    AnimationUtils.loadAnimation(mActivity, R.anim.anim_blink));
        }
    }

    @Override
    public void updateSortingResult(SearchFilterParameters parameters) {
        // empty
    }

    /**
     * On the upcoming tab, typing does not update the jump-to-lot popup; with no pager, every
     * change reaches the activity.
     */
    @Override
    public void onSearchViewQueryTextChange(boolean _submitted, String _newText) {
        if (viewPager != null && viewPager.getCurrentItem() == INDEX_TAB_UPCOMING) {
            return;
        }
        mActivity.updateJumpToLotPopupText(_newText);
    }

    @Override
    public void onSearchViewClose(){
        if (viewPager != null && viewPager.getCurrentItem() == INDEX_TAB_UPCOMING) {
            return;
        }
        mActivity.hideJumpToLopPopup();
    }

    /**
     * Requires menu and lotQueryFragment to be set, so it must run after inflation and after init.
     */
    public void setUpToolbar(ColorManager colorManager) {
        final Resources resources = BaseApplication.getAppInstance().getResources();
        boolean isShowJumpMenu =
                resources.getBoolean(R.bool.show_jump_to_menu_option) && !lotQueryFragment.isFiltered();

        MenuItem itemJumpTo = menu.findItem(R.id.menu_jump_to_lot);
        if (itemJumpTo != null) {
            itemJumpTo.setTitle(BrandingController.transformToHybridText(itemJumpTo.getTitle().toString()));
            itemJumpTo.setVisible(isShowJumpMenu);
        }

        boolean isShowRateusMenu =
            resources.getBoolean(R.bool.show_rate_us_menu_option);

        MenuItem rateus = menu.findItem(R.id.menu_rateus);
        if (rateus != null) {
            rateus.setVisible(isShowRateusMenu);
        }

        // Passed to setShowAsAction, where 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM and 2 is
        // SHOW_AS_ACTION_ALWAYS. For example, with jump-to and rate-us both hidden the value is 2
        // and refresh always shows in the toolbar; if either is visible it is 1.
        int itemsCountMoreMenu = isShowJumpMenu || isShowRateusMenu ? 1 : 2;

        MenuItem refresh = menu.findItem(R.id.menu_refresh);
        if (refresh != null) {
            refresh.setShowAsAction(itemsCountMoreMenu);
        }

        MenuItem itemFilters = menu.findItem(R.id.menu_filters);
        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);

        // On the upcoming tab, search, filters and jump-to are hidden. Any other tab, or no pager,
        // gets a styled search view and filters as the build rules allow.
        if (viewPager != null && viewPager.getCurrentItem() == INDEX_TAB_UPCOMING) {
            // hide search and filters for upcoming auction page
            itemFilters.setVisible(false);
            searchMenuItem.setVisible(false);
            itemJumpTo.setVisible(false);
        } else {
            styleSearchView((SearchView) searchMenuItem.getActionView(), colorManager);

            itemFilters.setVisible(DefaultBuildRules.getInstance().showFilterMenuForTimedAuctions());
        }

        // Applied last, so for this brand filter visibility depends only on whether the auction is
        // timed, overriding the branch above.
        if(auction != null && DefaultBuildRules.getInstance().isPhillipsBrand()) {
            itemFilters.setVisible(auction.isTimedAuction());
        }
    }

    /**
     * Tints the search and close icons with the navigation bar text color, or 0 without a color
     * manager. The text and hint colors change only when a non-zero color was found.
     */
    public void styleSearchView(SearchView searchView, ColorManager colorManager) {

        ImageView searchButton = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_button);
        ImageView closeButton = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn);

        int textColor = 0;
        EditText searchText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);


        if (colorManager != null) {
            textColor = colorManager.getNavigationBarTextColor();
        }

        searchButton.setImageDrawable(Utils.changeDrawableTint(searchButton.getDrawable(), textColor));

        closeButton.setImageDrawable(Utils.changeDrawableTint(closeButton.getDrawable(), textColor));

        if (textColor != 0) {
            searchText.setTextColor(textColor);
            searchText.setHintTextColor(textColor);
        }

    }

    /**
     * By default the update goes to the fragment in the fragmentLotQuery container. On a
     * CatalogResultsActivity with a pager, pages 0 and 1 use the pager adapter's fragment at that
     * index instead; any other page keeps the container fragment.
     */
    @Override
    public void updateItem(int position, AuctionLotSummaryEntry entry) {

        LotQueryFragment fragment = (LotQueryFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.fragmentLotQuery);

        if (mActivity instanceof CatalogResultsActivity) {
            CatalogResultsActivity catalogResultsActivity = ((CatalogResultsActivity) mActivity);
            if (catalogResultsActivity.lotsViewPager != null) {
                switch (catalogResultsActivity.lotsViewPager.getCurrentItem()) {
                    case 0:
                        fragment = (LotQueryFragment) catalogResultsActivity.lotsPagerAdapter.fragments.get(0);
                        break;
                    case 1:
                        fragment = (LotQueryFragment) catalogResultsActivity.lotsPagerAdapter.fragments.get(1);
                        break;
                }
            }
        }

        if (fragment != null) {
            fragment.updateItem(position, entry);
        }
    }

    /**
     * Null parameters leave the menu unchanged.
     */
    @Override
    public void updateMenuItems(SearchFilterParameters parameters) {
        if (parameters == null) {
            return;
        }

        // Jump-to also requires sortBy to be 0; for example, sortBy 2 hides it even on an
        // unfiltered list.
        final boolean isShowMenuJumpToLot =
                BaseApplication.getAppInstance().getResources().getBoolean(R.bool.show_jump_to_menu_option) && !lotQueryFragment.isFiltered() && parameters.getSortBy() == 0;

        MenuItem itemJumpTo = menu.findItem(R.id.menu_jump_to_lot);

        itemJumpTo.setTitle(BrandingController.transformToHybridText(itemJumpTo.getTitle().toString()));

        itemJumpTo.setVisible(isShowMenuJumpToLot);
    }
}
