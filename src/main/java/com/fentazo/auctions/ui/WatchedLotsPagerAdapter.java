/*
 * Serves the two pages of watched lots, upcoming and past. Each page is a LotQueryFragment over an
 * auctions API URL with the watched filter set. Build rules decide the empty state: which star
 * icon is used and whether any icon is shown at all. setPrimaryItem keeps currentFragment on the
 * page being shown.
 */
package com.fentazo.auctions.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.BooleanQueryValue;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.ui.widget.EmptyResultsInfo;
import com.fentazo.auctions.util.DefaultBuildRules;

public final class WatchedLotsPagerAdapter extends FragmentPagerAdapter {
    public final WatchedLotsActivity activity;
    /**
     * Null until the first primary item is set; held as a plain Fragment, so no cast to a narrower
     * type happens.
     */
    public Fragment currentFragment;

    @Override
    public final int getCount() {
        return 2;
    }

    public WatchedLotsPagerAdapter(WatchedLotsActivity watchedLotsActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = watchedLotsActivity;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        // Reassigned only when a different object becomes primary; the superclass call runs in
        // both cases.
        if (this.currentFragment != obj) {
            this.currentFragment = (Fragment) obj;
        }
        super.setPrimaryItem(viewGroup, i, obj);
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int i) {
        int iconRes;
        EmptyResultsInfo emptyResultsInfo;
        LotQueryFragment createInstance;
        // Builds with a blank empty-screen background get the grey star icon, and all other builds
        // get the standard star.
        boolean isBlankBackgroundForEmptyScreenEnabled = DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled();
        if (isBlankBackgroundForEmptyScreenEnabled) {
            iconRes = R.drawable.ico_nodata_star_grey;
        } else {
            iconRes = R.drawable.ico_nodata_star;
        }
        // When the build shows the empty view without registration, the empty state carries only
        // its two texts and no icon.
        if (DefaultBuildRules.getInstance().shouldShowEmptyViewWithoutRegistration()) {
            emptyResultsInfo = new EmptyResultsInfo(R.string.empty_zero_watched_lots, R.string.empty_zero_watched_lots_more);
        } else {
            emptyResultsInfo = new EmptyResultsInfo(R.string.empty_zero_watched_lots, R.string.empty_zero_watched_lots_more, iconRes);
        }
        OrderValue orderValue = OrderValue.ASC;
        if (i == 0) {
            String upcomingLotsURL = AuctionsApiURLs.getUpcomingLotsURL();
            // Both pages set the watched filter to ALWAYS_TRUE; only the base URL and the
            // auction-date direction differ.
            AuctionsApiUrlParamBuilder upcomingLotsSearchURLParamBuilder = new AuctionsApiUrlParamBuilder(upcomingLotsURL).setWatched(BooleanQueryValue.ALWAYS_TRUE);
            OrderByField orderByField = OrderByField.AUCTION_DATE;
            AuctionsApiUrlParamBuilder orderBy = upcomingLotsSearchURLParamBuilder.orderBy(orderByField, orderValue);
            OrderByField orderByField2 = OrderByField.LOT_NUMBER;
            // Page 0 orders by auction date and then lot number, both ascending, and passes 100 to
            // createInstance; page 1 passes 200.
            createInstance = LotQueryFragment.createInstance(orderBy.orderBy(orderByField2, orderValue).build(), 100);
            createInstance.setEmptyResultsInfo(emptyResultsInfo);
        } else {
            String pastLotsURL = AuctionsApiURLs.getPastLotsURL();
            AuctionsApiUrlParamBuilder upcomingLotsSearchURLParamBuilder2 = new AuctionsApiUrlParamBuilder(pastLotsURL).setWatched(BooleanQueryValue.ALWAYS_TRUE);
            OrderByField orderByField3 = OrderByField.AUCTION_DATE;
            OrderValue descending = OrderValue.DESC;
            // Past lots put auction date in descending order while keeping lot numbers ascending
            // within each auction.
            AuctionsApiUrlParamBuilder orderBy2 = upcomingLotsSearchURLParamBuilder2.orderBy(orderByField3, descending);
            OrderByField orderByField4 = OrderByField.LOT_NUMBER;
            createInstance = LotQueryFragment.createInstance(orderBy2.orderBy(orderByField4, orderValue).build(), 200);
            createInstance.setEmptyResultsInfo(emptyResultsInfo);
        }
        return createInstance;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        WatchedLotsActivity watchedLotsActivity = this.activity;
        // Position 0 gets the upcoming title, 1 the past title, and any other position an empty
        // string.
        return i != 0 ? i != 1 ? "" : watchedLotsActivity.getString(R.string.watched_lots_past) : watchedLotsActivity.getString(R.string.watched_lots_upcoming);
    }
}
