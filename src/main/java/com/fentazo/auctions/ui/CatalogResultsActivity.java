/*
 * Hosts an auction's lot catalogue opened from search results, keeping a pager and its adapter as
 * public fields that other code fills page by page. When the sign-in dialog is confirmed, the lot
 * query is refreshed.
 */
package com.fentazo.auctions.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.LotQueryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * An auction's catalogue reached from search results; its lots may be split over the pages of a
 * pager (lotsViewPager), which the presenter updates by page.
 */
public class CatalogResultsActivity extends AuctionLotsActivity {

    public ViewPager lotsViewPager;
    public LotsPagerAdapter lotsPagerAdapter;

    /**
     * The pages of lots, one fragment each.
     */
    public static class LotsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Both getCount and getItem read this list directly, so the page count is its size and a
         * position indexes it. Any change to the list must be followed by the usual
         * notifyDataSetChanged call on the adapter before the pager sees it.
         */
        public final List<Fragment> fragments = new ArrayList<>();

        public LotsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * The user confirmed the dialog (after signing in): the lots are loaded again.
     */
    public void onDialogConfirmed() {
        // The lot query fragment may not be there, for example before it is attached, so the
        // refresh is skipped when the lookup gives null.
        LotQueryFragment fragment = getLotQueryFragment();
        if (fragment != null) {
            fragment.refresh();
        }
    }
}
