/*
 * Subclasses draw their rows from the protected items list; changes made through addItems or clear
 * notify the list so that it redraws.
 */
package com.fentazo.auctions.adapter;

import android.widget.BaseAdapter;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the auction list adapters: holds the auctions shown, in server order.
 */
public abstract class AuctionsBaseAdapter extends BaseAdapter {

    protected final ArrayList<AuctionSummaryEntry> items = new ArrayList<>();

    /**
     * Appends a page of auctions.
     */
    public void addItems(List<AuctionSummaryEntry> auctions) {
        items.addAll(auctions);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes made through it are not announced to the list view.
     */
    public ArrayList<AuctionSummaryEntry> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when earlier items change.
        return position;
    }
}
