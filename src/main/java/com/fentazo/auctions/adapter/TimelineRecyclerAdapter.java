/*
 * Abstract adapter for the lot timeline. A factory prefers a branded subclass built through its
 * no-argument constructor and otherwise returns StandardTimelineAdapter. The list-size and replace
 * operations guard against a null entries list.
 */
package com.fentazo.auctions.adapter;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.LogUtil;

import java.util.List;

import recycler.LotEntriesAdapter;

/**
 * Adapter for the lot item timeline.
 *
 */
public abstract class TimelineRecyclerAdapter extends LotEntriesAdapter {

    public static TimelineRecyclerAdapter createAdapterInstance() {
        TimelineRecyclerAdapter adapter = null;
        try {
            adapter = (TimelineRecyclerAdapter) Class.forName("com.fentazo.auctions.branding.TimelineRecyclerAdapterBrandImpl").newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            LogUtil.LOGD(TimelineRecyclerAdapter.class.getName(), "Using standard sign in adapter impl");
            adapter = new StandardTimelineAdapter();
        } finally {
            if (null == adapter) {
                LogUtil.LOGD(TimelineRecyclerAdapter.class.getName(), "Using standard sign in adapter impl");
                adapter = new StandardTimelineAdapter();
            }
        }
        return adapter;
    }

    @Override
    public final void replaceEntry(int position, AuctionLotSummaryEntry oldEntry) {
        List entries = this.entries;
        // The entry is stored only for a position inside the current list. For example, with 3
        // entries positions 0 to 2 are replaced, while 3 or -1 are ignored without a refresh.
        if (entries != null && !entries.isEmpty() && position >= 0 && position < this.entries.size()) {
            this.entries.set(position, oldEntry);
            // The whole list is redrawn rather than only the changed row.
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        if (this.entries == null) {
            return 0;
        }
        return this.entries.size();
    }
}
