/*
 * Binds each lot the user bid on to a recycled row and reports taps on its watch star. getView
 * fills the texts from the lot and its BidEntry, picks the amount and status to show, and tags the
 * star with the row position. onClick reads that tag back and passes the lot at that position to
 * the watch listener given in the constructor. getHeaderId groups the rows by the group id of
 * their bid.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.util.CurrencyUtils;

import java.util.List;

/**
 * Rows of the lots a user bid on: number, title, the user's bid and whether it is winning, won
 * or lost, with the watch star. Lots whose bid belongs to a group share that group's header.
 */
public class StandardBidLotsAdapter extends BidLotsAdapter implements View.OnClickListener {

    private final List<GroupEntry> headerStubs;

    public StandardBidLotsAdapter(int headerResId, Context context, List<AuctionLotSummaryEntry> lots, List<GroupEntry> headerStubs, BidLotsCallbacks callbacks) {
        super(context, lots, headerResId, R.layout.row_bid_lot);
        this.headerStubs = headerStubs;
        // The same callbacks object serves as both the place-bid and the watch-lot listener.
        setPlaceBidItemListener(callbacks);
        setWatchLotItemListener(callbacks);
    }

    @Override
    public long getHeaderId(int position) {
        // A lot without a bid, or whose bid has no group id, gets header id 0. Any other lot gets
        // its group id's hash code, so lots of the same group sit under one header.
        final BidEntry bid = getItem(position).getBidEntry();
        final String group = bid != null ? bid.getGroupId() : null;
        return group == null ? 0 : group.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView : mInflater.inflate(mItemResId, parent, false);
        final AuctionLotSummaryEntry lot = getItem(position);
        ((TextView) view.findViewById(R.id.lblLotNumber)).setText(lot.getLotIdentity());
        ((TextView) view.findViewById(R.id.lblTitle)).setText(lot.getTitle());
        final BidEntry bid = lot.getBidEntry();
        // The user's maximum bid is shown when there is one, otherwise the plain bid amount. With
        // no bid the label is set to an empty string, so a recycled row loses its old text.
        final String amount = bid == null ? null : bid.getMaxBid(false) != null ? bid.getMaxBid(false) : bid.getAmount();
        ((TextView) view.findViewById(R.id.lblYourBid)).setText(amount == null ? ""
                : view.getContext().getString(R.string.your_bid, CurrencyUtils.formatPriceString(new CurrencyValue(amount, lot.getCurrencyCode()))));
        // Won is checked first. A lot that is neither won nor in progress always shows as lost.
        final int status = lot.isWon() ? R.string.bid_status_won : lot.isAuctionLotInProgress() ? R.string.bid_status_open : R.string.bid_status_lost;
        ((TextView) view.findViewById(R.id.lblBidStatus)).setText(status);
        final ImageView watch = view.findViewById(R.id.imgWatch);
        watch.setImageResource(lot.isWatched() ? R.drawable.ic_watched : R.drawable.ic_unwatched);
        // The tag is set on every bind because a recycled row still carries the position it last
        // showed.
        watch.setTag(position);
        watch.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // This cast relies on getView having tagged the star with an Integer position.
        final int position = (Integer) v.getTag();
        if (mWatchLotItemListener != null) {
            mWatchLotItemListener.onWatchLotClick(position, getItem(position));
        }
    }
}
