/*
 * Pages the live room's fragments. Each page is a page-kind constant plus the bid-history size,
 * given to LiveSalesPageFragment. The page list defaults to current lot, bid history and watched
 * lots, and setPages can replace it. Callers fill the title list through getTitles. refresh,
 * together with POSITION_NONE, makes the pager build every page again.
 */
package com.fentazo.auctions.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentazo.auctions.LiveSalesPageFragment;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

import java.util.ArrayList;

/**
 * The live room's pages: by default the current lot, its bid history and the watched lots, titled
 * by the presenter through getTitles(). Each refresh builds the pages again from the room's state.
 */
public class StandardLiveSalesLotsAdapter extends LiveSalesLotsAdapter {

    /**
     * Page kinds passed to LiveSalesPageFragment. The upcoming and previous pages appear only when
     * setPages includes them.
     */
    public static final int PAGE_CURRENT_LOT = 0;
    public static final int PAGE_BID_HISTORY = 1;
    public static final int PAGE_WATCHED_LOTS = 2;
    public static final int PAGE_UPCOMING_LOTS = 3;
    public static final int PAGE_PREVIOUS_LOTS = 4;

    /** How many bids the bid history page lists. */
    private final int memory;
    /**
     * Filled by callers through getTitles. A position past its end gets an empty title.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private int[] pages = {PAGE_CURRENT_LOT, PAGE_BID_HISTORY, PAGE_WATCHED_LOTS};

    /**
     * The pages read the auction from the room, so it is not kept here.
     */
    public StandardLiveSalesLotsAdapter(FragmentManager fragManager, AuctionSummaryEntry auction, int memory) {
        super(fragManager);
        this.memory = memory;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    /**
     * The array is kept as given, not copied. Call refresh afterwards so the pager rebuilds its
     * pages from it.
     */
    public void setPages(int[] pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on every call. It is not cached here.
        return LiveSalesPageFragment.newInstance(pages[position], memory);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : "";
    }

    /**
     * Every page is built again on refresh, so it shows the room as it is now.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void refresh() {
        // Because getItemPosition always answers POSITION_NONE, this drops and recreates every
        // page.
        notifyDataSetChanged();
    }
}
