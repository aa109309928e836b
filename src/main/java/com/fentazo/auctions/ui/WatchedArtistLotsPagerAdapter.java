/*
 * Serves a two-page pager of lot lists for one artist. Page 0 queries upcoming lots and page 1
 * queries past lots. Each page is a LotQueryFragment built from an auctions API URL filtered by
 * the artist's name. setPrimaryItem keeps the public currentFragment field pointing at the page
 * shown.
 */
package com.fentazo.auctions.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.ui.widget.EmptyResultsInfo;

public final class WatchedArtistLotsPagerAdapter extends FragmentPagerAdapter {
    public final WatchedArtistLotsActivity activity;
    public final String artist;
    /**
     * Null until the pager first sets a primary item. The cast in setPrimaryItem means every page
     * must be a LotQueryFragment.
     */
    public LotQueryFragment currentFragment;

    @Override
    public final int getCount() {
        return 2;
    }

    public WatchedArtistLotsPagerAdapter(WatchedArtistLotsActivity watchedArtistLotsActivity, FragmentManager fragmentManager, String str) {
        super(fragmentManager);
        this.activity = watchedArtistLotsActivity;
        this.artist = str;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        // Reassigned only when a different object becomes primary; the superclass call runs in
        // both cases.
        if (this.currentFragment != obj) {
            this.currentFragment = (LotQueryFragment) obj;
        }
        super.setPrimaryItem(viewGroup, i, obj);
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int i) {
        LotQueryFragment createInstance;
        // Both pages share one empty-state description built from the zero-lots texts and the
        // large lots icon.
        EmptyResultsInfo emptyResultsInfo = new EmptyResultsInfo(R.string.empty_zero_lots, R.string.empty_zero_lots_more, R.drawable.icon_lots_large);
        OrderValue orderValue = OrderValue.ASC;
        if (i == 0) {
            String upcomingLotsURL = AuctionsApiURLs.getUpcomingLotsURL();
            AuctionsApiUrlParamBuilder upcomingLotsSearchURLParamBuilder = new AuctionsApiUrlParamBuilder(upcomingLotsURL).setArtist(this.artist);
            OrderByField orderByField = OrderByField.AUCTION_DATE;
            AuctionsApiUrlParamBuilder orderBy = upcomingLotsSearchURLParamBuilder.orderBy(orderByField, orderValue);
            OrderByField orderByField2 = OrderByField.LOT_NUMBER;
            // Upcoming lots order by auction date and then lot number, both ascending. The page
            // passes 100 as createInstance's second argument, and the past page passes 200.
            createInstance = LotQueryFragment.createInstance(orderBy.orderBy(orderByField2, orderValue).build(), 100);
            createInstance.setEmptyResultsInfo(emptyResultsInfo);
        } else {
            // Every position other than 0 builds the past-lots page, so position 5 would also give
            // past lots.
            String pastLotsURL = AuctionsApiURLs.getPastLotsURL();
            AuctionsApiUrlParamBuilder upcomingLotsSearchURLParamBuilder2 = new AuctionsApiUrlParamBuilder(pastLotsURL).setArtist(this.artist);
            OrderByField orderByField3 = OrderByField.AUCTION_DATE;
            // Past lots reverse only the auction date order to descending; lot numbers within an
            // auction stay ascending.
            OrderValue descending = OrderValue.DESC;
            AuctionsApiUrlParamBuilder orderBy2 = upcomingLotsSearchURLParamBuilder2.orderBy(orderByField3, descending);
            OrderByField orderByField4 = OrderByField.LOT_NUMBER;
            createInstance = LotQueryFragment.createInstance(orderBy2.orderBy(orderByField4, orderValue).build(), 200);
            createInstance.setEmptyResultsInfo(emptyResultsInfo);
        }
        return createInstance;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        WatchedArtistLotsActivity watchedArtistLotsActivity = this.activity;
        // Position 0 gets the upcoming title, 1 the past title, and any other position an empty
        // string.
        return i != 0 ? i != 1 ? "" : watchedArtistLotsActivity.getString(R.string.watched_lots_past) : watchedArtistLotsActivity.getString(R.string.watched_lots_upcoming);
    }
}
