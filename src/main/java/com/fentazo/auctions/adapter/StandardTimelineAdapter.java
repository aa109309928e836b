/*
 * Binds timeline lots from the inherited entries list to rows showing lot number, title and time
 * left.
 */
package com.fentazo.auctions.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.DateUtils;

/**
 * Timeline rows: lot number, title and the time left until the lot closes.
 */
public class StandardTimelineAdapter extends TimelineRecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_timeline_lot, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AuctionLotSummaryEntry lot = entries.get(position);
        // The holder keeps no view fields, so each label is looked up again on every bind.
        final View view = holder.itemView;
        ((TextView) view.findViewById(R.id.lblLotNumber)).setText(lot.getLotIdentity());
        ((TextView) view.findViewById(R.id.lblTitle)).setText(lot.getTitle());
        ((TextView) view.findViewById(R.id.lblTimeLeft)).setText(DateUtils.convertDateToTimeLeftString(lot.getTimeLeftInMillis(), false));
    }
}
