/*
 * Fills a recycled row with an auction's title and its plural-aware lot count, using an inflater
 * that init must create first.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

/**
 * Rows of the auctions a user bid in: title and lot count.
 */
public class StandardBidsAuctionAdapter extends BidsAuctionAdapter {

    private LayoutInflater inflater;

    @Override
    public void init(Context context) {
        // getView needs this inflater when it has no view to recycle, so init must run before the
        // first row is built.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView : inflater.inflate(R.layout.row_bids_auction, parent, false);
        // The list items are cast to AuctionSummaryEntry, so the adapter must hold only that type.
        final AuctionSummaryEntry auction = (AuctionSummaryEntry) getItem(position);
        ((TextView) view.findViewById(R.id.lblTitle)).setText(auction.getTitle());
        ((TextView) view.findViewById(R.id.lblLotCount)).setText(view.getResources().getQuantityString(R.plurals.lot_count, auction.getLotCount(), auction.getLotCount()));
        return view;
    }
}
